package com.synovex.grabjob.util.network;

import android.content.Context;

public class NetworkConnectionUtil {
    /**
     * True when a mobile or a Wi-Fi network is connected.
     */
    public static boolean IsConnectingToInternet(Context context) {
        // Wi-Fi is checked only when mobile is not connected.
        return new MobileInternetConnectionDetector(context).checkMobileInternetConn()
                || new WIFIInternetConnectionDetector(context).checkWifiInternetConn();
    }
}
