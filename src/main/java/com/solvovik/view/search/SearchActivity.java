/*
 * Lets the user pick up to twelve member-search criteria and sends the chosen ones as a single
 * form POST, handing the first page of matches back to the screen that opened it. Work place and
 * native place use a three-level province/city/area picker built from the lists held on
 * MyApplication. The other ten criteria read CommonBean rows from the local LitePal database,
 * filtered by type_id. When a picker's selection listener fires, it writes the display text into a
 * TextView and the chosen id into the matching String field. goSearch reads those fields, posts
 * the non-empty ones, and on a non-empty member list returns the parsed HomeBean through setResult
 * and finishes.
 */
package com.solvovik.view.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.solvovik.view.home.bean.HomeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * 首页搜索
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;

    /**
     * Each of these twelve fields holds the id of one chosen criterion, filled in by a picker
     * listener. An empty string means the criterion was not chosen; goSearch leaves empty ones out
     * of the request and refuses to search when all twelve are empty.
     */
    private String Work = "";
    private String Place = "";
    private String Age = "";
    private String Height = "";
    private String Marrage = "";
    private String Edu = "";
    private String Income = "";
    private String Real = "";
    private String Car = "";
    private String Zodiac = "";
    private String Careees = "";
    private String Nation = "";
    /**
     * These labels show the text of the value picked for each criterion. The picker listeners
     * write to them, but this class does not read them back; goSearch sends the id fields instead.
     */
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_careers)
    TextView tvCareees;
    @BindView(R.id.tv_zodiac)
    TextView tvZodiac;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.tv_marriage)
    TextView tvMarrage;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    /**
     * place_content receives the native-place address from sanDataPlace. city_content, just below,
     * receives the work-place address from sanDataWork.
     */
    @BindView(R.id.place_content)
    TextView place_content;
    @BindView(R.id.city_content)
    TextView city_content;
    @BindView(R.id.tv_real)
    TextView tvReal;
    //选择器
    OptionsPickerView pvOptions;
    /**
     * A single loading dialog, created in onCreate and shared by every picker method and by
     * goSearch, each of which shows it and later dismisses it.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titl is used right after setContentView, so the @BindView fields must already be bound
        // by this point or the setText call below fails.
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        // The dialog is built once here and reused, so each show must be paired with a dismiss on
        // every path that follows it.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        titl.setText("搜索条件");
        // The address data is fetched only when all three MyApplication lists are empty. If any
        // one of them has entries, nothing is started.
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0&&MyApplication.areaLists.size()==0){
            // The running check matches the service by class-name string, so renaming or moving
            // DataService requires updating this literal. The check prevents a second DataService
            // from starting while one is already loading.
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                getJsonAddress();
            }
        }
    }

    /**
     * Every view id listed in the annotation must also have a case in the switch below; an id
     * present in one place but not the other is either never bound or silently ignored.
     */
    @OnClick({R.id.left_break, R.id.rl_age,R.id.rl_nation, R.id.rl_careers,R.id.rl_place, R.id.rl_zodiac, R.id.rl_car, R.id.rl_income, R.id.rl_edu,R.id.rl_marriage,R.id.rl_height,R.id.rl_work,R.id.rl_real, R.id.bt_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_height:
                getHeight();
                break;
            case R.id.rl_marriage:
                getMarriage();
                break;
            case R.id.rl_edu:
                getEdu();
                break;
            case R.id.rl_income:
                getIncome();
                break;
            case R.id.rl_car:
                getCar();
                break;
            case R.id.rl_zodiac:
                getConstellation();
                break;
            case R.id.rl_careers:
                getOccupation();
                break;
            case R.id.rl_nation:
                getNation();
                break;
            case R.id.rl_age:
                getAge();
                break;
            case R.id.rl_real:
                getRoom();
                break;
            case R.id.bt_search:
                goSearch();//搜索
                break;
            case R.id.rl_place:
                sanDataPlace();//选择籍贯
                break;
            case R.id.rl_work:
                sanDataWork();//选择工作地
                break;
        }
    }

    /**
     * Starts DataService, which is expected to fill the province/city/area lists on MyApplication.
     * The pickers test those lists for emptiness before they are used.
     */
    public void getJsonAddress() {
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    /**
     * 工作地点
     */
    private void sanDataWork() {
        // The previous picker is dropped and a new one is built on every open, so no selection or
        // listener carries over from an earlier picker.
        if (pvOptions != null) {
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView(this);
        // With all three address lists empty, no picker is shown. A toast appears and the loader
        // starts, but only if it is not already running. If the service is already running, the
        // click does nothing visible, and the user must tap again once the lists are filled.
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0&&MyApplication.areaLists.size()==0){
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.loding));
                getJsonAddress();
            }
        }else{
            //三级联动效果
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择工作地");
            pvOptions.setCyclic(false, false, false);
            // Opens at the first province, its first city and its first area, and cyclic scrolling
            // is turned off on all three wheels.
            pvOptions.setSelectOptions(0,0,0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The three indices walk the nested lists level by level. For example,
                    // options1=2, option2=0, options3=1 takes province 2, city 0 of province 2,
                    // and area 1 of that city, and the label joins their three short names with no
                    // separator.
                    String address = MyApplication.listProvnce.get(options1).getShort_name() +
                            MyApplication.cityList.get(options1).get(option2).getShort_name() +
                            MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    city_content.setText(address);
                    // Only the area-level id is kept and later sent as work_area_id; the province
                    // and city ids are not stored.
                    Work = MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id();
                }
            });
        }
    }

    /**
     * 籍贯所在地
     */
    private void sanDataPlace() {
        // Does the same work as sanDataWork but writes to place_content and Place, which goSearch
        // sends as domicile_id. Its loading toast uses a literal string rather than the string
        // resource.
        if (pvOptions != null) {
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView(this);
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0&&MyApplication.areaLists.size()==0){
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else{
            //三级联动效果
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户籍");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0,0,0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String address = MyApplication.listProvnce.get(options1).getShort_name() +
                            MyApplication.cityList.get(options1).get(option2).getShort_name() +
                            MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    place_content.setText(address);
                    Place =  MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id();
                }
            });
        }
    }

    /**
     * 选择年龄
     */
    private void getAge() {
        // The dialog is shown before the database read and dismissed on both branches below,
        // before the picker opens or the toast appears.
        presenter.show();
        // LitePal runs this query synchronously on the calling thread. It keeps the rows whose
        // type_id column is 240 and loads only their param_id and value columns, which are all the
        // listener needs. The result is cast to ArrayList.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "240").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        // If no rows match, no picker opens and a loading toast is shown instead, so this
        // criterion stays unchosen until the rows exist locally.
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择年龄");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            // The listener captures the commonList fetched for this open, so options1 indexes
            // exactly the rows that were shown. This picker has a single column and reads only
            // options1.
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvAge.setText(tx);
                    // Appending an empty string turns param_id into its string form, so the id
                    // fields stay Strings whatever type param_id has. For example, a param_id of 7
                    // becomes "7".
                    Age = commonList.get(options1).getParam_id() + "";//选择的年龄
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 选择身高
     */
    private void getHeight() {
        presenter.show();
        // Follows the same pattern as getAge, reading the rows with type_id 238 and storing the
        // chosen row's id in Height. Only one list is passed to setPicker, so the listener reads
        // only options1.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "238").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择身高");
            pvOptions.setSelectOptions(0, 0);
            pvOptions.setCyclic(true, true, false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvHeight.setText(tx);
                    Height = commonList.get(options1).getParam_id() + "";//选择的身高
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 婚姻状况
     */
    private void getMarriage() {
        presenter.show();
        // Reads the rows with type_id 200 and stores the chosen id in Marrage, which goSearch
        // sends as marriage_status_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "200").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("婚姻状况");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvMarrage.setText(tx);
                    Marrage = commonList.get(options1).getParam_id() + "";//选择的婚姻
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 教育状况
     */
    private void getEdu() {
        presenter.show();
        // Reads the rows with type_id 204 and stores the chosen id in Edu, which is sent as
        // edu_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "204").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择学历");
            pvOptions.setSelectOptions(0, 0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvEdu.setText(tx);
                    Edu = commonList.get(options1).getParam_id() + "";//选择的学历
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 收入
     */
    private void getIncome() {
        presenter.show();
        // Reads the rows with type_id 203 and stores the chosen id in Income, which is sent as
        // income_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "203").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择收入");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvIncome.setText(tx);
                    Income = commonList.get(options1).getParam_id() + "";//选择的收入
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 选择房子状况
     */
    private void getRoom() {
        presenter.show();
        // Reads the rows with type_id 202 and stores the chosen id in Real, which is sent as
        // house_status_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "202").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("购房情况");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvReal.setText(tx);
                    Real = commonList.get(options1).getParam_id() + "";//选择的购房情况
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }


    /**
     * 选择车子状况
     */
    private void getCar() {
        presenter.show();
        // Reads the rows with type_id 201 and stores the chosen id in Car, which is sent as
        // car_status_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "201").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("购车情况");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvCar.setText(tx);
                    Car = commonList.get(options1).getParam_id() + "";//选择的购车情况
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 选择星座
     */
    private void getConstellation() {
        presenter.show();
        // Reads the rows with type_id 213 and stores the chosen id in Zodiac, which is sent as
        // starsign_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "213").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择星座");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvZodiac.setText(tx);
                    Zodiac = commonList.get(options1).getParam_id() + "";//选择的星座
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 选择职业
     */
    private void getOccupation() {
        presenter.show();
        // Reads the rows with type_id 215 and stores the chosen id in Careees, which is sent as
        // job_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "215").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择职业");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvCareees.setText(tx);
                    Careees = commonList.get(options1).getParam_id() + "";//选择的职业
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * 选择民族
     */
    private void getNation() {
        presenter.show();
        // Reads the rows with type_id 216 and stores the chosen id in Nation, which is sent as
        // nation_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "216").find(CommonBean.class);
        pvOptions = new OptionsPickerView(this);
        if (commonList != null && commonList.size() != 0) {
            pvOptions.setPicker(commonList);//条件
            pvOptions.setTitle("选择民族");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
            presenter.dismiss();
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = commonList.get(options1).getValue();
                    tvNation.setText(tx);
                    Nation = commonList.get(options1).getParam_id() + "";//选择的民族
                }
            });
        } else {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("正在加载...");
        }
    }

    /**
     * Builds the search request from the criterion fields and hands the outcome either to a toast
     * or, through getDataList, back to the caller. The loading dialog shown at the start is
     * dismissed on every branch: no criteria, network error, parse failure, and a normal response.
     */
    private void goSearch() {
        presenter.show();
        // The request is sent only when at least one of the twelve criteria has been picked.
        // Otherwise the user is asked to choose a filter and the dialog is closed.
        if (TextUtils.isEmpty(Work) && TextUtils.isEmpty(Place) && TextUtils.isEmpty(Age)
                && TextUtils.isEmpty(Height) && TextUtils.isEmpty(Marrage) && TextUtils.isEmpty(Edu)
                && TextUtils.isEmpty(Income) && TextUtils.isEmpty(Real) && TextUtils.isEmpty(Car)
                && TextUtils.isEmpty(Zodiac) && TextUtils.isEmpty(Careees) && TextUtils.isEmpty(Nation)) {
            ZToast.getInstance().showToastNotHide("请选择筛选条件");
            presenter.dismiss();
        } else {
            PostFormBuilder builder = OkHttpUtils.post()
                    .url(OpenApi.getMemberList);
            // These three parameters are fixed, so each search asks for page 1 with a page size of
            // 10, and this screen never requests later pages.
            builder.addParams("type", "2");
            builder.addParams("page_size", "10");
            builder.addParams("page", "1");
            // Each criterion becomes a form parameter only when it is non-empty. For example, with
            // only Age="5" and Car="3" set, the body carries type, page_size, page, age_id=5 and
            // car_status_id=3.
            if (!TextUtils.isEmpty(Work)) {
                builder.addParams("work_area_id", Work);
            }
            if (!TextUtils.isEmpty(Place)) {
                builder.addParams("domicile_id", Place);
            }
            if (!TextUtils.isEmpty(Age)) {
                builder.addParams("age_id", Age);
            }
            if (!TextUtils.isEmpty(Height)) {
                builder.addParams("height_id", Height);
            }
            if (!TextUtils.isEmpty(Marrage)) {
                builder.addParams("marriage_status_id", Marrage);
            }
            if (!TextUtils.isEmpty(Edu)) {
                builder.addParams("edu_id", Edu);
            }
            if (!TextUtils.isEmpty(Income)) {
                builder.addParams("income_id", Income);
            }
            if (!TextUtils.isEmpty(Real)) {
                builder.addParams("house_status_id", Real);
            }
            if (!TextUtils.isEmpty(Car)) {
                builder.addParams("car_status_id", Car);
            }
            if (!TextUtils.isEmpty(Zodiac)) {
                builder.addParams("starsign_id", Zodiac);
            }
            if (!TextUtils.isEmpty(Careees)) {
                builder.addParams("job_id", Careees);
            }
            if (!TextUtils.isEmpty(Nation)) {
                builder.addParams("nation_id", Nation);
            }
            builder.build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    presenter.dismiss();
                }

                @Override
                public void onResponse(Object response, int id) {
                    // The dialog is closed before parsing so that it does not stay up whichever
                    // branch follows.
                    presenter.dismiss();
                    try {
                        // The response is turned into a String and parsed as HomeBean. Any
                        // exception here or in the getters below, such as malformed JSON or a
                        // missing data block, falls through to the server-exception toast in the
                        // catch.
                        HomeBean homeBean = new Gson().fromJson(response.toString(), HomeBean.class);
                        // A status of 1 is treated as success. Any other status shows the server's
                        // msg to the user and keeps the screen open.
                        if (homeBean.getStatus() == 1) {
                            // An empty member list counts as no match and does not close the
                            // screen, so the user can change the criteria and search again.
                            if (homeBean.getData().getList_member().size() == 0) {
                                ZToast.getInstance().showToastNotHide("没有匹配会员");
                            } else {
                                getDataList(homeBean);
                            }
                        } else {
                            ZToast.getInstance().showToastNotHide(homeBean.getMsg());
                        }
                    } catch (Exception e) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        presenter.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the parsed search result to the caller and closes this screen. The caller receives
     * it only if it started this activity for a result.
     */
    private void getDataList(HomeBean memberList) {
        Intent intent = new Intent();
        // putExtra accepts the bean directly, so HomeBean must be Serializable or Parcelable. The
        // caller reads it back under the AppTag.SEARCH_REQUST_RESULT key.
        intent.putExtra(AppTag.SEARCH_REQUST_RESULT, memberList);
        // The caller should check for AppTag.SEARCH_RESULT as the result code. Leaving with the
        // back button instead finishes the activity without setting a result.
        setResult(AppTag.SEARCH_RESULT, intent);
        finish();
    }
}
