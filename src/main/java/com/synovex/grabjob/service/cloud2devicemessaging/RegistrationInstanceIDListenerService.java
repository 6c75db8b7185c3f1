package com.synovex.grabjob.service.cloud2devicemessaging;

import android.content.Intent;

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
        startService(intent);
    }
}
