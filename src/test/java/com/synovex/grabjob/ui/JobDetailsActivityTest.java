/*
 * Follows a user from the main screen through a category to a job and checks JobDetailsActivity.
 * It covers which views and sections each job's layout shows, a views count that grows by one per
 * open, the up button and sharing. It also covers downloads to external storage, to private files
 * behind a content provider, or refused as invalid. jobIntent yields the Intent the jobs list
 * records, open builds the screen from it and waits for a positive views badge, and shows checks
 * the result. Downloads are compared byte for byte with PDF, read once from the server's data
 * folder.
 */
package com.synovex.grabjob.ui;

import static org.junit.Assert.*;
import static com.synovex.grabjob.ui.JobsByCategoryActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synovex.grabjob.R;
import com.synovex.grabjob.ServerTestBase;
import com.synovex.grabjob.util.streaming.FileDownloader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobDetailsActivityTest extends ServerTestBase {
    /**
     * A missing file makes read throw while the class loads, so every test in the class fails, not
     * just the download ones.
     */
    static final byte[] PDF = read(Path.of("stubs/api-server/data/files/job-description.pdf"));
    static final String URL = "http://jobsportal.example/files/job-description.pdf";
    /**
     * Each pair is a section's title view and its text view, which shows checks together.
     */
    static final int[][] SECTIONS = {{R.id.job_responsibilities_title, R.id.jobResponsibilities},
            {R.id.job_qualification_title, R.id.jobQualification}, {R.id.job_skills_title, R.id.jobSkills},
            {R.id.job_apply_title, R.id.jobApply}, {R.id.job_contact_title, R.id.jobContact},
            {R.id.job_address_title, R.id.jobAddress}};

    /** MainActivity, tap category, tap job: the Intent JobsByCategoryActivity starts. */
    static Intent jobIntent(int category, int job) {
        JobsByCategoryActivity jobs = JobsByCategoryActivityTest.openCategory(category);
        shadowOf((ListView) jobs.findViewById(R.id.list_jobs_listing_view)).performItemClick(job);
        // The Intent is only recorded, not started, so callers can open it several times.
        return shadowOf(jobs).getNextStartedActivity();
    }

    /** Opens the details and waits for the views badge to show GetAddHit's answer. */
    static JobDetailsActivity open(Intent intent) {
        JobDetailsActivity a = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        // A positive count is taken as the sign that the views answer has arrived and been written
        // into the badge.
        waitFor(() -> views(a) > 0);
        return a;
    }

    static int views(JobDetailsActivity a) {
        return Integer.parseInt(text(a, R.id.viewsCountBadge));
    }

    /** Title, the given views visible with their snippets, each section title shown only with its text. */
    static void shows(JobDetailsActivity a, String title, Object... idAndSnippet) {
        assertEquals(title, text(a, R.id.actionbarTitle));
        // List.of boxes each id as an Integer, so contains(s[1]) matches ids only, never a snippet
        // string.
        List<Object> given = List.of(idAndSnippet);
        // Arguments come as id, snippet pairs; one id may appear twice with different snippets, as
        // jobOverview does, to check two parts of one text.
        for (int i = 0; i < idAndSnippet.length; i += 2) {
            assertEquals(View.VISIBLE, a.findViewById((int) idAndSnippet[i]).getVisibility());
            assertTrue(text(a, (int) idAndSnippet[i]), text(a, (int) idAndSnippet[i]).contains((String) idAndSnippet[i + 1]));
        }
        for (int[] s : SECTIONS) {
            // A null title means this job's layout has no such section, so it is skipped; a listed
            // section needs a visible title and non-empty text, an unlisted one a hidden title and
            // empty text.
            if (a.findViewById(s[0]) != null) {
                boolean shown = given.contains(s[1]);
                assertEquals(shown, a.findViewById(s[0]).getVisibility() == View.VISIBLE);
                assertEquals(shown, !text(a, s[1]).isEmpty());
            }
        }
    }

    @Test
    public void showsTheLayoutThatIsAutoPicksWithViewsAndBack() {
        Intent intent = jobIntent(0, 0);
        JobDetailsActivity a = open(intent);
        shows(a, "Site Engineer", R.id.jobOverview, "Site Engineer post", R.id.jobOverview,
                "before 2027-01-31", R.id.jobApply, "Download Job Details", R.id.downloadAttachment, "Download",
                R.id.jobContact, "careers@northwind.example", R.id.jobAddress, "12 Quayside Road");
        // Opening the same job again reads a count exactly one higher, because each open records a
        // new view.
        assertEquals(views(a) + 1, views(open(intent)));

        shows(open(jobIntent(0, 1)), "Electrical Design Engineer", R.id.jobOverview, "design low-voltage",
                R.id.jobResponsibilities, "Check load calculations", R.id.jobQualification, "Degree in electrical",
                R.id.jobSkills, "CAD drawing", R.id.jobApply, "hr@brightpath.example",
                R.id.jobContact, "+00 555 0102", R.id.jobAddress, "4 Lantern Street");
        shows(open(jobIntent(1, 1)), "Pharmacy Assistant", R.id.jobResponsibilities, "Serve customers",
                R.id.jobQualification, "School leaving", R.id.jobSkills, "Customer service");

        a = open(jobIntent(2, 0));
        shows(a, "Front Desk Supervisor", R.id.jobOverview, "Front Desk Supervisor post", R.id.jobOverview,
                "before 2027-04-10", R.id.jobApply, "click HERE", R.id.jobAddress, "1 Pier Parade");
        // This layout has neither a download button nor a responsibilities section, and its apply
        // text carries the job page as a link.
        assertNull(a.findViewById(R.id.downloadAttachment));
        assertNull(a.findViewById(R.id.jobResponsibilities));
        URLSpan[] links = ((Spanned) ((TextView) a.findViewById(R.id.jobApply)).getText()).getSpans(0, 999, URLSpan.class);
        assertEquals("http://metrovacancies.example/home/job/106/job.do", links[0].getURL());

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadsToExternalStorageAndOpensTheFile() {
        // With external storage mounted, the file lands in a GrabJob folder there and the viewer
        // gets a file Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "GrabJob/job-description.pdf");
        assertEquals(Uri.fromFile(file), download());
        assertArrayEquals(PDF, read(file.toPath()));
    }

    @Test
    public void downloadsToPrivateFilesAndOpensThemThroughTheProvider() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // When storage is unmounted, the file goes to app-private storage, is opened through the
        // provider's content Uri, and no GrabJob folder appears on external storage.
        Uri uri = download();
        assertEquals("content://com.synovex.grabjob.providers/job-description.pdf", uri.toString());
        assertArrayEquals(PDF, app().getContentResolver().openInputStream(uri).readAllBytes());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GrabJob").exists());
    }

    @Test
    public void fileDownloaderReportsProgress() {
        List<Integer> progress = new ArrayList<>();
        File target = new File(app().getCacheDir(), "f.pdf");
        FileDownloader.newInstance(progress::add).downloadFile(URL, target);
        // Exactly one progress report, 100, is expected; any further values would break this
        // equality.
        assertEquals(List.of(100), progress);
        assertArrayEquals(PDF, read(target.toPath()));
    }

    @Test
    public void missingAttachmentIsAnInvalidFile() {
        JobDetailsActivity a = open(jobIntent(1, 0));
        a.findViewById(R.id.downloadAttachment).performClick();
        // This job's attachment counts as invalid, so the click only shows a toast and no viewer
        // opens.
        assertEquals("Invalid file!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shareOpensTheChooserWithTitleAddressAndClosingDate() {
        JobDetailsActivity a = open(jobIntent(0, 2));
        shadowOf(a).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Water Systems Engineer", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("http://metrovacancies.example/home/job/103/job.do"));
        assertTrue(text, text.contains("2027-03-01"));
    }

    /** Taps Download on job 101; the ACTION_VIEW's data, with FileUtil.getType's MIME type. */
    static Uri download() {
        JobDetailsActivity a = open(jobIntent(0, 0));
        a.findViewById(R.id.downloadAttachment).performClick();
        // The file downloads in the background, so the viewer Intent shows up later; peeking
        // leaves it queued for the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return view.getData();
    }

    static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    static byte[] read(Path p) {
        try {
            // The checked IOException is wrapped so read works in a static field initializer and
            // in lambdas.
            return Files.readAllBytes(p);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
