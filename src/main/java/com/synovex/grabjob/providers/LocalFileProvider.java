/*
 * Provides read-only access to files in the app's private files directory, looked up by the last
 * segment of the requested URI. openFile and getType are the only working operations; query and
 * insert return null, and delete and update report 0 rows.
 */
package com.synovex.grabjob.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.synovex.grabjob.util.files.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the files that FileDownloader.downloadFileLocal saved in the app's private files, read-only,
 * as content://com.synovex.grabjob.providers/&lt;file name&gt;.
 */
public class LocalFileProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
        // The requested mode is ignored; the file is always opened read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The MIME type comes from the file name through FileUtil.getType.
        return FileUtil.getType(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
