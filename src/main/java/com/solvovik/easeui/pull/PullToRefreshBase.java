/*
 * Lays out a collapsible header above a child view built by the subclass, and turns a downward
 * vertical drag into header height. Both onInterceptTouchEvent and onTouchEvent record the down
 * point and pass moves to checkDrag. checkDrag sets the dragged flag only past the touch slop,
 * while no refresh runs and when isReadyForPull agrees. Once the flag is set, each move sizes the
 * header and swaps its label. On release the header either locks open and fires the listener or
 * collapses. mRefreshing blocks new drags until onRefreshComplete clears it.
 */
package com.solvovik.easeui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a loading header over a refreshable view. Pulling down while the view is
 * at its top shows the header; letting go past its height calls the OnRefreshListener, and the
 * header stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The header grows by half the finger's travel: 120 px of drag shows 60 px of header.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private int mHeaderShown;
    private float mInitialX;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh threshold is 60 dp. At density 2 that is 120 px, which with the friction
        // needs 240 px of drag.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context);
        mHeader.setPullLabel("下拉加载更多");
        mHeader.setReleaseLabel("松开加载");
        mHeader.setRefreshingLabel("正在加载...");
        mHeader.pullToRefresh();
        // The header starts at height 0, so it is hidden until dragged; the refreshable view,
        // added next with weight 1, takes all the remaining height.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // createRefreshableView is called from this constructor, before the subclass's own fields
        // are initialised, so implementations must not rely on them.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * True when the refreshable view shows its very top, so a pull down may start.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Has no effect unless a refresh is running, so calling it twice, or with no refresh running,
     * changes nothing.
     */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.pullToRefresh();
            setHeaderShown(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
        }
        // Returning true takes the gesture from the child, so later events of it go to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // The down event must be claimed to receive the moves that follow; it is claimed
                // only when no refresh runs and the view is at its top.
                return !mRefreshing && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (mBeingDragged) {
                    // Travel back above the start point is clamped to 0, so the header never gets
                    // a negative height.
                    setHeaderShown((int) Math.max(0, (ev.getY() - mInitialY) / FRICTION));
                    if (mHeaderShown >= mHeaderHeight) {
                        mHeader.releaseToRefresh();
                    } else {
                        mHeader.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A CANCEL, a pull short of the threshold or a missing listener collapses the
                    // header instead of refreshing.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeaderShown >= mHeaderHeight
                            && mOnRefreshListener != null) {
                        mRefreshing = true;
                        // The header snaps to exactly the threshold height and stays there while
                        // the listener works.
                        setHeaderShown(mHeaderHeight);
                        mHeader.refreshing();
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        mHeader.pullToRefresh();
                        setHeaderShown(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void checkDrag(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        // The pull must be downward, longer than the slop, and more vertical than horizontal: dy
        // 20 with dx 25 does not start a drag. The flag is cleared only by a DOWN in
        // onInterceptTouchEvent or by an UP or CANCEL in onTouchEvent.
        if (!mBeingDragged && !mRefreshing && dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX)
                && isReadyForPull()) {
            mBeingDragged = true;
        }
    }

    private void setHeaderShown(int height) {
        mHeaderShown = height;
        // Reuses the LinearLayout params given when the header was added; setLayoutParams lays the
        // header out again at the new height.
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    /**
     * The header: the label of the pull state.
     */
    static class LoadingLayout extends LinearLayout {

        private final TextView mLabel;
        private CharSequence mPullLabel;
        private CharSequence mRefreshingLabel;
        private CharSequence mReleaseLabel;

        LoadingLayout(Context context) {
            super(context);
            // The label sits at the bottom, so as the header grows the text appears just above the
            // list.
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            mLabel = new TextView(context);
            addView(mLabel);
        }

        void pullToRefresh() {
            mLabel.setText(mPullLabel);
        }

        void releaseToRefresh() {
            mLabel.setText(mReleaseLabel);
        }

        void refreshing() {
            mLabel.setText(mRefreshingLabel);
        }

        void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}
