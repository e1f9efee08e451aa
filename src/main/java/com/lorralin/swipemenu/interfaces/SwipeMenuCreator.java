/*
 * One callback that is handed a SwipeMenu instance and returns nothing.
 */
package com.lorralin.swipemenu.interfaces;

import com.lorralin.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
