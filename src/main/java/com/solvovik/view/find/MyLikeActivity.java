/*
 * Shows the liked-people page (titled 我喜欢的), fetched from the server page by page with type_id
 * "12", in a swipeable pull-to-refresh list or in a grid that holds the same rows. onCreate sets
 * up the header, wires both views in initView and requests page 1. Refresh resets page to 1,
 * load-more reuses the current page, and each successful non-empty response appends to both
 * adapters and advances page. Swiping a row reveals one menu item that sends a delete request and,
 * on success, removes that index from both adapters. The header's right icon switches which view
 * is visible, tracked by tag.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorralin.PullToRefreshSwipeMenuListView;
import com.lorralin.RefreshTime;
import com.lorralin.interfaces.IXListViewListener;
import com.lorralin.swipemenu.bean.SwipeMenu;
import com.lorralin.swipemenu.bean.SwipeMenuItem;
import com.lorralin.swipemenu.interfaces.OnMenuItemClickListener;
import com.lorralin.swipemenu.interfaces.OnSwipeListener;
import com.lorralin.swipemenu.interfaces.SwipeMenuCreator;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.find.adapter.GridAdapter;
import com.solvovik.view.find.adapter.ListAdapter;
import com.solvovik.view.find.bean.MyLikes;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我喜欢的人
 */
public class MyLikeActivity extends BaseActivity implements IXListViewListener {


