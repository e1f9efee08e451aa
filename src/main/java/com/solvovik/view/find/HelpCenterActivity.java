/*
 * Puts the title and the help_center page address into its own intent, then runs the shared
 * WebView screen's onCreate with those extras in place.
 */
package com.solvovik.view.find;

import android.os.Bundle;

import com.solvovik.OpenApi;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.util.AppTag;

/**
 * 帮助中心：服务端文章页 getUrl + "/type/help_center"
 */
public class HelpCenterActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go in before super.onCreate, where the base screen reads its intent.
        getIntent().putExtra(AppTag.WEBVIEW_TITL, "帮助中心");
        getIntent().putExtra(AppTag.WEBVIEW_URL, OpenApi.getUrl + "/type/help_center");
        super.onCreate(savedInstanceState);
    }
}
