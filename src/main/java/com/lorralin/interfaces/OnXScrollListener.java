/*
 * Adds one callback to the standard list scroll listener, which receives the scrolling view.
 */
package com.lorralin.interfaces;

import android.view.View;
import android.widget.AbsListView;

/**
 * XListView中的滑动监听
 */
public interface OnXScrollListener extends AbsListView.OnScrollListener {
    public void onXScrolling(View view);
}
