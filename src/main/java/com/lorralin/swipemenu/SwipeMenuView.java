/*
 * Turns a SwipeMenu's items into a horizontal strip of clickable cells and adds up their widths.
 * SwipeMenuLayout places a row's content and this strip side by side, then scrolls itself to
 * reveal the strip. A cell click reaches the OnSwipeItemClickListener with this view, the menu and
 * the cell's index. The offset stays between 0 and the menu width, and setMenuView resets it to 0.
 */
package com.lorralin.swipemenu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorralin.swipemenu.bean.SwipeMenu;
import com.lorralin.swipemenu.bean.SwipeMenuItem;
import com.lorralin.swipemenu.interfaces.OnSwipeItemClickListener;

import java.util.List;

/**
 * The row of action views of one SwipeMenu, shown behind a list row when it is swiped open.
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenu mMenu;
    /**
     * List position set and read by the owner; this view never changes it.
     */
    private int mPosition;
    private int mMenuWidth;
    private OnSwipeItemClickListener mListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        // Items are read once here, so items added to the menu later do not appear in this view.
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    /**
     * index is final so each click listener keeps its own cell's index.
     */
    private void addItem(SwipeMenuItem item, final int index) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setGravity(Gravity.CENTER);
        parent.setBackgroundDrawable(item.getBackground());
        // A cell without an icon is still a clickable background area.
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            parent.addView(icon);
        }
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(SwipeMenuView.this, mMenu, index);
                }
            }
        });
        addView(parent, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        // For example, items 90 and 120 px wide give a menu width of 210.
        mMenuWidth += item.getWidth();
    }

    /**
     * Sum of the item widths: how far the row slides to show the whole menu.
     */
    public int getMenuWidth() {
        return mMenuWidth;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A list row: the adapter's view with the menu laid out just past its right edge. Sliding the
     * row left by up to the menu width reveals the menu.
     */
    public static class SwipeMenuLayout extends ViewGroup {

        private View mContent;
        private SwipeMenuView mMenuView;
        /**
         * Current slide in pixels, from 0 (closed) to the menu width (open).
         */
        private int mOffset;

        public SwipeMenuLayout(View content, SwipeMenuView menuView) {
            super(content.getContext());
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            setContentView(content);
            setMenuView(menuView);
        }

        public View getContentView() {
            return mContent;
        }

        public void setContentView(View content) {
            // Passing the current view again does nothing, so it is not removed and re-added.
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            // Index 0 keeps the content first in child order, ahead of the menu.
            addView(content, 0);
        }

        /**
         * Puts a new menu behind the row and closes it.
         */
        public void setMenuView(SwipeMenuView menuView) {
            if (mMenuView != null) {
                removeView(mMenuView);
            }
            mMenuView = menuView;
            addView(menuView);
            // A new menu always starts closed.
            setOffset(0);
        }

        public int getMenuWidth() {
            return mMenuView.getMenuWidth();
        }

        public int getOffset() {
            return mOffset;
        }

        /**
         * Slides the row left by offset pixels, kept within 0 (closed) and the menu width (open).
         */
        public void setOffset(int offset) {
            // With a 210 px menu, setOffset(300) gives 210 and setOffset(-5) gives 0. scrollTo
            // shifts both children left, moving the content out and the menu in from x = width.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            scrollTo(mOffset, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            // Unless the width is unspecified, the content is forced to exactly the parent's
            // width, so the menu starts at the row's right edge.
            int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            mContent.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int width = mContent.getMeasuredWidth();
            int height = mContent.getMeasuredHeight();
            // The menu is measured to the content's height, so each strip matches its row.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The layout takes the content's size; the menu lies past its bounds and shows only
            // through scrolling.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mContent.layout(0, 0, width, height);
            // The menu starts where the content ends, at x = width.
            mMenuView.layout(width, 0, width + getMenuWidth(), height);
        }
    }
}
