/*
 * Extends the swipe-menu list with a header whose visible height follows a downward drag, and a
 * footer that tracks an upward drag past the last row. dispatchTouchEvent records the touch-down
 * Y. onTouchEvent divides each move's delta by the friction and applies it to the header height or
 * the footer pull, then decides on release whether to start a refresh or a load. mRefreshing and
 * mLoading block a second request until the owner calls stopRefresh or stopLoadMore, which reset
 * the texts and collapse the header. Menu building and menu clicks are also passed to the optional
 * creator and listener set here.
 */
package com.lorralin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorralin.interfaces.IXListViewListener;
import com.lorralin.swipemenu.interfaces.SwipeMenuCreator;
import com.solvovik.swipemenulistview.SwipeMenu;
import com.solvovik.swipemenulistview.SwipeMenuListView;

/**
 * A swipe-menu list with a pull-down header that asks the listener to refresh and a footer that
 * asks it to load more. The header is list position 0, so item clicks come one above the
 * adapter index; menu clicks give the adapter index.
 */
public class PullToRefreshSwipeMenuListView extends SwipeMenuListView {

    /**
     * Each pixel of finger travel moves the header or the footer pull by 1/1.8 pixel, so a 90 px
     * drag shows 50 px of header.
     */
    private static final float FRICTION = 1.8f;

    /**
     * Header height in pixels that a pull must reach to start a refresh, and that the header holds
     * while the refresh runs.
     */
    private final int mHeaderHeight;
    /**
     * Upward pull in pixels past which a release loads more.
     */
    private final int mLoadMoreDelta;
    private final LinearLayout mHeaderContainer;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final TextView mFooterView;

    private IXListViewListener mListener;
    private SwipeMenuCreator mMenuCreator;
    // Named in full: the inherited SwipeMenuListView.OnMenuItemClickListener would hide an import.
    private com.lorralin.swipemenu.interfaces.OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Y of the last touch event seen, so each move's delta is measured from the previous event.
     */
    private float mLastY;
    /**
     * Upward pull in pixels built up while the last row shows; it never goes below 0 and is reset
     * to 0 on each release.
     */
    private float mFooterPull;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Density turns dp into pixels: at density 2 the header threshold is 120 px and the load
        // threshold is 100 px.
        mHeaderHeight = (int) (60 * density);
        mLoadMoreDelta = (int) (50 * density);

        // The container's height is the part of the header shown; its text sits at the bottom.
        LinearLayout header = new LinearLayout(context);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderContainer.addView(mHeaderHint);
        mHeaderContainer.addView(mHeaderTime);
        mHeaderContainer.setPadding(0, 0, 0, (int) (10 * density));
        // The container starts at height 0, so the header is collapsed until setHeaderHeight
        // changes this height.
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so tapping the header gives no item click.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, (int) (15 * density), 0, (int) (15 * density));
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll that comes to rest with the footer in view loads the next page.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // This only hides the header's contents; pull tracking is switched off by
        // mEnablePullRefresh in onTouchEvent.
        mHeaderContainer.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling also makes startLoadMore return at once, so taps, idle scrolls and pulls all
        // stop loading.
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(com.lorralin.swipemenu.interfaces.OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void stopRefresh() {
        // The guard makes repeated calls do nothing. The header collapses to 0 at once, with no
        // animation.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            // Only the text is reset; the footer stays visible while pull-load is enabled.
            mLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    @Override
    protected void createMenu(SwipeMenu menu) {
        super.createMenu(menu);
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
    }

    @Override
    protected boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (mOnMenuItemClickListener != null) {
            // The extra listener is told first, and the base class's result is still returned.
            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
        return super.onMenuItemClick(position, menu, index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because dispatch sees the down even when a row consumes it and
            // onTouchEvent never gets it.
            mLastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A downward drag gives a positive dy and an upward drag a negative one.
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // While a row is swiped sideways only mLastY is updated, so neither the header nor
                // the footer moves.
                if (isSwiping()) {
                    break;
                }
                int shown = getHeaderShown();
                // The header moves when the top row shows and it is already open or the finger
                // goes down. Once open, upward moves shrink it: shown 40 and dy -18 give 40 - 10 =
                // 30.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
                    setHeaderHeight((int) (shown + dy / FRICTION));
                    mHeaderHint.setText(getHeaderShown() >= mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || dy < 0)) {
                    // Subtracting a negative dy grows the pull: dy -36 adds 20. A later dy +54
                    // takes off 30, and the floor stops it at 0.
                    mFooterPull = Math.max(0, mFooterPull - dy / FRICTION);
                    mFooterView.setText(mFooterPull > mLoadMoreDelta ? "松开载入更多" : "查看更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // During a refresh the header stays open. Otherwise a release at or past the
                // threshold starts a refresh, and a shorter one collapses the header.
                if (!mRefreshing) {
                    if (mEnablePullRefresh && getHeaderShown() >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // startLoadMore itself checks that pull-load is enabled and that no load is
                // running.
                if (mFooterPull > mLoadMoreDelta) {
                    startLoadMore();
                } else if (!mLoading) {
                    mFooterView.setText("查看更多");
                }
                // Cleared on every release, so the next pull starts from zero.
                mFooterPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getHeaderShown() {
        // Reads the layout height rather than the measured height, so it gives the last set value
        // before any layout pass.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Clamped at 0 because upward drags can give negative heights.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void startRefresh() {
        // Set before onRefresh, so a stopRefresh called from inside the callback still takes
        // effect.
        mRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Repeated triggers from tap, idle scroll and release are dropped while a load runs.
        if (!mEnablePullLoad || mLoading) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
}
