package com.synovex.grabjob.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WIFIInternetConnectionDetector {

	private Context _context;

	public WIFIInternetConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * Despite the method name, this checks the Wi-Fi network; it is true only when Wi-Fi is
	 * reported as connected.
	 */
	public boolean checkMobileInternetConn()
	{
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{

			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null && info.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
