/*
 * Shows a web page in a ProgressWebView under a title bar, with the title and address taken from
 * the launch extras. The ButterKnife fields are bound by the base class's setContentView, so they
 * are used only after that call. Link taps load inside the same view, and the back control
 * finishes the screen.
 */
package com.solvovik.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ProgressWebView;

/**
 * 网页：标题和地址由启动方通过 AppTag.WEBVIEW_TITL / AppTag.WEBVIEW_URL 传入
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.webview)
    ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_page);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        // A missing title extra gives null, which leaves the title empty.
        titl.setText(getIntent().getStringExtra(AppTag.WEBVIEW_TITL));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //防止网页，点击后跳转到系统的浏览器上
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the URL as handled here, and loadUrl then opens it in this
                // view.
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra(AppTag.WEBVIEW_URL);
        // A missing URL extra leaves the page blank rather than calling loadUrl with null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.left_break)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
