/*
 * Wraps the app's default SharedPreferences in typed get and set calls for strings, ints and
 * longs. Each setter writes with commit, so the call blocks until the value is stored. Getters
 * return an empty string or zero when a key is absent, so a stored zero or empty string looks the
 * same as a missing key.
 */
package com.synovex.grabjob.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SessionPreference {
    private SharedPreferences prefs;

    public SessionPreference(Context _context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(_context);
    }

    public void setStringValue(String key, String _value)
    {
        prefs.edit().putString(key, _value).commit();
    }

    public String getStringValue(String key)
    {
        return prefs.getString(key, "");
    }

    public void setIntValue(String key, int _value)
    {
        prefs.edit().putInt(key, _value).commit();
    }

    public int getIntValue(String key)
    {
        return prefs.getInt(key, 0);
    }

    public void setLongValue(String key, long _value)
    {
        prefs.edit().putLong(key, _value).commit();
    }

    public long getLongValue(String key)
    {
        return prefs.getLong(key, 0L);
    }

    public void clearAllValues()
    {
        // Clears every key in the default preferences.
        prefs.edit().clear().commit();
    }
}