    @BindView(R.id.head_image)
    ImageView backImg;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.img_right)
    ImageView imgRight;

    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.text)
    protected TextView textView;

    @BindView(R.id.gridview)
    GridView gridView;
    private PullToRefreshSwipeMenuListView listView;
    private ListAdapter listAdapter;
    private GridAdapter gridAdapter;

    /**
     * Sent as type_id by both the fetch and the delete request, and also handed to GridAdapter.
     */
    private String type = "12";
    /**
     * True while the grid is showing and false while the list is showing; it starts false because
     * the list is visible first.
     */
    private boolean tag = false;
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh, and rises by one after each
     * successful response except an empty first page.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        backImg.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        titl.setText("我喜欢的");
        tvRight.setVisibility(View.GONE);
        // The grid icon is the one listAndGrid sets whenever the list is showing, so the initial
        // icon matches the initial list view.
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.like_grid_pic);

        initView();
        // The response arrives asynchronously and fills both adapters, or shows the empty
        // placeholder.
        getMeLikeData(page, pageSize);  //获取我喜欢列表
    }

    /**
     * 初始化页面数据，设置监听
     */
    private void initView() {

        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
        // Both pull directions are enabled, and this activity receives them as onRefresh and
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        listAdapter = new ListAdapter(this);
        listView.setAdapter(listAdapter);

        gridAdapter = new GridAdapter(this, type);
        gridView.setAdapter(gridAdapter);


        // The creator adds exactly one item to each row's menu, so the click listener only ever
        // sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                Log.d("MyLikeActivity", "menu1:" + menu);
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                // The 80 dp width is converted to pixels for the current screen density.
                openItem.setWidth(ValidUtil.dp2px(MyLikeActivity.this, 80));
                //set item icon
                openItem.setIcon(R.drawable.no_like_pic);
                //set item title font size
                openItem.setTitleSize(14);
                //set item title font color
                openItem.setTitleColor(getResources().getColor(R.color.login_button_down));
                // add to menu
                menu.addMenuItem(openItem);
                Log.d("MyLikeActivity", "menu2:" + menu);
            }
        };
        Log.d("MyLikeActivity", "menu2:" + creator.toString());
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so no other case can occur.
                switch (index) {
                    case 0:
                        // The menu position is passed unchanged to delItemData, which reads the
                        // user id from listAdapter's list at that index. The rows are removed
                        // later in the request callback, so this notify only redraws the current
                        // data.
                        delItemData(position); //删除我喜欢的
                        listAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                Log.e("Test", "start" + position);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                Log.e("Test", "end" + position);
            }
        });

        //list列表点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyLikeActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // The clicked position is reduced by one before indexing the adapter's list, so
                // position 1 reads the first liked user.
                intent.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position - 1).getUser_id());
                startActivity(intent);
            }
        });
        //详情点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyLikeActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // The grid reads the user from listAdapter's list; both adapters receive the same
                // pages in the same order, so grid position n matches list entry n.
                intent.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position).getUser_id());
                startActivity(intent);
            }
        });

    }

    /**
     * 加载完成
     */
    private void onLoad() {
        // Shows the last stored refresh time, which onRefresh writes each time a refresh request
        // is sent.
        listView.setRefreshTime(com.lorralin.RefreshTime.getRefreshTime(getApplicationContext()));
        // onLoad ends a request whether it came from a refresh or a load-more, so both indicators
        // are stopped.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The request runs 600 ms after the pull, on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes the response clear both adapters before adding, so a
                // refresh replaces the rows instead of appending them.
                page = 1;
                getMeLikeData(page, pageSize);
                // The stored time is formatted as month-day and hour:minute in the device locale.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());//设置日期格式
                com.lorralin.RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
            }
        }, 600);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page already points past the last loaded page; after page 1 loads it is 2, so
                // this requests page 2.
                getMeLikeData(page, pageSize);
            }
        }, 600);
    }

    /**
     * Latest parsed response, kept so listAndGrid can tell whether the first page came back empty.
     */
    MyLikes myLike;

    /**
     * 请求服务器，获取我喜欢的数据
     */
    private void getMeLikeData(final int pages, int page_size) {

        OkHttpUtils.post()
                .url(OpenApi.UserActionList)
                .addParams("type_id", type)
                .addParams("page", pages + "")
                .addParams("page_size", page_size + "")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        // Stops the indicators on failure too; page is not advanced, so the next
                        // pull retries the same page.
                        onLoad();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Stops the indicators before parsing, so they end whatever the response
                        // holds.
                        onLoad();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            // Only status 1 counts as success; any other status shows the server's
                            // msg and leaves the rows and page unchanged.
                            if (status == 1) {
                                myLike = new Gson().fromJson(object.toString(), MyLikes.class);
                                // A first page replaces the earlier rows in both adapters.
                                if (pages == 1) {
                                    listAdapter.clearList();
                                    gridAdapter.clearList();
                                }
                                // An empty first page hides both views and shows the placeholder;
                                // page stays 1, which listAndGrid checks later.
                                if (pages == 1 && myLike.getData().size() == 0) {
                                    rl_null.setVisibility(View.VISIBLE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.liwu_pic);
                                    textView.setText("你还没有喜欢的人呢！");
                                } else {
                                    // Advances before adding; a full first page of 10 rows moves
                                    // page from 1 to 2.
                                    page++;
                                    listAdapter.addSubList(myLike.getData());
                                    listAdapter.notifyDataSetChanged();
                                    gridAdapter.addSubList(myLike.getData());
                                    gridAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }

                        } catch (JSONException e) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            onLoad();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_left_clink, R.id.img_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.img_right:  //列表和宫格的切换（显示和隐藏）
                listAndGrid();
                break;
        }
    }

    /**
     * 列表和宫格的切换（显示和隐藏）
     */
    private void listAndGrid() {
        // tag true means the grid is on screen, so this branch switches back to the list.
        if (tag) {
            imgRight.setImageResource(R.drawable.like_grid_pic);
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tag = false;
        } else {
            imgRight.setImageResource(R.drawable.like_list_pic);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            tag = true;
        }
        // Re-applies the empty state after the switch, so toggling on an empty first page does not
        // bring back a blank list or grid.
        if (page == 1 && myLike != null && myLike.getData().size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            null_image.setImageResource(R.drawable.liwu_pic);
            textView.setText("你还没有喜欢的人呢！");
        }
    }

    /**
     * Loading dialog for the current delete request, kept in a field so the callbacks can dismiss
     * it.
     */
    Dialog presenter;

    /**
     * 请求服务器删除自己喜欢的人信息
     *
     * @param position
     */
    private void delItemData(final int position) {
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(OpenApi.delMyLove);
        // The user id is read from listAdapter's list at position when the request is built,
        // before any rows are removed.
        builder.addParams("passive_id", listAdapter.getMyLikes().get(position).getUser_id());
        builder.addParams("type_id", type);
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    String msg = obj.optString("msg");
                    if (obj.optInt("status") == 1) {
                        ZToast.getInstance().showToastNotHide(msg);
                        // Both adapters remove the same index, which keeps grid and list positions
                        // aligned for the grid click lookup.
                        listAdapter.removePositon(position);  //删除列表
                        gridAdapter.removePositon(position);  //顺便把宫格中的也删除掉
                    } else {
                        ZToast.getInstance().showToastNotHide(msg);
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(e.toString());
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }
}
