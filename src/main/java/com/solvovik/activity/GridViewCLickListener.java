/*
 * Callback for a tap on a grid item, given the tapped view and its position.
 */
package com.solvovik.activity;

import android.view.View;

public interface GridViewCLickListener {
    public void onItemCLick(View view, int position);
}
