/*
 * Shows the users who saved the current user as a favorite, loaded page by page from the server.
 * The same data is shown in a pull-to-refresh swipe list and in a grid, and the right header icon
 * switches between them. onCreate wires the header, creates the adapters, installs swipe menus and
 * click listeners, and then requests page 1. Pull-to-refresh resets page to 1, and load-more
 * requests the current page. Deleting a row from the swipe menu posts to the server, and on
 * success the same position is removed from both adapters. State shared across callbacks is page,
 * myLike and tag.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  谁收藏了我
 */
public class CollectionActivity extends BaseActivity implements IXListViewListener{

    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.listView)
    PullToRefreshSwipeMenuListView listView;
    private  GridAdapter gridAdapter;
    private ListAdapter listAdapter ;
    /**
     * True while the grid is showing and false while the list is showing; listAndGrid flips it
     * together with the header icon.
     */
    private boolean tag = false;
    /**
     * Sent as type_id by both the list request and the delete request, and also passed to
     * GridAdapter.
     */
    private String type = "33";
    /**
     * Next page to request; onRefresh sets it back to 1, and it grows by one after every
     * successful load except an empty first page.
     */
    private int page = 1;
    private  int pageSize = 10;
    /**
     * Last parsed response; null until the first successful load, and read by listAndGrid to
     * decide whether the empty state must stay visible.
     */
    MyLikes myLike;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.head_image)
    ImageView backImg;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.null_image)
    protected  ImageView null_image;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.text)
    protected TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        //沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("谁看过我");
        backImg.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.like_grid_pic);
        // Both pull directions are enabled, and the list calls back into this activity's onRefresh
        // and onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapters must exist before the first response arrives, because the success callback
        // writes into both of them.
        initView();
        initDel();
        // Runs after initView and initDel, so the listeners it sets for the grid replace the grid
        // listener from initView; the list's menu creator and item listener are set again here as
        // well.
        delMessage();
        getMeLikeData(type,page,pageSize);

    }
    /**
     * Requests one page, where status 1 means success. The first-page checks read the pages
     * argument, not the field page. Page advances only on success, so a failed load-more asks for the
     * same page again.
     */
    private void getMeLikeData(String type_id, final int pages, int page_sizes) {
        OkHttpUtils.post().url(OpenApi.UserActionList)
                .addParams("type_id",type_id)
                .addParams("page",pages+"")
                .addParams("page_size",page_sizes+"")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Called first in both outcomes, so the refresh or load-more spinner stops
                        // whether the request fails or succeeds.
                        onLoad();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }
                    @Override
                    public void onResponse(Object response,int id) {
                        onLoad();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            // optInt yields 0 when status is absent, so a reply without a status
                            // field takes the failure branch and shows msg.
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if(status==1){
                                // Gson maps the whole response object onto MyLikes, and getData
                                // returns that page's rows.
                                myLike = new Gson().fromJson(object.toString(),new TypeToken<MyLikes>(){}.getType());
                                // Only an empty first page shows the empty state; an empty later
                                // page falls into the else branch and still advances page.
                                if(pages == 1 && myLike.getData().size()==0){
                                    rl_null.setVisibility(View.VISIBLE);
                                    null_layout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);
                                    null_image.setImageResource(R.drawable.liwu_pic);
                                    textView.setText("还没有人收藏你呢！");
                                }else{
                                    // Clearing on the first page makes a refresh replace the rows
                                    // instead of appending to them. For example, with pages 1 and
                                    // 2 loaded (20 rows), a refresh clears them, adds the new 10
                                    // rows, and page becomes 2.
                                    if(pages==1){
                                        listAdapter.clearList();
                                        gridAdapter.clearList();
                                    }
                                    // Both adapters receive the same rows in the same order, so
                                    // index i names the same user in the list and in the grid;
                                    // delItemData depends on this.
                                    listAdapter.addSubList(myLike.getData());
                                    listAdapter.notifyDataSetChanged();
                                    gridAdapter.addSubList(myLike.getData());
                                    gridAdapter.notifyDataSetChanged();
                                    // Advances only on success, so a failed load-more asks for the
                                    // same page again.
                                    page++;
                                }
                            }else{
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (JSONException e) {
                            // onLoad has already run at the top of onResponse; a malformed reply
                            // shows the exception text as a toast.
                            onLoad();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void initView() {
         listAdapter = new ListAdapter(this);
        listView.setAdapter(listAdapter);
        // This list listener indexes by the raw position; delMessage later sets a listener that
        // subtracts 1 instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CollectionActivity.this, InfoDataActivity.class);
                i.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                i.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position).getUser_id());
                startActivity(i);
            }
        });
        // The grid adapter also receives the type id, unlike the list adapter.
        gridAdapter = new GridAdapter(this,type);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CollectionActivity.this, InfoDataActivity.class);
                i.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                i.putExtra(AppTag.UserId,gridAdapter.getMyLikes().get(position).getUser_id());
                startActivity(i);
            }
        });
    }
    private void onLoad() {
        // Shows the last stored refresh time in the list header before the spinners stop.
        listView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The request starts 600 ms after the pull gesture, on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page must be reset before the call, because getMeLikeData reads the pages
                // argument to decide whether to clear the old rows.
                page = 1;
                getMeLikeData(type,page,pageSize);
                // The refresh time is stored when the request is sent, not when it succeeds, in
                // month-day hour:minute form.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
            }
        }, 600);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reuses the current page value, which already points at the page after the last
                // successful load.
                getMeLikeData(type,page,pageSize);
            }
        }, 600);
    }

    @OnClick({R.id.img_right, R.id.rl_left_clink})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.img_right:
                listAndGrid();
                break;
        }
    }
    /**
     * Swaps list and grid visibility and the header icon, then re-applies the empty state if the
     * first page came back empty.
     */
    private void listAndGrid() {
        if (tag) {// 当前是gridview
            imgRight.setImageResource(R.drawable.like_grid_pic);
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tag = false;
        } else {// 当前是listview
            imgRight.setImageResource(R.drawable.like_list_pic);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            tag = true;
        }
        // Without this check the toggle would reveal an empty list or grid over the empty-state
        // view. page is still 1 only when the first page had no rows; before any successful load,
        // myLike is null, so this block is skipped.
        if (page == 1 && myLike != null && myLike.getData().size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            null_image.setImageResource(R.drawable.liwu_pic);
            textView.setText("还没有人收藏你呢！");
        }
    }
    private void initDel() {
        // Builds one swipe-menu item: a head_bar-colored background 80 dp wide, a white 14-size
        // title and the delete icon.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        CollectionActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                // set item width
                openItem.setWidth(ValidUtil.dp2px(CollectionActivity.this, 80));
                // set item title
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                // set item icon
                openItem.setIcon(R.drawable.message_del_pic);
                menu.addMenuItem(openItem);

            }
        };
        // delMessage sets another creator on the same list right after this one.
        listView.setMenuCreator(creator);

    }
    /**
     * Sets the list's delete swipe menu and its handler, swipe logging, and item-click listeners
     * for both the list and the grid.
     */
    private void delMessage() {
        // step 2. create menu creator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                Log.d("MyLikeActivity", "menu1:" + menu);
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                // set item width
                openItem.setWidth(ValidUtil.dp2px(CollectionActivity.this, 80));
                // set item icon and title
                openItem.setIcon(R.drawable.message_del_pic);
                openItem.setTitleSize(14);
                // This creator differs from initDel's only in using the login_button_down color
                // for the title and the application context for the item.
                openItem.setTitleColor(getResources().getColor(R.color.login_button_down));
                menu.addMenuItem(openItem);
                Log.d("MyLikeActivity", "menu2:" + menu);
            }
        };
        Log.d("MyLikeActivity", "menu2:" + creator.toString());
        // set creator
        listView.setMenuCreator(creator);
        // step 3. listener item click event
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index 0 is the only action, and it deletes
                // the swiped row.
                switch (index) {
                    case 0:
                        // delete
                        delItemData(position);
                        // Runs before the server replies; the row disappears only when the delete
                        // callback calls removePositon on the adapters.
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

        // Subtracts 1 from the clicked position before indexing the adapter data, so list position
        // 1 opens the first user.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CollectionActivity.this, InfoDataActivity.class);
                i.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                i.putExtra(AppTag.UserId,listAdapter.getMyLikes().get(position-1).getUser_id());
                startActivity(i);
            }
        });
        // The grid listener uses the position unchanged, because grid positions map directly onto
        // adapter indexes.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CollectionActivity.this, InfoDataActivity.class);
                i.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                i.putExtra(AppTag.UserId,gridAdapter.getMyLikes().get(position).getUser_id());
                startActivity(i);
            }
        });
    }
    /**
     * Loading dialog kept as a field so the delete callbacks can dismiss it.
     */
    Dialog presenter;
    /**
     * The swipe-menu position is used directly as an index into the list adapter's data, unlike
     * the list's click handler, which subtracts 1.
     */
    private void delItemData(final int position) {
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        // Sends the swiped user's id as passive_id, with the same type id used for loading.
        OkHttpUtils.post().url(OpenApi.delMyLove)
                .addParams("passive_id",listAdapter.getMyLikes().get(position).getUser_id())
                .addParams("type_id",type)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().
                                showToastNotHide(getResources().getString(R.string.intent_server));

                    }
                    @Override
                    public void onResponse(Object response,int id) {
                        presenter.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            String msg = obj.optString("msg");
                            int status = obj.optInt("status");
                            // On success the same index is removed from both adapters, which works
                            // only because both hold identical row order; the server message is
                            // shown in either case.
                            if(status==1){
                                listAdapter.removePositon(position);
                                gridAdapter.removePositon(position);
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            presenter.dismiss();
                            // A reply that is not valid JSON shows the generic server_exception
                            // string instead of the exception text.
                            ZToast.getInstance().
                                    showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }
                    }
                });
    }

}
