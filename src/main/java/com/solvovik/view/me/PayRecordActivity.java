/*
 * Shows the user's payment records as a paged list fetched by form POST to OpenApi.MybuyVipList.
 * onCreate wires the pull-to-refresh layout and loads page 1. Pull-down resets page to 1,
 * load-more requests the page held in the field, and a status-1 response either shows an
 * empty-record placeholder or fills the adapter and advances page. Each request makes a new
 * loading dialog kept in presenter. Requests are not numbered, so responses are applied in the
 * order they arrive.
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
import com.solvovik.view.me.adapter.PayRecordAdapter;
import com.solvovik.view.me.bean.PayRecordBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *describe：缴费记录
 */


public class PayRecordActivity extends BaseActivity {
    @BindView(R.id.listview)
    protected MyListViews listView;
    private PullToRefreshLayout refresh_view;
    @BindView(R.id.titl_titl)
    TextView titl;
    private PayRecordAdapter adapter;
    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.text)
    protected TextView textView;

    /**
     * Next page to request; advanced only after a status-1 response that is not an empty first
     * page.
     */
    private int page=1;
    private int page_size=10;
    /**
     * Overwritten by each request; the callbacks read it when they run, so they dismiss the dialog
     * created last.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("缴费记录");
        initView();
        getSuccessData(page,page_size);
    }

    private void initView() {
        refresh_view =(PullToRefreshLayout)findViewById(R.id.refresh_view);
        listView=(MyListViews)refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyPullListener());
        adapter=new PayRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * The callback checks the field page, not the pages argument, both for the empty check and for
     * clearing.
     */
    private void getSuccessData(final int pages, int page_sizes) {
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils.post().url(OpenApi.MybuyVipList).addParams("page", pages + "")
                .addParams("page_size", page_sizes + "")
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    // Parsed as a JSONObject first so status can be read alone; optInt yields 0
                    // when status is missing, which leaves the list untouched.
                    JSONObject object =new JSONObject(response.toString());
                    int status =object.optInt("status");
                    if(status==1){
                        PayRecordBean payRecordBean =new Gson().fromJson(object.toString(),new TypeToken<PayRecordBean>(){}.getType());
                        // Only an empty first page shows the placeholder, and it hides the whole
                        // refresh layout, not only the list; a null data list skips this branch
                        // and goes to addSubList.
                        if(page==1&&payRecordBean.getData()!=null&&payRecordBean.getData().size()==0){
                            refresh_view.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            null_layout.setVisibility(View.VISIBLE);
                            null_image.setImageResource(R.drawable.null_liwu_pic);
                            textView.setText("您还没有任何缴费记录！");
                        }else {
                            // Clearing only on page 1 makes a refresh replace the records while
                            // load-more appends.
                            if(page==1){
                                adapter.clearList();
                            }
                            adapter.addSubList(payRecordBean.getData());
                            adapter.notifyDataSetChanged();
                            // Example: after page 1 loads, page becomes 2, so the next load-more
                            // posts page=2.
                            page++;

                        }
                    }

                } catch (JSONException e) {
                    // Reached when the body is not valid JSON; the list and page stay as they
                    // were.
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    presenter.dismiss();
                    e.printStackTrace();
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
     * animation without waiting for the answer.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener{

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Reset before the request so the response clears the adapter.
                    page=1;
                    getSuccessData(page,page_size);
                    pullToRefreshLayout.refreshFinish(0);

                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Uses the page left by the last successful load.
                    getSuccessData(page,page_size);
                    pullToRefreshLayout.loadmoreFinish(0);

                }
            }.sendEmptyMessageDelayed(0, RefreshTime_2);
        }
    }
}
