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
	 * True only when Wi-Fi is reported as connected; a missing connectivity service or network
	 * info gives false.
	 */
	public boolean checkWifiInternetConn()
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
