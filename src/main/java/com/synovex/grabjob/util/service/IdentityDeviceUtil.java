/*
 * Builds a device identifier string by trying sources in turn: the telephony device ID, then the
 * subscriber ID, then the ro.serialno property, and, when that property is empty, a reflective
 * read of android.os.SystemProperties with Secure ANDROID_ID as the last step. One shared instance
 * keeps the context it was first made with, and each getIdentity call overwrites the stored
 * result.
 */
package com.synovex.grabjob.util.service;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.synovex.grabjob.pojo.SystemProperties;

import java.lang.reflect.Method;

public class IdentityDeviceUtil {
    private static IdentityDeviceUtil identityDeviceUtil = null;
    private Context context;
    private String Identity = "";

    private IdentityDeviceUtil(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static IdentityDeviceUtil newInstance(Context context) {
        if (identityDeviceUtil == null) {
            identityDeviceUtil = new IdentityDeviceUtil(context);
        }
        return identityDeviceUtil;
    }

    public String getIdentity() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs phone-state permission and may return null, which counts as empty.
        Identity = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(Identity)) {//In case if not available
            Identity = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(Identity)) {
                String hwID = SystemProperties.get("ro.serialno", "unknown");
                if (TextUtils.isEmpty(hwID)) {
                    // fall back to android.os.SystemProperties via reflection
                    try {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class, String.class);
                        // This first reflective read serves only as a test: when it is empty, the
                        // property is read a second time and then ANDROID_ID is tried.
                        String serialNumberOne = (String) get.invoke(c, "ro.serialno", "unknown");
                        if (TextUtils.isEmpty(serialNumberOne)) {
                            Class myclass = Class.forName("android.os.SystemProperties");
                            Object[] arglist = {"ro.serialno", "Unknown"};
                            Identity = (String) myclass.getMethod("get", String.class, String.class).invoke(myclass, arglist);
                            if (TextUtils.isEmpty(Identity)) {
                                Identity = android.provider.Settings.Secure.getString(context.getContentResolver(),
                                                                                      android.provider.Settings.Secure.ANDROID_ID);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                // An empty ro.serialno keeps what the reflection branch found.
                if (!TextUtils.isEmpty(hwID)) {
                    Identity = hwID;
                }
            }
        }
        // Can be null or empty when every source came back empty or the reflection threw, since
        // the exception is swallowed.
        return Identity;
    }

}
