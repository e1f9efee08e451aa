/*
 * Shows a wedding-photography grid with a banner carousel as its header and a footer offering
 * group-buy sign-up and a recommend link. onCreate builds the header and footer first and then
 * starts two independent POST requests: one fills the shared list and attaches the adapter, the
 * other fills the carousel. Their responses may arrive in either order. The sign-up dialog takes
 * the group size and the area from two picker activities, which return through onActivityResult
 * into the tuanSize view and the keyCity field. Submitting the dialog posts those values together
 * with the typed name and phone.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.BannerWebViewActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.view.home.adapter.WeddingAdapter;
import com.solvovik.view.home.adapter.WeddingBnean;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeddingPhotographyActivity extends BaseActivity implements BannerViewAdapter.OnBannerClick {
    /**
     * titl and gridView are assigned by WeddingPhotographyActivity_ViewBinding, and its unbind
     * sets them back to null.
     */
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.content_view)
    GridViewWithHeaderAndFooter gridView;
    private WeddingAdapter adapter;
    private Window window;
    /**
     * Replaced as a whole by the banner response rather than appended to.
     */
    ArrayList<Banner> imgUrl;
    private BannerView mViewPager;
    TextView text;
    LinearLayout llSing;
    String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_photography);
        //沉浸式状态栏
        StatusBarUtil.setColor(WeddingPhotographyActivity.this, getResources().getColor(R.color.head_bar));
        // Gives imgUrl a non-null empty list until the banner response replaces it.
        imgUrl = new ArrayList<Banner>();
        titl.setText("婚纱摄影");
        // initView runs before either request starts, so mViewPager already exists when the banner
        // callback calls initAdv.
        initView();
        getWedding();
        addViewPagerDta();


    }

    LinearLayout llRecommend;

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent; the grid becomes the owner through addHeaderView.
        View view = mInflater.inflate(R.layout.head_wedding_view, null);
        mViewPager = (BannerView) view.findViewById(R.id.mViewPager);
        // Carousel taps are reported to onClickBanner on this activity.
        mViewPager.setOnBannerClick(this);
        gridView.addHeaderView(view);

        View mView = mInflater.inflate(R.layout.footer_wedding_view, null);
        text = (TextView) mView.findViewById(R.id.text);
        llSing = (LinearLayout) mView.findViewById(R.id.wedd_sign_up);
        llRecommend = (LinearLayout) mView.findViewById(R.id.wedd_recommend);
        gridView.addFooterView(mView);
        //报名团购
        llSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        //我要推荐
        llRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommend entry only shows a toast with its label.
                ZToast.getInstance().showToastNotHide("我要推荐");
            }
        });

    }

    /**
     * Shared by getWedding, which appends to it, the adapter, which displays it, and the item
     * click handler, which reads ids from it; it is never cleared.
     */
    private List<WeddingBnean> list = new ArrayList<WeddingBnean>();

    //婚纱摄影列表
    private void getWedding() {
        // The request carries no parameters, and a status other than 1 is silently ignored. If
        // getJSONArray or getJSONObject throws partway through, entries already added stay in list
        // but httpGridView is never reached.
        OkHttpUtils.post()
                .url(OpenApi.getWedList)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object o, int i) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    if (object.optInt("status") == 1) {
                        Gson gson = new Gson();
                        JSONArray array = object.getJSONArray("data");
                        for (int k = 0; k < array.length(); k++) {
                            JSONObject objec = array.getJSONObject(k);
                            WeddingBnean wedd = gson.fromJson(objec.toString(), new TypeToken<WeddingBnean>() {
                            }.getType());
                            list.add(wedd);
                        }
                        // The adapter is created only once every entry has been appended, so the
                        // grid never shows a partial page.
                        httpGridView();
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call makes a fresh adapter over the same list and replaces the item click listener.
     */
    private void httpGridView() {
        adapter = new WeddingAdapter(this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond list.size() are ignored, so list.get can never go out of
                // range.
                if (position < list.size()) {
                    Intent intent = new Intent(WeddingPhotographyActivity.this,SetsInfoActivity.class);
                    // The chosen item's id goes to SetsInfoActivity under AppTag.CASEALBUM.
                    intent.putExtra(AppTag.CASEALBUM,list.get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 弹出对话框
     */
    ImageView close;
    /**
     * These fields are reassigned each time showAlertDialog runs; the submit callback dismisses
     * whichever dialog the field holds when the response arrives.
     */
    Dialog dialog;
    View view;
    Button positiveButton;
    EditText name, t_phone;
    LinearLayout ll_city;
    TextView tuan_city;
    /**
     * Builds a new dialog and a new set of input views on every call, so text typed earlier is not
     * carried over. keyCity is not reset, however, and may hold a key from an earlier dialog.
     */
    public void showAlertDialog() {
        dialog = new Dialog(this, R.style.Dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_layout, null);
        dialog.setContentView(view);
//        点击外部可取消Dialog
        dialog.setCanceledOnTouchOutside(true);
//        给Dialog加宽
        getWight(dialog, 0.7f);
        name = (EditText) view.findViewById(R.id.t_name);
        t_phone = (EditText) view.findViewById(R.id.t_phone);
        // onActivityResult writes into tuanSize and tuan_city, so it depends on this method having
        // run. Both pickers are started only from this dialog.
        tuanSize = (TextView) view.findViewById(R.id.t_size);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        tuan_city = (TextView) view.findViewById(R.id.tuan_city);
        close = (ImageView) view.findViewById(R.id.close);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //拼团人数
        tuanSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeddingPhotographyActivity.this, TuanDiaLogActivity.class);
                // The chosen size comes back in onActivityResult under AppTag.TUAN_SIZE_TYPE.
                startActivityForResult(intent, AppTag.TUAN_SIZE);
            }
        });
        //地区
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeddingPhotographyActivity.this, TuanCityDiaLog.class);
                // Starts the area picker with these three extras; the key, value and type it
                // returns are handled in onActivityResult.
                intent.putExtra(AppTag.TUAN_TYPE, AppTag.TUAN_SIZE_SHENG);
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN, "0");
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE, "选择省份");
                startActivityForResult(intent, AppTag.TUAN_CITY);
            }
        });
        //报名报名报名报名
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when name, phone and size (each trimmed), keyCity and
                // the untrimmed area text are all non-empty; otherwise the empty branches send
                // nothing.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {

                } else if (TextUtils.isEmpty(t_phone.getText().toString().trim())) {

                } else if (TextUtils.isEmpty(tuanSize.getText().toString().trim())) {

                } else if (TextUtils.isEmpty(keyCity)) {

                } else if (TextUtils.isEmpty(tuan_city.getText().toString())) {

                } else {
                    // type_id is fixed at "4". area_id and area_name come from the area picker's
                    // result, and num comes from the size picker's.
                    OkHttpUtils.post()
                            .url(OpenApi.getGroupon)
                            .addParams("type_id", "4")
                            .addParams("user_name", name.getText().toString().trim())
                            .addParams("mobile", t_phone.getText().toString().trim())
                            .addParams("num", tuanSize.getText().toString().trim())
                            .addParams("area_id", keyCity)
                            .addParams("area_name", tuan_city.getText().toString())
                            .build().execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            try {
                                JSONObject object = new JSONObject(o.toString());
                                int status = object.optInt("status");
                                String msg = object.optString("msg");
                                // The server's msg is shown either way, but only status 1 closes
                                // the dialog; any other status leaves it open with the inputs kept
                                // for another try.
                                if (status == 1) {
                                    ZToast.getInstance().showToastNotHide(msg);
                                    dialog.dismiss();
                                } else {
                                    ZToast.getInstance().showToastNotHide(msg);
                                }
                            } catch (JSONException e) {
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    TextView tuanSize;
    /**
     * Set only by an area picker result. Because a new dialog starts with an empty area text, a
     * stale key alone cannot satisfy the submit checks.
     */
    String keyCity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that finishes without setting a result delivers null data, and then nothing
        // changes.
        if (data != null) {
            /**
             * Size
             */
            int size = data.getIntExtra(AppTag.TUAN_SIZE_TYPE, -1);
            // Values below 1, including the -1 default, are never written to the size field.
            if (size >= 1) {
                tuanSize.setText(size + "");
            }
            // keyCity is replaced only by a result that carries a key (the area picker's).
            if (data.hasExtra(AppTag.TUAN_CITY_TYPE_KEY)) {
                keyCity = data.getStringExtra(AppTag.TUAN_CITY_TYPE_KEY);
            }
            String value = data.getStringExtra(AppTag.TUAN_CITY_TYPE_VALUE);
            String type = data.getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE);
            // The area text changes only when keyCity, value and type are all non-empty. keyCity
            // may come from this result or from an earlier one.
            if (!TextUtils.isEmpty(keyCity) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(type)) {
                tuan_city.setText(value);
            }


        }

    }

    /**
     * Wired by the view binding through a debouncing listener; the only handled id closes the
     * activity.
     */
    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;

        }

    }

    /**
     * 图片轮播
     */
    public void addViewPagerDta() {
        // Requests banners with type "2". Network errors and non-1 statuses leave the carousel as
        // it was. The whole data array is parsed into a list of Banner in one Gson call and handed
        // to initAdv.
        OkHttpUtils.post()
                .url(OpenApi.index)
                .addParams("type", "2")
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object o, int i) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    int status = object.optInt("status");
                    if (status == 1) {
                        JSONArray array = object.getJSONArray("data");
                        Gson gson = new Gson();
                        imgUrl = gson.fromJson(array.toString(), new TypeToken<ArrayList<Banner>>() {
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
    public void onClickBanner(String linkUrl, int position) {//图片轮播点击
        // An empty link does nothing. position is not used, and every banner opens under the same
        // web view title.
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(this, BannerWebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL, "图片轮播");
            intent.putExtra(AppTag.WEBVIEW_URL, linkUrl);
            startActivity(intent);
        }
    }
}
