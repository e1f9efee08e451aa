/*
 * Loads a paged list from OpenApi.getdtList into one pull-to-refresh list. It requests the user id
 * that the hosting PagerHeadActivity reports, or sends user_id empty when there is none.
 * onCreateView reads the id and the activity's getIntents flag first, then attaches the pull
 * listener and requests page 1. Refresh clears the adapter and restarts at page 1, while load-more
 * requests the current page. An entry row shown when the flag is true opens TalkAboutActivity.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.PagerHeadActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.MyListViews;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.base.ScrollAbleFragment;
import com.solvovik.view.home.adapter.AdapterTwo;
import com.solvovik.view.home.bean.AdapterTwoBean;
import com.solvovik.view.shuoshuo.TalkAboutActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

public class FragmentTwo extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private PullToRefreshLayout refresh_view;
    MyListViews listView;
    private AdapterTwo adapterTwo;
    private PagerHeadActivity mainActivity;
    /**
     * An empty value sends user_id empty; otherwise it must parse as an int.
     */
    String userId;
    Dialog presenter;

    /**
     * Next page to request. It goes up only after a status-1 response with rows, for example from
     * 1 to 2 after the first page.
     */
    private int page = 1;
    private int page_size = 10;
    private LinearLayout ll_layout;
    AdapterTwoBean circleBean;

    public static FragmentTwo newInstance() {
        FragmentTwo listFragment = new FragmentTwo();
        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), getResources().getString(R.string.loding));
        // The cast must come before getIntents, which reads the user id and flag from the
        // activity.
        mainActivity = (PagerHeadActivity) getActivity();
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        refresh_view.setPullDownEnable(false);
        // The list is taken from the pull layout itself, so it is the view that the layout's pull
        // gestures act on.
        listView = (MyListViews) refresh_view.getPullableView();
        adapterTwo = new AdapterTwo(getActivity());
        listView.setAdapter(adapterTwo);
        // getIntents must run before getdtList so that userId is set when the first request is
        // built.
        getIntents();
        initView();
        getdtList(page, page_size);

        return view;
    }

    /*
    *获取是不是查看会员
    * */
    private void getIntents() {
        userId = mainActivity.getUserid();
        Log.d("FragmentTwozzzzzzzzzzzz:", TextUtils.isEmpty(userId) ? "自己" : userId);
        // The activity's flag decides whether the ll_layout entry row is shown.
        boolean isTag = mainActivity.getIntents();
        if (isTag) {
            ll_layout.setVisibility(View.VISIBLE);
        } else {
            ll_layout.setVisibility(View.GONE);
        }
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TalkAboutActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Clearing the adapter and resetting page before the request makes a refresh
                // replace the rows rather than append them.
                adapterTwo.clearList();
                page = 1;
                getdtList(page, page_size);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdtList(page, page_size);
            }
        });
    }

    /*
          *获取列表
          * */
    private void getdtList(int pages, int page_sizes) {
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getdtList);
        builder.addParams("page", "" + pages);
        builder.addParams("page_size", "" + page_sizes);

        if (!TextUtils.isEmpty(userId)) {
            // parseInt throws NumberFormatException for a non-numeric id before the request is
            // sent; a numeric id is sent in normalized form.
            builder.addParams("user_id", "" + Integer.parseInt(userId));
        } else {
            builder.addParams("user_id", "");
        }
        builder.build().
                execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                        // Both pull states are finished on error as well, so neither indicator
                        // stays up.
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // Both refreshFinish and loadmoreFinish are called, so whichever
                        // state the layout is in gets finished.
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                        try {
                            circleBean = new Gson().fromJson(response.toString(), new TypeToken<AdapterTwoBean>() {
                            }.getType());
                            // Null or empty data returns here without changing page, so the next
                            // load-more asks for the same page again.
                            if (circleBean.getData() == null || circleBean.getData().size() == 0) {
                                return;
                            }
                            // Rows are appended only when status is 1, even if data is present.
                            if (circleBean.getStatus() == 1) {
                                adapterTwo.addSubList(circleBean.getData());
                                if (circleBean.getData().size() > 0) {
                                    page++;
                                }
                            }
                        } catch (Exception e) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            presenter.dismiss();
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
