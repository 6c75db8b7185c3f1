/*
 * Returns a system property string through reflection, or the default when the lookup can't be
 * made.
 */
package com.synovex.grabjob.pojo;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, which the SDK hides, by reflection.
 */
public class SystemProperties {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so it is invoked with a null receiver.
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            // Any failure, such as a missing class or method or a refused reflective call, yields
            // the default.
            return def;
        }
    }
}
