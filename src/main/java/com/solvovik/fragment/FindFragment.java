/*
 * Discover tab screen. Once its views are bound, it styles the header, subscribes to EventBus and
 * a connectivity broadcast, and requests banner data that fills the carousel. Each grid tile opens
 * one activity. Tapping a banner opens its link in a web view, or shows a toast when the link is
 * empty. Connectivity events slide a no-network bar in or out. The subscriptions made at setup are
 * released in onDestroy, and the carousel plays only between onResume and onStop.
 */
package com.solvovik.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.BannerWebViewActivity;
import com.solvovik.anim.DropDownAnim;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.networkutils.receiver.NetReceiver;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.view.find.BranchMapActivity;
import com.solvovik.view.find.CollectionActivity;
import com.solvovik.view.find.GoodJobActivity;
import com.solvovik.view.find.HelpCenterActivity;
import com.solvovik.view.find.LikeMeActivity;
import com.solvovik.view.find.LoveAskActivity;
import com.solvovik.view.find.LoveClassActivity;
import com.solvovik.view.find.MatchmakerTeamActivity;
import com.solvovik.view.find.MutualLikeActivity;
import com.solvovik.view.find.MyLikeActivity;
import com.solvovik.view.find.SuccessStoryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发现页面
public class FindFragment extends BaseFragment implements BannerViewAdapter.OnBannerClick {
    @BindView(R.id.network)
    RelativeLayout no_network_rl;// 没网络

    private DropDownAnim dropDownAnim;
    private NetReceiver mReceiver;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with attachToRoot false returns the view unattached, so the fragment framework
        // can add it to the container itself without adding it twice.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find, container, false);
        return view;
    }

    @Override
    protected void initFindViewById(View view) {
        // Uses titl, rl_left, rl_right_clink and mViewPager, so the bound fields must already be
        // set when this runs, or these calls throw a NullPointerException.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.head_bar));
        titl.setText("发现");
        rl_left.setVisibility(View.INVISIBLE);
        rl_right_clink.setVisibility(View.INVISIBLE);
        mViewPager.setOnBannerClick(this);
        // Subscribes this fragment so onEventMainThread(NetEvent) receives events on the main
        // thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initReceive();
        addViewPagerDta();
    }

    @OnClick({
            R.id.rl_lakt, R.id.rl_bzzx, R.id.rl_hgz,
            R.id.rl_hntd, R.id.rl_fddt, R.id.rl_cggs,
            R.id.rl_lawd, R.id.layout_likeme, R.id.layout_cach,
            R.id.layout_like, R.id.layout_collection,
    })
    public void onClick(View v) {
        // Only the ids listed in @OnClick reach this method, and each id maps to exactly one
        // activity started with an explicit intent; an id with no case does nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_lakt:  // 恋爱课堂
                intent = new Intent(getActivity(), LoveClassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_lawd:  // 恋爱问道
                intent = new Intent(getActivity(), LoveAskActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_fddt:  // 分店地图
                intent = new Intent(getActivity(), BranchMapActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_cggs:  // 成功故事
                intent = new Intent(getActivity(), SuccessStoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_hgz:
                intent = new Intent(getActivity(), GoodJobActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_hntd:  // 红娘团队
                intent = new Intent(getActivity(), MatchmakerTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bzzx:  // 帮助中心
                intent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_like:  // 我的喜欢
                intent = new Intent(getActivity(), MyLikeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_likeme:  // 喜欢我的
                intent = new Intent(getActivity(), LikeMeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_cach:  // 相互喜欢
                intent = new Intent(getActivity(), MutualLikeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_collection:  // 我的收藏
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @BindView(R.id.rl_right_clink)
    RelativeLayout rl_right_clink;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.mViewPager)
    BannerView mViewPager;
    ArrayList<Banner> imgUrl = new ArrayList<>();

    //viewpager数据
    public void addViewPagerDta() {
        // Posts type=5 to the index endpoint. On failure onError does nothing, so the carousel
        // keeps whatever banners it already had.
        OkHttpUtils
                .post()
                .url(OpenApi.index)
                .addParams("type", "5")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(Object response, int i) {
                        try {
                            // optInt returns 0 when "status" is missing or not numeric, so only an
                            // explicit 1 is treated as success.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.optInt("status") == 1) {
                                //成功返回jsonobj
                                JSONArray data = jsonObject.getJSONArray("data");
                                // A TypeToken is needed because a plain ArrayList.class would lose
                                // the Banner element type; the parsed list replaces imgUrl rather
                                // than adding to it.
                                imgUrl = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<Banner>>() {
                                }.getType());
                                mViewPager.initAdv(imgUrl);
                            }
                        } catch (JSONException e) {
                            // getJSONArray throws when "data" is absent or not an array, so a
                            // success response without data ends up here and leaves the carousel
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClickBanner(String linkUrl, int position) {
        // TextUtils.isEmpty treats both null and "" as empty. For example, position 2 with a null
        // link shows the toast "2linkUrl==null".
        if (TextUtils.isEmpty(linkUrl)) {
            ZToast.getInstance().showToastNotHide(position + "linkUrl==" + linkUrl);
        } else {
            Intent intent = new Intent(getActivity(), BannerWebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL, "图片轮播");
            intent.putExtra(AppTag.WEBVIEW_URL, linkUrl);
            startActivity(intent);
        }
    }

    //注册网络广播
    private void initReceive() {
        // The receiver is registered on the hosting activity, not the fragment, so it must be
        // removed from that same activity in onDestroy.
        mReceiver = new NetReceiver();
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    //接收网络变化的消息
    public void onEventMainThread(NetEvent event) {
        // Forwards the connectivity flag carried by the event straight to setNetState.
        setNetState(event.isNet());
    }

    // 在有网与无网状态之间做切换
    public void setNetState(boolean netState) {
        // Skips everything when the bar isn't bound, so an event that arrives without a view does
        // not throw.
        if (no_network_rl != null) {
            if (netState) {
                dropDownAnim = new DropDownAnim(no_network_rl, 80, false);
                dropDownAnim.setDuration(300);
            } else {
                // The bar is made visible before its slide-in starts; otherwise the animation
                // would run on a hidden view.
                no_network_rl.setVisibility(View.VISIBLE);
                dropDownAnim = new DropDownAnim(no_network_rl, 80, true);
                dropDownAnim.setDuration(300);
            }
            no_network_rl.startAnimation(dropDownAnim);
            // The listener is set again on every state change; tapping the bar opens the device
            // network settings in either state.
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtils.startToSettings(getActivity());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Removes the receiver and the EventBus subscription before calling super, undoing the
        // registrations from initFindViewById.
        getActivity().unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Auto-play stops whenever the fragment is no longer visible and restarts in onResume.
        mViewPager.bannerStopPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        mViewPager.bannerStartPlay();
        super.onResume();
    }
}
