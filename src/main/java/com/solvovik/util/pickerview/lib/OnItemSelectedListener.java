/*
 * Callback that receives the index of a newly selected item.
 */
package com.solvovik.util.pickerview.lib;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
