// Stand-in for cpoopc's ScrollableLayout: a vertical container that scrolls its header away before the current page scrolls.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private int touchSlop;
    private int headerHeight;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    // The first child is the header; the children below it are given the layout's whole height,
    // so they fill it once the header has scrolled out.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            headerHeight = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View header = getChildAt(0);
        headerHeight = 0;
        if (header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            headerHeight = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + headerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        scrollToClamped(getScrollY());
    }

    private void scrollToClamped(int y) {
        scrollTo(0, Math.max(0, Math.min(headerHeight, y)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean hideHeader = dy < 0 && getScrollY() < headerHeight;
                    boolean showHeader = dy > 0 && getScrollY() > 0 && helper.isTop();
                    if (hideHeader || showHeader) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (lastY - ev.getY());
                scrollToClamped(getScrollY() + d);
                lastY -= d;
                return true;
        }
        // An ACTION_UP or ACTION_CANCEL ends here with no fling, so the header stops where the
        // finger left it. cpoopc's ScrollableLayout instead keeps scrolling with the release
        // velocity.
        return true;
    }
}
