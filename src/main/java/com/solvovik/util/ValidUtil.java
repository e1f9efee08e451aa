/*
 * Groups static helpers that read the device's display density, this app's own package record and
 * the running-service list. The three version getters share one PackageManager lookup of this
 * app's package, so all of them fail the same way, with an unchecked IllegalStateException.
 */
package com.solvovik.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Pattern;

public class ValidUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dp2px(Context context, int dp) {
        return ViewUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, int px) {
        // Divides by the density and adds 0.5 before truncating, which rounds to the nearest dip
        // for positive values: 75 px at density 2.0 gives 37.5 + 0.5 = 38.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isValidMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package name, and a failure is rethrown unchecked
            // so that callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * The installed version code, as the server's version_num counts it.
     */
    public static int getVersionNum(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * The version code as a decimal string.
     */
    public static String getVersion(Context context) {
        return String.valueOf(getVersionNum(context));
    }

    /**
     * Whether the service of the given class name is running in this app.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        android.app.ActivityManager am =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are returned, so a service past that count reads as not
        // running.
        List<android.app.ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningServiceInfo info : services) {
            // Compares full class names exactly, so a simple name without its package never
            // matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
