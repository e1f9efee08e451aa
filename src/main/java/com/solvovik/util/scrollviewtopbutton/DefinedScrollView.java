/*
 * Pages by taking over vertical drags and moving scrollY with the finger. On release it picks a
 * page from fling speed or drag distance and animates there with a Scroller, which computeScroll
 * advances one frame at a time. currentPage ties layout, touch and animation together: layout
 * snaps scrollY to it when no animation runs, and toPage changes it as soon as a turn is chosen.
 */
package com.solvovik.util.scrollviewtopbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-screen pages stacked top to bottom, turned one at a time by swiping up or down. Each child
 * added is one page, as tall as this view. After each turn the {@link PageListener} gets the new
 * page's index.
 */
public class DefinedScrollView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Four times the system minimum, so only a firm flick turns a page without a quarter-page
     * drag.
     */
    private final int minFlingVelocity;
    /**
     * Created on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Index of the page shown or being scrolled to; it changes when a turn starts, before the
     * animation ends.
     */
    private int currentPage;
    private PageListener pageListener;

    public interface PageListener {
        void page(int page);
    }

    public DefinedScrollView(Context context) {
        this(context, null);
    }

    public DefinedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Stops any running animation and returns to the top, so the next set of children starts
        // at page 0.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        currentPage = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height bound, as inside another scroll container, the page height becomes the
        // tallest child's natural height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, height);
        // Every child is then measured to exactly this view's width and the page height.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Stacks the children at whole-page offsets: at a height of 800 px, child 2 spans 1600
            // to 2400.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // While an animation runs, layout leaves scrollY to it; otherwise it snaps to the current
        // page, which keeps the page aligned after a size change.
        if (!scroller.isFinished()) {
            return;
        }
        scrollTo(0, currentPage * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A touch that lands while an animation runs is taken at once, so the user can
                // catch a moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the touch slop claims the gesture from the children; lastY is
                // reset so the drag starts here without a jump.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any animation, so the page follows the finger from where it
                // is.
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the drag between the first page and the last: with 3 pages 800 px tall,
                // scrollY stays within 0 to 1600.
                int maxY = Math.max(0, (getChildCount() - 1) * getHeight());
                // A finger moving up makes lastY minus y positive, which scrolls toward later
                // pages.
                int y = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(y, maxY)));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a negative value means the finger moved up.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                int target = currentPage;
                int height = Math.max(1, getHeight());
                // Goes forward on an upward fling or after a drag more than a quarter page past
                // the current page: on 800 px pages, scrollY 1050 from page 1 at 800 is 250 past,
                // which exceeds 200 and turns to page 2.
                if (velocity < -minFlingVelocity || getScrollY() - currentPage * height > height / 4) {
                    target = currentPage + 1;
                } else if (velocity > minFlingVelocity || currentPage * height - getScrollY() > height / 4) {
                    target = currentPage - 1;
                }
                // toPage clamps the target, so a push past the first or last page settles back.
                toPage(target);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        // Always consumes the event so that the later moves and the release reach this view.
        return true;
    }

    /** Scrolls to the given page and reports it when it differs from the current one. */
    private void toPage(int page) {
        // Clamped to the pages that exist; with no children the bounds give page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dy = page * getHeight() - getScrollY();
        // Duration grows with distance, 100 ms plus 1 ms per pixel, capped at 600 ms: a 200 px
        // settle takes 300 ms.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(600, Math.abs(dy) + 100));
        invalidate();
        // The listener hears only real turns, never a settle back to the same page.
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.page(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the Scroller's current offset and asks for another frame until the
        // Scroller reports that it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
