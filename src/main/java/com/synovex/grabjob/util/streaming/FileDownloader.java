/*
 * Streams a URL's content to a file in 8 KiB chunks, reporting the percentage received to the
 * listener after each chunk when the server sends a length. downloadFile writes to a given File
 * and downloadFileLocal to a private app file; both pass the stream to download, which closes it.
 */
package com.synovex.grabjob.util.streaming;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a file and tells the listener the percentage received so far.
 */
public class FileDownloader {
    private FileDownloadProgressListener listener;

    /**
     * Private, so instances come from newInstance.
     */
    private FileDownloader(FileDownloadProgressListener listener) {
        this.listener = listener;
    }

    public static FileDownloader newInstance(FileDownloadProgressListener listener) {
        return new FileDownloader(listener);
    }

    /**
     * The File given is opened with FileOutputStream, so it is written as a file and overwritten.
     */
    public void downloadFile(String fileUrl, File directory) {
        try {
            download(fileUrl, new FileOutputStream(directory));
        } catch (IOException e) {
            // Errors are printed and swallowed; the caller gets no sign that the download failed.
            e.printStackTrace();
        }
    }

    /**
     * Saves into the app's private files, which the app's content provider serves.
     */
    public void downloadFileLocal(String fileUrl, String fileName, Context context) {
        try {
            download(fileUrl, context.openFileOutput(fileName, Context.MODE_PRIVATE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void download(String fileUrl, OutputStream output) throws IOException {
        try {
            URLConnection connection = new URL(fileUrl).openConnection();
            // getContentLength is -1 when the length is unknown, and then no progress is reported.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            long total = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
                if (length > 0) {
                    // total is a long, so total * 100 can't overflow for large files; 4096 of 8192
                    // bytes reports 50.
                    listener.OnFileDownloadProgressChange((int) (total * 100 / length));
                }
            }
            input.close();
        } finally {
            // The output stream is closed even when reading or writing throws.
            output.close();
        }
    }
}
