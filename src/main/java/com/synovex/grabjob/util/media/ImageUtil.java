/*
 * Tells whether a file name ends in one of four image extensions, compared without regard to case.
 */
package com.synovex.grabjob.util.media;

public class ImageUtil {
	public static boolean IsImage(String fullFileName){
		String[] imagesExts = new String[]{
				"jpg", "jpeg", "png", "gif",
		};
		boolean is = false;
		final int dotIndex = fullFileName.lastIndexOf('.');
		// Requiring dotIndex > 0 rules out names whose only dot comes first: ".png" gives false,
		// while "photo.PNG" gives true.
		if (dotIndex > 0) {
			String ext = fullFileName.substring(dotIndex+1);
			for (int i = 0; i < imagesExts.length; i++) {
				if (imagesExts[i].toLowerCase().equalsIgnoreCase(ext)) {
					is = true;
					break;
				}
			}
		}
		return is;
	}
}
