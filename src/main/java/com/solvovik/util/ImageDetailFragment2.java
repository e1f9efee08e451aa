/*
 * A gallery page fragment that adds nothing to its parent; newInstance hands a new instance and
 * the URL to the inherited withUrl.
 */
package com.solvovik.util;

import android.support.v4.app.Fragment;

import com.solvovik.showimagezoom.ImageDetailFragment;

/**
 * 图集浏览的一页（ShowSetActivity），同 ImageDetailFragment
 */
public class ImageDetailFragment2 extends ImageDetailFragment {

    public static Fragment newInstance(String url) {
        return withUrl(new ImageDetailFragment2(), url);
    }
}
