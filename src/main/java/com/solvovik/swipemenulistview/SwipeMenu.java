package com.solvovik.swipemenulistview;

import android.content.Context;

/**
 * The menu model of com.lorralin.swipemenu, under this package's name.
 */
public class SwipeMenu extends com.lorralin.swipemenu.bean.SwipeMenu {

    public SwipeMenu(Context context) {
        super(context);
    }
}
