/*
 * Shows a car group-buy grid beneath a banner header. onCreate binds the layout, builds one shared
 * loading dialog, attaches the header and grid adapter, then asks for the first page. Banners come
 * from OpenApi.index with type 4 and grid rows from OpenApi.getJDTuan with type_id 4, and the page
 * field advances after each successful load. Tapping an item opens GroupDetailsActivity, tapping a
 * linked banner opens WebViewActivity, and data returned to this activity can change the adapter's
 * size and city.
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
import com.solvovik.adapter.CarGrouponAdapter;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.HeaderGridView;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.bean.GroupBbean;
import com.solvovik.view.home.bean.GrouponBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGrouponActivity extends BaseActivity implements BannerViewAdapter.OnBannerClick{
    private List<GrouponBean> list=new ArrayList<GrouponBean>();
    @BindView(R.id.content_view)
    protected HeaderGridView gridView;
    @BindView(R.id.titl_titl)
    protected TextView titl;
    @BindView(R.id.refresh_view)
    protected PullToRefreshLayout refresh_view;
    private BannerView mViewPager;
    Dialog presenter;
    /**
     * Banners gathered from the index response; the same list object is handed to the banner view
     * as it grows.
     */
    ArrayList<Banner> imgUrl = new ArrayList<Banner>();
    CarGrouponAdapter adapter;
    /**
     * Starts at 1; getTuan clears the adapter while it is 1 and adds one after each status-1
     * response, so the second good load asks for page 2.
     */
    private int page=1;
    private int pageSize=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_groupon);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.head_bar));
        titl.setText("汽车团购");
        // Built once and reused by every getTuan call: shown before each request and dismissed in
        // both callbacks.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        // initView creates mViewPager and initGridView creates adapter, and the callbacks of the
        // two requests started here write to them.
        initView();
        addViewPagerDta();
        initGridView();
        getTuan(page,pageSize);
    }

    private void initView() {
        // Pull-down refresh is turned off; the listener still implements both gestures.
        refresh_view.setPullDownEnable(false);
        // Replaces the ButterKnife-bound content_view with the refresh layout's pullable child, so
        // the header and adapter go onto the view the refresh layout scrolls.
        gridView = (HeaderGridView) refresh_view.getPullableView();
        refresh_view.setOnPullListener(new MyPullListener());
        View headView= LayoutInflater.from(this).inflate(R.layout.head_groupn_view,null);
        mViewPager= (BannerView)headView.findViewById(R.id.mViewPager);
        mViewPager.setOnBannerClick(this);
        gridView.addHeaderView(headView);
    }
    public void addViewPagerDta() {

        OkHttpUtils
                .post()
                .url(OpenApi.index)
                .addParams("type","4")
                .build()
                .execute(new CallbackUtil() {
                    // A failed banner request is ignored and the header keeps whatever banners it
                    // already has.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            // Only status 1 is read; getString throws JSONException when an item
                            // lacks img or id, which ends the loop and keeps the banners added up
                            // to that item.
                            if (status == 1) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    Banner banner=new Banner();
                                    banner.setImg(json.getString("img"));
                                    banner.setId(json.getString("id"));
                                    imgUrl.add(banner);
                                    // initAdv gets the growing list on each pass, so three items
                                    // call it with sizes 1, 2 and 3.
                                    mViewPager.initAdv(imgUrl);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onClickBanner(String linkUrl, int position) {
        // An empty link only shows a toast of the position and the link; nothing is opened.
        if (TextUtils.isEmpty(linkUrl)){
            ZToast.getInstance().showToastNotHide(position + "linkUrl==" + linkUrl);
        }else{
            Intent intent=new Intent(this,WebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL,"图片轮播");
            intent.putExtra(AppTag.WEBVIEW_URL,linkUrl);
            startActivity(intent);
        }
    }
    /**
     * The page sent comes from the pages argument, but the clear check and the increment use the
     * page field; onCreate passes that field itself, so the two agree there.
     */
    private void  getTuan(final int pages,final int pageSizes){
        presenter .show();
        OkHttpUtils
                .post()
                .url(OpenApi.getJDTuan)
                .addParams("type_id","4")
                .addParams("page",""+pages)
                .addParams("page_size",""+pageSizes)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            presenter.dismiss();
                            JSONObject jsonObject=new JSONObject(response.toString());
                            int status =jsonObject.optInt("status");
                            if (status==1){
                                Gson gson=new Gson();
                                // The whole response, status included, is mapped to GroupBbean,
                                // and only its data list goes to the adapter.
                                GroupBbean beanList=gson.fromJson(jsonObject.toString(), new TypeToken<GroupBbean>(){}.getType());
                                // Page 1 replaces the existing rows and later pages append; a
                                // failed or non-1 response leaves page unchanged.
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
        adapter=new CarGrouponAdapter(this,this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(CarGrouponActivity.this,GroupDetailsActivity.class);
                // The position is reduced by 2 before indexing the adapter list, treating the
                // first two grid positions as the header added in initView.
                intent.putExtra(AppTag.GROUP_DETAIL,adapter.getList().get(position-2).getId());
                intent.putExtra(AppTag.TUAN_TYPE,AppTag.TUAN_TYPE_CODE);
                startActivity(intent);
            }
        });
    }
    @OnClick({R.id.left_break, R.id.titl_titl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            // Title taps are bound but do nothing.
            case R.id.titl_titl:
                break;
        }
    }
    /**
     * Neither callback loads data: each only ends the refresh or load-more animation as a success
     * 3000 ms later, through a Handler on the calling thread's looper.
     */
    class MyPullListener implements PullToRefreshLayout.OnPullListener{
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新：延时后结束刷新
            Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            //加载更多：延时后结束加载
            Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            };
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is handled whatever the request or result code. A missing size reads
        // as -1 and, like 0, is ignored, while size 3 calls setSize(3); the city goes to the
        // adapter only when key, value and type are all non-empty.
        if (data!=null){
          int size=data.getIntExtra(AppTag.TUAN_SIZE_TYPE,-1);
            if (size>=1){
                adapter.setSize(size);
            }
            String key=data.getStringExtra(AppTag.TUAN_CITY_TYPE_KEY);
            String value=data.getStringExtra(AppTag.TUAN_CITY_TYPE_VALUE);
            String type=data.getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE);
            if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)&&!TextUtils.isEmpty(type)){
                adapter.setCity(key,value,type);
            }
        }
    }
}
