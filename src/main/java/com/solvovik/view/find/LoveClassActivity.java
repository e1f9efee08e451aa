/*
 * Shows a paged list of love-class articles inside a pull-to-refresh layout and opens the tapped
 * article's URL in a web view. initView connects the layout's pull gestures to getSuccessData,
 * which posts the article type, page and page size and shows a loading dialog until the reply
 * arrives. A reply with status 1 clears the adapter when the page field is 1, appends the parsed
 * rows, advances the page field and attaches the item click handler again. Refresh resets the page
 * field to 1, and load more requests whatever page the field holds.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.solvovik.view.find.adapter.LoveClassAdapter;
import com.solvovik.view.find.bean.LoveBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恋爱课堂
 */

public class LoveClassActivity extends BaseActivity {

    /**
     * Supplies the pullable list view and reports pull-down and pull-up gestures.
     */
    private PullToRefreshLayout refresh_view;
    @BindView(R.id.listview)
    protected MyListViews listView;
    @BindView(R.id.titl_titl)
    TextView titl;
    private LoveClassAdapter mLoveClassAdapter;
    /**
     * Next page to request: refresh resets it to 1, and each reply with status 1 advances it.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Last parsed reply, which is handed to initData.
     */
    LoveBean loveBeans;
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_class2);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("恋爱课堂");
        // Runs before the first fetch, because the callback uses the adapter and the refresh
        // layout that initView sets up.
        initView();
        getSuccessData(page, page_size);
    }

    private void initView() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Replaces the list view with the layout's pullable view, so the adapter and the click
        // listener attach to the view that the layout drives.
        listView = (MyListViews) refresh_view.getPullableView();
        mLoveClassAdapter = new LoveClassAdapter(LoveClassActivity.this);
        listView.setAdapter(mLoveClassAdapter);

        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset before the request so the reply clears the adapter rather than appending
                // to it.
                page = 1;
                getSuccessData(page, page_size);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Requests whatever page the field holds; for example, after the first page loads
                // it is 2.
                getSuccessData(page, page_size);
            }
        });

    }

    /**
     * 网络加载数据
     */
    private void getSuccessData(int page, int page_size) {
        // Each call builds a new dialog, and both callbacks dismiss it.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.getArtList)
                .addParams("type_id", "" + AppTag.ARTICLE_TYPE_LOVE_CLASS)
                .addParams("page", page + "")
                .addParams("page_size", page_size + "")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // loadmoreFinish(0) and refreshFinish(0) run on both error and response,
                        // so the load-more footer or the refresh header ends either way.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        presenter.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            // A status other than 1 leaves the list unchanged and shows no
                            // message; only the loaders stop.
                            if (status == 1) {
                                Gson gson = new Gson();
                                loveBeans = gson.fromJson(object.toString(), new TypeToken<LoveBean>() {
                                }.getType());
                                // Tests the field, not the parameter; the two match because the
                                // field is always passed in as the parameter.
                                if (LoveClassActivity.this.page == 1) {
                                    mLoveClassAdapter.clearList();
                                }
                                mLoveClassAdapter.addSubList(loveBeans.getData());
                                mLoveClassAdapter.notifyDataSetChanged();
                                // Advances even when the page comes back empty, so an empty page 3
                                // still sets the field to 4.
                                LoveClassActivity.this.page++;
                                // Attaches the click listener again after every successful load;
                                // it reads the URL from the adapter's current list, so rows from
                                // all loaded pages open correctly.
                                initData(loveBeans);
                            }
                        } catch (JSONException e) {
                            // A reply that fails to parse shows the same generic network-error
                            // text as a failed request.
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置列表点击跳转
     *
     * @param loveBeans
     */
    private void initData(final LoveBean loveBeans) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loveBeans != null || loveBeans.getData().size() != 0) {
                    Intent intent = new Intent(LoveClassActivity.this, WebViewActivity.class);
                    intent.putExtra(AppTag.WEBVIEW_TITL, "恋爱课堂");
                    intent.putExtra(AppTag.WEBVIEW_URL, mLoveClassAdapter.getList().get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The back button is the only click target, and it closes the screen.
     */
    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
