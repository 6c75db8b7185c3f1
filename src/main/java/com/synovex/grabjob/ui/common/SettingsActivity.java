/*
 * Hosts the preference screen: onCreate sets the base layout and up navigation, then on Honeycomb
 * or later puts SettingsPreferenceFragment into the content container. The fragment loads
 * preferences from XML, stores four of them by key in static fields of the activity, then calls
 * setPreferenceListener, which needs those fields set first. The listeners turn the day list on
 * only when a non-first interval is picked, and the time picker on only while notifications are
 * checked.
 */
package com.synovex.grabjob.ui.common;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.synovex.grabjob.BaseActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.ui.custom.TimePreference;

public class SettingsActivity extends BaseActivity {
    /**
     * Static so the static fragment and setPreferenceListener can reach them; they hold the
     * preferences of whichever fragment ran onCreate last.
     */
    private static CheckBoxPreference notificationCheck;
    private static ListPreference notificationInterval;
    private static ListPreference notificationDay;
    private static  TimePreference notificationTime;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = setContentViewBase(R.layout.activity_settings);

        super.setTitleText(getString(R.string.title_activity_settings));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Below Honeycomb no fragment is added and only the base layout shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            onCreatePreferenceFragment();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onCreatePreferenceFragment() {
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        SettingsPreferenceFragment mPrefsFragment = new SettingsPreferenceFragment();
        // android.R.id.content is the window's root content container.
        mFragmentTransaction.replace(android.R.id.content, mPrefsFragment);
        mFragmentTransaction.commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            notificationCheck = (CheckBoxPreference) findPreference("perform_job_notification");
            notificationInterval = (ListPreference) findPreference("job_notification_interval");
            notificationDay = (ListPreference) findPreference("job_notification_day");
            notificationTime = (TimePreference) findPreference("job_notification_time");
            // Must come after the four lookups above, since the listeners are attached through
            // those static fields.
            setPreferenceListener();
        }

    }

    /**
     * Enabled states change only when the user edits a value; at load the preferences keep the
     * state they were inflated with.
     */
    private static void setPreferenceListener() {
        notificationInterval.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();
                // findIndexOfValue gives -1 for an unknown value and 0 for the first entry; both
                // disable the day list, so only index 1 or above enables it.
                int index = notificationInterval.findIndexOfValue(val);

                if (index > 0) {
                    notificationDay.setEnabled(true);
                } else {
                    notificationDay.setEnabled(false);
                }
                // Returning true accepts the new value so it is saved.
                return true;
            }
        });

        notificationCheck.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String val = newValue.toString();
                // Boolean.valueOf gives true only for the text "true" in any case, so any other
                // value disables the time picker.
                boolean checked = Boolean.valueOf(newValue.toString());

                if (checked) {
                    notificationTime.setEnabled(true);
                } else {
                    notificationTime.setEnabled(false);
                }
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if(id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
