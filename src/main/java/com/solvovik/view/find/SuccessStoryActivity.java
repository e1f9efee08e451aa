/*
 * Shows success-story articles in a pull-to-refresh list and opens a tapped article's URL in
 * WebViewActivity with a fixed title. onCreate sets up the pull layout, then the adapter and click
 * handler, then requests page 1. Pull-down and load-more both go through getSuccessData, and each
 * request shows a loading dialog. A successful response replaces the rows when page is 1, appends
 * them otherwise, and then advances page.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.find.adapter.SuccessAdapter;
import com.solvovik.view.find.bean.LoveBean;
import com.solvovik.view.find.bean.SuccessBean;
import com.solvovik.view.find.bean.SuccessBeans;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 成功故事
 */
public class SuccessStoryActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.listview)
    protected ListView listView;

    private SuccessAdapter adapter;
    private PullToRefreshLayout refresh_view;
    Dialog presenter;
    /**
     * Latest parsed response; only its data list is used, to fill the adapter.
     */
    SuccessBeans bean;
    private List<LoveBean> list = new ArrayList<>();
    /**
     * page is the next page to request: it starts at 1, is reset by pull-down and rises after each
     * successful response.
     */
    private int page = 1, page_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_story);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("成功故事");

        // initViews must run before initView because it replaces listView with the layout's
        // pullable view, and initView then sets the adapter on that view.
        initViews();

        initView();

        // The adapter already exists at this point, so the response callback can fill it.
        getSuccessData(page, page_size);
    }

    private void initViews() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Reassigns listView to the view held inside refresh_view, replacing the bound reference.
        listView = (MyListViews) refresh_view.getPullableView();

        // 下拉刷新操作
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                page = 1;
                getSuccessData(page, page_size);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more requests the current page, which the last success has already advanced
                // past the rows on screen.
                getSuccessData(page, page_size);
            }
        });
    }

    /**
     * 请求服务器，获取成功故事数据
     */
    private void getSuccessData(int pages, int page_sizes) {
        // A new dialog is made for every request, and the field is overwritten each time.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils.post()
                .url(OpenApi.getArtList)
                .addParams("type_id", "" + AppTag.ARTICLE_TYPE_SUCCESS_STORY)
                .addParams("page", pages + "")
                .addParams("page_size", "" + page_sizes)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                        // Load-more and refresh are finished on failure too, so a failed pull does
                        // not leave the indicator running. The page is not advanced, so the next
                        // pull retries it.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // Both indicators are finished with 0 because the callback does not know
                        // which pull started the request.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            // Any status other than 1 changes nothing: no rows are added and page
                            // stays the same.
                            if (status == 1) {
                                bean = new Gson().fromJson(object.toString(), new TypeToken<SuccessBeans>() {
                                }.getType());
                                // Checks the field rather than the pages argument; pull-down sets
                                // page to 1 before calling, so a refresh clears the old rows
                                // first.
                                if (page == 1) {
                                    adapter.clearList();
                                }
                                adapter.addSubList(bean.getData());
                                adapter.notifyDataSetChanged();
                                // Advanced after the rows are added; loading page 1 moves page to
                                // 2 for the next load-more.
                                page++;
                            }
                        } catch (JSONException e) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        adapter = new SuccessAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuccessStoryActivity.this, WebViewActivity.class);
                intent.putExtra(AppTag.WEBVIEW_TITL, "成功故事");
                // The list position indexes the adapter's list directly, and the item is cast to
                // SuccessBean to read its URL.
                intent.putExtra(AppTag.WEBVIEW_URL, ((SuccessBean) adapter.getList().get(position)).getUrl());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.left_break})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
