/*
 * Edits a user's spouse-preference fields on one screen and posts them to the server. A SpouseBean
 * passed in the intent extras fills the text views once and is otherwise only read for display.
 * Each row tap opens an OptionsPickerView built from the local LitePal CommonBean rows for one
 * fixed type_id, or, for the two place fields, from the three-level region lists held in
 * MyApplication; each selection updates its text view and stores the chosen id in targetKey.
 * Saving builds its parameters from targetKey alone, never from the incoming bean, adding a field
 * only when it holds a positive id or a non-empty string. A response status of 1 ends the screen
 * with a refresh result code, and the loading dialog, the picker field and targetKey are shared by
 * all these methods.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.DataService;
import com.solvovik.statusbar.StatusBarUtil;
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

public class EditWishlistsActivity extends BaseActivity {


    /**
     * One text view per preference row; initView fills them from the incoming bean, and each
     * picker overwrites its own view with the chosen row's value text.
     */
    @BindView(R.id.info_sex)
    TextView info_sex;
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.info_age)
    TextView info_age;
    @BindView(R.id.info_height)
    TextView info_height;
    @BindView(R.id.info_weight)
    TextView info_weight;
    @BindView(R.id.info_edu)
    TextView info_edu;
    @BindView(R.id.info_income)
    TextView info_income;
    @BindView(R.id.info_marriage)
    TextView info_marriage;
    @BindView(R.id.info_work)
    TextView info_work;
    @BindView(R.id.info_place)
    TextView info_place;
    @BindView(R.id.info_occupation)
    TextView info_occupation;
    @BindView(R.id.info_smoking)
    TextView info_smoking;
    @BindView(R.id.info_drink)
    TextView info_drink;
    @BindView(R.id.info_children)
    TextView info_children;
    @BindView(R.id.info_want_children)
    TextView info_want_children;
    @BindView(R.id.info_photo)
    TextView info_photo;
    @BindView(R.id.info_room)
    TextView info_room;
    @BindView(R.id.info_car)
    TextView info_car;
    @BindView(R.id.info_nation)
    TextView info_nation;

    /**
     * Holds whichever picker was opened last; every picker method replaces it with a new instance
     * rather than reusing the old one.
     */
    OptionsPickerView pvOptions;
    /**
     * Loading dialog shown while a picker's rows are read from the local table and while the save
     * request is in flight; every path that shows it also dismisses it.
     */
    Dialog presenter;
    private String TAG = "EditWishlistsActivity";
    /**
     * Bean received from the launching screen; it supplies display text only and none of its ids
     * are sent on save.
     */
    BaseInfo.DataBean.SpouseBean target;
    /**
     * Starts as an empty bean and collects the ids picked on this screen; saveHttpWishlists reads
     * only this object, so its contents decide which fields the request carries.
     */
    private BaseInfo.DataBean.SpouseBean targetKey = new BaseInfo.DataBean.SpouseBean();


    /**
     * Creates the loading dialog before anything can call show() on it, then fills the views from
     * the extras and sets the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wishlists);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));//设置颜色
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        // getIntentData writes into the bound text views, so it has to run after the layout is
        // set.
        getIntentData();
        titl.setText("择偶意向修改");//设置标题
    }

    /**
     * When the intent has no extras, initView is skipped and every row keeps the text given in the
     * layout.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bean is read back under AppTag.EDIT_VALUE, the key the launching screen must use
            // when it puts the bean in the bundle.
            target = (BaseInfo.DataBean.SpouseBean) bundle.get(AppTag.EDIT_VALUE);
            initView(target);
        }
    }


    /**
     * Copies each display value from the bean into its text view; no id is touched here, so
     * targetKey stays as it was.
     */
    private void initView(BaseInfo.DataBean.SpouseBean info) {
        info_sex.setText(info.getYx_sex_value());
        info_age.setText(info.getYx_nl_value());
        info_height.setText(info.getYx_sg_value());
        info_edu.setText(info.getYx_jy_value());
        info_income.setText(info.getYx_sr_value());
        info_marriage.setText(info.getYx_hy_value());
        // The stored place values are comma-joined, and the commas are removed for display; for
        // example "A,B,C" shows as "ABC". A later pick from the region picker shows the joined
        // form "A,B,C" instead.
        info_work.setText(info.getYx_gzd_value().replace(",", ""));
        info_place.setText(info.getYx_hjd_value().replace(",", ""));
        info_nation.setText(info.getYx_mz_value());
        info_weight.setText(info.getYx_tz_value());
        info_occupation.setText(info.getYx_zyzw_value());
        info_smoking.setText(info.getYx_sfcy_value());
        info_drink.setText(info.getYx_sfhj_value());
        info_children.setText(info.getYx_hz_value());
        info_want_children.setText(info.getYx_xyhz_value());
        info_photo.setText(info.getYx_picture_value());
        info_room.setText(info.getYx_gf_value());
        info_car.setText(info.getYx_gc_value());

    }


    /**
     * Cancels every OkHttp request tagged with this activity, including a save still in flight, so
     * its callback does not run against a finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //保存择偶条件
    private void saveHttpWishlists() {
        // The dialog stays up until onError or onResponse dismisses it.
        presenter.show();
        // Tagging the request with the activity is what lets onDestroy cancel it.
        PostFormBuilder response = OkHttpUtils.post().url(OpenApi.updatePersonalInfo).tag(this);
        // The type parameter is always sent, even when no field was picked and nothing else is
        // added.
        response.addParams("type", "spouse");
        // Integer ids are sent only when positive. The sex, education, income, marriage, nation,
        // occupation, smoking, drinking, children, want-children, house and car pickers store int
        // ids through Integer.parseInt.
        if (targetKey.getYx_sex_type() > 0) {
            response.addParams("yx_sex_id", targetKey.getYx_sex_type() + "");
        }
        // String ids (age, height, weight, photo) are sent only when neither null nor empty, since
        // those pickers store param_id as text.
        if (!TextUtils.isEmpty(targetKey.getYx_nl_type())) {
            response.addParams("yx_nl_id", targetKey.getYx_nl_type());
        }
        if (!TextUtils.isEmpty(targetKey.getYx_sg_type())) {
            response.addParams("yx_sg_id", targetKey.getYx_sg_type());
        }
        if (targetKey.getYx_jy_type() > 0) {
            response.addParams("yx_jy_id", targetKey.getYx_jy_type() + "");
        }
        if (targetKey.getYx_sr_type() > 0) {
            response.addParams("yx_sr_id", targetKey.getYx_sr_type() + "");
        }
        if (targetKey.getYx_hy_type() > 0) {
            response.addParams("yx_hy_id", targetKey.getYx_hy_type() + "");
        }
        // The place fields are gated on the value text, but both the area id and the comma-joined
        // name are sent together; the two region pickers always set them as a pair.
        if (!TextUtils.isEmpty(targetKey.getYx_gzd_value())) {
            response.addParams("yx_gzd_id", targetKey.getYx_gzd_type());
            response.addParams("yx_gzd_value", targetKey.getYx_gzd_value());
        }
        if (!TextUtils.isEmpty(targetKey.getYx_hjd_value())) {
            response.addParams("yx_hjd_id", targetKey.getYx_hjd_type());
            response.addParams("yx_hjd_value", targetKey.getYx_hjd_value() + "");
        }
        if (targetKey.getYx_mz_type() > 0) {
            response.addParams("yx_mz_id", targetKey.getYx_mz_type() + "");
        }
        if (!TextUtils.isEmpty(targetKey.getYx_tz_type())) {
            response.addParams("yx_tz_id", targetKey.getYx_tz_type());
        }

        if (targetKey.getYx_zyzw_type() > 0) {
            response.addParams("yx_zyzw_id", targetKey.getYx_zyzw_type() + "");
        }
        if (targetKey.getYx_sfcy_type() > 0) {
            response.addParams("yx_sfcy_id", targetKey.getYx_sfcy_type() + "");
        }
        if (targetKey.getYx_sfhj_type() > 0) {
            response.addParams("yx_sfhj_id", targetKey.getYx_sfhj_type() + "");
        }
        if (targetKey.getYx_hz_type() > 0) {
            response.addParams("yx_hz_id", targetKey.getYx_hz_type() + "");
        }
        if (targetKey.getYx_xyhz_type() > 0) {
            response.addParams("yx_xyhz_id", targetKey.getYx_xyhz_type() + "");
        }
        if (!TextUtils.isEmpty(targetKey.getYx_picture_type())) {
            response.addParams("yx_picture_id", targetKey.getYx_picture_type());
        }
        if (targetKey.getYx_gf_type() > 0) {
            response.addParams("yx_gf_id", targetKey.getYx_gf_type() + "");
        }
        if (targetKey.getYx_gc_type() > 0) {
            response.addParams("yx_gc_id", targetKey.getYx_gc_type() + "");
        }

        // The callback runs once the request finishes; in both outcomes the dialog is dismissed
        // first.
        response.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the screen stays open with targetKey unchanged, so tapping
                // save again resends the same picks.
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    // The body is parsed as a JSON object; if parsing fails, the catch below
                    // dismisses the dialog again and the screen stays open with no toast.
                    JSONObject object = new JSONObject(response.toString());
                    // Only status 1 counts as success. Any other status dismisses the dialog, keeps
                    // the screen open and shows the server's msg.
                    if (object.optInt("status") == 1) {
                        String msg = object.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        Intent intent = new Intent();
                        // The caller receives AppTag.BASEINFO_REFRESH as the result code with an
                        // empty intent, then this screen closes.
                        setResult(AppTag.BASEINFO_REFRESH, intent);
                        finish();
                    } else {
                        ZToast.getInstance().showToastNotHide(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    presenter.dismiss();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A single handler serves the back button, the save button and every preference row; each id
     * maps to one method in the switch.
     */
    @OnClick({R.id.left_break, R.id.rl_sex_titl, R.id.rl_age_titl, R.id.rl_height_titl, R.id.rl_edu_titl, R.id.rl_income_titl,
            R.id.rl_work_titl, R.id.rl_place_titl, R.id.rl_occupation_titl, R.id.rl_smoking_titl, R.id.rl_drink_titl,
            R.id.rl_children_titl, R.id.rl_want_children, R.id.rl_photo_titl, R.id.editsave, R.id.rl_room_titl, R.id.rl_car_titl,
            R.id.rl_nation_titl, R.id.rl_weight_titl, R.id.rl_marriage_titl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car_titl:
                getCar();
                break;
            case R.id.rl_room_titl:
                getRoom();
                break;
            case R.id.editsave:
                saveHttpWishlists();
                break;
            // Going back finishes without saving, so any picks held in targetKey are dropped.
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_sex_titl:
                getSex();
                break;
            case R.id.rl_age_titl:
                getAge();
                break;
            case R.id.rl_height_titl:
                getHight();
                break;
            case R.id.rl_weight_titl:
                getWeight();
                break;
            case R.id.rl_nation_titl:
                getNation();
                break;
            case R.id.rl_edu_titl:
                getEdu();
                break;
            case R.id.rl_income_titl:
                getIncome();
                break;
            case R.id.rl_marriage_titl:
                getMarriage();
                break;
            case R.id.rl_work_titl:
                //工作地
                sanDataWork();
                break;
            case R.id.rl_place_titl:
                //户籍地
                sanDataPlace();
                break;

            case R.id.rl_occupation_titl:
                getOccupation();
                break;
            case R.id.rl_smoking_titl:
                getSmoking();
                break;
            case R.id.rl_drink_titl:
                getDrink();
                break;
            case R.id.rl_children_titl:
                getChildren();
                break;
            case R.id.rl_want_children:
                getWant_children();
                break;
            case R.id.rl_photo_titl:
                getPhoto();
                break;

        }
    }

    /**
     * This is the only response to an empty local table in each picker. The picker that triggered
     * it does not open; the rows show on a later tap.
     */
    public void getJsonAddress() {
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    /**
     * Unlike the other list pickers, this one selects the key column instead of param_id and
     * stores it as the int id.
     */
    private void getSex() {
        presenter.show();
        // Reads only the key and value columns of the rows with this fixed type_id; other
        // CommonBean fields are left unfilled.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("key", "value").where(" type_id = ?", "264").find(CommonBean.class);
        // An empty list starts DataService, hides the dialog and returns without building a
        // picker.
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }

        // A new picker replaces the field each time, so a listener set on an earlier picker is not
        // carried over.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择性别");
        // The wheel always starts at the first row, not at the value currently shown.
        pvOptions.setSelectOptions(0, 0);
        // Sex is one of only two list pickers with no wrapping wheels; the other is the photo
        // picker.
        pvOptions.setCyclic(false, false, false);
        // The dialog is hidden before the picker shows, so the two never appear together.
        presenter.dismiss();
        pvOptions.show();

        // The listener is attached after show(); it receives the chosen row index in options1 and
        // ignores the other two indexes.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes straight into commonList, so picker rows and list entries share
                // one order; for example, picking the third row reads commonList.get(2).
                String tx = commonList.get(options1).getValue();
                info_sex.setText(tx);
                // The key text must parse as an integer, and the save sends it only if it is
                // positive.
                targetKey.setYx_sex_type(Integer.parseInt(commonList.get(options1).getKey()));
            }
        });
    }

    /**
     * Age uses the param_id column and keeps it as a string, matching the empty-check used for
     * yx_nl_id on save.
     */
    private void getAge() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "240").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择年龄");
        pvOptions.setSelectOptions(0, 0);
        // The first two wheels wrap around; only the first wheel has rows here.
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_age.setText(tx);
                // Prefixing an empty string turns the param_id into text for the string setter.
                targetKey.setYx_nl_type("" + commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Height follows the age pattern: rows by a fixed type_id, the value text shown, param_id
     * stored as a string.
     */
    private void getHight() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "238").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择身高");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_height.setText(tx);
                // Stored as text, so save checks it for emptiness, not for a positive number.
                targetKey.setYx_sg_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Education stores param_id parsed to an int, which save sends as yx_jy_id only when positive.
     */
    private void getEdu() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "204").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择学历");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_edu.setText(tx);
                targetKey.setYx_jy_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });


    }

    /**
     * Income works like education; its id goes out as yx_sr_id when positive.
     */
    public void getIncome() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "203").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择收入");
        // The single-argument form selects the first row of the only wheel.
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_income.setText(tx);
                targetKey.setYx_sr_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

    /**
     * Marriage status stores its param_id as an int for yx_hy_id.
     */
    private void getMarriage() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "200").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("婚姻状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                info_marriage.setText(tx);
                targetKey.setYx_hy_type(Integer.parseInt(commonList.get(options1).getParam_id()));

            }
        });
    }

    /**
     * Opens a three-level region picker for the work place, reading the province, city and area
     * lists held in MyApplication rather than the local table; the loading dialog is not shown
     * here.
     */
    private void sanDataWork() {
        if (pvOptions != null) {
            // The field is cleared and then rebuilt on the next line, so a fresh picker is used on
            // every tap.
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView<>(this);
        // The picker is skipped only when all three region lists are empty; if any one holds data,
        // the picker is built.
        if (MyApplication.listProvnce.size() == 0 &&
                MyApplication.cityList.size() == 0 &&
                MyApplication.areaLists.size() == 0) {
            // DataService is started only if it is not already running, found by its class name
            // string; while it runs, a tap does nothing visible.
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        } else {
            // cityList is indexed by province and areaLists by province then city, so the three
            // lists must line up index by index.
            pvOptions.setPicker(MyApplication.listProvnce,
                    MyApplication.cityList,
                    MyApplication.areaLists, true);
            pvOptions.setTitle("选择工作地");
            pvOptions.setCyclic(false, false, false); //循环
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {

                    // Joins the three short names with commas; for example, short names A, B and C
                    // produce "A,B,C".
                    final String address = MyApplication.listProvnce.get(options1).getShort_name() + ","
                            + MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    info_work.setText(address);

                    // The id sent on save is the area_id of the chosen third-level area, as a
                    // string; the province and city levels have no id of their own here.
                    targetKey.setYx_gzd_type(MyApplication.areaLists.get(
                            options1).get(option2).get(options3).getArea_id()+ "");
                    // The stored value is the same comma-joined string shown in the view, so save
                    // sends it unchanged as yx_gzd_value.
                    targetKey.setYx_gzd_value(MyApplication.listProvnce.get(options1).getShort_name() + ","
                            + MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString());

                }
            });
        }

    }

    /**
     * Same flow as sanDataWork, but the choice goes to the household place view and to the hjd
     * fields sent as yx_hjd_id and yx_hjd_value.
     */
    private void sanDataPlace() {
        if (pvOptions != null) {
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView<>(this);
        // As for the work place, the picker opens whenever at least one of the three region lists
        // holds data.
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0) {
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        } else {
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户籍地");
            pvOptions.setCyclic(false, false, false); //循环
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {

                    final String address = MyApplication.listProvnce.get(options1).getShort_name() + ","
                            + MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    info_place.setText(address);
                    // The area_id of the third level becomes the id; the joined names become the
                    // value, and both are sent only if that value is non-empty.
                    targetKey.setYx_hjd_type(MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id() + "");
                    targetKey.setYx_hjd_value(MyApplication.listProvnce.get(options1).getShort_name() + ","
                            + MyApplication.cityList.get(options1).get(option2).getShort_name() + ","
                            + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString());
                }
            });
        }

    }

    /**
     * Nation stores param_id as an int for yx_mz_id.
     */
    private void getNation() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "216").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择民族");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_nation.setText(tx);
                targetKey.setYx_mz_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

    /**
     * Weight keeps param_id as a string, so save sends yx_tz_id whenever it is non-empty.
     */
    private void getWeight() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "239").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择体重");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_weight.setText(tx);
                targetKey.setYx_tz_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * Occupation stores param_id as an int for yx_zyzw_id.
     */
    private void getOccupation() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "215").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择职业");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_occupation.setText(tx);
                targetKey.setYx_zyzw_type(Integer.parseInt(commonList.get(options1).getParam_id()));

            }
        });

    }

    /**
     * Smoking stores param_id as an int for yx_sfcy_id.
     */
    private void getSmoking() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "220").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择是否抽烟");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                info_smoking.setText(tx);
                targetKey.setYx_sfcy_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

    /**
     * The drinking choice is stored as an int for yx_sfhj_id.
     */
    private void getDrink() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "219").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("购房情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_drink.setText(tx);
                targetKey.setYx_sfhj_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

    /**
     * The has-children choice is stored as an int for yx_hz_id.
     */
    private void getChildren() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "205").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择有无孩子");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_children.setText(tx);
                targetKey.setYx_hz_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }
    /**
     * The wants-children choice is stored as an int for yx_xyhz_id.
     */
    private void getWant_children() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "226").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("购房情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_want_children.setText(tx);
                targetKey.setYx_xyhz_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }
    /**
     * Photo keeps param_id as a string for yx_picture_id and, like sex, uses wheels that do not
     * wrap.
     */
    private void getPhoto() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "265").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("选择是否有照片");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false, false, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                info_photo.setText(tx);
                targetKey.setYx_picture_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * The house choice is stored as an int for yx_gf_id.
     */
    private void getRoom() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "202").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("购房情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();
                info_room.setText(tx);
                targetKey.setYx_gf_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

    /**
     * The car choice is stored as an int for yx_gc_id.
     */
    private void getCar() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "201").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(commonList);//一级选择器
        pvOptions.setTitle("购车情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String tx = commonList.get(options1).getValue();

                info_car.setText(tx);
                // Like every int picker here, the param_id text must parse as an integer; only a
                // positive result reaches the save request.
                targetKey.setYx_gc_type(Integer.parseInt(commonList.get(options1).getParam_id()));
            }
        });

    }

}
