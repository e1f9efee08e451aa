/*
 * Shows a pull-to-load grid of appliance group-buy offers beneath a banner header. onCreate binds
 * the layout. initView then puts the banner header into the grid taken from the refresh layout,
 * addViewPagerDta fetches banner entries, initGridView installs the adapter, and getTuan requests
 * the first page. Each successful getTuan appends the returned items to the adapter and advances
 * page, which the pull listener reuses for the next request. Banner taps open a web page, grid
 * taps open a detail screen, and data returned from other screens adjusts the adapter's size and
 * city filters.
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
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.HeaderGridView;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.adapter.GrouponAdapter;
import com.solvovik.view.home.bean.GroupBbean;
import com.solvovik.view.home.bean.GrouponBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the banner's click handler in initView, so banner taps arrive in
 * onClickBanner.
 */
public class GrouponActivity extends BaseActivity implements BannerViewAdapter.OnBannerClick{
  @BindView(R.id.titl_titl) protected TextView titl;
   @BindView(R.id.content_view)
    protected HeaderGridView gridView;
    @BindView(R.id.refresh_view)
    protected PullToRefreshLayout refresh_view;//下拉刷新 and 上啦加载
    private List<GrouponBean> list = new ArrayList<>();
    ArrayList<Banner> imgUrl = new ArrayList<>();
    GrouponAdapter adapter;
    /**
     * Next page to request, starting at 1. getTuan increments it only after a status 1 reply, so a
     * failed or rejected request asks for the same page on the next pull.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the loading dialog created by the latest getTuan call, so that call's callbacks can
     * dismiss it.
     */
    Dialog presenter;
    private BannerView mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon);
        StatusBarUtil.setColor(GrouponActivity.this, getResources().getColor(R.color.head_bar));
        titl.setText("家电团购");

        // initGridView has to run before the first getTuan reply is handled, because that reply
        // writes into adapter.
        initView();
        addViewPagerDta();
        initGridView();
        getTuan(page,pageSize);
    }
    private void initView() {
        // Pull-down is turned off, so only pull-up loading is left active on the layout.
        refresh_view.setPullDownEnable(false);
        // Takes the grid from the refresh layout itself, so the header and adapter go onto the
        // view that the layout hosts.
        gridView = (HeaderGridView) refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyPullListener());

        // The inflated header carries the banner pager and is added to the grid as its header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_groupn_view, null);
      mViewPager = (BannerView)headView.findViewById(R.id.mViewPager);
      mViewPager.setOnBannerClick(this);

        gridView.addHeaderView(headView);
    }
    public void addViewPagerDta(){
        // Requests banner entries with type 3. Errors are ignored, so the banner stays empty.
        OkHttpUtils.post().url(OpenApi.index)//
                .addParams("type",""+3)//分类类型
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
                        // Gson turns the data array into Banner objects, which replace imgUrl and
                        // are handed to the pager. A status other than 1 leaves the banner
                        // untouched.
                        imgUrl = (ArrayList<Banner>) new Gson().fromJson(array.toString(), new TypeToken<ArrayList<Banner>>() {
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
    public void onClickBanner(String linkUrl, int position) {


        // An empty or null link only shows a toast with the position and link. Otherwise the link
        // opens in WebViewActivity under a fixed title.
        if (TextUtils.isEmpty(linkUrl)) {
            ZToast.getInstance().showToastNotHide(position+"linkUrl==" + linkUrl);
        }else{
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL, "图片轮播" );
            intent.putExtra(AppTag.WEBVIEW_URL, linkUrl);
            startActivity(intent);
        }

    }

    /**
     * Both the back button and the title route here, but only the back id has a case, so a title
     * tap does nothing.
     */
    @OnClick({R.id.left_break, R.id.titl_titl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
    /**
     * Shows a loading dialog, then posts group-buy type 3 with the given page and page size. On
     * status 1 the whole reply is parsed into GroupBbean. Page 1 clears the adapter first, so a
     * first load replaces the grid, while later pages are appended, and page is then incremented.
     * For example, after the first success page is 2, so the next pull asks for page 2. Network
     * and JSON errors dismiss the dialog and show a toast.
     */
    private void getTuan(int nextPage,int pageSize) {
       presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
       presenter.show();
        OkHttpUtils.post().url(OpenApi.getJDTuan)//
                .addParams("type_id",""+3)//团购类型
                .addParams("page",""+nextPage)//第几页
                .addParams("page_size",""+pageSize)//每页条数
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                 presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                     // Dismissed before parsing, so the dialog closes whatever status the reply
                     // carries.
                     presenter.dismiss();
                    JSONObject object = new JSONObject(response.toString());
                    int status = object.optInt("status");
                    if (status == 1) {
                        GroupBbean beanList = new Gson().fromJson(object.toString(), new TypeToken<GroupBbean>() {
                        }.getType());
                        // Tests the field page rather than nextPage; every caller passes page, so
                        // the two match.
                        if (page==1){
                            adapter.clearList();
                        }
                        adapter.addSubList(beanList.getData());
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                     presenter.dismiss();
                    e.printStackTrace();
                }
            }

        });
    }
    private void initGridView() {
        adapter = new GrouponAdapter(this,this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情
                Intent intent = new Intent(GrouponActivity.this, GroupDetailsActivity.class);
                // The clicked position is shifted by two before indexing the adapter's list, so
                // grid position 2 maps to the first loaded item.
                intent.putExtra(AppTag.GROUP_DETAIL,adapter.getList().get(position-2).getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Each callback waits 3000 ms on a Handler, requests the current page, and then tells the
     * layout it has finished right away, without waiting for the network reply.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener{
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    getTuan(page,pageSize);
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 3000);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            //加载更多操作，page 在上次成功加载后已指向下一页
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    getTuan(page,pageSize);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Accepts any request code; only the presence of data matters. A size of at least 1 goes to
     * the adapter, while -1, the default when the extra is absent, is ignored. The city is applied
     * only when key, value and type are all non-empty.
     */
    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            int size = data.getIntExtra(AppTag.TUAN_SIZE_TYPE, -1);
            if (size >= 1){//判断尺寸
                adapter.setSize(size);
            }
            String key = data.getStringExtra(AppTag.TUAN_CITY_TYPE_KEY);
            String value = data.getStringExtra(AppTag.TUAN_CITY_TYPE_VALUE);
            String type = data.getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE);
            if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)&&!TextUtils.isEmpty(type)){
                adapter.setCity(key,value,type);
            }
        }
    }
}
