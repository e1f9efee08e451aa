// Stand-in for the jingchen PullToRefreshLayout: one pullable child, a pull-down header and a pull-up footer.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private TextView header;
    private TextView footer;
    private OnPullListener listener;
    private boolean pullDownEnable = true;
    private int state = IDLE;
    // How far the content is moved: above 0 pulled down (header shows), below 0 pulled up (footer shows).
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean draggingDown;
    private int touchSlop;
    private int barHeight;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        // Plain text bars stand in for the header and footer, while the library takes them from
        // the layout, with arrow and progress images.
        header = makeBar(context, "下拉刷新");
        footer = makeBar(context, "上拉加载更多");
        addView(header);
        addView(footer);
    }

    private TextView makeBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.setText(text);
        return bar;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    /** The one child given in the layout, the view that is pulled. */
    public View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Ends a refresh started by onRefresh and hides the header; result is SUCCEED or FAIL. */
    public void refreshFinish(int result) {
        // The result is ignored and the header goes back at once, while the library first shows
        // whether the refresh succeeded and then slides the header away.
        if (state == REFRESHING) {
            state = IDLE;
            header.setText("下拉刷新");
            moveTo(0);
        }
    }

    /** Ends a load started by onLoadMore and hides the footer; result is SUCCEED or FAIL. */
    public void loadmoreFinish(int result) {
        // As in refreshFinish, the result is ignored and the footer jumps back without showing
        // success or failure.
        if (state == LOADING) {
            state = IDLE;
            footer.setText("上拉加载更多");
            moveTo(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                super.dispatchTouchEvent(ev);
                // Kept even when no child takes the press, so that the moves still come here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging && state == IDLE && content != null && Math.abs(y - downY) > touchSlop) {
                    // Whether the content can be pulled comes from canScrollVertically, so any
                    // child works here, while the library asks the child's Pullable canPullDown
                    // and canPullUp.
                    if (y > downY && pullDownEnable && !content.canScrollVertically(-1)) {
                        dragging = true;
                        draggingDown = true;
                    } else if (y < downY && !content.canScrollVertically(1)) {
                        dragging = true;
                        draggingDown = false;
                    }
                    if (dragging) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (dragging) {
                    // Half the finger's move, and never past the resting place to the other side.
                    float next = offset + dy / 2;
                    next = draggingDown ? Math.max(0, next) : Math.min(0, next);
                    if (draggingDown) {
                        header.setText(next >= barHeight ? "释放立即刷新" : "下拉刷新");
                    } else {
                        footer.setText(-next >= barHeight ? "释放立即加载" : "上拉加载更多");
                    }
                    moveTo(next);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (offset >= barHeight && listener != null) {
            state = REFRESHING;
            header.setText("正在刷新...");
            moveTo(barHeight);
            listener.onRefresh(this);
        } else if (-offset >= barHeight && listener != null) {
            state = LOADING;
            footer.setText("正在加载...");
            moveTo(-barHeight);
            listener.onLoadMore(this);
        } else {
            moveTo(0);
        }
    }

    /**
     * The offset changes in one jump with no animation, while the library moves the views back
     * step by step on a timer.
     */
    private void moveTo(float newOffset) {
        offset = newOffset;
        placeChildren();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getPullableView();
        int w = getPaddingLeft() + getPaddingRight();
        int h = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w += content.getMeasuredWidth();
            h += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
        int barWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barSpec);
        footer.measure(barWidth, barSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    // Content moved by the offset, the header just above it, the footer just below the layout's bottom.
    private void placeChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + (int) offset;
        int bottom = getHeight() - getPaddingBottom() + (int) offset;
        View content = getPullableView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }
}
