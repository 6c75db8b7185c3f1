/*
 * Gives a fresh random UUID string on each call, for use as an identifier.
 */
package com.synovex.grabjob.util;

import java.util.UUID;

public class UniqueIDUtil {
    /**
     * for generating unique ids
     */
    public static String getId() {
        return UUID.randomUUID().toString();
    }
}
