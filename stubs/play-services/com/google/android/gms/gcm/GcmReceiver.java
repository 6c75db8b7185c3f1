// Stand-in for Google Play services' GcmReceiver, which no public registry serves.
// It hands a received message to the app's service that declares the same action, holding a
// wake lock until that service calls completeWakefulIntent.
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.List;

public class GcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction()).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        if (services.isEmpty()) {
            return;
        }
        service.putExtras(intent);
        service.setComponent(new ComponentName(context, services.get(0).serviceInfo.name));
        startWakefulService(context, service);
    }
}
