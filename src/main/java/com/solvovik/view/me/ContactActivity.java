package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.swipemenulistview.SwipeMenu;
import com.solvovik.swipemenulistview.SwipeMenuCreator;
import com.solvovik.swipemenulistview.SwipeMenuItem;
import com.solvovik.swipemenulistview.SwipeMenuListView;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.SegmentControl;
import com.solvovik.view.find.adapter.ListAdapter;
import com.solvovik.view.find.bean.MyLike;
import com.solvovik.view.find.bean.MyLikes;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的喜欢
 **/
public class ContactActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.segment_control)
    protected SegmentControl segClick;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.null_image)
    protected ImageView null_image;

    /**
     * Replaced in initView by the pull layout's pullable view, so that the list, its adapter and
     * its swipe menu all live on the same widget.
     */
    @BindView(R.id.listview)
    protected SwipeMenuListView myListview;
    @BindView(R.id.text)
    protected TextView textView;

    private PullToRefreshLayout refresh_view;

    private ListAdapter adapter;

    /**
     * One loading dialog is shared by the list and delete requests, so both must exist before any
     * request starts.
     */
    Dialog presenter;

    /**
     * The last list response that parsed with status 1. getDel refuses to delete while it is still
     * null, which means before any list has loaded.
     */
    MyLikes myLike;

    // 我喜欢的
    private String CODE_LIKE_ME = "12";
    // 喜欢我的
    private String CODE_YOU_LIKE_ME = "13";
    // 相互喜欢
    private String CODE_LIKE_ME_AND_ME_LIKE = "14";

    /**
     * The tab code: 100, 200 and 300 map to CODE_LIKE_ME, CODE_YOU_LIKE_ME and
     * CODE_LIKE_ME_AND_ME_LIKE in every dispatch below. Any value other than 100 or 200, including
     * the initial -1, falls through to the mutual-likes code.
     */
    private int likeType = -1;

    /**
     * Next page to request. It is reset to 1 on refresh, tab switch and reload, and advanced after
     * each successful response but an empty first page.
     */
    private int page = 1;
    private int page_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));

        titl.setText("我的喜欢");

        // Created before any call that can reach collectMyGift or getDel, since both call
        // presenter.show().
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));

        initView();
        initTitl();

        // Runs after initView, because both swipe setups attach to myListview, which initView
        // reassigns.
        initDel();
        initMsgDel();

        collectMyGift(page, page_size, CODE_LIKE_ME);

    }

    /*
      初始布局
     */

    private void initView() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        refresh_view.setPullDownEnable(true);
        // Uses the layout's pullable view in place of the bound one, so the adapter and listeners
        // go to the list that actually scrolls inside the layout.
        myListview = (SwipeMenuListView) refresh_view.getPullableView();

        adapter = new ListAdapter(this);
        myListview.setAdapter(adapter);

        // 初始为 我喜欢的
        likeType = 100;
        // Refresh and load-more pick the type code from likeType, so a pull always reloads the tab
        // that is currently selected.
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts at page 1, so the reply replaces the adapter's rows instead of
                // appending to them.
                page = 1;

                if (likeType == 100) {
                    collectMyGift(page, page_size, CODE_LIKE_ME);
                } else if (likeType == 200) {
                    collectMyGift(page, page_size, CODE_YOU_LIKE_ME);
                } else {
                    collectMyGift(page, page_size, CODE_LIKE_ME_AND_ME_LIKE);
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Load-more keeps `page` as it is. The field already points at the next page,
                // because each non-empty reply (or any later page) advances it.
                if (likeType == 100) {
                    collectMyGift(page, page_size, CODE_LIKE_ME);
                } else if (likeType == 200) {
                    collectMyGift(page, page_size, CODE_YOU_LIKE_ME);
                } else {
                    collectMyGift(page, page_size, CODE_LIKE_ME_AND_ME_LIKE);
                }

            }
        });

        // Item的点击事件
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes the adapter's own list, so the opened profile is the
                // user shown in the tapped row.
                Intent intent = new Intent(ContactActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                intent.putExtra(AppTag.UserId, adapter.getMyLikes().get(position).getUser_id());
                startActivity(intent);
            }
        });
    }

    /*
        初始标题的点击事件
     */

    private void initTitl() {
        segClick.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Resetting `page` and emptying the adapter at once clears the old tab's rows
                // before the new request returns.
                page = 1;
                adapter.clearList();
                adapter.notifyDataSetChanged();

                if (index == 0) {
                    likeType = 100;
                    adapter.clearList();
                    collectMyGift(page, page_size, CODE_LIKE_ME);
                } else if (index == 1) {
                    likeType = 200;
                    adapter.clearList();
                    collectMyGift(page, page_size, CODE_YOU_LIKE_ME);
                } else {
                    likeType = 300;
                    adapter.clearList();
                    collectMyGift(page, page_size, CODE_LIKE_ME_AND_ME_LIKE);
                }
            }
        });
    }



    /*
        重新加载
     */

    @OnClick(R.id.null_layout)
    public void onClick() {
        page = 1;
        if (likeType == 100) {
            collectMyGift(page, page_size, CODE_LIKE_ME);
        } else if (likeType == 200) {
            collectMyGift(page, page_size, CODE_YOU_LIKE_ME);
        } else {
            collectMyGift(page, page_size, CODE_LIKE_ME_AND_ME_LIKE);
        }
    }


    /*
        获取喜欢列表
         */
    private int requestSeq;
    /**
     * The request uses the `pages` argument, but the reply is judged against the `page` field as
     * it stands when the answer arrives. Callers pass `page` itself, so the two agree.
     */
    private void collectMyGift(int pages, int page_sizes,final String type_id) {
        // A reply to a superseded request (a tab switched during the load) is dropped.
        final int seq = ++requestSeq;
        // Each call shows the shared dialog, and every reply path dismisses it, including stale
        // replies.
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.UserActionList)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .addParams("type_id", type_id)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getString(R.string.http_error));
                        // Ends the load-more footer and refresh header on failure too, so the pull
                        // layout does not stay in its loading state.
                        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // The pull header and footer are ended before the staleness check, so a
                        // dropped reply still stops the loading animation. Example: tab 0 loads,
                        // the user switches to tab 1 (requestSeq becomes 2), and the late tab-0
                        // reply with seq 1 ends the animation and then returns.
                        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            // `status` 1 marks success. Any other status only shows the server's
                            // `msg` as a toast and leaves the list and `page` unchanged.
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if (status == 1) {
                                // The whole response is parsed a second time, into MyLikes, and
                                // kept in `myLike` for getDel's null check.
                                myLike = new Gson().fromJson(response.toString(),
                                        new TypeToken<MyLikes>() {
                                        }.getType());
                                // An empty first page for the requested type hides the list and
                                // shows that type's placeholder; an empty later page keeps the rows.
                                if (page == 1 && CODE_LIKE_ME.equals(type_id) && myLike.getData().size() == 0) {
                                    // Hiding refresh_view as well removes the pull gesture, so
                                    // tapping null_layout (the no-argument onClick) is the way to
                                    // reload this tab.
                                    null_layout.setVisibility(View.VISIBLE);
                                    refresh_view.setVisibility(View.GONE);
                                    myListview.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.liwu_pic);
                                    textView.setText("您还没有喜欢谁呢！");
                                } else if (page == 1 && CODE_YOU_LIKE_ME.equals(type_id) && myLike.getData().size() == 0) {
                                    refresh_view.setVisibility(View.GONE);
                                    myListview.setVisibility(View.GONE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    null_image.setImageResource(R.drawable.null_liwu_pic);
                                    textView.setText("还没有人喜欢你！\n完善资料提高关注度");
                                } else if (page == 1 && CODE_LIKE_ME_AND_ME_LIKE.equals(type_id) && myLike.getData().size() == 0) {
                                    myListview.setVisibility(View.GONE);
                                    refresh_view.setVisibility(View.GONE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    null_image.setImageResource(R.drawable.null_liwu_pic);
                                    textView.setText("还没有相互喜欢！");
                                } else {
                                    // This branch takes every non-empty reply and every reply for
                                    // a later page, and restores the list that a placeholder may
                                    // have hidden.
                                    null_layout.setVisibility(View.GONE);
                                    myListview.setVisibility(View.VISIBLE);
                                    refresh_view.setVisibility(View.VISIBLE);
                                    // Page 1 replaces the rows and later pages append to them.
                                    // Example: with page_size 10, two load-mores after the first
                                    // page hold 30 rows, and `page` ends at 4.
                                    if (page == 1) {
                                        adapter.clearList();
                                    }
                                    adapter.addSubList(myLike.getData());
                                    adapter.notifyDataSetChanged();
                                    // Advances even when a later page is empty, so the next
                                    // load-more asks for the page after it.
                                    page++;
                                }
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (Exception e) {
                            // A parse failure, such as a non-JSON body or a missing `data` array,
                            // shows the generic network-error toast. The pull animation has
                            // already been ended above.
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getString(R.string.http_error));
                        }

                    }
                });
    }

    /*
        设置删除按钮
     */
    private void initDel() {

        // The creator reads likeType each time it builds a menu, so the icon follows the tab that
        // is selected when a row's menu is created.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem refuse = new SwipeMenuItem(
                        getApplicationContext());

                refuse.setBackground(new ColorDrawable(getResources()
                        .getColor(R.color.contact_jujue)));

                // set item width
                refuse.setWidth(ValidUtil.dp2px(ContactActivity.this, 80));
                // set a icon

                if (likeType == 100){
                    refuse.setIcon(R.drawable.like_quxiaoxh);
                }else if (likeType == 200){
                    refuse.setIcon(R.drawable.message_del1_pic);
                }else {
                    refuse.setIcon(R.drawable.contact_jujue);
                }

                // add to menu
                menu.addMenuItem(refuse);
            }
        };

        // The menu creator has to be attached to the pullable list that initView assigned, not to
        // the bound view.
        myListview.setMenuCreator(creator);
    }

    /*
        删除事件
      */
    private void getDel(final int position,final String delType) {
        // Guards deletion until a list has loaded successfully. The row itself is read from the
        // adapter, not from `myLike`.
        if (myLike == null){
            ZToast.getInstance().showToastNotHide("删除失败");
            return;
        }
        presenter.show();
        // `passive_id` is the user id of the row at `position` when the swipe was tapped, and
        // `type_id` is the current tab's code.
        OkHttpUtils
                .post()
                .url(OpenApi.delMyLove)
                .addParams("passive_id",adapter.getMyLikes().get(position).getUser_id())
                .addParams("type_id",delType)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();

                        try {
                            JSONObject object = new JSONObject(response.toString());
                            String msg = object.optString("msg");
                            // The row is removed only when status is 1. Any other status, or an
                            // unparseable body, leaves the row in place without a message.
                            if (object.optInt("status") == 1) {
                                adapter.removePositon(position);
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /*
        删除滑动点击事件
     */
    private void initMsgDel() {
        /**
         * 设置移动点击事件
         */
        myListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:

                        // The delete code is taken from the current tab, so the server removes the
                        // relation of the kind the list is showing.
                        if (likeType == 100){
                            //我喜欢的
                            getDel(position,CODE_LIKE_ME);
                        }else if (likeType == 200){
                            //喜欢我的
                            getDel(position,CODE_YOU_LIKE_ME);
                        }else {
                            //相互喜欢
                            getDel(position,CODE_LIKE_ME_AND_ME_LIKE);
                        }

                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // Both swipe callbacks are empty; the listener is registered with no action.
        myListview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    @OnClick(R.id.left_break)
    public void onClick(View view) {
        // This overload handles the back button. The no-argument onClick handles the placeholder
        // reload.
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
