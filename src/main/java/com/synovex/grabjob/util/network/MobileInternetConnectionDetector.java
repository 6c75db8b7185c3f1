/*
 * Reports whether the mobile data network is connected, reaching the connectivity service through
 * the context given at construction. A missing service or missing network info gives false.
 */
package com.synovex.grabjob.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobileInternetConnectionDetector {

	private Context _context;

	public MobileInternetConnectionDetector(Context context) {
		this._context = context;
	}

	public boolean checkMobileInternetConn()
	{
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{

			// Asking for TYPE_MOBILE checks only the cellular link, so a connected Wi-Fi network
			// alone still gives false.
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null && info.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
