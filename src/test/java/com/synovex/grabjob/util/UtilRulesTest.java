/*
 * Tests for the util helpers that have no screen of their own, each calling the helper directly
 * after setting up Robolectric state. The cases cover file extensions and MIME types, image names,
 * number grouping, SessionPreference storage, the installation id file, email and form validation,
 * connectivity, and the device identity fallbacks. Shadows stand in for connectivity, telephony,
 * system properties and toasts so that each branch can be reached. Every test uses the app field
 * as its Context.
 */
package com.synovex.grabjob.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.synovex.grabjob.session.SessionPreference;
import com.synovex.grabjob.util.appstats.GrabJobAppInstallation;
import com.synovex.grabjob.util.files.FileUtil;
import com.synovex.grabjob.util.media.ImageUtil;
import com.synovex.grabjob.util.network.NetworkConnectionUtil;
import com.synovex.grabjob.util.numbers.NumberUtil;
import com.synovex.grabjob.util.service.IdentityDeviceUtil;
import com.synovex.grabjob.util.validation.ErrorValidator;
import com.synovex.grabjob.util.validation.Utility;

import eu.inmite.android.lib.validations.form.FormValidator.ValidationFail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The rules of the calls that have no screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileImageAndNumberRules() {
        // The extension is the text after the last dot, so "a.tar.gz" gives "gz" and a name with
        // no dot gives "".
        assertEquals("gz", FileUtil.getExtension("a.tar.gz"));
        assertEquals("", FileUtil.getExtension("README"));
        assertEquals("application/pdf", FileUtil.getType("http://jobsportal.example/files/job-description.pdf"));
        assertEquals("*/*", FileUtil.getType("README"));
        // The check ignores case ("JPG" counts), but a name that is only an extension, ".png", is
        // not taken as an image.
        assertTrue(ImageUtil.IsImage("logo.JPG"));
        assertFalse(ImageUtil.IsImage("job-description.pdf"));
        assertFalse(ImageUtil.IsImage(".png"));
        // Thousands are grouped with commas, and a minus sign stays in front of the first group.
        assertEquals("1,234,567", NumberUtil.format(1234567));
        assertEquals("-1,000", NumberUtil.format(-1000));
    }

    @Test
    public void sessionPreferencesAndInstallationIdPersist() throws Exception {
        SessionPreference session = new SessionPreference(app);
        // Missing keys read as "" for strings and 0 for ints, not null.
        assertEquals("", session.getStringValue("regId"));
        assertEquals(0, session.getIntValue("count"));
        session.setStringValue("regId", "r1");
        session.setLongValue("time", 9L);
        // A second SessionPreference over the same app reads what the first one wrote, and
        // clearing through one instance clears for both, so the values live in shared storage and
        // not in the instance.
        SessionPreference again = new SessionPreference(app);
        assertEquals("r1", again.getStringValue("regId"));
        assertEquals(9L, again.getLongValue("time"));
        again.clearAllValues();
        assertEquals("", session.getStringValue("regId"));

        // The id must parse as a UUID, be the same on a second call and match the text of the
        // INSTALLATION file in the files dir. So it is written once and read back after that.
        String id = GrabJobAppInstallation.id(app);
        UUID.fromString(id);
        assertEquals(id, GrabJobAppInstallation.id(app));
        assertEquals(id, Files.readString(new File(app.getFilesDir(), "INSTALLATION").toPath()));
        // UniqueIDUtil gives a different value on every call.
        assertNotEquals(UniqueIDUtil.getId(), UniqueIDUtil.getId());
    }

    @Test
    public void validators() {
        assertTrue(Utility.validate("ann.lee+jobs@mail.example.com"));
        // A null, an empty string, a domain with no dot, a missing "@" and a space in the local
        // part must all be rejected. The input is passed as the assert message so a failure names
        // it.
        for (String bad : new String[] {null, "", "ann@example", "ann.example.com", "ann lee@example.com"}) {
            assertFalse(bad, Utility.validate(bad));
        }

        LinearLayout form = new LinearLayout(app);
        EditText first = new EditText(app), last = new EditText(app), hidden = new EditText(app);
        Spinner spinner = new Spinner(app);
        hidden.setVisibility(View.GONE);
        for (View v : new View[] {first, last, hidden, spinner}) {
            form.addView(v);
        }
        // Failures come in the order first, hidden, spinner, last. Both visible EditTexts get
        // "Required!", the GONE one gets no error, and focus ends on last, the last visible
        // failing field in that order.
        new ErrorValidator(app, true).validationComplete(false, List.of(new ValidationFail(first),
                new ValidationFail(hidden), new ValidationFail(spinner), new ValidationFail(last)), List.of());
        assertEquals("Required!", first.getError().toString());
        assertEquals("Required!", last.getError().toString());
        assertTrue(last.isFocused());
        assertNull(hidden.getError());
        // The toast count adds up over the whole test, so the expected 3 after the no-arg
        // validator means its Spinner failure showed one more toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Required!", ShadowToast.getTextOfLatestToast());
        new ErrorValidator().validationComplete(false, List.of(new ValidationFail(spinner)), List.of());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void connectedWhenMobileOrWifiIs() {
        // Each row is {mobile connected, wifi connected, expected}. One connected network is
        // enough, and none gives false.
        boolean[][] cases = {{false, false, false}, {true, false, true}, {false, true, true}};
        for (boolean[] c : cases) {
            network(ConnectivityManager.TYPE_MOBILE, c[0]);
            network(ConnectivityManager.TYPE_WIFI, c[1]);
            assertEquals(c[2], NetworkConnectionUtil.IsConnectingToInternet(app));
        }
    }

    private void network(int type, boolean on) {
        // Replaces the shadow's NetworkInfo for the type with one whose detailed state and state
        // both follow on. It is marked available, with subtype 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                        type, 0, true, on ? State.CONNECTED : State.DISCONNECTED));
    }

    @Test
    public void identityIsDeviceIdElseSubscriberIdElseSerialNumberElseAndroidId() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // One instance is reused while the phone and settings change, so getIdentity must read
        // them anew on every call.
        IdentityDeviceUtil identity = IdentityDeviceUtil.newInstance(app);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", identity.getIdentity());
        // A null device id falls through to the subscriber id, and line by line below, empty
        // strings also count as absent.
        shadowOf(phone).setDeviceId(null);
        shadowOf(phone).setSubscriberId("310260000000000");
        assertEquals("310260000000000", identity.getIdentity());
        shadowOf(phone).setDeviceId("");
        shadowOf(phone).setSubscriberId("");
        // With device and subscriber ids empty and no serial override, the result is "unknown",
        // and that value is returned instead of falling through to ANDROID_ID.
        assertEquals("unknown", identity.getIdentity());
        ShadowSystemProperties.override("ro.serialno", "SER123");
        assertEquals("SER123", identity.getIdentity());
        // Only once the serial property is empty does ANDROID_ID become the identity.
        ShadowSystemProperties.override("ro.serialno", "");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", identity.getIdentity());
    }
}
