/*
 * Shows a paged list of answered questions under one shared question header, in one of two modes
 * chosen by whether the hosting PagerHeadActivity reports a user id. With no id, getHeartMatching
 * fills listView2 and sends user_id empty. With an id, getHeartFindMatching fills listView1 with
 * shared answers and a match rate. Each mode hides the other list's pull-to-refresh layout, and
 * both modes advance the same page field. Loads then call getSoulQuest, which puts the next
 * question title or an all-answered message into the header.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.solvovik.view.home.adapter.AdapterFindThree;
import com.solvovik.view.home.adapter.AdapterThree;
import com.solvovik.view.home.bean.FindThreeBean;
import com.solvovik.view.home.bean.SoulQuestBean;
import com.solvovik.view.home.bean.ThreeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

import org.json.JSONObject;

public class FragmentThree extends ScrollAbleFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Pull-to-refresh wrapper around listView1, the list used when a user id is present; it is
     * made visible only in that mode.
     */
    private PullToRefreshLayout refresh_view1;
    private PullToRefreshLayout refresh_view2;
    private MyListViews listView1;
    private MyListViews listView2;
    private TextView tv_titl;
    private TextView tv_go_answer;
    private TextView tv_answer;
    private PagerHeadActivity mainActivity;
    /**
     * Header container that getSoulQuest hides once it reports that no question is left.
     */
    private LinearLayout wenti;

    Dialog presenter;
    /**
     * Last parsed response of each mode; each successful parse overwrites it.
     */
    ThreeBean bean;
    FindThreeBean findThreeBean;
    private AdapterThree adapter;
    private AdapterFindThree findThreeAdapter;

    /**
     * Copied from the activity in getIntents. An empty value selects the getHeartMatching mode;
     * otherwise it must parse as an int.
     */
    private String user_id;
    /**
     * Next page to request, starting at 1. It goes up after each non-empty page and is reset to 1
     * on refresh, so after two loads of 10 rows it is 3.
     */
    private int page = 1;
    private int page_size = 10;

    public static FragmentThree newInstance() {
        FragmentThree listFragment = new FragmentThree();
        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), getResources().getString(R.string.loding));

        listView1 = (MyListViews) view.findViewById(R.id.listview1);
        refresh_view1 = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view1));
        // Pull-down is disabled on both layouts, so pull-up load-more is the normal trigger,
        // though onRefresh stays wired in MyPullListener.
        refresh_view1.setPullDownEnable(false);
        refresh_view1.setOnPullListener(new MyPullListener());

        listView2 = (MyListViews) view.findViewById(R.id.listview2);
        refresh_view2 = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view2));
        refresh_view2.setOnPullListener(new MyPullListener());
        refresh_view2.setPullDownEnable(false);
        // The shared header is attached before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        addHeadView();
        findThreeAdapter = new AdapterFindThree(getActivity());
        listView1.setAdapter(findThreeAdapter);

        adapter = new AdapterThree(getActivity());
        listView2.setAdapter(adapter);

        // The cast must come before getIntents, which reads the user id from the activity; it
        // throws ClassCastException under any other host activity.
        mainActivity = (PagerHeadActivity) getActivity();
        getIntents();
        return view;
    }

    //跳转判断
    private void getIntents() {
        user_id = mainActivity.getUserid();
        // Resetting page here makes the first load always fetch page 1.
        page = 1;
        if (TextUtils.isEmpty(user_id)) {
            getHeartMatching(page, page_size);
        } else {
            getHeartFindMatching(page, page_size);
        }
    }

    // 两个列表共用同一个题目头部
    private void addHeadView() {
        // Inflated with a null parent, so the layout params of the root of listview_item_three are
        // not applied.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_three, null);
        wenti = (LinearLayout) v.findViewById(R.id.wenti);
        tv_titl = (TextView) v.findViewById(R.id.tv_titl);
        tv_go_answer = (TextView) v.findViewById(R.id.tv_go_answer);
        tv_go_answer.setOnClickListener(this);
        tv_answer = (TextView) v.findViewById(R.id.tv_answer);
        listView1.addHeaderView(v);
        listView2.addHeaderView(v);
    }

    @Override
    public View getScrollableView() {
        // Uses the same empty-id test as getIntents, so the scroll container reports the list that
        // is actually visible.
        return TextUtils.isEmpty(user_id) ? listView2 : listView1;
    }

    class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // A Handler built without a Looper binds to the calling thread's looper, so the reload
            // runs about 1000 ms after the pull on that thread.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Page and both adapters are reset before reloading, so the refreshed list
                    // starts from page 1 instead of appending.
                    page = 1;
                    adapter.clearList();
                    findThreeAdapter.clearList();
                    if (TextUtils.isEmpty(user_id)) {
                        getHeartMatching(page, page_size);
                    } else {
                        getHeartFindMatching(page, page_size);
                    }
                    // The refresh state finishes as soon as the request is issued, not when its
                    // response arrives.
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Load-more reuses the current page, which the previous non-empty response has
                    // already advanced.
                    if (TextUtils.isEmpty(user_id)) {
                        getHeartMatching(page, page_size);
                    } else {
                        getHeartFindMatching(page, page_size);
                    }
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /*
    *话题匹配
    * */
    private void getHeartMatching(final int pages, final int page_sizes) {
        // Switching visibility here keeps listView2 as the visible list in this mode.
        presenter.show();
        refresh_view1.setVisibility(View.GONE);
        refresh_view2.setVisibility(View.VISIBLE);

        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getHeartMatching);
        builder.addParams("user_id", "");
        builder.addParams("page", "" + pages);
        builder.addParams("page_size", "" + page_sizes);
        builder.build().
                execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            String data = json.optString("data");
                            // An absent or empty data field is shown as the end of the list, and
                            // returning here also skips getSoulQuest.
                            if (TextUtils.isEmpty(data)) {
                                ZToast.getInstance().showToastNotHide("到底儿了");
                                return;
                            } else {
                                // The whole response, not just the data field, is parsed into
                                // ThreeBean.
                                bean = new Gson().fromJson(response.toString(), new TypeToken<ThreeBean>() {
                                }.getType());
                                if (bean.getStatus() == 1) {
                                    if (bean.getData() == null) {
                                        ZToast.getInstance().showToastNotHide("到底儿了");
                                        return;
                                    }
                                    if (bean.getData().getList().size() == 0) {
                                        ZToast.getInstance().showToastNotHide("到底儿了");
                                        return;
                                    }
                                    adapter.addSubList(bean.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    // This is always true after the size check above, so page goes
                                    // up once per appended page: page 1 with 10 rows leads to a
                                    // request for page 2.
                                    if (bean.getData().getList().size() > 0) {
                                        page++;
                                    }
                                    // The header shows total_count as the number of answered
                                    // questions.
                                    tv_answer.setText("我已回答：" + bean.getData().getTotal_count() + "道题");
                                }

                            }
                        } catch (Exception e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                        // This is reached after any status and after a parse error, so the header
                        // question is refreshed in those cases too; only the empty-data returns
                        // skip it.
                        getSoulQuest();
                    }
                });
    }

    /*
    *话题匹配查看个人
    * */
    private void getHeartFindMatching(final int pages, final int page_sizes) {
        presenter.show();
        refresh_view2.setVisibility(View.GONE);
        refresh_view1.setVisibility(View.VISIBLE);

        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getHeartMatching);
        // user_id must be a decimal integer, or parseInt throws NumberFormatException before the
        // request is sent. A valid id is sent in normalized form, so "007" goes out as "7".
        builder.addParams("user_id", "" + Integer.parseInt(user_id));
        builder.addParams("page", "" + pages);
        builder.addParams("page_size", "" + page_sizes);
        builder.build().
                execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            findThreeBean = new Gson().fromJson(response.toString(), new TypeToken<FindThreeBean>() {
                            }.getType());
                            // Page goes up and getSoulQuest runs only for status 1 with a
                            // non-empty list; any other response leaves the list, page and header
                            // unchanged.
                            if (findThreeBean.getStatus() == 1) {
                                if (findThreeBean != null && findThreeBean.getData() != null && findThreeBean.getData().getList() != null
                                        && findThreeBean.getData().getList().size() != 0) {
                                    page++;
                                    findThreeAdapter.addSubList(findThreeBean.getData().getList());
                                    findThreeAdapter.notifyDataSetChanged();
                                    // The header combines the shared answer count with match_rate,
                                    // appended as received.
                                    tv_answer.setText("我们共同回答：" + findThreeBean.getData().getTotal_count() + "道题" + "  " + "心灵匹配" + findThreeBean.getData().getMatch_rate() + "");
                                    getSoulQuest();
                                }
                            }
                        } catch (Exception e) {
                            // Unlike getHeartMatching, a parse error here does not go on to call
                            // getSoulQuest.
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*
    * 心灵匹配题目
    * */
    private void getSoulQuest() {
        // quest_id is sent empty, and request failures are ignored, leaving the current title in
        // place.
        OkHttpUtils.post().url(OpenApi.getSoulQuest).addParams("quest_id", "").build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    SoulQuestBean bean = new Gson().fromJson(response.toString(), new TypeToken<SoulQuestBean>() {
                    }.getType());
                    if (bean.getStatus() == 1) {
                        // Status 1 supplies the next question title for the shared header.
                        tv_titl.setText(bean.getData().getQuest_title());
                    } else {
                        // Any other status is shown as all questions answered: the title says so
                        // and the wenti container is hidden.
                        tv_titl.setText("已回答完所有问题");
                        wenti.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_answer:
                // The go-answer button opens SoulMatchActivity without passing any extras.
                Intent intent = new Intent(getActivity(), SoulMatchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
