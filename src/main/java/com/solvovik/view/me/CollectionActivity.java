/*
 * Shows the user's saved items from the server as either a swipeable list or a grid, both fed by
 * the same paged data. onCreate binds the header, builds both adapters with their click and pull
 * listeners, adds the swipe delete menu, then asks for page 1. A pull-down resets the page to 1
 * and a pull-up asks for the current page; each successful, non-empty reply is appended to both
 * adapters and moves the page on. The header's right icon swaps which view is shown. A delete
 * posts the row's user id and, on success, removes that item from both adapters so the two views
 * stay in step.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.solvovik.view.GridViewAndListViewAnimation;
import com.solvovik.view.find.adapter.GridAdapter;
import com.solvovik.view.find.adapter.ListAdapter;
import com.solvovik.view.find.bean.MyLike;
import com.solvovik.view.find.bean.MyLikes;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields hold the two adapters over the same items, the shared paging cursor, the flag for the
 * visible view and the loading dialog that every request reuses.
 */
public class CollectionActivity extends BaseActivity {

    @BindView(R.id.head_image)
    ImageView backImg;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * onCreate replaces this with refresh_view's pullable view before any adapter, menu or
     * listener is attached, so all of those land on the view the refresh layout scrolls.
     */
    @BindView(R.id.msg_listview)
    SwipeMenuListView listView;

    /**
     * False while the list is shown, true while the grid is; only listAndGrid flips it, once per
     * tap on the right icon.
     */
    private boolean tag = false;
    /**
     * Sent as type_id when fetching and deleting, and passed to GridAdapter.
     */
    private String type = "22";

