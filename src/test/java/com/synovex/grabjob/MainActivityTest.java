/*
 * Starts MainActivity, waits until the load has set the list's adapter, then checks the row count
 * and row texts and that tapping row 1 opens JobsByCategoryActivity with that category's id and
 * name.
 */
package com.synovex.grabjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.synovex.grabjob.ui.JobsByCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void listsTheServersCategoriesAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_categories);
        // Needed because the adapter is set only in onPostExecute, after the background load ends.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(4, list.getAdapter().getCount());
        // Rows read "name (count)", as built in onPostExecute.
        assertEquals("Engineering (3)", list.getAdapter().getItem(0));
        assertEquals("Legal (0)", list.getAdapter().getItem(3));

        // Row 1 maps to categoryList.get(1), so the Intent should carry that category's id "2" and
        // name "Healthcare".
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobsByCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("catId"));
        assertEquals("Healthcare", next.getStringExtra("catName"));
    }
}
