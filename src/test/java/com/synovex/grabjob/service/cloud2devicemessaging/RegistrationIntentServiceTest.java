/*
 * Checks RegistrationIntentService against the API server's record of posts and against the result
 * extra it broadcasts. One test handles a registration, lets the instance ID listener start the
 * service again on a token refresh, and expects two equal records. The other reuses one service
 * instance for a reachable and an unreachable post.
 */
package com.synovex.grabjob.service.cloud2devicemessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.synovex.grabjob.ServerTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent registration = new Intent().putExtra("emailId", "cy@example.com")
            .putExtra("telephoneId", "555 0103").putExtra("categoryId", "4").putExtra("frequencyId", "Daily")
            .putExtra("automated", "0");

    private static void handle(Intent intent) {
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aTokenRefreshPostsTheRegisteredDetailsAgain() {
        handle(registration);
        // startCommand hands the InstanceID action to the listener, which must start
        // RegistrationIntentService for the next line to pass.
        Robolectric.buildService(RegistrationInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        handle(started);

        List<Map<String, String>> posted = server.registrations();
        assertEquals(2, posted.size());
        assertEquals(posted.get(0), posted.get(1));
    }

    @Test
    public void eachPostBroadcastsItsOwnOutcome() {
        RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class).create().get();
        service.onHandleIntent(registration);
        assertEquals(Activity.RESULT_OK, lastResult());
        // unreachable points HTTPS at a closed port only during this call, then restores the
        // tunnel port.
        unreachable(() -> service.onHandleIntent(registration));
        assertEquals(Activity.RESULT_CANCELED, lastResult());
    }

    private int lastResult() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The default 1 matches neither RESULT_OK (-1) nor RESULT_CANCELED (0), so a last
        // broadcast without the extra fails both checks.
        return sent.get(sent.size() - 1).getIntExtra("result", 1);
    }
}
