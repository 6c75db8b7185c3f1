/*
 * Makes an installation id once, by writing UniqueIDUtil's id to a file named INSTALLATION in the
 * app's files directory, and returns that file's contents on each call.
 */
package com.synovex.grabjob.util.appstats;

import android.content.Context;

import com.synovex.grabjob.util.UniqueIDUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An id for this installation of the app, made once and kept in the app's files.
 */
public class GrabJobAppInstallation {
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized on the class, so two threads can't both find the file missing and write it.
     */
    public synchronized static String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            // Only the first call writes; later calls skip straight to reading.
            if (!installation.exists()) {
                FileOutputStream out = new FileOutputStream(installation);
                out.write(UniqueIDUtil.getId().getBytes());
                out.close();
            }
            RandomAccessFile f = new RandomAccessFile(installation, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            f.close();
            // Decoded with the platform default charset, matching getBytes() when the file was
            // written.
            return new String(bytes);
        } catch (IOException e) {
            // File errors become unchecked, so callers never get a null or empty fallback id.
            throw new RuntimeException(e);
        }
    }
}
