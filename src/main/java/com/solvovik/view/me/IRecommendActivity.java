/*
 * Shows the user's referrals as a paged pull-to-refresh list, with a header holding a total and an
 * amount, fetched from the prize endpoint with type_id 11. The page field holds the next page to
 * request. A refresh resets it to 1, each successful page with a list increments it, and load-more
 * reuses it. A single loading dialog, created in onCreate, is shared by every request. Both
 * callbacks end the pull states and dismiss it. A first page with no list swaps the list for an
 * empty-state layout.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.adapter.IRecommendAdapter;
import com.solvovik.view.me.bean.IRecomBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class IRecommendActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    protected TextView tvLeft;
    @BindView(R.id.tv_right)
    protected TextView tvRight;
    @BindView(R.id.refresh_view)
    protected PullToRefreshLayout refresh_view;
    @BindView(R.id.listview)
    protected ListView listView;
    @BindView(R.id.null_layout)protected RelativeLayout null_layout;
    @BindView(R.id.null_image)protected ImageView null_image;
    @BindView(R.id.text)protected TextView textView;
    /**
     * Next page to fetch, starting at 1; it advances only after a page whose list is non-null has
     * been added.
     */
    int page = 1;
    int page_size = 10;
    @BindView(R.id.titl)
    TextView titl;
    private IRecommendAdapter adapter;
    @BindView(R.id.ren_size)
    TextView ren_size;
    @BindView(R.id.money_size)
    TextView money_size;
    @BindView(R.id.head_image)protected ImageView le_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irecommend);
        StatusBarUtil.setColor(IRecommendActivity.this,getResources().getColor(R.color.head_bar));
        // Built before the first getIRecommend call because that method shows this shared dialog
        // directly, without creating or checking it.
        presenter = createLoadingDialog.createLoadingDialog(IRecommendActivity.this, getResources().getString(R.string.loding));
        titl.setText("我的推荐");
        tvRight.setText("推荐有奖");
        tvLeft.setText("返回");
        le_image.setImageResource(R.drawable.back_pic);
        initView();
        getIRecommend(page, page_size);
    }

    private void initView() {
        refresh_view.setPullDownEnable(true);
        // Replaces the bound ListView with the refresh layout's pullable view, so the adapter is
        // set on the view that actually scrolls inside it.
        listView = (ListView) refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyPullListener());
        adapter = new IRecommendAdapter(IRecommendActivity.this);
        listView.setAdapter(adapter);
    }

    Dialog presenter;

    /**
     * The parameter pages decides whether the adapter is cleared, while the field page is what the
     * reply tests for the empty state and then increments.
     */
    private void getIRecommend(final int pages, int pageSize) {
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.getMePrize)
                .addParams("page", pages + "")
                .addParams("page_size", pageSize + "")
                .addParams("type_id","11")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The load-more and refresh states are ended on failure as well as on
                        // success, so neither the footer nor the header stays in its loading state.
                        refresh_view.loadmoreFinish(0);
                        // Both pull states are ended regardless of which gesture started the
                        // request, since this method does not know whether it came from refresh or
                        // load-more.
                        refresh_view.refreshFinish(0);
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        // Logs the raw reply at error level on every response.
                        Log.e("IRecommendActivity","response:"+response);
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        presenter.dismiss();
                        try {
                            // Any parse failure or a null data object throws into the catch below,
                            // which shows the HTTP error string.
                            IRecomBean collectBean = new Gson().fromJson(response.toString(), new TypeToken<IRecomBean>() {
                            }.getType());
                            // Tested before the status, so a page-1 reply with no list shows the
                            // empty view and hides the refresh layout whatever status it carries.
                            if (page == 1 && collectBean.getData().getList() == null) {
                                null_image.setImageResource(R.drawable.null_tuijianren_pic);
                                textView.setText("您还没有推荐人呢！");
                                refresh_view.setVisibility(View.GONE);
                                null_layout.setVisibility(View.VISIBLE);
                            }else if(collectBean.getStatus() != 1){
                                // The message is read by parsing the raw text a second time,
                                // because only the status is taken from the bean here.
                                String msg = new JSONObject(response.toString()).optString("msg");
                                ZToast.getInstance().showToastNotHide(msg);
                            }else {
                                ren_size.setText(collectBean.getData().getTotal());
                                money_size.setText(collectBean.getData().getAmount());
                                // Clearing only when pages is 1 makes a refresh replace the list,
                                // while later pages append to it.
                                if (pages == 1) {
                                    adapter.clearList();
                                }
                                if(collectBean.getData().getList() != null){
                                    adapter.addSubList(collectBean.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    // Example: after pages 1 and 2 load, page is 3, so the next
                                    // pull-up asks for page 3; a reply with a null list leaves
                                    // page unchanged and the same page is asked for again.
                                    page++;
                                }
                            }
                        } catch (Exception e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            e.printStackTrace();
                        }
                    }
                });
    }

    class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting the field before the call makes the reply clear the adapter and lets the
            // empty-state check apply again.
            page = 1;
            getIRecommend(page, page_size);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Requests whatever page the last successful load left in the field.
            getIRecommend(page, page_size);

        }
    }

    @OnClick({R.id.rl_left_clink,R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.tv_right:
                // The right header text opens ThePrizeActivity on top of this screen, which stays
                // in the back stack.
                Intent intent = new Intent(this,ThePrizeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
