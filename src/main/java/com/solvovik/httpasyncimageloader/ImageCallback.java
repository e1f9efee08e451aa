/*
 * Callback that receives a loaded bitmap together with the URL it was loaded from.
 */
package com.solvovik.httpasyncimageloader;

import android.graphics.Bitmap;

/**
 * 描述：图片下载回调接口
 */
public interface ImageCallback {
    void imageLoaded(Bitmap bitmap, String imageUrl);
}
