/*
 * Builds the home screen: a header holding an image carousel and a six-entry shortcut grid sits
 * above a paged grid of members that supports pull-to-refresh and load-more. Member pages come
 * from OpenApi.getMemberList, and the shared page counter moves forward only after a successful,
 * non-empty reply. Carousel data comes separately from OpenApi.index, both at setup and on each
 * refresh. Viewing a member or one's own profile needs a login, and a stored status of "0" prompts
 * real-name authentication once the view is set up. Connectivity changes arrive through EventBus
 * and slide a no-network bar in or out; the receiver and EventBus registration made during setup
 * are undone in onDestroy.
 */
package com.solvovik.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.BannerWebViewActivity;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.adapter.InGridViewAdapter;
import com.solvovik.anim.DropDownAnim;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.LoginActivity;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.networkutils.receiver.NetReceiver;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.HeaderGridView;
import com.solvovik.util.MyGridView;
import com.solvovik.util.NetUtil;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.view.find.BranchMapActivity;
import com.solvovik.view.find.GoodJobActivity;
import com.solvovik.view.find.LoveClassActivity;
import com.solvovik.view.home.Vip2Activity;
import com.solvovik.view.home.adapter.HomeGridViewAdapter;
import com.solvovik.view.home.bean.HomeBean;
import com.solvovik.view.me.AuthRealNameActivity;
import com.solvovik.view.me.ThePrizeActivity;
import com.solvovik.view.message.BlindDateActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the carousel's click callback, so banner taps come back to onClickBanner.
 */
public class HomeFragment extends BaseFragment implements BannerViewAdapter.OnBannerClick {


    @BindView(R.id.rl_left_clink)
    RelativeLayout rlLeftClink;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Looked up by hand in initFindViewById rather than bound, and used by the request callbacks
     * to end the refresh and load-more indicators.
     */
    private PullToRefreshLayout refresh_view;
    private RelativeLayout no_network_rl;
    @BindView(R.id.rl_right_clink)
    RelativeLayout tvRight;

    private InGridViewAdapter adapter;
    /**
     * Registered in initReceive and unregistered in onDestroy only when it is non-null.
     */
    private NetReceiver mReceiver;

    DropDownAnim dropDownAnim;
    private String nameStatus="";


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    private List<Map<String, Object>> dataList;

    /**
     * Replaced as a whole by each successful carousel response before being handed to the banner
     * view.
     */
    ArrayList<Banner> imgUrl = new ArrayList<>();

    /**
     * Parallel to iconName: index i pairs an icon with its label, and the same index is the grid
     * position handled in onClickItem, so all three must stay in the same order and length.
     */
    private int[] icon = {R.drawable.home_wdsc_pic, R.drawable.home_store_pic, R.drawable.home_xqhd_pic, R.drawable.home_loveclass_pic, R.drawable.home_word_pic, R.drawable.home_prize_pic};
    private String[] iconName = {"会员中心", "线下门店", "相亲活动", "恋爱课堂", "好工作", "推荐有奖"};

    private MyGridView mGridView;
    private HeaderGridView gridView;

    private BannerView mViewPager;
    private HomeBean homeBean;
    private HomeGridViewAdapter homeGridViewAdapter;
    /**
     * page is the next page to request: reset to 1 on refresh and increased by one after each
     * non-empty page is added.
     */
    private int pageSize = 10;
    private int page = 1;

    /**
     * Kept as a field so the button listeners created in isAuthent can dismiss the same dialog.
     */
    private Dialog dialog;

