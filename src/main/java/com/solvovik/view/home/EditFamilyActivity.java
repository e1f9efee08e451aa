/*
 * Edits the family-situation section of a personal profile. The current display text of each of
 * eleven fields comes from a bean passed in the launching intent. Tapping a row opens a
 * single-column picker filled from local LitePal rows of one type_id, and the chosen row's
 * param_id is stored in familyKey. Saving posts type "family" plus only the ids picked in this
 * session to OpenApi.updatePersonalInfo. A successful reply sets the BASEINFO_REFRESH result and
 * closes the screen. A picker whose local rows are missing starts DataService instead of opening.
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
 * Keeps two family beans apart: target only feeds the screen's starting text, while familyKey
 * gathers what the user changes and is the only source for the save request.
 */
public class EditFamilyActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.family_parents)
    TextView family_parents;
    @BindView(R.id.family_healthy)
    TextView family_healthy;
    @BindView(R.id.family_father_economics)
    TextView family_father_economics;
    @BindView(R.id.family_siblings)
    TextView family_siblings;
    @BindView(R.id.family_ranking)
    TextView family_ranking;
    @BindView(R.id.family_cause)
    TextView family_cause;
    @BindView(R.id.family_economics)
    TextView family_economics;
    @BindView(R.id.family_concept)
    TextView family_concept;
    @BindView(R.id.family_financial)
    TextView family_financial;
    @BindView(R.id.family_loan)
    TextView family_loan;
    @BindView(R.id.family_live)
    TextView family_live;
    /**
     * onCreate creates this dialog, and upDateFamily replaces it with a new one on each save.
     * Every picker method shows it and then dismisses it on both of its paths.
     */
    Dialog presenter;//加载动画dialog
    /**
     * Replaced by a new picker each time a row is opened. Each picker's listener reads the list it
     * was built from, so a reused field is never stale.
     */
    OptionsPickerView pvOptions;
    /**
     * Read from the intent extras only to fill the text views. Nothing later in this class reads
     * or changes it, and it is not sent on save.
     */
    BaseInfo.DataBean.FamilyBean target;
    /**
     * Starts as a fresh bean and is filled one *_type field at a time by the picker listeners.
     * upDateFamily sends only fields that are non-empty here, so a field the user never picked is
     * left out of the request.
     */
    private BaseInfo.DataBean.FamilyBean familyKey = new BaseInfo.DataBean.FamilyBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_family);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));//修改status bar颜色
        titl.setText("家庭情况修改");
        // Created before any click can reach a picker method; each of them calls presenter.show()
        // first and would otherwise have no dialog to show.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        // Runs after setContentView, because initView writes into the bound text views.
        getIntentData();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, target stays unset and the views keep their layout text; saving still
        // works from familyKey alone.
        if (bundle != null) {
            target = (BaseInfo.DataBean.FamilyBean) bundle.get(AppTag.EDIT_VALUE);
            initView(target);
        }
    }

    private void initView(BaseInfo.DataBean.FamilyBean target) {
        // Only the *_value display strings are copied. The matching ids are not put into
        // familyKey, so showing a value here does not make it part of the save request.
        family_parents.setText(target.getJt_fmst_value());//父母双方存活情况
        family_healthy.setText(target.getJt_fmjk_value());//父母的健康及生活自理状况
        family_father_economics.setText(target.getJt_fmsr_value());//父亲月收入主要经济来源
        family_siblings.setText(target.getJt_xdjm_value());//兄弟姐妹数
        family_ranking.setText(target.getJt_rank_value());//自己在家中的排行次序
        family_cause.setText(target.getJt_syjt_value());//现在事业与原来家庭经济条件的对比
        family_economics.setText(target.getJt_jjzk_value());//家庭经济状况
        family_concept.setText(target.getJt_jjgn_value());//家庭经济观念
        family_financial.setText(target.getJt_tzlc_value());//家庭投资理财情况
        family_loan.setText(target.getJt_wzdk_value());//外债贷款
        family_live.setText(target.getJt_zfqk_value());//家庭居住房子情况
    }

    /**
     * One handler for the back button, the save button and the eleven field rows. Each row id maps
     * to its own picker method; the last three rows map to financial, loan and housing.
     */
    @OnClick({R.id.left_break, R.id.editsave, R.id.rl_parents, R.id.rl_healthy, R.id.rl_father_economics,
            R.id.rl_siblings, R.id.rl_ranking, R.id.rl_cause, R.id.rl_economics, R.id.rl_concept,
            R.id.rl_financial, R.id.rl_loan, R.id.rl_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break://返回
                finish();
                break;
            case R.id.rl_parents://父母双方存活情况
                getParents();
                break;
            case R.id.rl_healthy://父母双方健康生活情况
                getHealthy();
                break;
            case R.id.rl_father_economics://父亲月收入主要经济来源
                getFatherEconomics();
                break;
            case R.id.rl_siblings://兄弟姐妹数
                getSiblings();
                break;
            case R.id.rl_ranking://自己在家中的排行次序
                getRanking();
                break;
            case R.id.rl_cause://现在事业与原来家庭经济条件的对比
                getCause();
                break;
            case R.id.rl_economics://家庭经济状况
                getEconomics();
                break;
            case R.id.rl_concept://家庭经济观念
                getConcept();
                break;
            case R.id.rl_financial:
                getFinancial();
                break;
            case R.id.rl_loan:
                getLoan();
                break;
            case R.id.rl_live:
                getLive();
                break;
            // Saving does not check whether anything was picked. With no picks the request carries
            // only type=family.
            case R.id.editsave:
                upDateFamily();
                break;
            default:
                break;
        }
    }

    /**
     * Each familyKey getter named *_type is sent under a form key ending in _id. For example, if
     * the user picked only the parents row whose param_id is "5", the form is type=family,
     * jt_fmst_id=5. TextUtils.isEmpty treats null and "" alike, so the "" + concatenation only
     * ever sees a real value.
     */
    private void upDateFamily() {
        // Assigns a new dialog to presenter, so both callbacks below dismiss this one rather than
        // the one from onCreate.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(OpenApi.updatePersonalInfo);
        postFormBuilder.addParams("type", "family");
        if (!TextUtils.isEmpty(familyKey.getJt_fmst_type()))
            postFormBuilder.addParams("jt_fmst_id", "" + familyKey.getJt_fmst_type());
        if (!TextUtils.isEmpty(familyKey.getJt_fmjk_type()))
            postFormBuilder.addParams("jt_fmjk_id", "" + familyKey.getJt_fmjk_type());
        if (!TextUtils.isEmpty(familyKey.getJt_fmsr_type()))
            postFormBuilder.addParams("jt_fmsr_id", "" + familyKey.getJt_fmsr_type());
        if (!TextUtils.isEmpty(familyKey.getJt_xdjm_type()))
            postFormBuilder.addParams("jt_xdjm_id", "" + familyKey.getJt_xdjm_type());
        if (!TextUtils.isEmpty(familyKey.getJt_rank_type()))
            postFormBuilder.addParams("jt_rank_id", "" + familyKey.getJt_rank_type());
        if (!TextUtils.isEmpty(familyKey.getJt_syjt_type()))
            postFormBuilder.addParams("jt_syjt_id", "" + familyKey.getJt_syjt_type());
        if (!TextUtils.isEmpty(familyKey.getJt_jjzk_type()))
            postFormBuilder.addParams("jt_jjzk_id", "" + familyKey.getJt_jjzk_type());
        if (!TextUtils.isEmpty(familyKey.getJt_jjgn_type()))
            postFormBuilder.addParams("jt_jjgn_id", "" + familyKey.getJt_jjgn_type());
        if (!TextUtils.isEmpty(familyKey.getJt_tzlc_type()))
            postFormBuilder.addParams("jt_tzlc_id", "" + familyKey.getJt_tzlc_type());
        if (!TextUtils.isEmpty(familyKey.getJt_wzdk_type()))
            postFormBuilder.addParams("jt_wzdk_id", "" + familyKey.getJt_wzdk_type());
        if (!TextUtils.isEmpty(familyKey.getJt_zfqk_type()))
            postFormBuilder.addParams("jt_zfqk_id", "" + familyKey.getJt_zfqk_type());
        // The request runs asynchronously. Both callbacks dismiss the loading dialog first, so it
        // does not stay up whichever way the call ends.
        postFormBuilder
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP failure shows the generic http_error string and keeps
                        // the screen open with the user's picks, so saving can be tried again.
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The reply is parsed only to read "msg". The toast, the result and
                        // finish() follow for any JSON object, whatever the msg says.
                        presenter.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.toString());
                            String msg = jsonObject.optString("msg");
                            ZToast.getInstance().showToastNotHide(msg);
                            Intent intent = new Intent();
                            // The result code BASEINFO_REFRESH tells the calling screen to reload;
                            // the Intent carries no extras.
                            setResult(AppTag.BASEINFO_REFRESH, intent);
                            finish();

                        } catch (JSONException e) {
                            // A reply that is not a JSON object leaves the screen open with no
                            // toast; only the stack trace is printed.
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取参数
    public void getJsonAddress() {
        // Called by every picker whose query comes back empty. An Android service that is already
        // running gets another start command rather than a second instance, so repeated taps do
        // not stack services.
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    /**
     * Template for all eleven pickers. It queries the local rows of one type_id (here "210"),
     * shows their value strings, and on selection writes the value to the text view and the row's
     * param_id to one familyKey field. Only the type_id, the title, the view and the setter differ
     * between the copies.
     */
    private void getParents() {
        presenter.show();
        // Only the param_id and value columns are loaded, which is all the picker and the listener
        // read. The cast relies on LitePal's find returning an ArrayList.
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "210").find(CommonBean.class);
        // An empty local table starts DataService and the picker is not shown. Rows written by the
        // service show up only the next time this picker is
        // opened.
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        // The list order sets the picker order, so the index the listener receives points straight
        // back into commonList.
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择父母情况");
        // Always starts on the first row, not on the value currently shown for the field.
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        // The listener is attached after show() returns. That happens before the user can touch
        // the picker, because both run on the main thread.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_parents.setText(tx);
                // The text and the id come from the same row, so the label on screen always
                // matches what will be sent.
                familyKey.setJt_fmst_type(commonList.get(options1).getParam_id());
            }
        });
    }


    /**
     * Same pattern with type_id "242"; the pick goes to family_healthy and jt_fmjk.
     */
    private void getHealthy() {//父母健康生活情况
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "242").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择父母健康状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_healthy.setText(tx);
                familyKey.setJt_fmjk_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "212"; the pick goes to family_father_economics and jt_fmsr.
     */
    private void getFatherEconomics() {//父亲经济收入
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "212").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择父母经济状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_father_economics.setText(tx);
                familyKey.setJt_fmsr_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "211"; the pick goes to family_siblings and jt_xdjm.
     */
    private void getSiblings() {//兄弟姐妹数
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "211").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择兄弟姐妹");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_siblings.setText(tx);
                // Stores the id only; the sibling count shown comes from the row's value string,
                // not from this id.
                familyKey.setJt_xdjm_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "209"; the pick goes to family_ranking and jt_rank.
     */
    private void getRanking() {//自己在家中排行次序
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "209").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择家中排行");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_ranking.setText(tx);
                familyKey.setJt_rank_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "243"; the pick goes to family_cause and jt_syjt.
     */
    private void getCause() {//现在事业与原来家庭的对比
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "243").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择事业与家庭");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_cause.setText(tx);
                familyKey.setJt_syjt_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "250"; the pick goes to family_economics and jt_jjzk.
     */
    private void getEconomics() {//家庭经济状况
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "250").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择经济状况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_economics.setText(tx);
                familyKey.setJt_jjzk_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "244"; the pick goes to family_concept and jt_jjgn.
     */
    private void getConcept() {//家庭经济观念
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "244").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }

        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择经济观念");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_concept.setText(tx);
                familyKey.setJt_jjgn_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "245"; the pick goes to family_financial and jt_tzlc.
     */
    private void getFinancial() {//家庭投资理财情况
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "245").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择投资理财");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_financial.setText(tx);
                familyKey.setJt_tzlc_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "246"; the pick goes to family_loan and jt_wzdk.
     */
    private void getLoan() {//外债贷款
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "246").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择外债贷款");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_loan.setText(tx);
                familyKey.setJt_wzdk_type(commonList.get(options1).getParam_id());
            }
        });
    }

    /**
     * Same pattern with type_id "252"; the pick goes to family_live and jt_zfqk. It is the last of
     * the eleven pickers that upDateFamily reads from.
     */
    private void getLive() {//居住情况
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?", "252").find(CommonBean.class);
        if (commonList.size() == 0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择居住情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = commonList.get(options1).getValue();
                family_live.setText(tx);
                // Choosing again overwrites the earlier id, so only the last pick for a field is
                // sent.
                familyKey.setJt_zfqk_type(commonList.get(options1).getParam_id());
            }
        });
    }
}
