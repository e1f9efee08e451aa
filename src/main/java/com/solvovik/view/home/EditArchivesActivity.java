/*
 * Lets the user edit the work-related part of a personal profile and send the changes to the
 * server. onCreate fills the labels from a WorkBean passed in the intent extras. Tapping a row
 * loads that field's options from the local LitePal table by a fixed type_id and opens a
 * one-column picker; the selection updates the label and, for most fields, stores the chosen
 * param_id in personKey. Saving posts type=work plus each non-empty id in personKey, and on status
 * 1 sets a refresh result code and closes. When a lookup finds no rows, DataService is started
 * instead of opening a picker.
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

public class EditArchivesActivity extends BaseActivity {
    /**
     * Loading dialog shown while a picker's rows are read and while the upload runs; created in
     * onCreate and created again on each save.
     */
    Dialog presenter;
    /**
     * Holds only the most recent picker; each row tap builds a new one and overwrites this
     * reference.
     */
    OptionsPickerView pvOptions;
    /**
     * Collects the param_id picked for each field during this session. It starts empty, so a field
     * the user never touches sends no parameter on save.
     */
    private BaseInfo.DataBean.WorkBean personKey = new BaseInfo.DataBean.WorkBean();
    /**
     * Bean from the intent extras; it is used only to fill the labels and is never read by the
     * upload.
     */
    BaseInfo.DataBean.WorkBean target;

    @BindView(R.id.titl_titl) TextView titl;//标题
    @BindView(R.id.position_content) TextView position_content;//职位
    @BindView(R.id.type_content) TextView type_content;//公司类型
    @BindView(R.id.income_content) TextView income_content;//月收入
    @BindView(R.id.industry_content) TextView industry_content;//公司行业
    @BindView(R.id.housework_content) TextView housework_content;//家务分工
    @BindView(R.id.cooking_content) TextView cooking_content;//厨艺状况
    @BindView(R.id.cause_content) TextView cause_content;//事业家庭
    @BindView(R.id.rest_content) TextView rest_content;//作息习惯
    @BindView(R.id.temper_content) TextView temper_content;//锻炼习惯
    @BindView(R.id.working_condition) TextView working_condition;//工作状态
    @BindView(R.id.sense_of_humor) TextView sense_of_humor;//幽默感
    @BindView(R.id.consumption_content) TextView consumption_content;//较大的消费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_archives);
        // Tints the status bar with the head_bar colour, after setContentView has set the layout.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));//设置状态栏

        titl.setText("个人档案修改");
        // The dialog must exist before any row is tapped, because every picker method calls show
        // on it without a null check.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        getIntentData();
    }

    /**
     * 获取参数
     */
    private void getIntentData() {
        // With no extras the labels keep their layout defaults and target stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // initView reads the bean without a null check, so whenever extras exist they must
            // hold a WorkBean under AppTag.EDIT_VALUE.
            target = (BaseInfo.DataBean.WorkBean) bundle.get(AppTag.EDIT_VALUE);
            initView(target);
        }
    }

    /**
     * Copies the display text (the _value getters) into the labels. These texts are for display
     * only; the save sends the ids held in personKey.
     */
    private void initView(BaseInfo.DataBean.WorkBean info) {
        type_content.setText(info.getWork_gslx_value());
        industry_content.setText(info.getWork_gshy_value());
        position_content.setText(info.getWork_zyzw_value());
        income_content.setText(info.getWork_sr_value());
        housework_content.setText(info.getWork_jwfg_value());
        cooking_content.setText(info.getWork_cyzk_value());
        rest_content.setText(info.getWork_zxxg_value());
        temper_content.setText(info.getWork_dlxg_value());
        working_condition.setText(info.getWork_gzzt_value());
        sense_of_humor.setText(info.getWork_ymg_value());
        consumption_content.setText(info.getWork_jdxf_value());
    }

    @OnClick({R.id.rl_type_content, R.id.rl_industry, R.id.rl_position, R.id.rl_income, R.id.rl_housework, R.id.rl_cooking,
            R.id.rl_cause, R.id.rl_rest, R.id.rl_temper, R.id.rl_working, R.id.rl_sense_of_humor, R.id.rl_consumptions, R.id.editsave, R.id.left_break})
    public void onClick(View v) {
        // Twelve rows each open one field's picker. rl_consumptions goes to getOccupation,
        // editsave uploads, and left_break closes the screen without sending anything or setting a
        // result.
        switch (v.getId()) {
            case R.id.rl_type_content://公司类型
                getType_content();
                break;
            case R.id.rl_industry://公司行业
                getIndustry();
                break;
            case R.id.rl_position://职位
                getPosition();
                break;
            case R.id.rl_income://月收入
                getIncome();
                break;
            case R.id.rl_housework://家务
                getHousework();
                break;
            case R.id.rl_cooking://厨艺
                getCooking();
                break;
            case R.id.rl_cause://事业家庭
                getCause();
                break;
            case R.id.rl_rest://作息
                getRest();
                break;
            case R.id.rl_temper://锻炼习惯
                getTemper();
                break;
            case R.id.rl_working://工作状态
                getWorking();
                break;
            case R.id.rl_sense_of_humor://幽默感
                getSense_of_humor();
                break;
            case R.id.rl_consumptions://较大的消费
                getOccupation();
                break;
            case R.id.editsave://保存
                upDataArchives();
                break;
            case R.id.left_break://返回
                finish();
                break;
        }
    }

    /**
     * 修改信息
     */
    private void upDataArchives() {
        // A new dialog replaces the one from onCreate, so the callbacks below dismiss this one.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        // Builds a form POST to OpenApi.updatePersonalInfo; the request is sent only when execute
        // is called below.
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.updatePersonalInfo);
        // The type parameter tells the endpoint that this request carries the work group of
        // fields.
        builder.addParams("type", "work");

        // Each id is added only when a picker has set it. Each _type getter is sent under the
        // matching _id key. Example: if only the income picker was used, the body is type=work and
        // work_sr_id with the picked param_id; the other ten keys are left out.
        if (!TextUtils.isEmpty(personKey.getWork_gslx_type())) builder.addParams("work_gslx_id",personKey.getWork_gslx_type());
        if (!TextUtils.isEmpty(personKey.getWork_gshy_type())) builder.addParams("work_gshy_id",personKey.getWork_gshy_type());
        if (!TextUtils.isEmpty(personKey.getWork_zyzw_type())) builder.addParams("work_zyzw_id",personKey.getWork_zyzw_type());
        if (!TextUtils.isEmpty(personKey.getWork_sr_type())) builder.addParams("work_sr_id",personKey.getWork_sr_type());
        if (!TextUtils.isEmpty(personKey.getWork_jwfg_type())) builder.addParams("work_jwfg_id",personKey.getWork_jwfg_type());
        if (!TextUtils.isEmpty(personKey.getWork_cyzk_type())) builder.addParams("work_cyzk_id",personKey.getWork_cyzk_type());
        if (!TextUtils.isEmpty(personKey.getWork_zxxg_type())) builder.addParams("work_zxxg_id",personKey.getWork_zxxg_type());
        if (!TextUtils.isEmpty(personKey.getWork_dlxg_type())) builder.addParams("work_dlxg_id",personKey.getWork_dlxg_type());
        if (!TextUtils.isEmpty(personKey.getWork_gzzt_type())) builder.addParams("work_gzzt_id",personKey.getWork_gzzt_type());
        if (!TextUtils.isEmpty(personKey.getWork_ymg_type())) builder.addParams("work_ymg_id",personKey.getWork_ymg_type());
        if (!TextUtils.isEmpty(personKey.getWork_jdxf_type())) builder.addParams("work_jdxf_id",personKey.getWork_jdxf_type());

        // Both callbacks dismiss the dialog first, so it never stays on screen after the request
        // ends.
        builder.build().execute(new CallbackUtil(){

            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                // On a network or HTTP failure the exception text is shown and the screen stays
                // open, so the picks in personKey are kept and the user can save again.
                ZToast.getInstance().showToastNotHide(e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    // The body is read as a string and parsed as a JSON object, which must hold an
                    // int status and may hold a msg.
                    JSONObject object = new JSONObject(response.toString());
                    // Only status 1 counts as success. Any other status, or a body that is not
                    // JSON, leaves the screen open and shows a message.
                    if (object.optInt("status") == 1){
                        String msg = object.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        Intent intent = new Intent();
                        // Returns AppTag.BASEINFO_REFRESH as the result code with an empty intent,
                        // so the calling screen can tell that the profile changed before this one
                        // finishes.
                        setResult(AppTag.BASEINFO_REFRESH, intent);
                        finish();
                    } else {
                        String msg = object.optString("msg");
                        // When the server gives no msg, the raw response body is shown instead, so
                        // the user always sees some text.
                        ZToast.getInstance().showToastNotHide(TextUtils.isEmpty(msg) ? response.toString() : msg);
                    }
                } catch (JSONException e) {
                    // Parse failures are shown as the exception text and printed to the log.
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(e.toString());
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Starts DataService and returns at once. The picker methods call it when their query comes
     * back empty and do not wait for any result.
     */
    public void getJsonAddress(){
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    /**
     * 公司类型
     */
    private void getType_content() {
        // The dialog covers the synchronous database read and is dismissed on both the empty path
        // and the picker path.
        presenter.show();
        // Reads only the param_id and value columns of CommonBean rows whose type_id is the string
        // "247". The other picker methods repeat this code, changing only the type_id, the label,
        // the title and the personKey setter.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "247").find(CommonBean.class);
        // An empty table starts DataService and no picker opens; the rows show on a later tap.
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        // A new picker is built on each tap, so its rows always match the current query result.
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择公司类型");
        // The first row is preselected on every open, whatever the label currently shows.
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        // The loading dialog is dismissed before the picker appears, so the two are never shown
        // together.
        presenter.dismiss();
        pvOptions.show();
        // Setting the listener after show is enough, because it is only called once the user
        // confirms a choice.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes commonList, which is the same list given to setPicker, so the
                // index and the row line up. The picker has one column, so option2 and options3
                // are not read.
                String tx = commonList.get(options1).getValue();
                type_content.setText(tx);
                // The param_id saved here is what upDataArchives sends as work_gslx_id.
                personKey.setWork_gslx_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 公司行业
     */
    private void getIndustry() {
        presenter.show();
        // Rows with type_id "248"; the pick is sent as work_gshy_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "248").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择公司行业");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                industry_content.setText(tx);
                // Read on save as getWork_gshy_type.
                personKey.setWork_gshy_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 职业职位
     */
    private void getPosition() {
        presenter.show();
        // Rows with type_id "215"; the pick is sent as work_zyzw_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "215").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择职业职位");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                position_content.setText(tx);
                // The label shows the value text, and the id saved here is what the server
                // receives.
                personKey.setWork_zyzw_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 月收入
     */
    private void getIncome() {
        presenter.show();
        // Rows with type_id "203"; the pick is sent as work_sr_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "203").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择月收入");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                income_content.setText(tx);
                // Replaces any earlier income pick; only the last confirmed choice is sent.
                personKey.setWork_sr_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 家务分工
     */
    private void getHousework() {
        presenter.show();
        // Rows with type_id "228"; the pick is sent as work_jwfg_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "228").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择家务分工");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                housework_content.setText(tx);
                // Read on save as getWork_jwfg_type.
                personKey.setWork_jwfg_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 厨艺状况
     */
    private void getCooking() {
        presenter.show();
        // Rows with type_id "225"; the pick is sent as work_cyzk_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "225").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择厨艺状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                cooking_content.setText(tx);
                // Read on save as getWork_cyzk_type.
                personKey.setWork_cyzk_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 事业家庭
     */
    private void getCause() {
        presenter.show();
        // Rows with type_id "217" fill this picker, which is opened from rl_cause.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "217").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择事业家庭");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                // The confirmed value text is written to cause_content.
                cause_content.setText(tx);
            }
        });
    }

    /**
     * 作息习惯
     */
    private void getRest() {
        presenter.show();
        // Rows with type_id "218"; the pick is sent as work_zxxg_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "218").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择作息习惯");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                rest_content.setText(tx);
                // Read on save as getWork_zxxg_type.
                personKey.setWork_zxxg_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 锻炼习惯
     */
    private void getTemper() {
        presenter.show();
        // Rows with type_id "253"; the pick is sent as work_dlxg_id and shown in temper_content.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "253").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择锻炼习惯");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                temper_content.setText(tx);
                // Read on save as getWork_dlxg_type.
                personKey.setWork_dlxg_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 工作状态
     */
    private void getWorking() {
        presenter.show();
        // Rows with type_id "254"; the pick is sent as work_gzzt_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "254").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择工作状态");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                working_condition.setText(tx);
                // Read on save as getWork_gzzt_type.
                personKey.setWork_gzzt_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 幽默感
     */
    private void getSense_of_humor() {
        presenter.show();
        // Rows with type_id "255"; the pick is sent as work_ymg_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "255").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择幽默感");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                sense_of_humor.setText(tx);
                // Read on save as getWork_ymg_type.
                personKey.setWork_ymg_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * 较大的消费
     */
    private void getOccupation() {
        presenter.show();
        // Opened from rl_consumptions. Rows with type_id "256"; the pick is shown in
        // consumption_content and sent as work_jdxf_id.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value")
                .where(" type_id = ?", "256").find(CommonBean.class);
        if (commonList.size() == 0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择较大的消费");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                consumption_content.setText(tx);
                // Read on save as getWork_jdxf_type, the last of the eleven optional parameters.
                personKey.setWork_jdxf_type(commonList.get(options1).getParam_id());
            }
        });
    }





}
