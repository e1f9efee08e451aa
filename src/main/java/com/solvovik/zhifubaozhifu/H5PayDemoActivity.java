/*
 * Builds a WebView with JavaScript on and makes it the whole content view. Every link is loaded in
 * that same view and the handler returns true. The view then opens the "url" extra if the intent
 * carries one; with no extras or no such key, nothing is loaded.
 */
package com.solvovik.zhifubaozhifu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 支付页：在本页的 WebView 里打开传入的 url
 */
public class H5PayDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
