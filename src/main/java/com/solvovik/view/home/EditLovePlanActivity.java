/*
 * Lets the user edit the love-planning section of a profile. It fills eleven text rows from a
 * MarryBean passed in the starting intent, lets each row be changed through a one-column picker
 * fed from locally stored lookup rows, and posts the chosen ids to the profile update endpoint.
 * Each picker writes the shown text to its row and the chosen param_id into loveKey, which is the
 * only state the save step reads. Saving sends only the ids picked in this session, toasts the
 * server's message, sets a refresh result code and closes the screen. A loading dialog in
 * presenter is shown around each local query and around the request.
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
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.DataService;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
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

/**
 * Screen state lives in the bound rows, the picker, the dialog and two MarryBean fields; on
 * recreation onCreate rebuilds the rows from the intent, and loveKey starts empty again.
 */
public class EditLovePlanActivity extends BaseActivity {

    /**
     * Most recently built picker; each row tap replaces it with a new instance, so only the last
     * one is held here.
     */
    OptionsPickerView pvOptions;
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Starts as an empty bean and is never filled from target, so its *_type fields hold only ids
     * picked since the screen opened; upDateLovePlan sends a field only when its id is non-empty,
     * which leaves untouched rows out of the request.
     */
    private BaseInfo.DataBean.MarryBean loveKey = new BaseInfo.DataBean.MarryBean();
    @BindView(R.id.love_relationships)
    TextView love_relationships;
    @BindView(R.id.love_zodiac)
    TextView love_zodiac;
    @BindView(R.id.love_marriage_time)
    TextView love_marriage_time;
    @BindView(R.id.love_children)
    TextView love_children;
    @BindView(R.id.love_feeling)
    TextView love_feeling;
    @BindView(R.id.love_wedding)
    TextView love_wedding;
    @BindView(R.id.love_parent_live)
    TextView love_parent_live;
    @BindView(R.id.love_other_parents)
    TextView love_other_parents;
    @BindView(R.id.love_appointment)
    TextView love_appointment;
    @BindView(R.id.love_distance_love)
    TextView love_distance_love;
    @BindView(R.id.love_ideal_marriage)
    TextView love_ideal_marriage;
    /**
     * Loading dialog created in onCreate and replaced by a new one on each save; pickers and the
     * request callbacks show and dismiss whichever instance is current.
     */
    Dialog presenter;
    /**
     * Bean received from the starting intent, used only to fill the rows' display text; its ids
     * are never copied into loveKey.
     */
    BaseInfo.DataBean.MarryBean target;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_love_plan);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("爱情规划修改");
        presenter = createLoadingDialog.createLoadingDialog(this,
                getResources().getString(R.string.loding));
        // With no extras the rows keep their layout text and target stays null.
        getIntentData();
    }
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read under the key AppTag.EDIT_VALUE; the cast requires the extra to be a MarryBean,
            // and any other type throws ClassCastException here.
            target = (BaseInfo.DataBean.MarryBean) bundle.get(AppTag.EDIT_VALUE);
            initView(target);
        }
    }
    /**
     * Copies the eleven *_value display strings into their rows; only text is set, no ids, so a
     * save right after opening sends no hy_* fields at all, only type.
     */
    private void initView(BaseInfo.DataBean.MarryBean lovePlanning){
        love_relationships.setText(lovePlanning.getHy_hls_value());
        love_zodiac.setText(lovePlanning.getHy_sxjh_value());
        love_marriage_time.setText(lovePlanning.getHy_jh_value());
        love_children.setText(lovePlanning.getHy_xyhz_value());
        love_feeling.setText(lovePlanning.getHy_ddgq_value());
        love_wedding.setText(lovePlanning.getHy_hlxs_value());
        love_parent_live.setText(lovePlanning.getHy_fmtz_value());
        love_other_parents.setText(lovePlanning.getHy_dffmtz_value());
        love_appointment.setText(lovePlanning.getHy_yhxs_value());
        love_distance_love.setText(lovePlanning.getHy_ydl_value());
        love_ideal_marriage.setText(lovePlanning.getHy_lxhy_value());
    }
    /**
     * Butter Knife binds this one handler to the save button, the back button and the eleven row
     * containers, and the switch routes each rl_ row to the picker for its field.
     */
    @OnClick({R.id.editsave,
            R.id.left_break, R.id.rl_relationships,
            R.id.rl_zodiac, R.id.rl_marriage_time, R.id.rl_children
            , R.id.rl_feeling, R.id.rl_wedding, R.id.rl_parent_live,
            R.id.rl_other_parents, R.id.rl_appointment, R.id.rl_distance_love,
            R.id.rl_ideal_marriage
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:// 取消
                // No result is set on this path, so the caller gets the default canceled result
                // and any picks not yet saved are dropped.
                finish();
                break;
            case R.id.editsave:// 保存
                upDateLovePlan();
                break;

            case R.id.rl_appointment://约会喜好
                getAppointment();
                break;
            case R.id.rl_children://有生之年要孩子
                getChildren();
                break;
            case R.id.rl_distance_love:
                getDistance_love();
                break;
            case R.id.rl_feeling:
                getFeeling();
                break;
            case R.id.rl_ideal_marriage:
                getIdeal_marriage();
                break;
            case R.id.rl_marriage_time:
                getMarriage_time();
                break;
            case R.id.rl_other_parents:
                getOther_parents();
                break;
            case R.id.rl_parent_live:
                getParent_live();
                break;
            case R.id.rl_relationships:
                getRelationships();
                break;
            case R.id.rl_wedding:
                getWedding();
                break;
            case R.id.rl_zodiac:
                getZodiac();
                break;

        }
    }

    /**
     * 修改爱情规划
     */
    private void upDateLovePlan() {

        // A new dialog replaces the one from onCreate; both callbacks below dismiss this instance.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post()//
                .url(OpenApi.updatePersonalInfo);//修改个人资料
        // type is fixed to marry for this section; each id below is added only when
        // TextUtils.isEmpty is false, which treats both null and an empty string as absent.
        builder.addParams("type", "marry");//爱情规划

        // Example: if only the zodiac picker was used, the form carries type=marry and hy_sxjh_id
        // alone, and the other ten ids are not sent.
        if (!TextUtils.isEmpty(loveKey.getHy_hls_type())) {
            builder.addParams("hy_hls_id", "" + loveKey.getHy_hls_type());//婚恋史
        }
        if (!TextUtils.isEmpty(loveKey.getHy_sxjh_type())) {
            builder.addParams("hy_sxjh_id", "" + loveKey.getHy_sxjh_type());//生肖忌婚
        }
        if (!TextUtils.isEmpty(loveKey.getHy_jh_type())) {
            builder.addParams("hy_jh_id", "" + loveKey.getHy_jh_type());//期望婚期
        }
        if (!TextUtils.isEmpty(loveKey.getHy_xyhz_type())) {
            builder.addParams("hy_xyhz_id", "" + loveKey.getHy_xyhz_type());//是否想要孩子
        }
        if (!TextUtils.isEmpty(loveKey.getHy_ddgq_type())) {
            builder.addParams("hy_ddgq_id", "" + loveKey.getHy_ddgq_type());//对待感情
        }
        if (!TextUtils.isEmpty(loveKey.getHy_hlxs_type())) {
            builder.addParams("hy_hlxs_id", "" + loveKey.getHy_hlxs_type());//婚礼形式
        }
        if (!TextUtils.isEmpty(loveKey.getHy_fmtz_type())) {
            builder.addParams("hy_fmtz_id", "" + loveKey.getHy_fmtz_type());//与父母同住
        }
        if (!TextUtils.isEmpty(loveKey.getHy_dffmtz_type())) {
            builder.addParams("hy_dffmtz_id", "" + loveKey.getHy_dffmtz_type());//与对方父母同住
        }
        if (!TextUtils.isEmpty(loveKey.getHy_yhxs_type())) {
            builder.addParams("hy_yhxs_id", "" + loveKey.getHy_yhxs_type());//约会喜好
        }
        if (!TextUtils.isEmpty(loveKey.getHy_ydl_type())) {
            builder.addParams("hy_ydl_id", "" + loveKey.getHy_ydl_type());//是否接受异地恋
        }
        if (!TextUtils.isEmpty(loveKey.getHy_lxhy_type())) {
            builder.addParams("hy_lxhy_id", "" + loveKey.getHy_lxhy_type());//理想婚姻状态
        }
        // The callbacks run after this method has returned; the screen stays open with the dialog
        // shown until one of them fires.
        builder.build()//
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the dialog closes and a network-error toast
                        // shows; the activity stays open with loveKey kept, so tapping save again
                        // resends the same picks.
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        JSONObject jsonObj = null;
                        try {

                            // Any reply that parses as a JSON object counts as done: its msg is
                            // toasted (optString gives an empty string if absent),
                            // BASEINFO_REFRESH is set as the result code with an empty intent, and
                            // the activity finishes. No other field of the reply is read.
                            jsonObj = new JSONObject(response.toString());
                            String msg = jsonObj.optString("msg");
                            ZToast.getInstance().showToastNotHide(msg);
                            Intent intent = new Intent();
                            setResult(AppTag.BASEINFO_REFRESH, intent);
                            finish();

                        } catch (JSONException e) {
                            // Reached only when the body is not a valid JSON object; the activity
                            // stays open and the picks are kept.
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Starts DataService with an explicit intent and returns at once; the caller does not wait for
     * it and opens no picker afterwards.
     */
    public void getJsonAddress() {
        Intent intent = new Intent(this, DataService.class);
        startService(intent);


    }

    /**
     * 婚恋史
     */
    private void getRelationships() {
        // Shown for the local query and dismissed on both exits: the empty-table return and just
        // before the picker opens.
        presenter.show();
        // Reads param_id and value of each locally stored CommonBean whose type_id is 257; the
        // query runs synchronously on the calling thread before any picker exists.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "257").find(CommonBean.class);

        // When the local table has no rows for this type, the service is started and no picker
        // opens. A new query runs only when the row is tapped
        // again.
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        // The list is set as a single column in query order, and row 0 is preselected rather than
        // the row matching the field's current text.
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择婚恋史");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index of the picked row in commonList; the other two indexes go
                // unused because only one column is set. Example: picking the third row gives
                // options1 = 2, so the row shows commonList.get(2).getValue() and loveKey gets
                // that item's param_id.
                String tx = commonList.get(options1).getValue();
                love_relationships.setText(tx);

                loveKey.setHy_hls_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 生肖忌婚
     */
    private void getZodiac() {
        presenter.show();
        // Same flow as getRelationships, with options from type_id 258 and the pick stored in
        // hy_sxjh_type.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "258").find(CommonBean.class);

        // An empty result starts the service and returns without a picker, as it does for every
        // field on this screen.
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择是否有生肖忌讳");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // commonList is final so the anonymous listener can still read it after this
                // method has returned.
                String tx = commonList.get(options1).getValue();
                love_zodiac.setText(tx);
                loveKey.setHy_sxjh_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 期望的结婚时间
     */
    private void getMarriage_time() {
        presenter.show();

        // Options come from type_id 227; the pick sets hy_jh_type, which is sent as hy_jh_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "227").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择何时结婚");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_marriage_time.setText(tx);
                loveKey.setHy_jh_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 有生之年要孩子
     */
    private void getChildren() {
        presenter.show();

        // Options come from type_id 226; the pick sets hy_xyhz_type, which is sent as hy_xyhz_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "226").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择是否想要孩子");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_children.setText(tx);
                loveKey.setHy_xyhz_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 对待感情
     */
    private void getFeeling() {
        presenter.show();

        // Options come from type_id 259; the pick sets hy_ddgq_type, which is sent as hy_ddgq_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "259").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择对待感情");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_feeling.setText(tx);
                loveKey.setHy_ddgq_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 期望的婚礼形式
     */
    private void getWedding() {
        presenter.show();

        // Options come from type_id 224; the pick sets hy_hlxs_type, which is sent as hy_hlxs_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "224").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择期待的婚礼形式");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_wedding.setText(tx);
                loveKey.setHy_hlxs_type(commonList.get(options1).getParam_id());
            }
        });


    }

    /**
     * 与父母同住
     */
    private void getParent_live() {
        presenter.show();

        // Options come from type_id 229; the pick sets hy_fmtz_type, which is sent as hy_fmtz_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "229").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择婚后与父母同住吗");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_parent_live.setText(tx);
                loveKey.setHy_fmtz_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 与对方父母同住
     */
    private void getOther_parents() {
        presenter.show();

        // Queries type_id 229, the same rows as getParent_live, so both pickers list the same
        // options; here the pick goes to hy_dffmtz_type and is sent as hy_dffmtz_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "229").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择与对方父母同住");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_other_parents.setText(tx);
                loveKey.setHy_dffmtz_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 约会喜好
     */
    private void getAppointment() {
        presenter.show();

        // Options come from type_id 230; the pick sets hy_yhxs_type, which is sent as hy_yhxs_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "230").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择喜欢怎样的约会");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_appointment.setText(tx);
                loveKey.setHy_yhxs_type(commonList.get(options1).getParam_id());
            }
        });

    }

    /**
     * 是否接受异地恋
     */
    private void getDistance_love() {
        presenter.show();
        // Options come from type_id 260; the pick sets hy_ydl_type, which is sent as hy_ydl_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "260").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择是否接搜异地恋");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                love_distance_love.setText(tx);
                loveKey.setHy_ydl_type(commonList.get(options1).getParam_id());
            }
        });


    }

    /**
     * 理想婚姻状况
     */
    private void getIdeal_marriage() {
        presenter.show();

        // Options come from type_id 261; the pick sets hy_lxhy_type, which is sent as hy_lxhy_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "261").find(CommonBean.class);

        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(EditLovePlanActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择理想婚姻状态");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Like every picker listener here, this changes only local state; nothing reaches
                // the server until the save button runs upDateLovePlan.
                String tx = commonList.get(options1).getValue();
                love_ideal_marriage.setText(tx);
                loveKey.setHy_lxhy_type(commonList.get(options1).getParam_id());
            }
        });

    }
}
