/*
 * Caches the screen width, height and density in static fields that measure fills from the
 * activity's default display. The fields read 0 until measure has been called once.
 */
package com.solvovik.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DrawInfo {

	/** 系统的宽 */
	public static int sys_width = 0;
	/** 系统的高 */
	public static int sys_height = 0;
	/** 密度 */
	public static float density = 0;
	
	
	/** 获取屏幕信息 */
	public static void measure(Activity activity) {

		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The fields are rewritten only when the pixel size differs from the cached one, and
		// density is copied only in that case.
		if (dm.widthPixels != sys_width || dm.heightPixels != sys_height) {

			sys_width = dm.widthPixels;
			sys_height = dm.heightPixels;
			density = dm.density;
		}
	}
}
