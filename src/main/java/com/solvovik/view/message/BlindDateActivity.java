/*
 * Screen that lists activities fetched page by page from OpenApi.Activities into a pull-to-refresh
 * list. Pulling down resets page to 1 and reloads; pulling up requests the current page. Each
 * successful non-empty response appends rows and advances page, and a page-1 response first clears
 * the adapter. Every response or error ends both the refresh and load-more animations and
 * dismisses the loading dialog, and the back button closes the screen.
 */
package com.solvovik.view.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.message.adapter.BlindListAdapter;
import com.solvovik.view.message.bean.BlindDateBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

//相亲活动
public class BlindDateActivity extends BaseActivity {


    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.blind_list)
    PullableListView blind_list;

    BlindListAdapter adapter;


    private int pageSize = 10;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty successful response,
     * so a failed or empty load asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_date);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        presenter = createLoadingDialog.createLoadingDialog(BlindDateActivity.this, getResources().getString(R.string.loding));
        titl.setText("相亲活动");
        initView();
        // Runs after initView so the adapter exists before the first page arrives.
        getSuccessData(page, pageSize);
    }


    Dialog presenter;

    private void initView() {
        adapter = new BlindListAdapter(this);
        blind_list.setAdapter(adapter);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        blind_list = (PullableListView) refresh_view.getPullableView();
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the next response clear the adapter before adding rows, so
                // a refresh replaces the list instead of appending to it.
                page = 1;
                getSuccessData(page, pageSize);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Uses the current page, which already points past the last loaded page; for
                // example, after pages 1 and 2 have loaded, page is 3.
                getSuccessData(page, pageSize);
            }
        });
    }


    private void getSuccessData(int pages, int pageSizes) {
        OkHttpUtils
                .post()
                .url(OpenApi.Activities)
                .addParams("page", pages + "")
                .addParams("limit", pageSizes + "")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls run whichever pull started the request, so neither
                        // indicator is left spinning.
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                        presenter.dismiss();
                        // Parses the raw response text with Gson. A body that is not valid JSON
                        // for BlindDateBean throws here, after the indicators and the dialog have
                        // already been cleared.
                        BlindDateBean blindDateBean = new Gson().fromJson(response.toString(), BlindDateBean.class);
                        // Any status other than 1 is ignored silently, and the list and page stay
                        // as they were.
                        if (blindDateBean.getStatus() == 1) {
                            if (blindDateBean.getData() == null || blindDateBean.getData().size() == 0) {
                                // An empty or absent data list shows an end-of-list toast and
                                // leaves page unchanged.
                                ZToast.getInstance().showToastNotHide("到底儿了");
                            } else {
                                // Checks the field page, not the pages argument; every caller
                                // passes page, so a value of 1 here means a fresh load.
                                if (page == 1) {
                                    adapter.clearList();
                                }
                                adapter.addSubList(blindDateBean.getData());
                                // The only place page advances. For example, a refresh sets page
                                // to 1, a successful load adds rows and makes it 2, so the next
                                // load-more asks for page 2.
                                page++;
                            }
                        }
                    }
                });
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
