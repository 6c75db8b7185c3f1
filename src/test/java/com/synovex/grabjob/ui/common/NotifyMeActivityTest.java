/*
 * Covers the Notify me form opened from MainActivity's menu: spinners filled from the server,
 * field checks, and the service start and server record a submit produces. It also covers the
 * already-registered exit on a second open, registerExtended failing and then succeeding, and the
 * alert shown offline. open clicks the menu item and builds NotifyMeActivity from the recorded
 * Intent, as a user would reach it. Records are read from the end of server.registrations()
 * because the server lives for the whole class and may hold earlier posts.
 */
package com.synovex.grabjob.ui.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.ServerTestBase;
import com.synovex.grabjob.service.cloud2devicemessaging.RegistrationIntentService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifyMeActivityTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens Notify me from MainActivity's menu, as the user does. */
    private NotifyMeActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_notify_me);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NotifyMeActivity.class, intent).setup().get();
    }

    @Test
    public void registersFromTheFormAndRemembersIt() {
        NotifyMeActivity activity = open();
        Spinner category = activity.findViewById(R.id.registerCategory);
        Spinner frequency = activity.findViewById(R.id.registerFrequency);
        // The category spinner is filled once the server answers, so counts are read only after
        // its adapter is set.
        waitFor(() -> category.getAdapter() != null);
        assertEquals(4, category.getCount());
        assertEquals(3, frequency.getCount());

        ((EditText) activity.findViewById(R.id.registerEmail)).setText("ann@example.com");
        ((EditText) activity.findViewById(R.id.registerTelephone)).setText("555 0101");
        // Category position 1 turns into category id 2 and frequency position 2 into Monthly, as
        // the service Intent shows.
        category.setSelection(1);
        frequency.setSelection(2);
        activity.findViewById(R.id.notifyMeButton).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("categoryId"));
        assertEquals("Monthly", started.getStringExtra("frequencyId"));
        assertEquals("0", started.getStringExtra("automated"));

        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        // The success toast comes only after the service's post completes, so the test polls for
        // it.
        waitFor(() -> "Successfully registered".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> record = server.registrations().get(server.registrations().size() - 1);
        assertEquals("ann@example.com", record.get("emailId"));
        assertEquals("555 0101", record.get("telephoneId"));
        assertEquals("2", record.get("categoryId"));
        assertEquals("Monthly", record.get("frequencyId"));
        assertEquals("0", record.get("automated"));
        // A non-empty regId and the https scheme show that the post carried a token and went over
        // HTTPS.
        assertFalse(record.get("regId").isEmpty());
        assertEquals("https", record.get("scheme"));

        // After a successful registration, a second open shows a toast and finishes at once
        // instead of showing the form.
        NotifyMeActivity again = open();
        assertEquals("You have registered already.\n\n", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerExtendedReportsAFailedPostThenPostsOverHttps() {
        NotifyMeActivity activity = open();
        String[] params = {"bo@example.com", "555 0102", "3", "Weekly", "2"};
        // waitFor runs inside unreachable, so HTTPS stays on the closed port until the failure
        // toast appears.
        unreachable(() -> {
            activity.registerExtended(params);
            waitFor(() -> "Registration failed.0".equals(ShadowToast.getTextOfLatestToast()));
        });

        // With the tunnel port restored, the same params are posted, the form finishes and
        // MainActivity starts.
        activity.registerExtended(params);
        waitFor(() -> activity.isFinishing());
        Map<String, String> record = server.registrations().get(server.registrations().size() - 1);
        assertEquals("bo@example.com", record.get("emailId"));
        assertEquals("https", record.get("scheme"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectsABadEmailOrAnEmptyTelephone() {
        NotifyMeActivity activity = open();
        EditText email = activity.findViewById(R.id.registerEmail);
        EditText telephone = activity.findViewById(R.id.registerTelephone);

        email.setText("ann@");
        activity.findViewById(R.id.notifyMeButton).performClick();
        // With both fields bad, only the email gets an error, so the telephone is not checked
        // until the email passes.
        assertEquals("Please enter valid email", String.valueOf(email.getError()));
        assertNull(telephone.getError());

        email.setText("ann@example.com");
        activity.findViewById(R.id.notifyMeButton).performClick();
        assertEquals("Please enter valid telephone", String.valueOf(telephone.getError()));
        // Neither rejected submit started the service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void offlineShowsTheConnectionAlert() {
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Null info for both mobile and Wi-Fi leaves the app with no network, so opening the
            // form shows the connection alert.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, null);
        }
        open();
        assertEquals("Please connect to Internet connection",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
