/*
 * Shows the user's income and expense records as a paged list from OpenApi.payList, with pull-down
 * refresh and pull-up load-more. Both pull actions wait RefreshTime_2 through a Handler before
 * calling getSuccessData, which appends rows to the adapter and advances `page`. A first page with
 * no rows swaps the list for the rlGone placeholder.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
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
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.adapter.DetailedAcdapter;
import com.solvovik.view.me.bean.DetailedBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 明细
 **/
public class DetailedActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Reassigned in initView to the pull layout's pullable view, so the adapter is attached to the
     * list inside the layout.
     */
    @BindView(R.id.listview)
    protected ListView listView;        //列表控件
    @BindView(R.id.rl_gone)
    protected RelativeLayout rlGone;

    private PullToRefreshLayout refresh_view;       //刷新控件
    private DetailedAcdapter adapter;       //适配器
    private List<DetailedBean> list = new ArrayList<>();

    /**
     * Moves forward only after a reply whose data is non-empty. An empty later page leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;//起始页
    private int page_size = 10;         //每页的条数

    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));

        titl.setText("收支明细");

        initView();

        getSuccessData(page,page_size);

    }



    private void initView() {
        //初始控件
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // 设置可以下拉刷新
        refresh_view.setPullDownEnable(true);
        // The cast requires the layout's pullable child to be a MyListViews. Any other widget type
        // throws ClassCastException here.
        listView = (MyListViews) refresh_view.getPullableView();
        // 设置上拉下拉的监听
        refresh_view.setOnPullListener(new DetailedActivity.MyPullListener());
        //适配器
        adapter = new DetailedAcdapter(this);

        listView.setAdapter(adapter);
    }

    //获取收支明细数据
    private void getSuccessData(int pages, int page_sizes){
        // A new loading dialog is created for each request and assigned to `presenter`, so each
        // callback dismisses the dialog that is current when it runs.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.payList)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            // The whole body maps to DetailedBean, with its status and data array.
                            // Malformed JSON or a missing array lands in the catch block.
                            DetailedBean detailedBean = new Gson().fromJson(response.toString(),new TypeToken<DetailedBean>(){}.getType());
                            // A status other than 1 is ignored silently:
                            // list, page and visibility stay as they were.
                            if (detailedBean.getStatus()==1){
                                // Only page 1 clears the rows and decides placeholder versus list,
                                // so an empty later page does not bring back the placeholder.
                                if (page == 1) {
                                    adapter.clearList();
                                    initData(detailedBean);
                                }
                                // Example: with page_size 10, a first reply of 10 rows sets `page`
                                // to 2, and a second reply of 0 rows keeps it at 2.
                                if (detailedBean.getData().size()!=0){
                                    adapter.addSubList(detailedBean.getData());
                                    page++;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });
    }

    /**
     * Shows rlGone and hides the list when the given response has no rows; otherwise shows the list.
     */
    private void initData(DetailedBean detailedBean){
        // A null `data` array throws here, and getSuccessData's catch then shows the
        // server-exception toast.
        if(detailedBean.getData().size() == 0){
            rlGone.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rlGone.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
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

    /**
     * 刷新加载回调接口
     *
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    page = 1;
                    // The refresh restarts at page 1, so the reply clears the old rows before
                    // adding new ones.
                    getSuccessData(page, page_size);
                    // Marks the refresh finished right after the request is sent, not when it
                    // answers, so the header closes while the loading dialog can still be showing.
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    getSuccessData(page, page_size);
                    // As with refresh, the footer closes as soon as the request is sent. The rows
                    // appear later, when onResponse runs.
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);
        }

    }
}
