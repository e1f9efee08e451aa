/*
 * Shows a remote page in a web view for a user passed in through the intent. onCreate sets the
 * layout, status bar colour and title, then getIntents builds the page URL from the nickname and
 * user id extras. getHttpCooie copies every cookie from the app's persistent OkHttp cookie store
 * into the WebView CookieManager for that URL, and only then does initWebView load the page, so
 * the first request already carries those cookies.
 */
package com.solvovik.view.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ProgressWebView;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;

public class DynamicActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.webview)
    ProgressWebView webView;
    private CookieManager cookieManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("情敌动态");
        getIntents();
    }

    private void getIntents() {
        String nickName = getIntent().getStringExtra(AppTag.Dynamic);
        String userId = getIntent().getStringExtra(AppTag.user_id);
        // A missing extra becomes the word null in this path, because Java string concatenation
        // turns a null String into that text.
        String url = OpenApi.HTTP_HOST + "User/rivalDt/passive_id/" + userId + "/passive_name/" + nickName;
        getHttpCooie(url);
    }

    public void getHttpCooie(final String url) {
        // A new store is opened on the application context, so it reads the cookies persisted
        // under that context rather than anything held by this screen.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        List<Cookie> cookies = cookieJar.getCookieStore().getCookies();
        for (int i=0;i<cookies.size();i++){
            final  List<Cookie> cookie = cookies;
            cookieManager = CookieManager.getInstance();// 创建一个CookieManager实例
            // Each cookie becomes a string of name=value plus its domain, and other attributes
            // such as path or expiry are not copied; for example, a cookie sid with value abc on
            // example.com gives "sid=abc; domain=example.com".
            String setCookie = cookie.get(i).name()+"="+cookie.get(i).value()+"; "+"domain="+cookie.get(i).domain();
            cookieManager.setCookie(url, setCookie);
        }
        // Cookies have to be set before loadUrl so the first page request sends them; with an
        // empty store the loop does nothing and the page loads without cookies.
        initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持JavaScript
        webView.setInitialScale(100);// 初始缩放100%
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳的URL ="+url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Only the back button is bound here, and it just closes the screen.
     */
    @OnClick({R.id.left_break})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
