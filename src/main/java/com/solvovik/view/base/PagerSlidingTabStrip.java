/*
 * Keeps a horizontal LinearLayout of TextView tabs inside a scroll view and draws an underline, a
 * moving indicator and dividers over them. setViewPager hooks the inner PageListener to the pager,
 * copies its current page and builds the tabs from its adapter. The listener stores the scroll
 * position and offset that onDraw reads, and forwards every event to the delegate set with
 * setOnPageChangeListener. Style setters that change tab layout or text go through updateTabs; the
 * others only invalidate. Tabs are built only in setViewPager, so the pager needs its adapter
 * before that call.
 */
package com.solvovik.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled with the adapter's page titles. A line
 * under the selected tab follows the pager as it scrolls; tapping a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;

    /**
     * currentPosition and currentOffset follow the finger during a scroll and place the indicator.
     * selectedPosition is the settled page and picks the highlighted tab text.
     */
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    private boolean shouldExpand;
    private int indicatorColor = Color.BLACK;
    private int indicatorHeight;
    private int underlineColor = Color.LTGRAY;
    private int underlineHeight;
    private int dividerColor = Color.LTGRAY;
    private final int dividerWidth;
    private final int dividerPadding;
    private int tabPadding;
    private int textSize;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip width, so expanded tabs can share it.
        // setWillNotDraw(false) lets onDraw run in this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) Math.max(1, density);
        dividerWidth = (int) Math.max(1, density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (24 * density);
        // Text size uses scaledDensity, so it follows the user's font scale. updateTabs applies it
        // in pixels.
        textSize = (int) (13 * getResources().getDisplayMetrics().scaledDensity);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is taken off the old pager, so switching pagers leaves no old callbacks
        // updating this strip.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only moves the pager; the strip itself updates through the pager's
                    // callbacks to PageListener.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Layout params are set again on each update, so setShouldExpand can switch between
            // equal shares of the width and content width.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            tab.setSelected(i == selectedPosition);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // min keeps the index within the tabs if a position past the last tab is stored.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Interpolates toward the next tab. With the current tab at 0..100, the next at 100..250
        // and an offset of 0.4, the indicator spans 40..160.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last, inset dividerPadding from top
        // and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + dividerWidth, height - dividerPadding, paint);
        }
    }

    private void scrollToTab(int position, int offset) {
        if (position < tabsContainer.getChildCount()) {
            // Scrolls so the tab, shifted by offset, sits tabPadding from the left edge, and never
            // scrolls before 0. With a tab left of 500, an offset of 60 and tabPadding 48, scrollX
            // is 512.
            scrollTo(Math.max(0, tabsContainer.getChildAt(position).getLeft() + offset - tabPadding), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The fractional offset becomes pixels as a share of the current tab's width, so
                // the strip scrolls smoothly along with the pager.
                scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // The indicator position is moved here only when no scroll offset is pending;
            // otherwise onPageScrolled keeps driving it.
            if (currentOffset == 0f) {
                currentPosition = position;
            }
            updateTabs();
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest the position is read back from the pager and the offset is cleared, so the
            // indicator snaps exactly onto the current tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                scrollToTab(currentPosition, 0);
                invalidate();
            }
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /** Left and right padding of each tab, in pixels. */
    public void setPadding(int px) {
        // Applied to every tab through updateTabs; the strip's own padding is left untouched.
        tabPadding = px;
        updateTabs();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    /** Tab text size, in pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        // The id is turned into a colour value here, and the field stores that value.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }
}
