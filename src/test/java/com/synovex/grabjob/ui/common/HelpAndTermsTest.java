/*
 * Opens Help and then Terms from MainActivity's options menu, and checks that each screen's action
 * bar shows its name and its body shows the matching constant's HTML as plain text.
 */
package com.synovex.grabjob.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.constants.Help;
import com.synovex.grabjob.constants.Terms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndTermsTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void helpAndTermsShowTheirTextFromTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_help);
        // clickMenuItem only records the start; building the screen from that recorded Intent runs
        // the same start a user triggers.
        Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Help", text(help, R.id.actionbarTitle));
        assertEquals(Html.fromHtml(Help.HelpText()).toString(), text(help, R.id.help));

        // The same main activity serves the second click, since the Help Intent was already taken
        // from the queue.
        shadowOf(main).clickMenuItem(R.id.action_terms);
        Activity terms = Robolectric.buildActivity(TermsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Terms", text(terms, R.id.actionbarTitle));
        assertEquals(Html.fromHtml(Terms.TermsText()).toString(), text(terms, R.id.terms));
    }
}
