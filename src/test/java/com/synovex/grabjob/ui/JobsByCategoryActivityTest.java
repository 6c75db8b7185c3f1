/*
 * Tests the jobs list per category and per city: rows, action bar title and count badge, and the
 * right drawer of cities with their job counts. It also covers taps that lead to a job's details
 * or a city's list, the message for an empty list, and the loading dialog closing when a screen is
 * left mid-load. openCategory goes through MainActivity as a user does and builds
 * JobsByCategoryActivity from the Intent it records. loaded then waits for the jobs list's
 * adapter, which appears once loading is done. settle steps the main looper in frame-sized slices
 * until the drawer reaches the wanted state.
 */
package com.synovex.grabjob.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.ServerTestBase;
import com.synovex.grabjob.constants.NotFound;
import com.synovex.grabjob.constants.SessionConstants;
import com.synovex.grabjob.model.AndroidJobDetails;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class JobsByCategoryActivityTest extends ServerTestBase {

    /** Opens the category at this position from the main screen, as a user does. */
    static JobsByCategoryActivity openCategory(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = (ListView) main.findViewById(R.id.list_categories);
        waitFor(() -> categories.getAdapter() != null);
        // The click only records the start; the screen is then built by hand from that Intent.
        shadowOf(categories).performItemClick(position);
        return loaded(Robolectric.buildActivity(JobsByCategoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
    }

    /**
     * Generic so it serves both the category and the city screen, which use the same list id.
     */
    static <T extends android.app.Activity> T loaded(T activity) {
        ListView jobs = (ListView) activity.findViewById(R.id.list_jobs_listing_view);
        waitFor(() -> jobs.getAdapter() != null);
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle(DrawerLayout drawer, boolean open) {
        // Each step advances 16 ms of looper time, about one frame, and computeScroll moves the
        // drawer's scroller on; 200 steps cap the wait at 3.2 s before the assertion fails.
        for (int i = 0; i < 200 && drawer.isDrawerOpen(Gravity.RIGHT) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void listsTheCategorysJobsAndItsCitiesInTheDrawer() {
        JobsByCategoryActivity activity = openCategory(0);
        ListView jobs = (ListView) activity.findViewById(R.id.list_jobs_listing_view);
        assertEquals(3, jobs.getAdapter().getCount());
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("Site Engineer", ((TextView) row.findViewById(R.id.jobName)).getText().toString());
        assertEquals("Northwind Structures Ltd", ((TextView) row.findViewById(R.id.jobEmployer)).getText().toString());
        assertEquals("Harbourview", ((TextView) row.findViewById(R.id.jobCity)).getText().toString());
        // The trailing space is part of the expected title.
        assertEquals("Engineering Jobs ", text(activity, R.id.actionbarTitle));
        assertEquals("3", text(activity, R.id.actionbarCountBadge));

        ListView cities = (ListView) activity.findViewById(R.id.right_drawer);
        // The city counts, 2 here and 1 for the second city as the next test shows, add up to the
        // category's three jobs.
        assertEquals(2, cities.getAdapter().getCount());
        View city = cities.getAdapter().getView(0, null, cities);
        assertEquals("Harbourview", ((TextView) city.findViewById(R.id.cityName)).getText().toString());
        assertEquals("2", ((TextView) city.findViewById(R.id.cityCount)).getText().toString());

        // The right menu icon opens the drawer and closes it again
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.imgRightMenu).performClick();
        settle(drawer, true);
        // While the drawer is open the bar shows City and the number of cities; closing restores
        // the category title and job count.
        assertEquals("City", text(activity, R.id.actionbarTitle));
        assertEquals("2", text(activity, R.id.actionbarCountBadge));
        activity.findViewById(R.id.imgRightMenu).performClick();
        settle(drawer, false);
        assertEquals("Engineering Jobs ", text(activity, R.id.actionbarTitle));
        assertEquals("3", text(activity, R.id.actionbarCountBadge));

        // A swipe goes through the drawer listener
        drawer.openDrawer(Gravity.RIGHT);
        settle(drawer, true);
        assertEquals("City", text(activity, R.id.actionbarTitle));
        drawer.closeDrawer(Gravity.RIGHT);
        settle(drawer, false);
        assertEquals("3", text(activity, R.id.actionbarCountBadge));

        shadowOf(jobs).performItemClick(2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 2 is job 103; its id travels as a string beside the name and the serialized details.
        assertEquals("103", details.getStringExtra("jobId"));
        assertEquals("Water Systems Engineer", details.getStringExtra("jobName"));
        assertEquals(103, ((AndroidJobDetails) details.getSerializableExtra(SessionConstants.SER_KEY_JOB_DETAILS)).getId());
    }

    @Test
    public void aTappedCityListsTheCategorysJobsThere() {
        JobsByCategoryActivity category = openCategory(0);
        ListView cities = (ListView) category.findViewById(R.id.right_drawer);
        shadowOf(cities).performItemClick(1);
        Intent intent = shadowOf(category).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("cityId"));
        // The category id goes along, so the city screen lists only this category's jobs in that
        // city.
        assertEquals("1", intent.getStringExtra("catId"));
        assertEquals("Millbrook Falls", intent.getStringExtra("cityName"));

        JobsByCityActivity activity = loaded(Robolectric.buildActivity(JobsByCityActivity.class, intent).setup().get());
        ListView jobs = (ListView) activity.findViewById(R.id.list_jobs_listing_view);
        assertEquals(1, jobs.getAdapter().getCount());
        // getItemId yields the job id, here 103, the same job as the category's third row.
        assertEquals(103, jobs.getAdapter().getItemId(0));
        assertEquals("Engineering Jobs in Millbrook Falls", text(activity, R.id.actionbarTitle));
        assertEquals("1", text(activity, R.id.actionbarCountBadge));
        assertEquals(View.GONE, activity.findViewById(R.id.missingItem).getVisibility());

        shadowOf(jobs).performItemClick(0);
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("jobId"));
    }

    @Test
    public void leavingWhileJobsLoadClosesTheLoadingDialog() {
        List<Runnable> loads = new ArrayList<>();
        // Collecting AsyncTask work instead of running it keeps both loads pending, so the loading
        // dialog is still up when each screen is paused, stopped and destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Intent category = new Intent().putExtra("catId", "1").putExtra("catName", "Engineering");
        Intent city = new Intent(category).putExtra("cityId", "1").putExtra("cityName", "Harbourview");
        for (ActivityController<? extends Activity> screen : List.of(
                Robolectric.buildActivity(JobsByCategoryActivity.class, category),
                Robolectric.buildActivity(JobsByCityActivity.class, city))) {
            screen.setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
        // The held loads run afterwards against destroyed screens; with no assert, the test only
        // needs this to finish without throwing.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategoryOrCityWithoutJobsSaysSo() {
        // fromHtml drops the markup, so the expected string matches the plain text the TextView
        // returns.
        String notFound = Html.fromHtml(NotFound.Job()).toString();
        // The category at position 3 has no jobs, so the message shows and the badge reads 0.
        JobsByCategoryActivity category = openCategory(3);
        assertEquals(View.VISIBLE, category.findViewById(R.id.missingItem).getVisibility());
        assertEquals(notFound, text(category, R.id.missingItem));
        assertEquals("0", text(category, R.id.actionbarCountBadge));

        // Built directly, not via the drawer, for a category and city pair with no jobs.
        Intent intent = new Intent().putExtra("catId", "2").putExtra("cityId", "1")
                .putExtra("catName", "Healthcare").putExtra("cityName", "Harbourview");
        JobsByCityActivity city = loaded(Robolectric.buildActivity(JobsByCityActivity.class, intent).setup().get());
        assertEquals(notFound, text(city, R.id.missingItem));
        assertFalse(((ListView) city.findViewById(R.id.list_jobs_listing_view)).getAdapter().getCount() > 0);
    }
}
