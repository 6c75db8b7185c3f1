/*
 * Robolectric tests that reach the settings screen by clicking MainActivity's settings menu item,
 * then work its preference list like a user and check the title, the enabling rules between
 * preferences, and what is saved to the default SharedPreferences. openSettings builds the
 * activity from the intent the menu click started, fragment finds the PreferenceFragment it shows,
 * and tap and choose click list rows and dialog items, idling the main looper after each step so
 * posted work has run before the asserts. A last test checks that the legacy settings screen's
 * toolbar back arrow finishes it.
 */
package com.synovex.grabjob.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity openSettings() {
        // SettingsActivity is built from the intent MainActivity really started, so a change to
        // the menu wiring breaks these tests. The idle lets work posted to the main thread run
        // before the caller looks up the fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PreferenceFragment fragment(SettingsActivity activity) {
        // The cast needs the activity to put a PreferenceFragment in android.R.id.content;
        // anything else there throws ClassCastException.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference at this row of the list, as a user does. */
    private static void tap(PreferenceFragment fragment, int position) {
        // android.R.id.list is the ListView a PreferenceFragment draws its rows into, so position
        // is a row of that list counted from the top.
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(PreferenceFragment fragment, int position, int item) {
        tap(fragment, position);
        // The item is clicked in the most recently shown AlertDialog, so the row tapped must be
        // one that opens a list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheFourPreferencesAndTheirRules() {
        SettingsActivity activity = openSettings();
        assertEquals(activity.getString(R.string.title_activity_settings),
                ((TextView) activity.findViewById(R.id.actionbarTitle)).getText().toString());
        PreferenceFragment fragment = fragment(activity);
        // The screen holds four preferences. Row 0 switches the time preference on and off, row 1
        // picks the interval, and row 3 opens the time picker.
        assertEquals(4, fragment.getPreferenceScreen().getPreferenceCount());
        Preference day = fragment.findPreference("job_notification_day");
        Preference time = fragment.findPreference("job_notification_time");

        // Interval item 0 disables the day preference and item 1 enables it again, and item 1 is
        // stored as "Weekly".
        choose(fragment, 1, 0);
        assertFalse(day.isEnabled());
        choose(fragment, 1, 1);
        assertTrue(day.isEnabled());
        assertEquals("Weekly", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("job_notification_interval", null));

        // Each tap on row 0 flips its state. From a fresh start the first tap disables the time
        // preference and the second enables it again.
        tap(fragment, 0);
        assertFalse(time.isEnabled());
        tap(fragment, 0);
        assertTrue(time.isEnabled());
    }

    @Test
    public void timePreferenceKeepsThePickedTime() {
        PreferenceFragment fragment = fragment(openSettings());
        // Before any pick, the time summary shows the default "08:00".
        assertEquals("08:00", fragment.findPreference("job_notification_time").getSummary());
        tap(fragment, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's own view is the TimePicker, so setting hour 7 and minute 5 on it is what
        // the positive button commits.
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The time is saved zero-padded as "HH:mm", so 7 and 5 give "07:05".
        assertEquals("07:05", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("job_notification_time", null));
        // A new settings screen shows the saved value as its summary, so the summary is read from
        // storage and not only set when the dialog closes.
        assertEquals("07:05", fragment(openSettings()).findPreference("job_notification_time").getSummary());
    }

    @Test
    public void legacySettingsBackArrowFinishes() {
        SettingsLegacyActivity activity = Robolectric.buildActivity(SettingsLegacyActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.actionbar);
        assertEquals(activity.getString(R.string.title_activity_settings_legacy), toolbar.getTitle().toString());
        // Every ImageButton child of the toolbar is clicked, because Toolbar shows its navigation
        // arrow as an ImageButton with no id to find it by.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
