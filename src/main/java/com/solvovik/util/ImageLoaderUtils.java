/*
 * Builds Universal Image Loader display options. They set placeholder resource ids for empty URIs
 * and failed loads, exact scaling, RGB_565 bitmaps, disk caching on and memory caching off.
 */
package com.solvovik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderUtils {

	public static DisplayImageOptions getDisplayImageOptions(
			int defaultBitmapId,int erroBitmapId ) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 100x100 image decodes to
		// 20,000 bytes rather than 40,000.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// The suppression covers the deprecated builder calls in this chain, such as cacheOnDisc.
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defaultBitmapId)
				.showImageOnFail(erroBitmapId)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.delayBeforeLoading(0).decodingOptions(opt).cacheOnDisc(true)
				.build();
		return options;
	}

}
