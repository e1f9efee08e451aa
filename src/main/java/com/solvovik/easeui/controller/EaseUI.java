package com.solvovik.easeui.controller;

import android.content.Context;

/**
 * 聊天界面的全局入口
 */
public class EaseUI {

    private static EaseUI instance;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * @param options chat options; none are used (MyApplication passes null)
     * @return true once initialised
     */
    public boolean init(Context context, Object options) {
        return true;
    }
}
