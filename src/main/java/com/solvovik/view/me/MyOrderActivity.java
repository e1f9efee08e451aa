/*
 * Shows the user's orders as a paged list for one of two order types, chosen with a two-segment
 * control and loaded by form POST with Gson parsing. onCreate wires the segment control and the
 * pull-to-refresh layout, then asks for page 1 of type 1. The fields type and page drive every
 * request. A segment tap or pull-down resets page to 1, a status-1 response advances it, and
 * load-more asks for the page it holds. requestSeq numbers each request so a response that arrives
 * after a newer request has started only closes its dialog.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.SegmentControl;
import com.solvovik.view.find.adapter.MyOrderAdapter;
import com.solvovik.view.find.bean.MyOrderBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *describe：我的订单
 */

public class MyOrderActivity extends BaseActivity{
    /**
     * initView replaces this reference with the pullable view of refresh_view.
     */
    @BindView(R.id.listview)
    protected MyListViews listView;
    private PullToRefreshLayout refresh_view;
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.segment_control)
    protected SegmentControl segClick;
    private List<MyOrderBean> list = new ArrayList<>();
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.null_image)
    protected ImageView nullImage;
    @BindView(R.id.text)
    protected TextView textView;
    /**
     * Next page to request: 1 after a type switch or refresh, incremented after each status-1
     * response.
     */
    private int page=1;
    private int pageSize=10;
    private MyOrderAdapter adapter;
    /**
     * Sent as type_id: 1 for segment 0, 2 for any other segment.
     */
    private int type=1;
    /**
     * Example: taps on segment 1 and then segment 0 give requests numbered 1 and 2, so when the
     * first answer arrives requestSeq is 2 and that answer is dropped.
     */
    private int requestSeq=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any view is looked up in the steps below.
        setContentView(R.layout.activity_my_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("我的订单");
        initTitl();
        initView();
        getMyOrdeData(type,page,pageSize);
    }

    private void initView() {
        refresh_view =(PullToRefreshLayout)findViewById(R.id.refresh_view);
        // Adapter and pull listener attach to this pullable view, so the list shown is the one
        // inside refresh_view.
        listView=(MyListViews)refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyPullListener());
        adapter=new MyOrderAdapter(this);
        listView.setAdapter(adapter);
    }

    private List<MyOrderBean> list1 = new ArrayList<>();
    private void initTitl() {
        segClick.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Resetting page to 1 makes the response clear the adapter instead of appending
                // the other type's orders.
                if(index==0){
                    type=1;
                    page=1;
                    getMyOrdeData(type,page,pageSize);
                }else {
                    type=2;
                    page=1;
                    getMyOrdeData(type,page,pageSize);
                }
            }
        });
    }

    /**
     * The pages argument decides the empty-placeholder check, while the field page decides
     * clearing and is the one advanced; every caller passes the field.
     */
    private void getMyOrdeData(int types, int pages, int pageSize) {
        // Each call creates and shows a new loading dialog. The callbacks dismiss the dialog that
        // this call showed.
        final Dialog dialog = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        // Taken before the request starts, so the callbacks can compare it with the newest number.
        final int seq = ++requestSeq;
        dialog.show();
        PostFormBuilder builder =OkHttpUtils.post().url(OpenApi.getMyOrder);
        builder.addParams("type_id",""+types);
        builder.addParams("page",""+pages);
        builder.addParams("page_size",""+pageSize);
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No sequence check here, so a failed stale request still shows the server-error
                // toast.
                dialog.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                // Dismissed before the sequence check so a dropped stale response still closes its
                // own dialog.
                dialog.dismiss();
                if(seq!=requestSeq){
                    return;
                }
                try {
                    // A body that is not valid JSON, or a null data list reaching size() below,
                    // throws into the catch and shows the server-exception toast.
                    MyOrderBean myOrderBean =new Gson().fromJson(response.toString(),new TypeToken<MyOrderBean>(){}.getType());
                    if(myOrderBean.getStatus()==1){
                        // Only page 1 clears, so refreshes and type switches replace the list
                        // while load-more appends.
                        if(page==1){
                            adapter.clearList();
                        }
                        adapter.addSubList(myOrderBean.getData());
                        adapter.notifyDataSetChanged();
                        // Not advanced for other statuses, so the next load-more asks for the same
                        // page again.
                        page++;

                    }
                    // This runs whatever the status is. Only an empty first page shows the
                    // empty-order placeholder; any other answer shows the list.
                    if(pages==1&&myOrderBean.getData().size()==0){
                        null_layout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        nullImage.setImageResource(R.drawable.null_dingdan_pic);
                        textView.setText("您还没有订单记录！");
                    }else {
                        null_layout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * The back view closes this screen.
     */
    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                this.finish();
                break;
        }
    }

    /**
     * Each pull waits RefreshTime_2 milliseconds, then sends the request and ends the pull
     * animation at once; the loading dialog covers the wait for the answer.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener{

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Reset before the request so its response clears the adapter.
                    page=1;
                    getMyOrdeData(type,page,pageSize);
                    pullToRefreshLayout.refreshFinish(0);

                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Uses the page left by the last status-1 response.
                    getMyOrdeData(type,page,pageSize);
                    pullToRefreshLayout.loadmoreFinish(0);

                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);
        }
    }
}
