/*
 * Splits comma-separated text, returning null instead of an array for null or empty input.
 */
package com.solvovik.util;

import android.text.TextUtils;

public class StringUtil {

	public static String[] spilit(String spone) {
		if (TextUtils.isEmpty(spone))
			return null;
		return spone.split(",");
	}

}
