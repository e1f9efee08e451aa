/*
 * Form screen for submitting a recommendation: a person's phone, name, sex, age and area, plus
 * rec_mobile and rec_name, which are prefilled from the stored userName and nickname. On creation
 * a banner strip is loaded from the index endpoint with type 6, and tapping a banner that has a
 * link opens it in a web view. Age options come from a local LitePal table and area options from
 * three lists held in MyApplication. Each picker writes display text into a TextView and an id
 * into a field. Saving needs an area, and the screen finishes when the server returns status 1.
 * The title-bar action needs a stored user id or prompts for login.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.BannerWebViewActivity;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.LoadAddressJaon;
import com.solvovik.login.LoginActivity;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.KeyBoardUtil;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.banner.Banner;
import com.solvovik.util.banner.BannerView;
import com.solvovik.util.banner.BannerViewAdapter;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.pickerview.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 推荐有奖
 */

public class ThePrizeActivity extends BaseActivity implements BannerViewAdapter.OnBannerClick {

    @BindView(R.id.right)
    protected TextView right;
    @BindView(R.id.titl_titl)
    protected TextView titl;
    @BindView(R.id.mViewPager)
    BannerView mViewPager;
    @BindView(R.id.raido_body_girl)
    RadioGroup raido_body_girl;
    @BindView(R.id.reg_body)
    RadioButton reg_body;
    @BindView(R.id.regi_girl)
    RadioButton regi_girl;
    @BindView(R.id.right_back)
    ImageView right_back;
    @BindView(R.id.age)
    protected TextView tvAge;
    @BindView(R.id.city)
    TextView tvCity;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;

