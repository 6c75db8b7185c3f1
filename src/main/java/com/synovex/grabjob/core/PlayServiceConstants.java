package com.synovex.grabjob.core;

/**
 * Constants related to the Google Play services.
 */
public interface PlayServiceConstants {
    /** The request code passed to startActivityForResult(Intent, int, android.os.Bundle) to start an
     * activity to recover from Google Play Services errors  */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
