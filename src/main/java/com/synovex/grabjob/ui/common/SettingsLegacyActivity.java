/*
 * Runs the settings screen with its own toolbar. Before Honeycomb, it also loads the preferences
 * XML into the activity, keeps four of those preferences in static fields, and attaches change
 * listeners. One listener turns the day list on or off from the chosen interval, and the other
 * turns the time picker on or off from the notification checkbox. On newer platforms only the
 * toolbar is set up here. The menu sends home to back navigation and takes the settings item
 * without doing anything.
 */
package com.synovex.grabjob.ui.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.synovex.grabjob.R;
import com.synovex.grabjob.ui.custom.TimePreference;

public class SettingsLegacyActivity extends PreferenceActivity {

    /**
     * These static fields are shared by all instances and are assigned only in
     * onCreatePreferenceActivity. On Honeycomb and later they are not set by this class.
     */
    private static CheckBoxPreference notificationCheck;
    private static ListPreference notificationInterval;
    private static ListPreference notificationDay;
    private static TimePreference notificationTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_legacy);

        // The toolbar arrow calls finish() directly and does not go through onOptionsItemSelected.
        final Toolbar actionbar = (Toolbar) findViewById(R.id.actionbar);
        actionbar.setTitle(getString(R.string.title_activity_settings_legacy));
        actionbar.setTitleTextColor(Color.parseColor("#ffffff"));
        actionbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_navigation_arrow_back));
        actionbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Older platforms load the preferences directly into this activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            onCreatePreferenceActivity();
        }
    }

    @SuppressWarnings("deprecation")
    private void onCreatePreferenceActivity() {
        // The XML has to be inflated first, because the findPreference lookups below look up keys
        // that come from it.
        addPreferencesFromResource(R.xml.preferences);

        notificationCheck = (CheckBoxPreference) findPreference("perform_job_notification");
        notificationInterval = (ListPreference) findPreference("job_notification_interval");
        notificationDay = (ListPreference) findPreference("job_notification_day");
        notificationTime = (TimePreference) findPreference("job_notification_time");
        // setPreferenceListener dereferences the static fields, so it has to run after they are
        // assigned above.
        setPreferenceListener();
    }

    private static void setPreferenceListener() {
        notificationInterval.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();
                // findIndexOfValue gives the value's position in the entry values, or -1 if it is
                // not there. Only positions above 0 enable the day list. For example, index 2
                // enables it, while index 0 or -1 disables it.
                int index = notificationInterval.findIndexOfValue(val);
                if (index > 0) notificationDay.setEnabled(true);
                else notificationDay.setEnabled(false);
                return true;
            }
        });
        notificationCheck.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();

                // Boolean.valueOf is true only for the text "true", ignoring case, so any other
                // value disables the time preference.
                boolean checked = Boolean.valueOf(newValue.toString());

                if (checked) notificationTime.setEnabled(true);
                else notificationTime.setEnabled(false);
                // Returning true lets the preference keep and save the new value.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this class puts no entries of its own in the
        // menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        int id = item.getItemId();
        // Home goes to onBackPressed. The settings item returns true with no action. Any other
        // item is passed to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id != R.id.action_settings) {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

}
