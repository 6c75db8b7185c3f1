package com.synovex.grabjob.service.cloud2devicemessaging;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * A service which extends InstanceIDListenerService. It allows Google Cloud Messaging to notify our
 * app when a new device individualized token is generated after the current token expires.
 */
public class RegistrationInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "RegInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // Posted with the details of the last successful registration, so they are not lost
        SharedPreferences prefs = getSharedPreferences("UserDetails", MODE_PRIVATE);
        // Keys that were never saved give null extras. Before any successful registration, all
        // five are null.
        for (String name : RegistrationIntentService.DETAILS) {
            intent.putExtra(name, prefs.getString(name, null));
        }
        // RegistrationIntentService fetches the new token and posts it with these stored details.
        startService(intent);
    }
}
