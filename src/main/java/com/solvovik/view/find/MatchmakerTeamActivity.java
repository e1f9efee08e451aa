/*
 * Shows a paged list of matchmakers with pull-to-refresh and load-more. Each request posts page
 * and page_size to the list endpoint behind a loading dialog. A reply with status 1 is appended to
 * the adapter's list, after the list is cleared when page is 1, and page then advances by one.
 * Refresh sets page back to 1 and load-more asks for the current page, so page names the next page
 * to fetch. Tapping a row opens MatchDetailsActivity with that row's user_id.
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
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.find.adapter.MacthMakerAdapter;
import com.solvovik.view.find.bean.MacthMakerBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：红娘团队
 */

public class MatchmakerTeamActivity extends BaseActivity {


    /**
     * Bound from the layout, then replaced in info() by refresh_view's pullable view, which is the
     * list actually used.
     */
    @BindView(R.id.matc_listview)
    MyListViews listView;

    /**
     * Holds the last parsed reply.
     */
    MacthMakerBean bean;

    @BindView(R.id.titl_titl)
    TextView titl;

    private MacthMakerAdapter adapter;

    /**
     * Next page to request; starts at 1 and is incremented only after a reply with status 1.
     */
    private int page = 1;
    private int page_size = 10;
    Dialog presenter;
    private PullToRefreshLayout refresh_view;
    private List<MacthMakerBean.MachMaker> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaker_team);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("红娘团队");
        // The first request is sent before info() runs, but its callbacks use refresh_view and
        // adapter, which info() assigns straight after.
        getMatchmakerTeam(page, page_size);
        info();
    }

    private void info() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (MyListViews) refresh_view.getPullableView();

        adapter = new MacthMakerAdapter(MatchmakerTeamActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MatchmakerTeamActivity.this, MatchDetailsActivity.class);
                // The id is taken from the adapter's list at the tapped position and read back by
                // MatchDetailsActivity under the same key.
                intent.putExtra(AppTag.MATCHMAKER_REQUST_RESULT, adapter.getList().get(position).getUser_id());
                startActivity(intent);
            }
        });
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting page makes the next successful reply clear the rows first. For
                // example, after pages 1 and 2 have loaded (page is 3), a refresh requests page 1,
                // replaces the rows and leaves page at 2.
                page = 1;
                getMatchmakerTeam(page, page_size);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Requests the page after the last one loaded; a failed reply or a status other
                // than 1 leaves page unchanged, so the next pull asks for the same page again.
                getMatchmakerTeam(page, page_size);
            }
        });
    }

    private void getMatchmakerTeam(int pages, int page_sizes) {
        presenter = createLoadingDialog.createLoadingDialog(MatchmakerTeamActivity.this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getMatchMakerList)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(MatchmakerTeamActivity.this.getResources().getString(R.string.intent_server));
                // Both outcomes end the load-more or refresh indicator.
                refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                try {
                    bean = new Gson().fromJson(response.toString(), new TypeToken<MacthMakerBean>() {
                    }.getType());
                    // Any other status changes neither the list nor page.
                    if (bean.getStatus() == 1) {
                        // Page 1 means a first load or a refresh, so old rows are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            adapter.clearList();
                        }
                        adapter.addSubList(bean.getData());
                        adapter.notifyDataSetChanged();
                        page++;

                    }
                } catch (Exception e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                }
            }
        });
    }

    /**
     * Only the back view is handled here; it closes the screen.
     */
    @OnClick(R.id.left_break)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;

        }
    }
}
