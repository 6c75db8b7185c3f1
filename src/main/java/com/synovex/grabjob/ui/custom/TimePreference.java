/*
 * A preference that shows a 24-hour TimePicker in a dialog and stores the chosen time as an
 * "HH:mm" string. The initial value comes from the persisted string or the XML default, and
 * setTime parses it into hour and minute, persists it and shows it as the summary.
 * onBindDialogView loads hour and minute into the picker before the dialog shows, and
 * onDialogClosed formats the picker's values back into a string when the user confirms.
 */
package com.synovex.grabjob.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * A time of day picked in a dialog, kept as "HH:mm" and shown as the summary.
 */
public class TimePreference extends DialogPreference {
    /**
     * Parsed from the stored string by setTime and loaded into the picker each time the dialog
     * opens.
     */
    private int hour = 0;
    private int minute = 0;
    private TimePicker picker;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        // A 24-hour picker matches the "HH:mm" format stored here.
        picker.setIs24HourView(true);
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The dialog view exists here, so picker was already created by onCreateDialogView.
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Zero-pads both parts; 9 and 5 become "09:05". Locale.US keeps the digits ASCII so
            // setTime can parse them back.
            String time = String.format(Locale.US, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
            // A change listener that returns false vetoes the new time, and nothing is stored.
            if (callChangeListener(time)) {
                setTime(time);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a string, such as "07:30".
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // With a persisted value it is restored, falling back to "00:00" if none is stored;
        // otherwise the XML default is used, so the preference then needs android:defaultValue.
        setTime(restorePersistedValue ? getPersistedString("00:00") : defaultValue.toString());
    }

    private void setTime(String time) {
        // Expects two colon-separated numbers; "07:30" gives hour 7 and minute 30.
        String[] parts = time.split(":");
        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1]);
        persistString(time);
        setSummary(time);
    }
}
