package com.solvovik.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of the pull-to-refresh screens; measures as {@link MyListView}.
 */
public class MyListViews extends MyListView {

    public MyListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
