/*
 * Shows the users who liked the current user, either as a pull-to-refresh list or as a grid, from
 * one paged server query sent with type "13". Each page of results is parsed with Gson and
 * appended to both adapters, so the list and the grid hold the same rows in the same order, and
 * only visibility decides which one shows. The page field holds the next page to fetch: refresh
 * sets it back to 1, and a reply that adds rows moves it forward. Swiping a list row shows a
 * delete button, which posts the removal and, on success, drops that position from both adapters.
 * Tapping a row in either view opens that user's profile.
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
import com.google.gson.reflect.TypeToken;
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
 * Registered as the list's pull listener in onCreate, so the pull-down and pull-up gestures arrive
 * at onRefresh and onLoadMore.
 */
public class LikeMeActivity extends BaseActivity implements IXListViewListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.head_image)
    ImageView backImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.listView)
    PullToRefreshSwipeMenuListView listView;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.text)
    protected TextView textView;
    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    private ListAdapter listAdapter;
    private GridAdapter gridAdapter;
    /**
     * Sent as type_id by both the list query and the delete request, and also passed to
     * GridAdapter.
     */
    private String type = "13";
    /**
     * False while the list is visible and true while the grid is visible; only listAndGrid flips
     * it.
     */
    private boolean tag = false;
    /**
     * Next page to request: it starts at 1, onRefresh resets it, and the fetch callback advances
     * it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last parsed reply; listAndGrid reads it to keep the empty placeholder in front after a
     * toggle, and it is null until the first reply arrives.
     */
    MyLikes myLike;
    /**
     * Loading dialog for a delete; each delItemData call replaces it.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_me);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("喜欢我的");
        backImg.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        titl.setText("喜欢我的");
        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.like_grid_pic);

        // Both pull directions are enabled, and the listener registered next routes the gestures
        // to onRefresh and onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Must run before getMeLikeData, because the fetch callback writes into both adapters that
        // initView creates.
        initView();
        getMeLikeData(page, pageSize);
        //初始化删除功能
        initDel();

    }

    /**
     * 获取喜欢登录用户网络数据
     *
     * @param page
     * @param page_size
     */
    private void getMeLikeData(final int page, int page_size) {
        // The callback checks the requested page (the parameter) for a first page, and advances
        // the field LikeMeActivity.this.page.
        OkHttpUtils
                .post()
                .url(OpenApi.UserActionList)
                .addParams("type_id", type)
                .addParams("page", page + "")
                .addParams("page_size", page_size + "")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ZToast.getInstance().showToastNotHide(e.toString());
                        // Stops the header and footer animations so the list does not keep
                        // spinning after a failed request.
                        onLoad();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Ends the pull animations before parsing, whatever status the reply
                        // carries.
                        onLoad();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if (status == 1) {
                                Gson gson = new Gson();
                                myLike = gson.fromJson(object.toString(), new TypeToken<MyLikes>() {
                                }.getType());
                                // A request for page 1 empties both adapters first, so a refresh
                                // replaces the rows instead of appending a second copy.
                                if (page == 1) {
                                    listAdapter.clearList();
                                    gridAdapter.clearList();
                                }
                                // An empty first page hides both views and shows the placeholder;
                                // the page field is not advanced, so a later load more asks for
                                // page 1 again.
                                if (page == 1 && myLike.getData().size() == 0) {
                                    rl_null.setVisibility(View.VISIBLE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.liwu_pic);
                                    textView.setText("还没有人喜欢你呢！");
                                } else {
                                    // Example: page 1 returns 10 rows, so both adapters hold 10
                                    // and the field becomes 2; the next load more fetches page 2
                                    // and appends it to them.
                                    gridAdapter.addSubList(myLike.getData());
                                    listAdapter.addSubList(myLike.getData());
                                    listAdapter.notifyDataSetChanged();
                                    gridAdapter.notifyDataSetChanged();
                                    // Also runs when a later page returns no rows, so requesting
                                    // page 3 with nothing back still moves the field to 4.
                                    LikeMeActivity.this.page++;
                                }
                            } else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (JSONException e) {
                            onLoad();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化
     */
    private void initView() {
        listAdapter = new ListAdapter(LikeMeActivity.this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LikeMeActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // List positions run one ahead of the adapter's data, so position 1 maps to the
                // first liked user.
                intent.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position - 1).getUser_id());
                startActivity(intent);
            }
        });

        gridAdapter = new GridAdapter(this, type);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LikeMeActivity.this, InfoDataActivity.class);
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // Grid positions index the adapter's data directly.
                intent.putExtra(AppTag.UserId, gridAdapter.getMyLikes().get(position).getUser_id());
                startActivity(intent);
            }
        });

    }

    /**
     * Writes the stored refresh time into the list header and ends both the refresh and load-more
     * animations; every fetch and delete callback path calls it.
     */
    private void onLoad() {
        listView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Waits 600 ms on the UI thread before fetching, so the refresh header stays visible
        // briefly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set back to 1 before the request so that the callback sees page 1 and clears the
                // adapters.
                page = 1;
                getMeLikeData(page, pageSize);
                //刷新的时间
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                // Stores the time of this refresh; onLoad reads it back when the reply arrives and
                // shows it in the header.
                RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
            }
        }, 600);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the field as it stands; for example, after the first page has loaded it is
                // 2.
                getMeLikeData(page, pageSize);

            }
        }, 600);
    }


    /**
     * The left area closes the screen and the right image switches between list and grid.
     */
    @OnClick({R.id.rl_left_clink, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.img_right:
                listAndGrid();
                break;
            default:
                break;
        }
    }

    /**
     * 切换 listView / gridView 显示
     */
    private void listAndGrid() {
        // Swaps which of the two views is visible and changes the right icon to match, then flips
        // tag.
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
        // After the toggle, an empty first page hides both views again, so switching cannot reveal
        // a blank list in place of the placeholder.
        if (page == 1 && myLike != null && myLike.getData().size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            null_image.setImageResource(R.drawable.liwu_pic);
            textView.setText("还没有人喜欢你呢！");
        }
    }

    /**
     * 删除MM 喜欢我的人
     */
    private void initDel() {
        // Gives every list row a single swipe item: a delete button with the header-bar color as
        // its background.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                Log.d("MyLikeActivity", "menu1:" + menu);
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(getResources().getColor(
                        R.color.head_bar)));
                openItem.setWidth(ValidUtil.dp2px(LikeMeActivity.this, 80));
                openItem.setIcon(R.drawable.message_del_pic);
                openItem.setTitleSize(14);
                openItem.setTitleColor(getResources().getColor(R.color.login_button_down));
                menu.addMenuItem(openItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so it triggers the delete.
                switch (index) {
                    case 0:
                        // Passes the menu position unchanged to delItemData, which uses it to
                        // index the list adapter's data.
                        delItemData(position);
                        listAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // These swipe callbacks only log the position.
        listView.setOnSwipeListener(new OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                Log.e("Test", "start" + position);
            }

            @Override
            public void onSwipeEnd(int position) {
                Log.e("Test", "end" + position);
            }
        });

    }


    /**
     * 删除这个MM
     *
     * @param position
     */
    private void delItemData(final int position) {
        // The dialog stays up until the delete request either errors or gets a response.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(OpenApi.delMyLove);
        // The server identifies the row to remove by that user's id, taken from the list adapter
        // at this position.
        builder.addParams("passive_id", listAdapter.getMyLikes().get(position).getUser_id());
        builder.addParams("type_id", type);
        builder.build().execute(new CallbackUtil() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Closes the dialog and ends any pull animation before showing the error text.
                presenter.dismiss();
                onLoad();
                ZToast.getInstance().showToastNotHide(e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                onLoad();
                presenter.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == 1) {
                        ZToast.getInstance().showToastNotHide(msg);
                        // Removes the same position from both adapters; this works because every
                        // page is added to both of them in the same order.
                        listAdapter.removePositon(position);
                        gridAdapter.removePositon(position);
                    } else {
                        ZToast.getInstance().showToastNotHide(msg);
                    }
                    // Redraws the list whether the delete succeeded or not.
                    listAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    onLoad();
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });

    }

}
