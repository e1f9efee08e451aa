/*
 * Shows the detail of one package, made up of a web page and a horizontal strip of cases, and
 * opens a photo viewer for a tapped case. getSetsInfo posts the id passed under AppTag.CASEALBUM.
 * A status 1 reply supplies the page url, which initWebView loads, and a case_list array, which
 * initView binds to the strip. Tapping a case calls getZoomPhoto, which fetches that case's images
 * and starts ShowSetActivity with them. Request failures and unparsable replies only show a toast.
 */
package com.solvovik.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.HorizontalListView;
import com.solvovik.util.ProgressWebView;
import com.solvovik.util.ZToast;
import com.solvovik.view.home.adapter.SetsPicAdapter;
import com.solvovik.view.home.adapter.WeddingBnean;
import com.solvovik.view.home.bean.SetsInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetsInfoActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    protected TextView titl;
    @BindView(R.id.horizon_listview)
    protected HorizontalListView gridView;
    @BindView(R.id.webview)
    protected ProgressWebView webView;
    private SetsPicAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_info);
        StatusBarUtil.setColor(SetsInfoActivity.this, getResources().getColor(R.color.head_bar));
        titl.setText("套系详情");
        getSetsInfo();
    }
    private void getSetsInfo() {
        String aublimId = getIntent().getStringExtra(AppTag.CASEALBUM);
        OkHttpUtils.post().url(OpenApi.getDetail)//
                .addParams("type_id",aublimId)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    // A reply whose status is not 1 is dropped without any message.
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.optInt("status");
                    if (status == 1) {
                        List<WeddingBnean> list = new ArrayList<>();
                        Gson gson = new Gson();
                        JSONObject ob = object.getJSONObject("data");
                        String url = ob.optString("url");
                        // The page is loaded before case_list is read, so if that array is missing
                        // the web page still shows while the strip gets no adapter.
                        initWebView(url);
                        JSONArray jsonArray = ob.getJSONArray("case_list");
                        // Each case object is converted to WeddingBnean separately, reusing one
                        // Gson instance.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            WeddingBnean wedd = gson.fromJson(obj.toString(),new TypeToken<WeddingBnean>() {
                            }.getType());
                            list.add(wedd);
                        }
                        initView(list);
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The click listener captures the same list the adapter shows, so a tapped position indexes
     * the matching case.
     */
    private void initView(final List<WeddingBnean> list) {

        adapter = new SetsPicAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //   去跳转的套系列表
                String imgId = list.get(position).getId();//得到查看图集
                getZoomPhoto(imgId,position);
            }
        });
    }

    /**
     * Posts the case id as info_id. An empty data array returns without opening anything.
     * Otherwise each entry becomes a SetsInfoBean, and the whole list is passed as parcelables
     * under image_urls, which requires SetsInfoBean to be Parcelable.
     */
    private void getZoomPhoto(String imgId, final int position){
        OkHttpUtils.post().url(OpenApi.getCaseAlbum)//
                .addParams("info_id",imgId)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.optInt("status");
                    if (status == 1) {
                        ArrayList<SetsInfoBean> list = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("data");
                        if (jsonArray.length()==0){
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            SetsInfoBean wedd = new Gson().fromJson(obj.toString(), new TypeToken<SetsInfoBean>() {
                            }.getType());
                            list.add(wedd);
                        }
                        //去放大的页面了
                        Intent intent = new Intent(SetsInfoActivity.this,ShowSetActivity.class);
                        intent.putParcelableArrayListExtra("image_urls", list);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Enables JavaScript and pinch zoom with the on-screen zoom buttons hidden, starting at 100
     * percent scale in overview mode so the page fits the screen width.
     */
    private void initWebView(String urls) {
        webView.getSettings().setJavaScriptEnabled(true);// 设置能和js交互
        // 设置初始缩放比例
        webView.setInitialScale(100);
        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置webview支持缩放
        webView.getSettings().setSupportZoom(true);
        // 启用内置缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 设置webview中缩放控件隐藏
        webView.getSettings().setDisplayZoomControls(false);
        // Each link followed in the page loads in this same WebView, and its URL is printed to
        // standard output. Returning true tells WebView the app has handled the navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳的URL =" + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(urls);
    }
    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick(R.id.left_break)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
