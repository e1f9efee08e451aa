/*
 * Adds only a factory, which passes the image URL through ImageDetailFragment's withUrl to a new
 * instance of this subclass.
 */
package com.solvovik.util.photo;

import android.support.v4.app.Fragment;

import com.solvovik.showimagezoom.ImageDetailFragment;

/**
 * 动态图片浏览的一页（PhotoActivity），同 ImageDetailFragment
 */
public class PhotoFragment extends ImageDetailFragment {

    public static Fragment newInstance(String url) {
        return withUrl(new PhotoFragment(), url);
    }
}
