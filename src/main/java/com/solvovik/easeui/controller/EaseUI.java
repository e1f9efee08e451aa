package com.solvovik.easeui.controller;

import android.content.Context;

/**
 * 聊天界面的全局入口：保存应用的 Context，只初始化一次
 */
public class EaseUI {

    private static EaseUI instance;
    private Context appContext;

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
    public synchronized boolean init(Context context, Object options) {
        if (appContext == null) {
            appContext = context;
        }
        return true;
    }
}
