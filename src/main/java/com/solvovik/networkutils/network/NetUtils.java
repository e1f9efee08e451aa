/*
 * Starts the system wireless settings screen as a new activity launched from the caller's
 * activity.
 */
package com.solvovik.networkutils.network;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NetUtils {

    /**
     * Opens the system's network settings.
     */
    public static void startToSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
