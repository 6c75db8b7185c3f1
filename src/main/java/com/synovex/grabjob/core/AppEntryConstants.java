/*
 * Supplies a plain-text no-connection warning and an HTML fragment reporting the same condition.
 */
package com.synovex.grabjob.core;

public class AppEntryConstants {
	
    public static String WARNING_CONNECTION_NOT_AVAILABLE = "No Internet Connection, please connect and try again.";
    public static String getNoConnection() {
        return "<p>Internet is NOT available!</p><br />";
    }
}
