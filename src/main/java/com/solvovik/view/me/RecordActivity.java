/*
 * Shows a paged list of records fetched from the blindRecord endpoint, with pull-down refresh and
 * pull-up load-more. onCreate sets up the pull layout and adapter and requests page 1. Each
 * successful non-empty page is appended to the adapter and advances page, so the next load-more
 * asks for the following page. A pull-down resets page to 1, and the adapter is cleared when that
 * page arrives. An empty first page swaps the list for a placeholder message, and tapping a row
 * opens BlindDetailsActivity with that row's id.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.adapter.RecordAdapter;
import com.solvovik.view.me.bean.RecordBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 相亲记录
 */


public class RecordActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;

    /**
     * Not bound by ButterKnife; initView finds it and takes the list view from it.
     */
    private PullToRefreshLayout refresh_view;
    @BindView(R.id.listview)
    protected MyListViews listView;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.text)
    protected TextView textView;

    private RecordAdapter adapter;
    private List<RecordBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page, so a failed or
     * empty load-more asks for the same page again.
     */
    private int page = 1;
    private int page_size = 10;
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容
        setContentView(R.layout.activity_record);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("相亲记录");

        initView();

        getSuccessData(page, page_size);

    }

    private void initView() {

        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        //设置可以下拉
        refresh_view.setPullDownEnable(true);
        // Replaces the bound listView with the pull layout's own pullable view, so the adapter and
        // click handler go to the list the layout controls.
        listView = (MyListViews) refresh_view.getPullableView();

        //初始化刷新
        refresh_view.setOnPullListener(new MyPullListener());
        //适配器
        adapter = new RecordAdapter(this);
        //设置适配器
        listView.setAdapter(adapter);


    }

    private void getSuccessData(int pages, int page_sizes) {
        // presenter is replaced on every request; the callbacks dismiss whatever dialog it holds
        // when they run.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources()
                .getString(R.string.loding));

        OkHttpUtils.post()
                .url(OpenApi.blindRecord)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        // Ends the load-more or refresh indicator on failure as well as on success,
                        // so it never stays spinning.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // Ends both indicators before parsing, so a malformed response still stops
                        // them.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        try {
                            RecordBean detailedBean = new Gson().fromJson(response.toString(), new TypeToken<RecordBean>() {
                            }.getType());
                            if (detailedBean.getStatus() == 1) {
                                //第一次为空
                                if (page == 1 && detailedBean.getData().size() == 0) {
                                    // Checks the field page, not the pages argument; an empty
                                    // first page hides both the list and the pull layout, so
                                    // pull-to-refresh is no longer reachable on this screen.
                                    listView.setVisibility(View.GONE);
                                    refresh_view.setVisibility(View.GONE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    null_image.setVisibility(View.VISIBLE);
                                    null_image.setImageResource(R.drawable.null_liwu_pic);
                                    textView.setText("你还没有相亲记录！");
                                } else {
                                    if (detailedBean.getData().size() != 0) {
                                        if (page == 1) {
                                            // On page 1 the old rows are cleared first, so a
                                            // refresh replaces the list instead of appending
                                            // duplicates.
                                            adapter.clearList();
                                        }
                                        adapter.addSubList(detailedBean.getData());
                                        adapter.notifyDataSetChanged();
                                        // Example: once page 1 returns rows, page becomes 2 and
                                        // the next load-more requests page 2 with page_size 10.
                                        page++;
                                        initData(detailedBean);


                                    }
                                }

                            }

                        } catch (Exception e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });

    }

    private void initData(RecordBean detailedBean) {

        // Reached only after a non-empty page, so the click listener is set each time, each call
        // replacing the previous listener with an equal one.
        if (detailedBean.getData().size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(RecordActivity.this, BlindDetailsActivity.class);
                    // position indexes the adapter's list, which holds every page loaded since the
                    // last refresh.
                    intent.putExtra(AppTag.BLIND_DETAILS_REQUST_RESULT,
                            adapter.getList().get(position).getBes_id());
                    startActivity(intent);

                }
            });
        }


    }

    @OnClick({R.id.left_break})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }

    //刷新监听事件
    class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新操作，重置page为1
            page = 1;
            // Because page is 1 again, the response clears the adapter before adding rows.
            getSuccessData(page, page_size);
        }

        /**
         * Requests the current page, which already points one past the last page loaded.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //加载操作
            getSuccessData(page, page_size);

        }

    }
}