    /**
     * Shared by the age and area pickers; opening either one replaces the previous instance.
     */
    OptionsPickerView pvOptions;
    /**
     * Ids taken from the pickers; city is set only by the area picker, and saving checks it.
     */
    private String age, city;
    Dialog presenter;
    /**
     * Starts at 1 to match reg_body, which onCreate checks before setSex attaches the listener, so
     * that first check fires no change event.
     */
    private int sex = 1;
    private String tag = "";
    @BindView(R.id.ll_right)
    protected LinearLayout ll_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_prize);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("推荐有奖");
        right.setText("我的推荐");
        // Created once here and reused by every saveThePrize call.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        mViewPager.setOnBannerClick(this);
        right_back.setVisibility(View.GONE);
        reg_body.setChecked(true);
        getIntents();
        addViewPagerDta();

        setSex();
    }

    /**
     * 获取intentExtra
     */
    private void getIntents() {
        tag = getIntent().getStringExtra(AppTag.TUIJIAN_RESULT);
        // A non-empty extra makes ll_right visible; this code never hides it.
        if (!TextUtils.isEmpty(tag)) {
            ll_right.setVisibility(View.VISIBLE);
        }
        // The stored userName fills the phone field and nickname fills the name field, but only
        // when the stored value is not empty.
        String userName = SharedPreferenceUtil.readString(this, AppTag.userName, "");

        String nickname = SharedPreferenceUtil.readString(this, AppTag.nickname, "");
        if (!TextUtils.isEmpty(userName)) {
            phone.setText(userName);
        }
        if (!TextUtils.isEmpty(nickname)) {
            name.setText(nickname);
        }

    }

    @OnClick({R.id.left_break, R.id.rl_age, R.id.rl_city, R.id.save,
            R.id.right, R.id.raido_body_girl
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                // An empty stored user_id is treated as logged out and shows the login prompt
                // instead of opening the list.
                String user_id = SharedPreferenceUtil.readString(this, AppTag.user_id, "");
                if (TextUtils.isEmpty(user_id)) {
                    showAlertDialog();
                } else {
                    Intent intent = new Intent(this, IRecommendActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_age:
                getAge();
                break;
            case R.id.rl_city:
                sanDataCity();
                break;
            case R.id.save:
                saveThePrize();
                break;
            case R.id.raido_body_girl:
                // Re-attaches the same listener; sex itself only changes in onCheckedChanged.
                setSex();

                break;
        }
    }

    public void addViewPagerDta() {
        // Requests the banner list with type 6; failures are ignored, and the strip stays empty.
        OkHttpUtils.post().url(OpenApi.index).addParams("type", "6").build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (object.optInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        // Replaces imgUrl with the parsed data array and passes it to the banner
                        // view; a status other than 1 leaves it unchanged.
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

    /**
     * Holds the banner items shown in mViewPager; it stays empty until a response with status 1
     * arrives.
     */
    ArrayList<Banner> imgUrl = new ArrayList<Banner>();

    @Override
    public void onClickBanner(String linkUrl, int position) {
        if (TextUtils.isEmpty(linkUrl)) {
            // A banner without a link only shows a toast with its position and empty link.
            ZToast.getInstance().showToastNotHide(position + "linkUrl==" + linkUrl);
        } else {
            Intent intent = new Intent(this, BannerWebViewActivity.class);
            intent.putExtra(AppTag.WEBVIEW_TITL, "图片轮播");
            intent.putExtra(AppTag.WEBVIEW_URL, linkUrl);
            startActivity(intent);
        }

    }

    /**
     * 显示对话框
     */
    public void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("请先登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(ThePrizeActivity.this, LoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 提交参数
     */
    private void saveThePrize() {

        presenter.show();
        // The phone, name, sex and age text are added before the area check; if that check fails,
        // the request is dropped unsent.
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getThePrize);
        builder.addParams("mobile", ed_phone.getText().toString().trim())
                .addParams("name", ed_name.getText().toString().trim())
                .addParams("sex", "" + sex)//1:男，2：女
                .addParams("age", tvAge.getText().toString());
        // Both the area id and the displayed area text must be present; either one missing stops
        // the request with a prompt to pick a region.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(tvCity.getText().toString()))

        {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("请选择地区");

        } else {
            builder.addParams("area_id", city)
                    .addParams("area_name", tvCity.getText().toString())
                    .addParams("rec_mobile", phone.getText().toString().trim())
                    .addParams("rec_name", name.getText().toString().trim())
                    .build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

                }

                @Override
                public void onResponse(Object response, int id) {
                    Log.e("response", response.toString());

                    presenter.dismiss();
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // The server message is shown whatever the status, and only status 1
                        // closes the screen.
                        int status = object.optInt("status");
                        String msg = object.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        if (status == 1) {
                            finish();
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is reported as the generic HTTP error,
                        // and the form stays open.
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        presenter.dismiss();
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * 选择年龄
     */
    private void getAge() {
        // Hides the keyboard so the picker is not covered by it.
        KeyBoardUtil.hideKeyBoard(ThePrizeActivity.this, name);
        // Age options come from the local LitePal table, filtered by type_id; with no rows no
        // picker opens. The picker index maps straight into this list.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "233").find(CommonBean.class);
        if (commonList.size() == 0) {
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择年龄");
        // Opens with the first age option selected.
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes commonList directly: its value becomes the visible text and its
                // param_id is kept in age.
                String tx = commonList.get(options1).getValue();
                tvAge.setText(tx);
                age = commonList.get(options1).getParam_id() + "";
            }
        });


    }

    private void setSex() {
        // Maps the checked button to sex: reg_body gives 1 and regi_girl gives 2; other ids leave
        // sex unchanged.
        raido_body_girl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.reg_body) {

                    sex = 1;

                } else if (checkedId == R.id.regi_girl) {

                    sex = 2;
                }

            }
        });

    }

    /**
     * 显示城市
     */
    private void sanDataCity() {
        if (pvOptions != null) {
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView<String>(this);
        Log.e("listProvnce.size()", "" + MyApplication.listProvnce.size());
        Log.e("listProvnce.size()", "" + MyApplication.cityList.size());
        Log.e("listProvnce.size()", "" + MyApplication.areaLists.size());
        // When all three lists are larger than these sizes, the LoadAddressJaon service is started
        // and no picker opens; otherwise the picker is built from the current lists.
        if (MyApplication.listProvnce.size() > 20 && MyApplication.cityList.size() > 300 && MyApplication.areaLists.size() > 2000) {
            Intent address = new Intent(this,
                    LoadAddressJaon.class);
            startService(address);


        } else {

            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择区域");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {

                    // Joins the short names at the chosen indexes; for example, choices 0, 1 and 2
                    // give listProvnce[0] + cityList[0][1] + areaLists[0][1][2].
                    String address = MyApplication.listProvnce.get(options1)
                            .getShort_name()
                            + MyApplication.cityList.get(options1).get(option2)
                            .getShort_name()
                            + MyApplication.areaLists.get(options1)
                            .get(option2).get(options3).getShort_name().toString();
                    tvCity.setText(address);
                    // The area id comes from the third-level item only, and it is what the save
                    // step checks and sends as area_id.
                    city = MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id();

                }
            });

        }

    }


}
