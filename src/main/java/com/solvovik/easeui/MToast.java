package com.solvovik.easeui;

import android.app.Activity;

import com.solvovik.util.ZToast;

/**
 * Chat screen's toast; hands on to ZToast (a Toast has no duration in ms, so it is not used).
 */
public class MToast {
    public static void showToast(Activity activity, String msg, int duration) {
        ZToast.getInstance().showToastNotHide(msg);
    }
}
