/*
 * Lists gifts for two tabs chosen by a segment control and sent to the server as type_id 11 and
 * 22, in a paged pull-to-refresh list whose rows can be swiped to reveal a delete item. isTag
 * keeps the current tab's type so pulls stay on it, and page holds the next page to request. Each
 * request gets a number from requestSeq, and a reply whose number is no longer the latest is
 * dropped after closing its dialog and pull states. A first page with no items shows a
 * tab-specific empty view instead of the list.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.solvovik.swipemenulistview.SwipeMenu;
import com.solvovik.swipemenulistview.SwipeMenuCreator;
import com.solvovik.swipemenulistview.SwipeMenuItem;
import com.solvovik.swipemenulistview.SwipeMenuListView;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.SegmentControl;
import com.solvovik.view.me.adapter.MyGiftAdapter;
import com.solvovik.view.me.bean.MyGiftBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MyGiftActivity extends BaseActivity {
    @BindView(R.id.segment_control)
    protected SegmentControl segClick;
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Next page to fetch, starting at 1; it is reset by a tab switch or a refresh and advanced by
     * every reply with status 1.
     */
    private int page = 1;
    private int page_size = 10;
    private MyGiftAdapter adapter;
    @BindView(R.id.listview)protected SwipeMenuListView listView;
    /**
     * Found by id in initView rather than bound, so it is only usable after that method runs.
     */
    private PullToRefreshLayout refresh_view;
    /**
     * Type id of the tab in view, 11 or 22; the pull callbacks pass it on so refresh and load-more
     * stay on the current tab.
     */
    private int isTag;
    @BindView(R.id.null_layout)protected RelativeLayout null_layout;
    @BindView(R.id.null_image)protected ImageView null_image;
    @BindView(R.id.text)protected TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        StatusBarUtil.setColor(MyGiftActivity.this,getResources().getColor(R.color.head_bar));
        titl.setText("我的礼物");
        initTitl();
        initView();
        initDel();
        initMsgDel();
        // Starts on the first tab, setting the adapter and isTag to the same value so row display
        // and requests agree.
        adapter.setIsTag(11);
        isTag = 11;
        collectMyGift(page,page_size,11);
    }

    private void initView() {
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setPullDownEnable(true);
        // Replaces the bound list with the pullable view of the refresh layout, so the adapter,
        // swipe menu and listeners all go on the view that scrolls.
        listView = (SwipeMenuListView) refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyGiftActivity.MyPullListener());
        adapter = new MyGiftAdapter(MyGiftActivity.this);
        listView.setAdapter(adapter);
    }

    private void initTitl() {
        segClick.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A tab switch resets paging and empties the list at once, before any reply
                // arrives, so rows from the other tab are not shown while loading.
                page = 1;
                adapter.clearList();
                adapter.notifyDataSetChanged();
                if(index == 0){
                    adapter.setIsTag(11);
                    isTag = 11;
                    collectMyGift(page,page_size,11);
                }else{
                    adapter.setIsTag(22);
                    isTag = 22;
                    collectMyGift(page,page_size,22);
                }
            }
        });
    }
    /**
     * Count of requests started; each call takes the next number, and only the reply whose number
     * still equals this field is applied.
     */
    private int requestSeq;
    private void collectMyGift(final int pages, int page_sizes, final int type_id) {
        // A new loading dialog is built for each request; both callbacks dismiss the one this call
        // showed, and a reply to a superseded request is dropped.
        final Dialog dialog = createLoadingDialog.createLoadingDialog(MyGiftActivity.this, getResources().getString(R.string.loding));
        // Example: tapping the second tab while page 2 of the first is loading makes seq 2 then 3;
        // the reply for 2 finds requestSeq at 3 and is dropped.
        final int seq = ++requestSeq;
        dialog.show();
        OkHttpUtils
                .post()
                .url(OpenApi.myGift)
                .addParams("page", pages + "")
                .addParams("page_size", page_sizes + "")
                .addParams("type_id",type_id+"")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        dialog.dismiss();
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        // Stale replies still dismiss their own dialog and end the pull states
                        // above, but leave the list, page and empty view untouched.
                        if (seq != requestSeq) {
                            return;
                        }

                        try {
                            MyGiftBean myGiftBean = new Gson().fromJson(response.toString(), new TypeToken<MyGiftBean>() {
                            }.getType());
                            // A reply with any status other than 1 is ignored without a message,
                            // and page does not move.
                            if(myGiftBean.getStatus() ==1)
                            {
                                // Decided on the field page, which is 1 after a refresh or tab
                                // switch; an empty later page keeps the list visible with its
                                // earlier rows.
                                if(page == 1 && type_id == 11 && myGiftBean.getData().size() == 0){
                                    null_layout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.liwu_pic);
                                    textView.setText("你还没有收到礼物哦！");
                                } else if(page == 1 && type_id == 22 && myGiftBean.getData().size() == 0){
                                    null_layout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.null_liwu_pic);
                                    textView.setText("赶快送给你心仪的女生礼物吧！");
                                }else {
                                    listView.setVisibility(View.VISIBLE);
                                    null_layout.setVisibility(View.GONE);
                                }
                                    // Adding and the increment run for an empty page too, so page
                                    // still advances; an empty page 3 moves page to 4.
                                    if (page == 1) {
                                        adapter.clearList();
                                    }
                                    adapter.addSubList(myGiftBean.getData());
                                    adapter.notifyDataSetChanged();
                                    page++;
                            }
                        } catch (Exception e) {
                            // A reply that does not parse, or has null data, shows the
                            // server-exception string; the list and page stay as they were.
                            dialog.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });
    }
    /**
     * Refresh restarts at page 1 of the current tab, while load-more asks for the page left by the
     * last accepted reply.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            collectMyGift(page,page_size,isTag);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            collectMyGift(page,page_size,isTag);
        }
    }

    private void initDel() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single item: a delete icon on the header-bar colour,
                // 80dp wide converted to pixels for this screen.
                SwipeMenuItem openItem = new SwipeMenuItem(MyGiftActivity.this);
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                openItem.setWidth(ValidUtil.dp2px(MyGiftActivity.this, 80));
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                openItem.setIcon(R.drawable.message_del_pic);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
    }

    private void initMsgDel() {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item built in initDel, so a tap on it removes the row at
                // that position from the adapter.
                switch (index) {
                    case 0:
                        adapter.removePositon(position);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }
    @OnClick({R.id.left_break})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
