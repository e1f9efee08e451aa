/*
 * Shows the user's commission list one page at a time, fetched by POST, with pull-down refresh and
 * pull-up load-more. onCreate registers a connectivity receiver, wires the pull layout and
 * adapter, and then requests page 1. The field page is shared by the pull listener and the
 * response callbacks: the listener changes it before each request, and a failed load-more steps it
 * back. A status of -100 opens the login screen and closes this one. Network events show or hide
 * an offline banner that opens the system settings.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.solvovik.login.LoginActivity;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.networkutils.receiver.NetReceiver;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.adapter.ReserveAdapter;
import com.solvovik.view.me.bean.ReserveBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Description : 我的预约
 */

public class ReserveActivity extends BaseActivity {

    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.text)
    protected TextView textView;
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.listview)
    protected ListView listView;

    /**
     * Assigned in initView and used by both callbacks to end the pull animations, so initView must
     * run before the first getResver.
     */
    private PullToRefreshLayout refresh_view;
    Dialog presenter;
    /**
     * One-based number of the page most recently requested; each page asks for page_size rows,
     * which is 10.
     */
    private int page = 1;
    private int page_size = 10;
    private ReserveAdapter adapter;
    private RelativeLayout no_network_rl;
    private NetReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("我的委托");
// 接受网络状态
        initReceive();
        initView();
        getResver(page, page_size);
    }

    private void initView() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setPullDownEnable(true);
        // Replaces the bound ListView with the layout's pullable child; the cast throws if that
        // child is not a MyListViews.
        listView = (MyListViews) refresh_view.getPullableView();
        adapter = new ReserveAdapter(this);
        listView.setAdapter(adapter);
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the response take the pages == 1 branch, which clears the
                // adapter before refilling it.
                page = 1;
                getResver(page, page_size);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, page 2 becomes 3 and page 3 is requested; if that request fails,
                // onError moves page back to 2.
                page++;
                getResver(page, page_size);
            }
        });


    }


    /**
     * 获取列表
     */
    private void getResver(final int pages, int page_sizes) {
        // Each request creates and shows a new loading dialog in presenter, and both callbacks
        // dismiss it.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils.post().url(OpenApi.MybespeakLIst)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                // Rolls back only a load-more whose page number is still current; if a refresh has
                // reset page to 1 meanwhile, nothing changes.
                if (pages > 1 && page == pages) {
                    page--;
                }
                ZToast.getInstance().showToastNotHide(e.toString());
                // Both finish calls run because the callback does not know which gesture started
                // the request.
                refresh_view.loadmoreFinish(0);
                refresh_view.refreshFinish(0);
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                refresh_view.loadmoreFinish(0);
                refresh_view.refreshFinish(0);
                try {
                    ReserveBean reserveBean = new Gson().fromJson(response.toString(), new TypeToken<ReserveBean>() {
                    }.getType());
                    if (reserveBean.getStatus() == 1) {
                        // An empty first page hides the list and the pull layout and shows the
                        // placeholder image and text instead.
                        if (pages == 1 && (reserveBean.getData() == null || reserveBean.getData().size() == 0)) {
                            listView.setVisibility(View.GONE);
                            refresh_view.setVisibility(View.GONE);
                            null_layout.setVisibility(View.VISIBLE);
                            null_image.setVisibility(View.VISIBLE);
                            null_image.setImageResource(R.drawable.yuyue_null_pic);
                            textView.setText("你还没有委托记录呢！");
                        } else if (reserveBean.getData() == null || reserveBean.getData().size() == 0) {
                            ZToast.getInstance().showToastNotHide("到底儿了");
                        } else {
                            // Tests the pages value the request was sent with, not the field
                            // page as it is when the response arrives.
                            if (pages == 1) {
                                adapter.clearList();
                            }
                            adapter.addSubList(reserveBean.getData());
                            adapter.notifyDataSetChanged();
                        }

                    } else if (reserveBean.getStatus() == -100) {
                        // Opens LoginActivity, finishes this screen and then shows the server's
                        // message.
                        startActivity(new Intent(ReserveActivity.this, LoginActivity.class));
                        finish();
                        ZToast.getInstance().showToastNotHide(reserveBean.getMsg());
                    } else {
                        ZToast.getInstance().showToastNotHide(reserveBean.getMsg());
                    }

                } catch (Exception e) {
                    // A response that is not valid JSON, or that lacks data, ends here and is
                    // shown as a toast.
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(
                            e.toString());
                }

            }
        });

    }

    /**
     * 初始化广播接受网络状态
     */
    private void initReceive() {
        // setNetState reads this view, and its null check covers events that arrive before this
        // lookup.
        no_network_rl = (RelativeLayout) findViewById(R.id.net_view_rl);
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 添加动作,判断网络连接状态
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        registerReceiver(mReceiver, mFilter);

    }

    @Override
    public void onEventMainThread(NetEvent event) {
        // Forwards the event's connectivity flag to setNetState.
        setNetState(event.isNet());


    }

    @Override
    public void setNetState(boolean netState) {
        if (no_network_rl != null) {
            // The banner is shown when offline and hidden when online, and tapping it opens the
            // network settings.
            no_network_rl.setVisibility(netState ? View.GONE
                    : View.VISIBLE);

            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NetUtils.startToSettings(ReserveActivity.this);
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

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initReceive has run.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