    @Override
    protected void initFindViewById(View view) {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.head_bar));
        rlLeftClink.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        no_network_rl = (RelativeLayout) view.findViewById(R.id.network);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refresh_view.setPullDownEnable(true);
        titl.setText("七月七");
        tvLeft.setText("定位中...");
        // The header is inflated on its own, filled with the carousel and shortcut grid, then
        // added to the pullable grid as its header view.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_view, null);
        mViewPager = (BannerView) head.findViewById(R.id.mViewPager);
        mViewPager.setOnBannerClick(this);
        mGridView = (MyGridView) head.findViewById(R.id.my_grid);
        // Must exist before getData runs, because getData appends to this list rather than
        // creating one.
        dataList = new ArrayList<>();
        adapter = new InGridViewAdapter(getActivity(), getData());
        homeGridViewAdapter = new HomeGridViewAdapter(getActivity());
        gridView = (HeaderGridView) refresh_view.getPullableView();
        mGridView.setAdapter(adapter);
        gridView.addHeaderView(head);
        gridView.setAdapter(homeGridViewAdapter);
        // Loads the first page with type 1; page is still 1, so the response clears the adapter
        // before adding.
        httpGridView(pageSize, page, 1);

        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh starts over: page 1 makes the response clear the old members, and the
                // carousel is fetched again.
                page = 1;
                addViewPagerDta();
                httpGridView(pageSize, page, 1);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more reuses the current counter; after the first page succeeds it is 2, so
                // this asks for page 2.
                httpGridView(pageSize, page, 1);
            }
        });

        onClickItem();

        //监听网络
        initReceive();
        addViewPagerDta();
        nameStatus= SharedPreferenceUtil.readString(getActivity(),AppTag.true_name_status_value,"");
        // i starts at 0, so (i++) == 0 is true on this check and the prompt shows whenever the
        // stored status equals "0".
        int i = 0;
        if (nameStatus.equals("0") && ((i++) == 0)) {
            isAuthent();
        }

    }

    public void isAuthent() {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_authentication, null);
        Button dd_auth = (Button) view.findViewById(R.id.dd_auth);
        Button auth = (Button) view.findViewById(R.id.auth);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.8F);
        dialog.show();
        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), AuthRealNameActivity.class);
                startActivity(intent2);
                dialog.dismiss();

            }
        });
        dd_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Only R.id.rl_right_clink has a case in the switch, so clicks from any other bound id do
     * nothing here.
     */
    @OnClick({2131297342, 2131297158})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_right_clink:
                //我
                if (TextUtils.isEmpty(LoginActivity.isLogin)) {
                    //提示未登录
                    showAlertDialog("登录之后才能查看或编辑资料哦");

                } else {
                    // true is sent under BASE_INFO_FIND_DATA when opening one's own data, while
                    // member taps in getHomeList send false.
                    boolean tag = true;
                    Intent intent = new Intent(getActivity(), InfoDataActivity.class);
                    intent.putExtra(AppTag.BASE_INFO_FIND_DATA, tag);
                    startActivity(intent);
                }
                break;
        }

    }

    private void onClickItem() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 match the entries built by getData from icon and iconName.
                switch (position) {
                    //会员中心
                    case 0:
                        Intent vip = new Intent(getActivity(), Vip2Activity.class);
                        // The membership screen is started for a result under the request code
                        // AppTag.VIP2_ACTIVITY_1013.
                        startActivityForResult(vip, AppTag.VIP2_ACTIVITY_1013);
                        break;
                    //线下门店
                    case 1:
                        Intent Offline = new Intent(getActivity(), BranchMapActivity.class);
                        startActivity(Offline);
                        break;
                    //相亲活动
                    case 2:
                        Intent intent = new Intent(getActivity(), BlindDateActivity.class);
                        startActivity(intent);
                        break;
                    //恋爱课堂
                    case 3:
                        Intent Love = new Intent(getActivity(), LoveClassActivity.class);
                        startActivity(Love);
                        break;
                    //好工作
                    case 4:
                        Intent GoodJob = new Intent(getActivity(), GoodJobActivity.class);
                        startActivity(GoodJob);
                        break;
                    //推荐有奖
                    case 5:
                        Intent Prize = new Intent(getActivity(), ThePrizeActivity.class);
                        Prize.putExtra(AppTag.TUIJIAN_RESULT, "tuijian");
                        startActivity(Prize);
                        break;

                }
            }
        });
    }

    public void showAlertDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After starting the login screen, the host activity is finished, so the user does
                // not return here with Back.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private List<? extends Map<String, ?>> getData() {
        // Builds one map per icon with keys "image" and "name"; because dataList is appended to, a
        // second call would duplicate all six entries.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("name", iconName[i]);
            dataList.add(map);
        }

        return dataList;
    }

    private void httpGridView(int pagesize, int pageno, int type) {
        //判断网络连接
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            //网络未开启
            ZToast.getInstance().showToastNotHide("没网络了！");
        } else {
            PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getMemberList);
            builder.addParams("type", type + "");
            builder.addParams("page_size", pagesize + "");
            builder.addParams("page", pageno + "");//页数
            builder.build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The reply can arrive after the fragment was detached; returning early avoids
                    // touching views and resources that are no longer attached.
                    if (!isAdded()) return; // the screen was left before the reply
                    refresh_view.refreshFinish(0);
                    refresh_view.loadmoreFinish(0);
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (!isAdded()) return; // the screen was left before the reply
                    // Both indicators are ended on every reply, since the same request serves
                    // refresh and load-more.
                    refresh_view.refreshFinish(0);
                    refresh_view.loadmoreFinish(0);

                    try {
                        homeBean = new Gson().fromJson(response.toString(), HomeBean.class);
                        if (homeBean.getStatus() == 1) {
                            // An empty or missing list counts as the end: a toast appears and page
                            // is not advanced, so the next load-more asks for the same page again.
                            if (homeBean.getData().getList_member() == null || homeBean.getData().getList_member().size() == 0) {
                                ZToast.getInstance().showToastNotHide("到底儿了");
                                refresh_view.refreshFinish(0);
                                return;
                            }
                            // Only a page-1 reply replaces the list; later pages are appended.
                            if (page == 1) {
                                homeGridViewAdapter.clearList();
                            }
                            homeGridViewAdapter.addSubList(homeBean.getData().getList_member());
                            // Example: after page 1 is added, page becomes 2, and the next
                            // load-more requests page 2.
                            page++;

                            // The member-click listener is set again after each successful page.
                            getHomeList();
                        }
                    } catch (Exception e) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void getHomeList() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(LoginActivity.isLogin)) {
                    //提示未登录
                    showAlertDialog("登录之后才能看到TA的资料哦");
                } else {
                    boolean ifFind = false;
                    Intent intent = new Intent(getActivity(), InfoDataActivity.class);
                    intent.putExtra(AppTag.BASE_INFO_FIND_DATA, ifFind);
                    // Grid positions count the header's cells as well, so 2 is subtracted to index
                    // the adapter's list; position 2 maps to the first member.
                    intent.putExtra(AppTag.UserId, homeGridViewAdapter.getList().get(position - 2).getJb_id());
                    intent.putExtra(AppTag.userName, homeGridViewAdapter.getList().get(position - 2).getJb_nickname_value());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Fetches the carousel entries with type 1; called at setup and on every pull-down refresh.
     */
    public void addViewPagerDta() {
        OkHttpUtils.post().url(OpenApi.index)
                .addParams("type", "1")
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.optInt("status");
                    if (status == 1) {
                        JSONArray array = object.getJSONArray("data");
                        // A TypeToken is needed so Gson yields a typed ArrayList of Banner rather
                        // than a raw list.
                        imgUrl = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<Banner>>() {
                        }.getType());
                        mViewPager.initAdv(imgUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClickBanner(String url, int position) {
        // Banners without a URL are not clickable; others open in a web view titled "图片轮播".
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), BannerWebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL, "图片轮播");
            intent.putExtra(AppTag.WEBVIEW_URL, url);
            startActivity(intent);
        }
    }

    /**
     * 监听网络
     */
    private void initReceive() {
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Listens for the system connectivity-change broadcast.
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mReceiver, mFilter);

    }

    /**
     * EventBus 2 calls onEventMainThread methods on the main thread, so the view can be animated
     * here directly.
     */
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    public void setNetState(boolean netState) {
        // no_network_rl is null until initFindViewById has run, so events that come before then
        // are ignored.
        if (no_network_rl != null) {
            if (netState) {
                dropDownAnim = new DropDownAnim(no_network_rl, 80, false);
                dropDownAnim.setDuration(300);
            } else {
                // When the network is lost, the bar is made visible first so the drop-down
                // animation has something to show.
                no_network_rl.setVisibility(View.VISIBLE);
                dropDownAnim = new DropDownAnim(no_network_rl, 80, true);
                dropDownAnim.setDuration(300);
            }
            no_network_rl.startAnimation(dropDownAnim);
            // Tapping the bar opens the system network settings through NetUtils.
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    NetUtils.startToSettings(getActivity());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initFindViewById, so that this fragment no longer
        // receives network broadcasts or events after it is destroyed.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Carousel playback is paused while the fragment is stopped and started again in onResume.
        mViewPager.bannerStopPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        mViewPager.bannerStartPlay();
        super.onResume();
    }
}
