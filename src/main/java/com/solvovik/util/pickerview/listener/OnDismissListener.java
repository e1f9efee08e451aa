/*
 * Callback that receives the dismissed object, typed only as Object.
 */
package com.solvovik.util.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
