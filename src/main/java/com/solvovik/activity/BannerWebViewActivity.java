/*
 * Shows a web page, whose URL arrives in the launching intent, inside an in-app ProgressWebView
 * whose header tracks the page title. onCreate inflates the layout and colours the status bar,
 * then getIntents reads the URL into urls, reveals the share button and loads the page. Tapping
 * that button sends urls to the shareAdInfo endpoint. Only a reply with status 1 opens the share
 * sheet, which is filled from that reply's data.
 */
package com.solvovik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.ShareAdInfo;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.sharesdk.onekeyshare.OnekeyShare;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ProgressWebView;
import com.solvovik.util.ZToast;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * banner的web页
 * 可带分享功能
 */
public class BannerWebViewActivity extends BaseActivity {


    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.right_back)
    ImageView right_back;
    @BindView(R.id.webview)
    ProgressWebView webView;
    /**
     * Set once in getIntents and reused by share(), so the share lookup always uses the launch
     * URL, even after the user follows links inside the page.
     */
    String urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        getIntents();
    }

    private void getIntents() {
        // If the intent lacks this extra, the value is null, and that null is passed to both
        // initWebView and the share request.
        urls = getIntent().getStringExtra(AppTag.WEBVIEW_URL);
        ll_right.setVisibility(View.VISIBLE);
        right_back.setVisibility(View.VISIBLE);
        right_back.setImageResource(R.drawable.share_pic);
        initWebView(urls);
    }

    @OnClick({R.id.left_break, R.id.right_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.right_back: share();
        }
    }

    private void initWebView(String url) {
        // JavaScript is enabled for loaded pages. The zoom settings allow pinch zoom while hiding
        // the on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        //支持自适应大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置支持缩放
        webView.getSettings().setSupportZoom(true);
        //设置支持缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        /**
         * 设置标题
         */
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs each time a page reports its title, so the header changes as the user moves
                // between pages.
                titl.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        //防止网页，点击后跳转到系统的浏览器上
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳的URL =" + url);
                // Loading the link in this same view and returning true keeps navigation inside
                // the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    //分享
    private void share() {
        // A failed request shows the http_error string through ZToast. A successful reply is
        // parsed with Gson into ShareAdInfo.
        OkHttpUtils.get().url(OpenApi.shareAdInfo).addParams("url",urls).build().execute(new CallbackUtil() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ZToast.getInstance().showToastNotHide(getString(R.string.http_error));
            }
            @Override
            public void onResponse(Object response, int id) {
                Log.d("BannerWebViewActivity", "response:" + response);
                ShareAdInfo s = new Gson().fromJson(response.toString(),ShareAdInfo.class);
                // Any other status is ignored silently, and no share sheet appears.
                if (s.getStatus() == 1) {
                    showShare(s);
                }
            }
        });
    }

    // 分享
    private void showShare(ShareAdInfo shareAdInfo) {
        // Every text in the share sheet comes from the reply's data object. Its url fills the
        // title link, the share link and the site URL, and its content fills both text and
        // comment. Only the site name comes from local resources.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题的内容
        oks.setTitle(shareAdInfo.getData().getTitle());
        // 标题的超链接
        oks.setTitleUrl(shareAdInfo.getData().getUrl());
        //内容
        oks.setText(shareAdInfo.getData().getContent());
        //分享网络图片
        oks.setImageUrl(shareAdInfo.getData().getImg());
        //分享链接
        oks.setUrl(shareAdInfo.getData().getUrl());
        //评论的内容
        oks.setComment(shareAdInfo.getData().getContent());
        //应用名称
        oks.setSite(getString(R.string.app_name));
        //网站地址
        oks.setSiteUrl(shareAdInfo.getData().getUrl());
        //启动分享
        oks.show(this);
    }
}
