/*
 * Robolectric tests of MainActivity with both mobile and Wi-Fi reported disconnected before each
 * test, so onCreate takes the connection-dialog branch and starts no load. One test checks the
 * dialog's message and that its Wi-Fi button opens Wi-Fi settings while its exit button closes the
 * dialog and finishes the activity. The other checks that a "message" extra is shown in an alert
 * dialog.
 */
package com.synovex.grabjob;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.synovex.grabjob.core.AppEntryConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Both tests run offline, so MainActivity fetches nothing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBranchesTest {

    @Before
    public void offline() {
        // Uses the application's ConnectivityManager, the one the activity asks once it is built.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {TYPE_MOBILE, TYPE_WIFI}) {
            // Each type is given a DISCONNECTED network, so neither connection check finds a
            // connection.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
        }
    }

    @Test
    public void offlineShowsConnectionDialogWhoseButtonsOpenWifiSettingsAndExit() {
        // setup() runs create, start and resume, so onCreate has shown the dialog when this
        // returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No other dialog is shown without a message extra, so the latest one is the connection
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AppEntryConstants.WARNING_CONNECTION_NOT_AVAILABLE,
                ((TextView) dialog.findViewById(R.id.txtDiaMsg)).getText().toString());

        dialog.findViewById(R.id.btnWifi).performClick();
        // The Wi-Fi button only starts the settings screen; the activity must stay open.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.btnExit).performClick();
        // Runs queued main-thread work so the dismiss, cancel and finish caused by the click take
        // effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageExtraIsShown() {
        // The extra is set as a tapped notification would, under the "message" key that onCreate
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("message", "New job in Harbourview");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The message comes from the alert dialog, which was shown after the connection dialog.
        assertEquals("New job in Harbourview",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
