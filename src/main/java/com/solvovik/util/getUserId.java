/*
 * Reads the stored user id and builds a token from it. The token is
 * "userid=<id>&timestamp=<millis>" encrypted by aesUtils with a 16-character password derived from
 * the id.
 */
package com.solvovik.util;

import android.content.Context;

import java.util.Arrays;

public class getUserId {
	public static String getUserId(Context context) {
		String userid = SharedPreferenceUtil.readString(context, AppTag.user_id, "");
		return userid;
	}
	/**
	 * aes密码
	 *
	 * @param context
	 * @return
	 */
	public static String getAESCode(Context context) {
		String userid = getUserId(context);
		long timestamp = System.currentTimeMillis();
		String content = "userid=" + userid + "&" + "timestamp=" + timestamp;
		// The password is left-padded with 'Q' to 16 characters. For id "123", "12377" has length
		// 5, so the password is 11 Qs followed by "12377". An id longer than 14 characters makes
		// the array size negative, and the allocation throws.
		char chart[] = new char[16 - (userid + "77").length()];
		Arrays.fill(chart, 'Q');
		String password = String.valueOf(chart) + userid + "77";
		String result = aesUtils.encryptResult(content, password);
		// Strips a single trailing newline from the encrypted output, for example a line break
		// added by its encoding.
		if (result.substring(result.length() - 1).equals("\n")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

}
