/*
 * Adds nothing to the showimagezoom pager. Its two constructors pass their arguments straight to
 * the parent, so layouts can use it under this package name.
 */
package com.solvovik.util.photo.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of com.solvovik.showimagezoom, under this package's name.
 */
public class HackyViewPager extends com.solvovik.showimagezoom.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
