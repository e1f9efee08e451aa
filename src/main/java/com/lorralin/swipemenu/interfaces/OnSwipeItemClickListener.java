/*
 * One callback that takes a SwipeMenuView, its SwipeMenu and an index.
 */
package com.lorralin.swipemenu.interfaces;

import com.lorralin.swipemenu.SwipeMenuView;
import com.lorralin.swipemenu.bean.SwipeMenu;

public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
