/*
 * Loads pages of user entries for relation type "14" from the server and shows them either as a
 * swipe-menu list or as a grid, with a header button to switch between the two. onCreate binds the
 * header, builds both adapters and requests page 1. It then installs the swipe menu and its delete
 * handler. getMeLikeData feeds every accepted page to both adapters, so list and grid positions
 * stay aligned. Pull-to-refresh resets the page counter, load-more asks for the current counter,
 * and responses from superseded loads are dropped. Deleting a swiped row removes the same index
 * from both adapters.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jingchen.pulltorefresh.PullToRefreshLayout;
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
import com.solvovik.view.find.bean.MyLike;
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
 * 互相喜欢
 */
public class MutualLikeActivity extends BaseActivity implements IXListViewListener {
    /**
     * Sent as type_id in both the list and the delete request, and passed to GridAdapter.
     */
    private String type = "14";

    @BindView(R.id.listView)
    PullToRefreshSwipeMenuListView listView;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.null_layout)
    protected RelativeLayout null_layout;
    @BindView(R.id.head_image)
    ImageView backImg;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.null_image)
    protected ImageView null_image;
    @BindView(R.id.text)
    protected TextView textView;

    /**
     * Both adapters receive exactly the same pages and deletions, so an index means the same entry
     * in either one.
     */
    private ListAdapter listAdapter;
    private GridAdapter gridAdapter;
    /**
     * false while the list is shown, true while the grid is shown.
     */
    private boolean tag = false;

    /**
     * Next page to request: starts at 1 and is bumped only after an accepted successful response,
     * so after a 10-row page 1 it becomes 2 and load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Bumped whenever a page-1 load starts, so responses from older loads can be told apart.
     */
    private int loadGeneration = 0;
    /**
     * Last parsed response; listAndGrid reads it to decide whether to keep the empty-state layout
     * up.
     */
    MyLikes myLike;
    /**
     * Loading dialog shown for the duration of a delete request.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_like);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("互相喜欢");
        backImg.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        titl.setText("互相喜欢");
        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.like_grid_pic);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull gestures on the list now call this activity's onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        // Adapters must exist before any response arrives, because onResponse writes into both.
        initView();
        getMeLikeData(page, pageSize);
        initDel();
        delMessage();
    }

    /**
     * Requests one page of results. A response is used only if page still equals the pages
     * argument and no newer page-1 load has started, so callers must pass the current field value.
     */
    private void getMeLikeData(final int pages, int page_size) {
        // Each page-1 load starts a new generation; the value captured below is compared when its
        // response arrives.
        if (pages == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        OkHttpUtils
                .post()
                .url(OpenApi.UserActionList)
                .addParams("type_id", type)
                .addParams("page", pages + "")
                .addParams("page_size", page_size + "")
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are not filtered by generation; any failure stops both indicators and
                // shows the exception text.
                onLoad();
                ZToast.getInstance().showToastNotHide(e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                // Drops stale replies before onLoad runs. Example: two load-mores both ask for
                // page 2; the first accepted reply moves page to 3, so the second sees pages 2 !=
                // 3 and is ignored. Likewise an old page-2 reply from generation 1 is ignored once
                // a refresh has moved the generation to 2.
                if (generation != loadGeneration || pages != page) {
                    return;
                }
                onLoad();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.optInt("status");
                    String msg = object.optString("msg");
                    // Only status 1 counts as success; any other status shows the server's msg and
                    // leaves page unchanged.
                    if (status == 1) {
                        myLike = new Gson().fromJson(object.toString(), new TypeToken<MyLikes>() {
                        }.getType());
                        // A page-1 result replaces the current entries instead of appending to
                        // them.
                        if (pages == 1) {
                            listAdapter.clearList();
                            gridAdapter.clearList();
                        }
                        // The empty layout appears only for an empty first page. An empty later
                        // page takes the else branch, adds nothing and still advances page.
                        if (pages == 1 && myLike.getData().size() == 0) {
                            rl_null.setVisibility(View.VISIBLE);
                            null_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            gridView.setVisibility(View.GONE);
                            null_image.setImageResource(R.drawable.liwu_pic);
                            textView.setText("还没有互相喜欢的人呢！");
                        } else {
                            listAdapter.addSubList(myLike.getData());
                            listAdapter.notifyDataSetChanged();

                            gridAdapter.addSubList(myLike.getData());
                            gridAdapter.notifyDataSetChanged();
                            // Advancing here, after the data is added, is what lets the pages !=
                            // page check above reject duplicate replies.
                            page++;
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

    private void initView() {
        listAdapter = new ListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent info = new Intent(MutualLikeActivity.this, InfoDataActivity.class);
                info.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // The clicked list position is reduced by one before indexing the adapter's
                // entries, so row 1 opens item 0.
                info.putExtra(AppTag.UserId, listAdapter.getMyLikes().get(position - 1).getUser_id());
                startActivity(info);
            }
        });

        gridAdapter = new GridAdapter(this, type);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent info = new Intent(MutualLikeActivity.this, InfoDataActivity.class);
                info.putExtra(AppTag.BASE_INFO_FIND_DATA, false);
                // Grid positions index the adapter's entries directly.
                info.putExtra(AppTag.UserId, gridAdapter.getMyLikes().get(position).getUser_id());
                startActivity(info);
            }
        });
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Stops both the refresh and the load-more indicator, whichever one is running, and shows
        // the stored refresh time.
        listView.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    //刷新加载
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting inside the delayed task means getMeLikeData sees 1 and starts a new
                // generation, invalidating any load still in flight.
                page = 1;
                getMeLikeData(page, pageSize);
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());// 设置日期格式
                // The refresh time is stored when the request is sent, not when it completes;
                // onLoad later shows the stored value.
                RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
            }
        }, 600);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes the field itself, as getMeLikeData requires for its pages == page check.
                getMeLikeData(page, pageSize);
            }
        }, 600);
    }

    @OnClick({R.id.rl_left_clink, R.id.img_right})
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
     * 切换
     */
    private void listAndGrid() {
        // Toggles which of the two views is visible and swaps the header icon to offer the other
        // mode.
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
        // page stays 1 only when the first page came back empty, so this re-hides both views after
        // a toggle in that state.
        if (page == 1 && myLike != null && myLike.getData().size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            null_image.setImageResource(R.drawable.liwu_pic);
            textView.setText("还没有互相喜欢的人呢！");
        }
    }

    private void initDel() {
        // step 1. create a MenuCreator
        // create "open" item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                Log.d("MyLikeActivity", "menu1:" + menu);
                // The only item added, so it is always menu index 0; it is 80dp wide with a delete
                // icon.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());//滑动删除
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.head_bar)));
                openItem.setWidth(ValidUtil.dp2px(MutualLikeActivity.this, 80));
                openItem.setIcon(R.drawable.message_del_pic);
                openItem.setTitleSize(14);
                openItem.setTitleColor(getResources().getColor(R.color.login_button_down));
                menu.addMenuItem(openItem);
                Log.d("MyLikeActivity", "menu2:" + menu);
            }
        };
        // set creator
        Log.d("MyLikeActivity", "menu2:" + creator.toString());
        // The creator is called for each list row to build the menu revealed by a swipe.
        listView.setMenuCreator(creator);
    }

    private void delMessage() {
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item built by the creator above.
                switch (index) {
                    case 0:
                        // delete
                        delItemData(position);
                        break;
                }
            }
        });
        //侧滑事件监听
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
    }

    private void delItemData(final int position) {
        // Modal loading dialog, dismissed on error, on any response, or when the response cannot
        // be parsed.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(OpenApi.deleteRelatedMemberRecord);
        // The user id of the swiped row is sent as res_id, together with the same type_id used for
        // listing.
        builder.addParams("res_id", listAdapter.getMyLikes().get(position).getUser_id());
        builder.addParams("type_id", type);
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    String msg = obj.optString("msg");
                    // Rows are removed only on status 1, from both adapters, to keep them aligned;
                    // the server's msg is shown either way.
                    if (obj.optInt("status") == 1) {
                        listAdapter.removePositon(position);
                        gridAdapter.removePositon(position);
                    }
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide("服务器错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pull handler for a PullToRefreshLayout. Both callbacks wait RefreshTime_2, request the
     * current page without resetting it, and report the layout finished with code 0 right away
     * instead of waiting for the reply.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    getMeLikeData(page, pageSize);
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, BaseActivity.RefreshTime_2);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //千万别忘了告诉控件加载完毕了哦！
                    getMeLikeData(page, pageSize);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, BaseActivity.RefreshTime_2);
        }
    }
}
