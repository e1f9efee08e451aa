/*
 * Screen that shows a list through MakerListAdapter, filled in onCreate with three fixed strings
 * rather than server data, under a fixed title; the back button closes it. The refresh layout is
 * bound here but gets no pull listener.
 */
package com.solvovik.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.view.message.adapter.MakerListAdapter;

import java.util.ArrayList;
import java.util.List;

//红娘
public class MakerActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.maker_list)
    PullableListView maker_list;
    MakerListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maker);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("红娘");
        // Each entry is the string "1", so the adapter receives three identical items.
        List<String> lt = new ArrayList<>();
        lt.add("1");
        lt.add("1");
        lt.add("1");
        // Built after setContentView, so maker_list is non-null by the time the adapter is set on
        // it.
        adapter = new MakerListAdapter(this, lt);
        maker_list.setAdapter(adapter);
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
