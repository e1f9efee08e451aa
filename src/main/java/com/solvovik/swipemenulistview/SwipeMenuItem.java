package com.solvovik.swipemenulistview;

import android.content.Context;

/**
 * The menu item model of com.lorralin.swipemenu, under this package's name.
 */
public class SwipeMenuItem extends com.lorralin.swipemenu.bean.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
