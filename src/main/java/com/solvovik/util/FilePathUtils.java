/*
 * Provides fixed head-image file names and a generator that names an image after the current epoch
 * milliseconds plus ".jpg".
 */
package com.solvovik.util;

public class FilePathUtils {
	public static String headImagePath = "solvovik.jpg";
	public static String headImagePathPhoto = "solvovik1.jpg";

	public static String getImageName() {
		// Two calls within the same millisecond return the same name.
		long num = System.currentTimeMillis();
		return num + ".jpg";
	}
}
