/*
 * Keeps one Toast for the whole app and reuses it, so a new message overwrites the one on screen
 * instead of queuing behind it. init must run with a Context before the first message.
 */
package com.solvovik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's one toast: each message replaces the text of the toast already showing.
 */
public class ZToast {
    private static final ZToast instance = new ZToast();
    private Context context;
    private Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ZToast() {
    }

    public static ZToast getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void showToastNotHide(final String msg) {
        // Toasts are built and shown on the main thread, so a call from any other thread posts
        // itself to the main looper and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNotHide(msg);
                }
            });
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
