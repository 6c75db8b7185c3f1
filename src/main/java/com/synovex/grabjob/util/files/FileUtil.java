package com.synovex.grabjob.util.files;

import android.webkit.MimeTypeMap;

public class FileUtil {
	public static String getExtension(String filename) {
		String extension = "";
		if (filename == "" || filename.equalsIgnoreCase("") ||
				filename.lastIndexOf(".") == -1) {
			return extension; // Empty string
		}
		// Takes the text after the last dot. For example, "a.tar.gz" gives "gz" and "name." gives
		// "".
		extension = filename.substring(filename.lastIndexOf(".") + 1);
		return extension;
	}
	public static String getType(String filename) {
		String mimeType = "*/*";
		if (filename == "" || filename.equalsIgnoreCase("") ||
				filename.lastIndexOf(".") == -1) {
			return mimeType;
		}
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String fileUrl = (filename.lastIndexOf("/") > 0) ?
				filename.substring(filename.lastIndexOf("/") + 1) :
				filename;
		String fileExt = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
		if (fileExt != null && fileExt.equalsIgnoreCase("jpgs")) {
			mimeType = "image/jpeg";
		} else if (mime.hasExtension(fileExt)) {
			mimeType = mime.getMimeTypeFromExtension(fileExt);
		}
		return mimeType;
	}
}
