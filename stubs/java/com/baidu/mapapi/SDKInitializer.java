// Stand-in for Baidu Map's SDKInitializer: the map SDK is not rebuilt, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
