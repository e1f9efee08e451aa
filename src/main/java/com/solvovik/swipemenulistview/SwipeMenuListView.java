/*
 * Adds swipe menus to the rows of a ListView. setAdapter wraps the caller's adapter in
 * MenuAdapter, which puts each row view and a newly created menu into a SwipeMenuLayout, and touch
 * handling slides that layout by setting its offset. Every gesture starts in startTouch, which
 * records the down point, finds the row under it and closes any other open row. checkSwipe then
 * decides once per gesture between a swipe and anything else, and while swiping onTouchEvent makes
 * the row follow the finger. On release the row snaps open or shut, and an open row becomes
 * mOpenRow, the single row left open, which a menu tap can close again.
 */
package com.solvovik.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.lorralin.swipemenu.SwipeMenuView;
import com.lorralin.swipemenu.SwipeMenuView.SwipeMenuLayout;
import com.lorralin.swipemenu.interfaces.OnSwipeItemClickListener;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the menu that the
 * SwipeMenuCreator made for them.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter index of the row; returns true to keep the menu open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * The library's swipe listener under this class's name. setOnSwipeListener takes the library
     * type, so either one can be passed.
     */
    public interface OnSwipeListener extends com.lorralin.swipemenu.interfaces.OnSwipeListener {
    }

    /**
     * Gesture states: NONE until checkSwipe decides; SWIPE for a horizontal drag on a row with a
     * menu; OTHER once vertical movement passes the slop, which rules out a swipe until the next
     * down.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_OTHER = 2;

    /**
     * Distance in pixels a finger must move before a drag counts, scaled to the screen density.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private com.lorralin.swipemenu.interfaces.OnSwipeListener mOnSwipeListener;

    private float mDownX;
    private float mDownY;
    private int mTouchState = TOUCH_NONE;
    /**
     * Adapter position under the down point, header views included; listeners get it minus
     * getHeaderViewsCount.
     */
    private int mTouchPosition = INVALID_POSITION;
    /**
     * The touched row's offset at the down event, so dragging an already open row continues from
     * its open position instead of jumping shut.
     */
    private int mStartOffset;
    /**
     * Row under the current gesture; null when the touch is not on a wrapped row.
     */
    private SwipeMenuLayout mTouchRow;
    /**
     * The row left open by the last swipe; a touch on any other row closes it.
     */
    private SwipeMenuLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list never holds the caller's adapter directly: MenuAdapter forwards everything but
        // getView to it. A null adapter passes through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(com.lorralin.swipemenu.interfaces.OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * Fills the menu of one row; called each time the row is bound.
     */
    protected void createMenu(SwipeMenu menu) {
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
    }

    /**
     * Handles a tap on a menu item; returns true to keep the menu open.
     */
    protected boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // With no listener the result is false, so a tap always closes the menu.
        return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
    }

    protected boolean isSwiping() {
        return mTouchState == TOUCH_SWIPE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here as well because a child that takes the touch keeps
        // onTouchEvent from seeing it. Returning true on a move judged a swipe takes the rest of
        // the gesture from the child, which gets a cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // If onInterceptTouchEvent already found the swipe, the state is SWIPE and
                // checkSwipe is skipped. mTouchRow is non-null here because a swipe only starts
                // with a row.
                if (mTouchState == TOUCH_SWIPE || checkSwipe(ev)) {
                    // The offset grows as the finger moves left. For example, down at x=300 on a
                    // closed row and a move to x=220 give 0+80=80; on a row open by 200, a move 50
                    // to the right gives 150.
                    mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_SWIPE) {
                    // Past half the menu width the row snaps open, else closed.
                    boolean open = mTouchRow.getOffset() * 2 > mTouchRow.getMenuWidth();
                    // With a 200-pixel menu, a release at offset 101 opens the row to 200 and a
                    // release at 100 closes it to 0.
                    mTouchRow.setOffset(open ? mTouchRow.getMenuWidth() : 0);
                    mOpenRow = open ? mTouchRow : null;
                    mTouchState = TOUCH_NONE;
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchPosition - getHeaderViewsCount());
                    }
                    // The up or cancel that ends a swipe is consumed and not passed on to
                    // ListView.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        // Gives INVALID_POSITION when the point is on no row. getChildAt then gets an out-of-range
        // index and returns null, which leaves mTouchRow null. Children are counted from the first
        // visible row, e.g. position 12 with first visible 10 is child 2.
        mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
        View child = getChildAt(mTouchPosition - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // A touch anywhere else, including empty space, closes the open row first, so at most one
        // row stays open.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        // A touch on no row starts from offset 0.
        mStartOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
    }

    /**
     * Decides, once per gesture, whether it is a horizontal swipe on a row that has a menu.
     */
    private boolean checkSwipe(MotionEvent ev) {
        if (mTouchState == TOUCH_NONE) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            // Vertical movement is tested first, so a move that passes the slop on both axes in
            // the same event counts as a scroll.
            if (dy > mTouchSlop) {
                mTouchState = TOUCH_OTHER;
            } else if (dx > mTouchSlop && mTouchRow != null && mTouchRow.getMenuWidth() > 0) {
                mTouchState = TOUCH_SWIPE;
                // The list stops treating the gesture as a press or scroll.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // The copy made by obtain is returned to the pool once the cancel is delivered.
                cancel.recycle();
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeStart(mTouchPosition - getHeaderViewsCount());
                }
            }
        }
        // Once SWIPE is set it stays until the next down, so later moves skip the test.
        return mTouchState == TOUCH_SWIPE;
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeMenuLayout with a freshly created menu.
     */
    private class MenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a recycled SwipeMenuLayout is reused. Its content view goes back to the
            // caller's adapter as convertView, so the caller's own recycling still works.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.getContentView(), parent);
            // The creator runs on every getView, so each bind gets a fresh menu and the creator
            // may give rows different menus.
            SwipeMenu menu = new SwipeMenu(getContext());
            createMenu(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            // The menu reports the position it was last bound to when tapped.
            menuView.setPosition(position);
            menuView.setOnSwipeItemClickListener(this);
            if (row == null) {
                row = new SwipeMenuLayout(content, menuView);
            } else {
                row.setContentView(content);
                row.setMenuView(menuView);
            }
            return row;
        }

        @Override
        public void onItemClick(SwipeMenuView view, com.lorralin.swipemenu.bean.SwipeMenu menu, int index) {
            boolean keepOpen = onMenuItemClick(view.getPosition(), (SwipeMenu) menu, index);
            // A false result slides the row shut when the menu view sits inside a row, and forgets
            // that row as the open one.
            if (!keepOpen && view.getParent() instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) view.getParent()).setOffset(0);
                if (mOpenRow == view.getParent()) {
                    mOpenRow = null;
                }
            }
        }

        /**
         * This and the methods below forward unchanged, so counts, ids, view types and observers
         * are the caller's.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
