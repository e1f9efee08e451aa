/*
 * One callback that takes a list position, a SwipeMenu and an index.
 */
package com.lorralin.swipemenu.interfaces;

import com.lorralin.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