    private PullToRefreshLayout refresh_view;
    private GridAdapter gridAdapter;
    private ListAdapter listAdapter;
    /**
     * Holds the most recent successful parse; each status-1 reply replaces it.
     */
    MyLikes myLike;
    /**
     * Each request assigns a new dialog here, and its callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    Dialog presenter;
    /**
     * Next page to request, counted from 1. After two full pages of 10 it is 3; an empty page 3
     * leaves it at 3, so the next pull-up asks for page 3 again.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null for
        // refresh_view.
        setContentView(R.layout.activity_collection2);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));

        titl.setText("我的收藏");
        backImg.setImageResource(R.drawable.back_pic);

        tvLeft.setText("返回");
        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.like_grid_pic);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (SwipeMenuListView) refresh_view.getPullableView();

        // initView must run before the first request, because its callbacks use listAdapter,
        // gridAdapter and refresh_view. initDel and delMessage come after listView has been
        // replaced, so the menu and listeners attach to the pullable view.
        initView();
        initDel();
        delMessage();

        // The first load uses page 1, so its reply takes the clear-then-add path.
        getMeLikeData(type, page, pageSize);
    }

    /**
     * Posts the type, page and page size as strings and shows a loading dialog until either
     * callback runs. pages is final, so the callback sees the page that was asked for, not the
     * field, which a later pull may change.
     */
    private void getMeLikeData(String type_id, final int pages, int page_sizes) {

        presenter = createLoadingDialog.createLoadingDialog(CollectionActivity.this,
                getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.UserActionList)
                .addParams("type_id", type_id)
                .addParams("page", "" + pages)
                .addParams("page_size", "" + page_sizes)
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        // Shows the generic server-error string, not the exception text.
                        ZToast.getInstance().showToastNotHide(
                                getResources().getString(R.string.intent_server));
                        // Ends the pull-up or pull-down loading state even on failure, so the
                        // layout can accept another pull.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // Both pull states are ended before parsing, so a parse failure still
                        // frees the layout for another pull.
                        refresh_view.loadmoreFinish(0);
                        refresh_view.refreshFinish(0);
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            // optInt gives 0 when status is missing, so a reply without it counts
                            // as a failure and shows msg, which optString gives as an empty string
                            // when absent.
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if (status == 1) {
                                // The whole response object is read into MyLikes through Gson, and
                                // its data list is the page of items.
                                myLike = new Gson().fromJson(object.toString(),
                                        new TypeToken<MyLikes>() {
                                        }.getType());

                                // Checks the pages argument: a refresh asks for page 1, so its
                                // response replaces the old items instead of appending, even
                                // when it is empty, and a late later-page reply never clears them.
                                if (pages == 1) {
                                    listAdapter.clearList();
                                    gridAdapter.clearList();
                                    listAdapter.notifyDataSetChanged();
                                    gridAdapter.notifyDataSetChanged();
                                }
                                // An empty page does not advance page.
                                if (myLike.getData().size() != 0) {
                                    // Both adapters get the same page in the same order, so a row
                                    // index means the same item in either view as long as they
                                    // change together.
                                    listAdapter.addSubList(myLike.getData());
                                    listAdapter.notifyDataSetChanged();

                                    gridAdapter.addSubList(myLike.getData());
                                    gridAdapter.notifyDataSetChanged();

                                    page++;
                                }
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not valid JSON. The dialog was already
                            // dismissed above, so the server-exception toast is the only new
                            // effect.
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(
                                    getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initView() {
        // listview
        listView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
        // Created here rather than on the first reply, because the response handler calls
        // clearList on it unconditionally for page 1.
        listAdapter = new ListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectionActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // position indexes listAdapter's current items, so the detail screen opens for
                // that row's user id, with BASE_INFO_FIND_DATA set to false.
                intent.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position).getUser_id());
                startActivity(intent);
            }
        });

        // gridview
        gridView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());// 为GridView添加动画效果
        // Unlike ListAdapter, the grid adapter is also given type.
        gridAdapter = new GridAdapter(this, type);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectionActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                intent.putExtra(AppTag.UserId,
                        gridAdapter.getMyLikes().get(position).getUser_id());
                startActivity(intent);
            }
        });

        // Both pull directions go through getMeLikeData, and the direction only decides which page
        // is asked for.
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Restarts from the first page. Items are cleared when this response succeeds.
                page = 1;
                getMeLikeData(type, page, pageSize);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for whatever page the last non-empty reply moved the cursor to, with no
                // bound on how far it goes.
                getMeLikeData(type, page, pageSize);
            }
        });
    }

    /**
     * One handler serves both header targets: the left area closes the screen, and the right icon
     * swaps the views.
     */
    @OnClick({R.id.rl_left_clink, R.id.img_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.img_right:
                listAndGrid();
                break;
        }
    }

    /**
     * Shows one of the two views at a time and sets the right icon to the other mode's picture, so
     * the icon always offers the view that is hidden.
     */
    private void listAndGrid() {
        if (tag) {
            imgRight.setImageResource(R.drawable.like_grid_pic);
            gridView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());// 为GridView添加动画效果
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tag = false;
        } else {
            imgRight.setImageResource(R.drawable.like_list_pic);
            listView.setLayoutAnimation(GridViewAndListViewAnimation.getgridlayoutAnim());
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            tag = true;
        }
    }

    /**
     * 删除滑动
     */
    private void initDel() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Adds a single delete button, so the only index the click listener can receive from
            // this menu is 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        CollectionActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                // set item width
                openItem.setWidth(ValidUtil.dp2px(CollectionActivity.this,
                        80));
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // set a icon
                openItem.setIcon(R.drawable.message_del_pic);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
    }

    /**
     * 删除消息
     */
    private void delMessage() {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the single button added in initDel.
                    case 0:
                        // delete
                        delItemData(position);
                        // This redraw runs as soon as the request is sent, before any reply. The
                        // row is actually removed later, inside delItemData's success callback.
                        listAdapter.notifyDataSetChanged();
                        break;
                }
                // The click's only effect is the call above.
                return false;
            }
        });
        // 设置监听回调
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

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

    /**
     * Reads the row from listAdapter by position twice: once for the request and again in the
     * success callback.
     */
    private void delItemData(final int position) {
        presenter = createLoadingDialog.createLoadingDialog(CollectionActivity.this, "正在加载...");
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.delMyLove)
                .addParams("passive_id", listAdapter.getMyLikes().get(position).getUser_id())
                .addParams("type_id", type)
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        // Unlike the fetch failure, this shows the exception's own text.
                        ZToast.getInstance().showToastNotHide(e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            String msg = obj.optString("msg");
                            int status = obj.optInt("status");
                            if (status == 1) {
                                // Both adapters drop the row, and only when status is 1.
                                // The server message is shown either way.
                                MyLike gone = listAdapter.getMyLikes().get(position);
                                listAdapter.removePositon(position);
                                // gridAdapter has no removal method called here, so its list is
                                // edited directly and then redrawn.
                                gridAdapter.getMyLikes().remove(gone);
                                gridAdapter.notifyDataSetChanged();
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }
}
