/*
 * Supplies a plain ListView as the pullable child and decides from its scroll position when a pull
 * may start.
 */
package com.solvovik.easeui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase over a ListView: a pull down from the list's first row calls onRefresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        // With no adapter, no rows or no laid-out children, the list counts as being at its top.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Row 0 must be visible and not scrolled under the top padding: a top of -5 with padding 0
        // blocks the pull.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
}
