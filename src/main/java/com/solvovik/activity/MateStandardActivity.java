/*
 * Collects partner criteria and saves them with a single form post. Three pickers read CommonBean
 * rows from the local LitePal table filtered by a type_id, and two linked pickers use the
 * province, city and area lists held statically in MyApplication. Every picker writes both its
 * label TextView and the matching field of the mate bean. saveHttpWishlists reads only that bean,
 * so a choice counts only once a picker callback has stored it. When the data a picker needs is
 * empty, the picker starts DataService instead of opening. A successful save sets a refresh
 * result, opens MainActivity and finishes.
 */
package com.solvovik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.MainActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.DataService;
import com.solvovik.login.LoginActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.pickerview.OptionsPickerView;
import com.solvovik.view.home.bean.BaseInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MateStandardActivity extends BaseActivity{
    @BindView(R.id.titl_titl)
    TextView titl_titl;
    Dialog presenter;
    @BindView(R.id.mate_age)
    TextView mate_age;
    @BindView(R.id.mate_marrage)
    TextView mate_marrage;
    @BindView(R.id.mate_hjd)
    TextView mate_hjd;
    @BindView(R.id.mate_work)
    TextView mate_work;
    @BindView(R.id.mate_height)
    TextView mate_height;
    /**
     * Holds the current choices. Empty strings and a marriage type of 0 mean unset. The two place
     * fields keep the chosen area id in the *_type field and the comma-joined names in the *_value
     * field. Age and height keep the row's param_id, and marriage keeps it parsed to an int.
     */
    private BaseInfo.DataBean.SpouseBean mate = new BaseInfo.DataBean.SpouseBean();
    OptionsPickerView pvOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate_standard);
        // DataService is started up front only while the region lists are empty (it appends to
        // them). The region pickers below start it again if they are still empty when opened.
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0){
            getJsonAddress();
        }
        titl_titl.setText("择偶标准");
        presenter = createLoadingDialog.createLoadingDialog(MateStandardActivity.this,getResources().getString(R.string.loding));
    }
    @OnClick({R.id.left_break,R.id.mate_age,R.id.mate_marrage,R.id.mate_save, R.id.mate_hjd, R.id.mate_height, R.id.mate_work})
    public void onClick(View view){
        // Each bound view id maps to one action. Only mate_save sends anything; the others open a
        // picker or leave.
        switch (view.getId()){
            case R.id.left_break:
                finish();
                break;
            case R.id.mate_age:
                getAge();
                break;
            case R.id.mate_height:
                getHight();
                break;
            case R.id.mate_hjd:
                sanDataHjd();
                break;
            case R.id.mate_marrage:
                getMarriage();
                break;
            case R.id.mate_save:
                saveHttpWishlists();
                break;
            case R.id.mate_work:
                sanDataWork();
                break;
        }
    }
    private void saveHttpWishlists() {
        // All five choices unset gives a toast and no request. Setting any one of them is enough
        // to save.
        if (TextUtils.isEmpty(mate.getYx_hjd_value()) && TextUtils.isEmpty(mate.getYx_gzd_value()) &&
                TextUtils.isEmpty(mate.getYx_nl_type()) && TextUtils.isEmpty(mate.getYx_sg_type()) && mate.getYx_hy_type() == 0){
            ZToast.getInstance().showToastNotHide("至少有一项不能为空");
        }else {
            presenter.show();
            PostFormBuilder response = OkHttpUtils.post().url(OpenApi.updatePersonalInfo);
            response.addParams("type","spouse");
            // A place is sent as an id and value pair, and only when its value string is set. The
            // id is the area id stored by the picker.
            if (!TextUtils.isEmpty(mate.getYx_hjd_value())){
                response.addParams("yx_hjd_id",mate.getYx_hjd_type());
                response.addParams("yx_hjd_value",mate.getYx_hjd_value());
            }
            if (!TextUtils.isEmpty(mate.getYx_gzd_value())){
                response.addParams("yx_gzd_id",mate.getYx_gzd_type());
                response.addParams("yx_gzd_value",mate.getYx_gzd_value());
            }
            if (!TextUtils.isEmpty(mate.getYx_nl_type())){
                response.addParams("yx_nl_id",mate.getYx_nl_type());
            }
            if (!TextUtils.isEmpty(mate.getYx_sg_type())){
                response.addParams("yx_sg_id",mate.getYx_sg_type());
            }
            // Only a positive marriage id is sent; 0 counts as not chosen.
            if (mate.getYx_hy_type() > 0){
                response.addParams("yx_hy_id", mate.getYx_hy_type()+"");
            }
            response.build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(e.toString());
                }
                @Override
                public void onResponse(Object response, int id) {
                    presenter.dismiss();
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // Any other status, or a JSONException, keeps the user on this screen with
                        // the loading dialog dismissed and no message.
                        if (object.optInt("status") == 1){
                            // The static login flag is set before MainActivity starts.
                            // BASEINFO_REFRESH is set as the result before finish, so it reaches
                            // the caller.
                            LoginActivity.isLogin = "login_ok";
                            String msg = object.optString("msg");
                            ZToast.getInstance().showToastNotHide(msg);
                            Intent intent = new Intent();
                            MateStandardActivity.this.setResult(AppTag.BASEINFO_REFRESH,intent);
                            startActivity(new Intent(MateStandardActivity.this,MainActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        presenter.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Starts DataService. It is called from onCreate, from the place pickers while the region
     * lists are empty, and from the other pickers when their query finds no rows.
     */
    public void getJsonAddress(){
        Intent intent = new Intent(this,DataService.class);
        startService(intent);
    }
    private void sanDataHjd() {
        // The picker opens once any of the three region lists has entries. While all are empty, a
        // tap starts the service only if it is not already running; otherwise the tap does
        // nothing.
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0){
            if (!ValidUtil.isServiceWork(this,"com.solvovik.login.DataService")){
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else {
            pvOptions = new OptionsPickerView(this);
            // Linked three-level picker: cityList is indexed by province, and areaLists by
            // province and then city.
            pvOptions.setPicker(MyApplication.listProvnce,MyApplication.cityList,MyApplication.areaLists,true);
            pvOptions.setTitle("选择户籍地");
            // Opens on the first province each time, not on the previous choice.
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false,false,false);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Selection (2, 0, 3) reads listProvnce[2], cityList[2][0] and
                    // areaLists[2][0][3] and joins their short names as "province,city,area". The
                    // same string is stored as the value below.
                    String address = MyApplication.listProvnce.get(options1).getShort_name() + ","
                            +MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            +MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    mate_hjd.setText(address);
                    // The area id of the chosen district is kept as a string for the yx_hjd_id
                    // parameter.
                    mate.setYx_hjd_type(""+MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());
                    mate.setYx_hjd_value(MyApplication.listProvnce.get(options1).getShort_name() + ","
                            +MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            +MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString());
                }
            });
        }
    }
    /**
     * Same flow as the birthplace picker, but it writes mate_work and the yx_gzd fields.
     */
    private void sanDataWork() {
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0){
            if (!ValidUtil.isServiceWork(this,"com.solvovik.login.DataService")){
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else {
            pvOptions = new OptionsPickerView(this);
            pvOptions.setPicker(MyApplication.listProvnce,MyApplication.cityList,MyApplication.areaLists,true);
            pvOptions.setTitle("选择工作地");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false,false,false);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String address = MyApplication.listProvnce.get(options1).getShort_name() + ","
                            +MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            +MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    mate_work.setText(address);
                    mate.setYx_gzd_type(""+MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());
                    mate.setYx_gzd_value(MyApplication.listProvnce.get(options1).getShort_name() + ","
                            +MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            +MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString());
                }
            });
        }
    }
    private void getAge() {
        // Only the param_id and value columns are loaded for rows whose type_id is "240". The list
        // order is the picker order, so options1 indexes straight into it.
        final  ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "240").find(CommonBean.class);
        // An empty result starts DataService again, and no picker opens on this tap.
        if (commonList.size() == 0) {
            getJsonAddress();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker((ArrayList) commonList);
        pvOptions.setTitle("选择年龄");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                mate_age.setText(tx);
                // param_id is stored as a string, and saveHttpWishlists sends it as yx_nl_id when
                // non-empty.
                mate.setYx_nl_type("" + commonList.get(options1).getParam_id());
            }
        });
    }
    private void getHight() {
        // Same pattern as the age picker over rows with type_id "238". An empty result also
        // restarts the service.
        final  ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "238").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker((ArrayList) commonList);
        pvOptions.setTitle("选择身高");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                mate_height.setText(tx);
                // The raw param_id is stored, and it is sent as yx_sg_id when non-empty.
                mate.setYx_sg_type(commonList.get(options1).getParam_id());
            }
        });
    }
    private void getMarriage() {
        // Same pattern over rows with type_id "200", but its choice is kept as an int rather than
        // a string.
        final  ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "200").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker((ArrayList) commonList);
        pvOptions.setTitle("婚姻状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                mate_marrage.setText(tx);
                // param_id must be numeric, or parseInt throws here. A parsed value of 0 or less
                // is treated as unset when saving.
                mate.setYx_hy_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });
    }
}
