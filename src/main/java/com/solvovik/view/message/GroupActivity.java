/*
 * Screen for a group-buy offer list with pull-to-refresh. Pulls are answered locally:
 * MyPullListener posts a delayed message to a new Handler and, one second later, tells the layout
 * that the refresh or load-more has finished, without fetching anything. Tapping a row shows its
 * position as a toast, and the back button closes the screen.
 */
package com.solvovik.view.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ZToast;
import com.solvovik.view.message.adapter.BlindListAdapter;

import java.util.ArrayList;
import java.util.List;

//团购优惠活动
public class GroupActivity extends BaseActivity {

    BlindListAdapter adapter;
    @BindView(R.id.titl_titl)
    TextView titl_titl;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.group_list)
    PullableListView group_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl_titl.setText("团购优惠活动");
        initView();
        initData();
    }


    private void initView() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        group_list = (PullableListView) refresh_view.getPullableView();
        // Installed after the lookup above, so the listener attaches to the same refresh_view
        // instance that the later calls use.
        refresh_view.setOnPullListener(new MyPullListener());
    }

    private void initData() {
        List<String> lt = new ArrayList<>();
        lt.add("1");
        lt.add("1");
        lt.add("1");
        group_list.setAdapter(adapter);
        group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the zero-based position; for example, the first row shows 0.
                ZToast.getInstance().showToastNotHide(i+"");
            }
        });
    }

    /**
     * An inner, non-static class, so it can reach the activity's members.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener {

        /**
         * Each call creates a Handler bound to the calling thread's looper and sends it an empty
         * message delayed by 1000 ms, so the refresh indicator shows for about one second.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        /**
         * Same one-second delay as onRefresh, but it ends the load-more indicator with
         * loadmoreFinish, passing the same 0 that BlindDateActivity uses.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

    }

    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
