/*
 * Shows a member's basic profile, lets the user pick new values for the rows that are still open,
 * and posts only the picked values to the server. The profile arrives as a BasicBean in the
 * launching Intent. initView fills the text rows from it and locks each guarded row that already
 * holds a value. Each tappable row opens a picker fed from local LitePal tables or from address
 * lists held in MyApplication, and the choice is written both to its TextView and to basicBeaKey,
 * a second, freshly built bean. saveBaseInfo sends every filled field of basicBeaKey and closes
 * the screen when the server answers with status 1. When a lookup table is empty, the DataService
 * is started instead and the picker stays closed until a later tap.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.EditInfoActivity;
import com.solvovik.bean.AreaBean;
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

/**
 * The screen keeps two beans apart on purpose: basicBean only feeds the display and the lock
 * state, while basicBeaKey collects the user's picks and is the only bean saveBaseInfo reads. A
 * field that is shown but never picked again is therefore not resent.
 */
public class EditBaseInfoActivity extends BaseActivity {


    /**
     * Each TextView below shows one profile field. initView fills it from the incoming bean, and
     * the matching picker overwrites it when the user chooses a value.
     */
    @BindView(R.id.edit_id)
    TextView edit_id;
    @BindView(R.id.edit_nickname)
    TextView edit_nickname;
    @BindView(R.id.edit_sex)
    TextView edit_sex;
    @BindView(R.id.edit_birthday)
    TextView edit_birthday;
    @BindView(R.id.edit_height)
    TextView edit_height;
    @BindView(R.id.edit_weight)
    TextView edit_weight;
    @BindView(R.id.edit_edu)
    TextView edit_edu;
    @BindView(R.id.edit_occupation)
    TextView edit_occupation;
    @BindView(R.id.edit_marriage)
    TextView edit_marriage;
    @BindView(R.id.edit_girl_body)
    TextView edit_girl_body;
    @BindView(R.id.edit_background)
    TextView edit_background;
    @BindView(R.id.edit_room)
    TextView edit_room;
    @BindView(R.id.edit_car)
    TextView edit_car;
    @BindView(R.id.edit_nation)
    TextView edit_nation;
    @BindView(R.id.edit_faith)
    TextView edit_faith;
    @BindView(R.id.edit_character)
    TextView edit_character;
    @BindView(R.id.edit_zodiac)
    TextView edit_zodiac;
    @BindView(R.id.edit_constellation)
    TextView edit_constellation;
    @BindView(R.id.edit_abo)
    TextView edit_abo;
    @BindView(R.id.edit_place)
    TextView edit_place;
    @BindView(R.id.edit_residence)
    TextView edit_residence;
    @BindView(R.id.edit_work)
    TextView edit_work;
    @BindView(R.id.edit_school)
    TextView edit_school;
    /**
     * Arrow icons beside the rows. initView hides an arrow whenever it disables its row, so a
     * missing arrow marks a field that can no longer be changed here.
     */
    @BindView(R.id.name_next)
    ImageView name_next;
    @BindView(R.id.next_girl_body)
    ImageView next_girl_body;
    @BindView(R.id.next_sex)
    ImageView next_sex;
    @BindView(R.id.next_birthday)
    ImageView next_birthday;
    @BindView(R.id.next_height)
    ImageView next_height;
    @BindView(R.id.next_weight)
    ImageView next_weight;
    @BindView(R.id.next_edu)
    ImageView next_edu;
    @BindView(R.id.next_marriage)
    ImageView next_marriage;
    @BindView(R.id.next_nation)
    ImageView next_nation;
    @BindView(R.id.next_faith)
    ImageView next_faith;
    @BindView(R.id.next_zodiac)
    ImageView next_zodiac;
    @BindView(R.id.next_constellation)
    ImageView next_constellation;
    @BindView(R.id.next_abo)
    ImageView next_abo;
    @BindView(R.id.next_place)
    ImageView next_place;
    @BindView(R.id.next_residence)
    ImageView next_residence;
    @BindView(R.id.next_work)
    ImageView next_work;
    @BindView(R.id.next_school)
    ImageView next_school;
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Tappable rows. initView disables some of them, and a disabled Android view does not deliver
     * its click, so onClick never runs for a locked row.
     */
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_height)
    RelativeLayout rl_height;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.rl_edu)
    RelativeLayout rl_edu;
    @BindView(R.id.rl_marriage)
    RelativeLayout rl_marriage;
    @BindView(R.id.rl_nation)
    RelativeLayout rl_nation;
    @BindView(R.id.rl_faith)
    RelativeLayout rl_faith;
    @BindView(R.id.rl_zodiac)
    RelativeLayout rl_zodiac;
    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.rl_abo)
    RelativeLayout rl_abo;
    @BindView(R.id.rl_place)
    RelativeLayout rl_place;
    @BindView(R.id.rl_residence)
    RelativeLayout rl_residence;
    @BindView(R.id.rl_work)
    RelativeLayout rl_work;
    @BindView(R.id.rl_school)
    RelativeLayout rl_school;
    @BindView(R.id.rl_girl_body)
    RelativeLayout rl_girl_body;



    /**
     * Loading dialog, first created in onCreate and shown around each table query. The picker
     * methods call show and dismiss on it directly, so it must exist before any row can be tapped.
     */
    Dialog presenter;
    /**
     * Profile received through the Intent extras. It stays null when the Intent carries no extras,
     * which is why getNickName checks it before use.
     */
    BaseInfo.DataBean.BasicBean basicBean;

    /**
     * Hint dialog built by showDialog. The field is overwritten each time showDialog runs.
     */
    Dialog dialog;
    /**
     * Collects only the values the user picks on this screen. Each picker listener writes one id
     * (and, for addresses and school, the text too), and saveBaseInfo sends exactly the fields
     * that are set here.
     */
    BaseInfo.DataBean.BasicBean basicBeaKey=new BaseInfo.DataBean.BasicBean();

    /**
     * The single picker shared by every row. Each row builds a fresh OptionsPickerView, so the
     * previous one is dropped and its listener is no longer referenced from here.
     */
    OptionsPickerView pvOptions;



    /**
     * The order matters: the layout is set before the bound views are touched, and the loading
     * dialog is built before any picker can be opened. The school lists start loading in the
     * background last, so the screen appears without waiting for them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_base_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("基本资料修改");
        // This dialog is replaced by a new one whenever saveBaseInfo runs, and the pickers
        // afterwards use the replacement.
        presenter= createLoadingDialog.createLoadingDialog(EditBaseInfoActivity.this, getResources().getString(R.string.loding));
        getIntentData();

        getSchool();
    }
    /**
     * Reads the BasicBean stored under AppTag.EDIT_VALUE and renders it. With no extras, nothing
     * is filled in and every row keeps its layout defaults.
     */
    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            basicBean = (BaseInfo.DataBean.BasicBean) bundle.get(AppTag.EDIT_VALUE);
            Log.d("EditBaseInfoActivity", "basicBean:"+basicBean);
            initView(basicBean);
        }
    }

    /**
     * Fills every row and applies one rule to the guarded fields: an empty or null value leaves
     * the row enabled, and any other value disables the row and hides its arrow. For example, a
     * birthday already set to a date makes that row untappable, while an empty height stays open
     * for picking. Nickname, occupation, children, background, housing, car and character get no
     * such check and stay tappable whatever they hold.
     */
    private void initView(BaseInfo.DataBean.BasicBean info){
        edit_id.setText(info.getJb_id());
        edit_nickname.setText(info.getJb_nickname_value());

        edit_sex.setText(info.getJb_sex_value());
        if(TextUtils.isEmpty(info.getJb_sex_value())){
            rl_sex.setEnabled(true);
        }else {
            rl_sex.setEnabled(false);
            next_sex.setVisibility(View.GONE);
        }
        edit_birthday.setText(info.getJb_birthday_value());
        if(TextUtils.isEmpty(info.getJb_birthday_value())){
            rl_birthday.setEnabled(true);

        }else {
            rl_birthday.setEnabled(false);
            next_birthday.setVisibility(View.GONE);
        }
        edit_height.setText(info.getJb_height_value());
        if(TextUtils.isEmpty(info.getJb_height_value())){
            rl_height.setEnabled(true);
        }else {
            rl_height.setEnabled(false);
            next_height.setVisibility(View.GONE);
        }
        edit_weight.setText(info.getJb_weight_value());
        if(TextUtils.isEmpty(info.getJb_weight_value())){
            rl_weight.setEnabled(true);
        }else {
            rl_weight.setEnabled(false);
            next_weight.setVisibility(View.GONE);
        }
        edit_edu.setText(info.getJb_edu_value());
        if(TextUtils.isEmpty(info.getJb_edu_value())){
            rl_edu.setEnabled(true);
        }else {
            rl_edu.setEnabled(false);
            next_edu.setVisibility(View.GONE);
        }
        // Occupation, children, background, housing and car are only displayed here, with no lock
        // check. Their rows remain editable even when a value exists.
        edit_occupation.setText(info.getJb_job_value());
        edit_marriage.setText(info.getJb_hyzk_value());
        edit_girl_body.setText(info.getJb_child_value());
        // The marriage row's lock depends only on the marriage value. The children text set just
        // above does not affect it.
        if(TextUtils.isEmpty(info.getJb_hyzk_value())){
            rl_marriage.setEnabled(true);
        }else {
            rl_marriage.setEnabled(false);
            next_marriage.setVisibility(View.GONE);
        }
        // The family-background, housing and car rows are filled but never locked.
        edit_background.setText(info.getJb_jtbj_value());
        edit_room.setText(info.getJb_zfzk_value());
        edit_car.setText(info.getJb_gczk_value());
        edit_nation.setText(info.getJb_nation_value());
        if(TextUtils.isEmpty(info.getJb_nation_value())){
            rl_nation.setEnabled(true);
        }else {
            rl_nation.setEnabled(false);
            next_nation.setVisibility(View.GONE);
        }
        edit_faith.setText(info.getJb_faith_value());

        if(TextUtils.isEmpty(info.getJb_faith_value())){
            rl_faith.setEnabled(true);
        }else {
            rl_faith.setEnabled(false);
            next_faith.setVisibility(View.GONE);
        }
        edit_character.setText(info.getJb_shape_value());
        edit_zodiac.setText(info.getJb_zodiac_value());
        if(TextUtils.isEmpty(info.getJb_zodiac_value())){
            rl_zodiac.setEnabled(true);
        }else {
            rl_zodiac.setEnabled(false);
            next_zodiac.setVisibility(View.GONE);
        }
        edit_constellation.setText(info.getJb_starsign_value());
        if(TextUtils.isEmpty(info.getJb_starsign_value())){
            rl_constellation.setEnabled(true);
        }else {
            rl_constellation.setEnabled(false);
            next_constellation.setVisibility(View.GONE);
        }
        edit_abo.setText(info.getJb_xx_value());
        if(TextUtils.isEmpty(info.getJb_xx_value())){
            rl_abo.setEnabled(true);
        }else {
            rl_abo.setEnabled(false);
            next_abo.setVisibility(View.GONE);
        }
        // The stored address is joined with commas, as the pickers below build it, so "A,B,C" is
        // shown as "ABC"; a null value shows blank. The same holds for the two address rows that
        // follow.
        edit_place.setText(info.getJb_hjd_value() == null ? "" : info.getJb_hjd_value().replace(",", ""));

        // The lock test uses the raw stored value, commas included. A stored "," would display as
        // blank yet still lock the row.
        if(TextUtils.isEmpty(info.getJb_hjd_value())){
            rl_place.setEnabled(true);
        }else {
            rl_place.setEnabled(false);
            next_place.setVisibility(View.GONE);
        }
        edit_residence.setText(info.getJb_csd_value() == null ? "" : info.getJb_csd_value().replace(",", ""));
        if(TextUtils.isEmpty(info.getJb_csd_value())){
            rl_residence.setEnabled(true);
        }else {
            rl_residence.setEnabled(false);
            next_residence.setVisibility(View.GONE);
        }
        edit_work.setText(info.getJb_gzd_value() == null ? "" : info.getJb_gzd_value().replace(",", ""));
        if(TextUtils.isEmpty(info.getJb_gzd_value())){
            rl_work.setEnabled(true);
        }else {
            rl_work.setEnabled(false);
            next_work.setVisibility(View.GONE);
        }
        // The school value is shown as stored, without the comma stripping applied to the three
        // address rows.
        edit_school.setText(info.getJb_byyx_value());
        if(TextUtils.isEmpty(info.getJb_byyx_value())){
            rl_school.setEnabled(true);
        }else{
            rl_school.setEnabled(false);
            next_school.setVisibility(View.GONE);
        }


    }

    /**
     * ButterKnife routes clicks from all the listed ids to this method. Each case opens the picker
     * or editor for one field. left_break closes the screen without saving, and editsave starts
     * the upload.
     */
    @OnClick({R.id.rl_background,R.id.rl_birthday,R.id.rl_faith,R.id.rl_room,R.id.rl_constellation,R.id.rl_abo,R.id.rl_girl_body, R.id.rl_zodiac,R.id.rl_marriage, R.id.rl_character, R.id.rl_car, R.id.rl_occupation, R.id.rl_school, R.id.rl_nation, R.id.rl_weight, R.id.rl_height, R.id.rl_edu, R.id.rl_residence, R.id.left_break, R.id.rl_nickname, R.id.rl_sex, R.id.rl_place, R.id.rl_work, R.id.editsave })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editsave:
             saveBaseInfo();
                break;
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_nickname:
                getNickName();
                break;
            case R.id.rl_sex:

                break;
            case R.id.rl_birthday:
                getBirthday();
                break;
            case R.id.rl_height:
                getHeight();
                break;
            case R.id.rl_weight:
                getWeight();
                break;
            case R.id.rl_edu:
                getEdu();
                break;
            case R.id.rl_occupation:
                getOccupation();
                break;
            case R.id.rl_marriage:
                getMarriage();
                break;
            case R.id.rl_background:
                getBackground();
                break;
            case R.id.rl_room:
                getRoom();
                break;
            case R.id.rl_car:
                getCar();
                break;
            case R.id.rl_nation:
                getNation();
                break;
            case R.id.rl_faith:
                getFaith();
                break;
            case R.id.rl_character:
                getCharacter();
                break;
            case R.id.rl_zodiac:
                getZodiac();
                break;
            case R.id.rl_constellation:
                getConstellation();
                break;
            case R.id.rl_abo:
                getAbo();
                break;
            case R.id.rl_place:
                sanDataPlace();

                break;
            case R.id.rl_residence:
                sanDataResidence();

                break;
            case R.id.rl_work:
                sanDataWork();

                break;
            case R.id.rl_school:
                getDataSchool();

                break;
            case R.id.rl_girl_body:
                getGirlBody();
                break;
            default:
                break;
        }
    }
    /**
     * Builds a modal hint dialog showing text in its title view. Tapping outside does not close
     * it; the OK button dismisses it.
     */
    private void showDialog(String text) {
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_hint, null);
        Button ok = (Button) view.findViewById(R.id.ok);
        TextView titl=(TextView)view.findViewById(R.id.titl);
        titl.setText(text);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.7f);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one form POST to OpenApi.updatePersonalInfo from basicBeaKey. "type" is always sent
     * as "basic", and each other parameter is added only when its field was picked on this screen.
     * If nothing was picked, the request carries "type" alone.
     */
    private void saveBaseInfo() {
        // A new loading dialog is created here, replacing the one from onCreate. It stays up until
        // one of the callbacks dismisses it.
        presenter= createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder response = OkHttpUtils.post().url(OpenApi.updatePersonalInfo);
        response.addParams("type", "basic");
        // The nickname only reaches basicBeaKey through onActivityResult, so it is sent only after
        // a return from the nickname editor.
        if(!TextUtils.isEmpty(basicBeaKey.getJb_nickname_value())){
            response.addParams("jb_nickname_value", basicBeaKey.getJb_nickname_value());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_birthday_value())){
            response.addParams("jb_birthday_value", basicBeaKey.getJb_birthday_value());
        }
        // Height and weight are stored as numbers, and only values above 0 are sent. A value left
        // at 0 therefore sends nothing, while a picked param_id such as 12 goes out as "12".
        if(basicBeaKey.getJb_weight_type()>0){
            response.addParams("jb_weight_id", basicBeaKey.getJb_weight_type()+"");

        }
        if(basicBeaKey.getJb_height_type()>0){
            response.addParams("jb_height_id", basicBeaKey.getJb_height_type()+"");
        }
        // The remaining lookup fields are strings. Each one is sent under its "_id" name only when
        // it is non-empty, and the value is the param_id of the chosen row, not the text shown.
        if(!TextUtils.isEmpty(basicBeaKey.getJb_edu_type())){
            response.addParams("jb_edu_id", basicBeaKey.getJb_edu_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_edu_type():"+basicBeaKey.getJb_edu_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_job_type())){
            response.addParams("jb_job_id", basicBeaKey.getJb_job_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_job_type():"+basicBeaKey.getJb_job_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_hyzk_type())){
            response.addParams("jb_hyzk_id", basicBeaKey.getJb_hyzk_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_hyzk_type():"+basicBeaKey.getJb_hyzk_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_child_type())){
            response.addParams("jb_child_id", basicBeaKey.getJb_child_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_child_type():"+basicBeaKey.getJb_child_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_jtbj_type())){
            response.addParams("jb_jtbj_id", basicBeaKey.getJb_jtbj_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_jtbj_type():"+basicBeaKey.getJb_jtbj_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_gczk_type())){
            response.addParams("jb_gczk_id", basicBeaKey.getJb_gczk_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_gczk_type():"+basicBeaKey.getJb_gczk_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_zfzk_type())){
            response.addParams("jb_zfzk_id", basicBeaKey.getJb_zfzk_type());
            Log.d("EditBaseInfoActivity", "basicBean.getJb_zfzk_type():"+basicBeaKey.getJb_zfzk_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_nation_type())){
            response.addParams("jb_nation_id", basicBeaKey.getJb_nation_type()+"");
            Log.d("EditBaseInfoActivity民族", ""+basicBeaKey.getJb_nation_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_faith_type())){
            response.addParams("jb_faith_id", basicBeaKey.getJb_faith_type()+"");
            Log.d("EditBaseInfoActivity信仰2", ""+basicBeaKey.getJb_faith_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_shape_type())){
            response.addParams("jb_shape_id",basicBeaKey.getJb_shape_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_shape_type():"+basicBeaKey.getJb_shape_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_zodiac_type())){
            response.addParams("jb_zodiac_id", basicBeaKey.getJb_zodiac_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_zodiac_type():"+basicBeaKey.getJb_zodiac_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_starsign_type())){
            response.addParams("jb_starsign_id", basicBeaKey.getJb_starsign_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_starsign_type():"+basicBeaKey.getJb_starsign_type());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_xx_type())){
            response.addParams("jb_xx_id", basicBeaKey.getJb_xx_type()+"");
            Log.d("EditBaseInfoActivity", "basicBean.getJb_xx_type():"+basicBeaKey.getJb_xx_type());
        }
        // Each address and the school go out as an id plus a text, and both must be present. The
        // pickers always set the two together, so a row that was never picked sends neither.
        if(!TextUtils.isEmpty(basicBeaKey.getJb_hjd_value())&&!TextUtils.isEmpty(basicBeaKey.getJb_hjd_type())){
            response.addParams("jb_hjd_id", basicBeaKey.getJb_hjd_type());
            response.addParams("jb_hjd_value", basicBeaKey.getJb_hjd_value());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_gzd_value())&&!TextUtils.isEmpty(basicBeaKey.getJb_gzd_type())){
            response.addParams("jb_gzd_id", basicBeaKey.getJb_gzd_type());
            response.addParams("jb_gzd_value", basicBeaKey.getJb_gzd_value());
        }

        if(!TextUtils.isEmpty(basicBeaKey.getJb_csd_value())&&!TextUtils.isEmpty(basicBeaKey.getJb_csd_type())){
            response.addParams("jb_csd_id", basicBeaKey.getJb_csd_type());
            response.addParams("jb_csd_value", basicBeaKey.getJb_csd_value());
        }
        if(!TextUtils.isEmpty(basicBeaKey.getJb_byyx_value())&&!TextUtils.isEmpty(basicBeaKey.getJb_byyx_type())){
            response.addParams("jb_byyx_id", basicBeaKey.getJb_byyx_type());
            response.addParams("jb_byyx_value", basicBeaKey.getJb_byyx_value());
        }
        // The request runs asynchronously through OkHttpUtils, and both callbacks below dismiss
        // the loading dialog before reporting anything.
        response.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt returns 0 when "status" is missing or not a number. Any status other
                    // than 1 closes the loading dialog, leaves the screen open and shows the
                    // server's msg.
                    int status = jsonObject.optInt("status");
                    // On success the server message is shown, the BASEINFO_REFRESH result code is
                    // set for the caller, and the screen closes. The caller receives an empty
                    // Intent as data.
                    if (status == 1) {
                        String msg = jsonObject.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        Intent intent=new Intent();
                        setResult(AppTag.BASEINFO_REFRESH,intent);
                        finish();
                    } else {
                        ZToast.getInstance().showToastNotHide(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any returned Intent is read as the nickname result, whatever the request or result code.
     * getNickName is the only place in this screen that starts an activity for a result. A null
     * extra sets a null nickname, which saveBaseInfo then skips as empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            String nickname=data.getStringExtra(AppTag.EDIT_SAVE);
            basicBeaKey.setJb_nickname_value(nickname);
            edit_nickname.setText(nickname);
        }

    }

    /**
     * Opens EditInfoActivity with a title and, when one exists, the current nickname as its
     * starting text. The result comes back through onActivityResult under request code
     * AppTag.EDIT_INFO.
     */
    private void getNickName() {
        Intent intent = new Intent(EditBaseInfoActivity.this, EditInfoActivity.class);
        intent.putExtra(AppTag.EDIT_TITL, "更改昵称");
        if(basicBean!=null&&!TextUtils.isEmpty(basicBean.getJb_nickname_value())){
            intent.putExtra(AppTag.EDIT, basicBean.getJb_nickname_value());
        }
        startActivityForResult(intent, AppTag.EDIT_INFO);
    }

    private void getSex() {
        presenter= createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "205").find(CommonBean.class);

        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("更改性别");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_sex.setText(tx);
                basicBean.setJb_sex_value(commonList.get(options1).getKey());
            }
        });


    }

    private void getBirthday() {
    }

    /**
     * Starts DataService. Every picker calls this when its source data is missing, and the service
     * is started even if it is already running, except in the three address pickers, which check
     * first.
     */
    public void getJsonAddress() {
        Intent intent=new Intent(EditBaseInfoActivity.this, DataService.class);
        startService(intent);
    }

    /**
     * Every single-list picker below follows the same path. It shows the loading dialog, reads the
     * param_id and value columns of the CommonBean rows for one type_id, builds a picker over that
     * list with the first entry selected, and shows it. On selection the listener copies the
     * entry's value into the row's TextView and its param_id into basicBeaKey.
     */
    private void getHeight() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "231").find(CommonBean.class);
        // An empty table starts the DataService and no picker opens on this tap. A later tap reads
        // the table again.
        if(commonList.size()==0){
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择身高");
        pvOptions.setSelectOptions(0, 0);
        // Height and weight pass true for the first wheel to setCyclic, unlike the other
        // single-list pickers, which pass false.
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();

        // The listener is attached after show, which still works because it only runs once the
        // user confirms a choice. options1 indexes the same commonList the picker was built from.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_height.setText(tx);
                // Integer.valueOf turns the param_id into the number that saveBaseInfo checks
                // against 0. A param_id that is not an integer string throws
                // NumberFormatException.
                basicBeaKey.setJb_height_type(Integer.valueOf(commonList.get(options1).getParam_id()));
                Log.d("EditBaseInfoActivity身高", tx);
                Log.d("EditBaseInfoActivity身高", commonList.get(options1).getParam_id()+"");

            }
        });
    }

    /**
     * Same flow as getHeight, storing a numeric weight id in basicBeaKey.
     */
    private void getWeight() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "232").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择体重");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(true, true, false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_weight.setText(tx);
                basicBeaKey.setJb_weight_type(Integer.valueOf(commonList.get(options1).getParam_id()));
                Log.d("EditBaseInfoActivity体重", tx);
                Log.d("EditBaseInfoActivity体重", commonList.get(options1).getParam_id()+"");
            }
        });
    }

    /**
     * Single-list picker for the education row. The chosen param_id is stored as a string, and
     * saveBaseInfo sends it as jb_edu_id.
     */
    private void getEdu() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "204").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择学历");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_edu.setText(tx);
                basicBeaKey.setJb_edu_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity学历", tx);
                Log.d("EditBaseInfoActivity学历", commonList.get(options1).getParam_id() + "");

            }
        });
    }

    /**
     * Single-list picker for the occupation row. The choice is sent as jb_job_id.
     */
    private void getOccupation() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "215").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择职业");
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_occupation.setText(tx);
                basicBeaKey.setJb_job_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity职业", tx);
                Log.d("EditBaseInfoActivity职业", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the marriage row. This picker and the ones after it call
     * setSelectOptions with one index, because only one wheel is used.
     */
    private void getMarriage() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "200").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("婚姻状况");
        // Only the first wheel is preselected here, starting at the top entry.
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_marriage.setText(tx);
                basicBeaKey.setJb_hyzk_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity婚姻状况", tx);
                Log.d("EditBaseInfoActivity婚姻状况", commonList.get(options1).getParam_id() + "");
            }
        });
    }
    /**
     * Single-list picker for the children row. The choice is sent as jb_child_id.
     */
    private void getGirlBody() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "205").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("子女情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_girl_body.setText(tx);
                basicBeaKey.setJb_child_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity子女情况", tx);
                Log.d("EditBaseInfoActivity子女情况", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the family-background row. The choice is sent as jb_jtbj_id.
     */
    private void getBackground() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "241").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择家庭背景");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_background.setText(tx);
                basicBeaKey.setJb_jtbj_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity家庭背景", tx);
                Log.d("EditBaseInfoActivity家庭背景", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the housing row. The choice is sent as jb_zfzk_id.
     */
    private void getRoom() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "202").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择购房情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_room.setText(tx);
                basicBeaKey.setJb_zfzk_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity购房情况", tx);
                Log.d("EditBaseInfoActivity购房情况", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the car row. The choice is sent as jb_gczk_id.
     */
    private void getCar() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "201").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择购车情况");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_car.setText(tx);
                basicBeaKey.setJb_gczk_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity购车情况", tx);
                Log.d("EditBaseInfoActivity购车情况", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the nation row. The choice is sent as jb_nation_id.
     */
    private void getNation() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "216").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择民族");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_nation.setText(tx);
                basicBeaKey.setJb_nation_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity民族", tx);
                Log.d("EditBaseInfoActivity民族", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the faith row. The choice is sent as jb_faith_id.
     */
    private void getFaith() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "217").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }

        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择信仰");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_faith.setText(tx);
                basicBeaKey.setJb_faith_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity信仰", tx);
                Log.d("EditBaseInfoActivity信仰", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the character row. It writes the shape field of basicBeaKey, which is
     * sent as jb_shape_id.
     */
    private void getCharacter() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "236").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }

        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择性格");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_character.setText(tx);
                basicBeaKey.setJb_shape_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity性格", tx);
                Log.d("EditBaseInfoActivity性格", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the zodiac row. The choice is sent as jb_zodiac_id.
     */
    private void getZodiac() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "214").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }

        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择生肖");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_zodiac.setText(tx);
                basicBeaKey.setJb_zodiac_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity生肖", tx);
                Log.d("EditBaseInfoActivity生肖", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the constellation row. The choice is sent as jb_starsign_id.
     */
    private void getConstellation() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "213").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择星座");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_constellation.setText(tx);
                basicBeaKey.setJb_starsign_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity星座", tx);
                Log.d("EditBaseInfoActivity星座", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Single-list picker for the blood-type row. The choice is sent as jb_xx_id.
     */
    private void getAbo() {
        presenter.show();
        final ArrayList<CommonBean> commonList = (ArrayList<CommonBean>) DataSupport.select("param_id",
                "value").where(" type_id = ?", "221").find(CommonBean.class);
        if(commonList.size()==0) {
            getJsonAddress();
            presenter.dismiss();
            return;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择血型");
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        presenter.dismiss();
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                edit_abo.setText(tx);
                basicBeaKey.setJb_xx_type(commonList.get(options1).getParam_id());
                Log.d("EditBaseInfoActivity血型", tx);
                Log.d("EditBaseInfoActivity血型", commonList.get(options1).getParam_id() + "");
            }
        });
    }

    /**
     * Three-level address picker that reads the province, city and area lists shared through
     * MyApplication. These lists are indexed in parallel: cityList.get(p) holds the cities of
     * province p, and areaLists.get(p).get(c) holds the areas of city c in that province.
     */
    private void sanDataPlace() {
        if(pvOptions!=null){
            pvOptions=null;
        }


        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        // The lists count as missing only when all three are empty. In that case the DataService
        // is started unless it is already running, a loading toast is shown, and no picker opens.
        // If any one list has entries, the picker is built.
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0
                &&MyApplication.areaLists.size()==0){
            // The service is looked up by its full class name, so this string must be changed if
            // DataService is moved or renamed.
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else {
            // The true flag and the three zero indexes tie the wheels to the nested lists and
            // start every wheel at its first entry.
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户籍地");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // The display text joins the three short names with commas, for
                            // example "P,C,A". The same string is stored as the value, and
                            // initView later strips its commas when showing it.
                            String address = MyApplication.listProvnce.get(options1).getShort_name() + "," + MyApplication.cityList.get(options1).get(option2).getShort_name()
                                    + "," + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                            edit_place.setText(address);
                            // Only the innermost area's id is stored. It is sent as jb_hjd_id
                            // together with the comma-joined text.
                            basicBeaKey.setJb_hjd_type(MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());
                            basicBeaKey.setJb_hjd_value(address);
                            Log.d("EditBaseInfoActivity户籍地", address);
                            Log.d("EditBaseInfoActivity户籍地", MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id() + "");

                        }
                    }
            );
        }

    }

    /**
     * Same flow as sanDataPlace with a different title, writing the csd id and text that
     * saveBaseInfo sends as jb_csd_id and jb_csd_value.
     */
    private void sanDataResidence() {
        if(pvOptions!=null){
            pvOptions=null;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0
                &&MyApplication.areaLists.size()==0){
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else {
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户口地址");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {


                            String address = MyApplication.listProvnce.get(options1).getShort_name() + "," + MyApplication.cityList.get(options1).get(option2).getShort_name()
                                    + "," + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                            edit_residence.setText(address);
                            basicBeaKey.setJb_csd_type(MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());
                            basicBeaKey.setJb_csd_value(address);
                            Log.d("EditBaseInfoActivity户口地址", address);
                            Log.d("EditBaseInfoActivity户口地址", MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id() + "");
                        }
                    }
            );
        }
    }
    /**
     * Same flow as sanDataPlace, writing the gzd id and text that saveBaseInfo sends as jb_gzd_id
     * and jb_gzd_value.
     */
    private void sanDataWork() {
        if(pvOptions!=null){
            pvOptions=null;
        }
        pvOptions = new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        if(MyApplication.listProvnce.size()==0&&MyApplication.cityList.size()==0
                &&MyApplication.areaLists.size()==0){

            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }

        }else {
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择工作地");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {


                            String address = MyApplication.listProvnce.get(options1).getShort_name() + "," + MyApplication.cityList.get(options1).get(option2).getShort_name()
                                    + "," + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                            edit_work.setText(address);
                            basicBeaKey.setJb_gzd_type(MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());
                            basicBeaKey.setJb_gzd_value(address);
                            Log.d("EditBaseInfoActivity工作地", address);
                            Log.d("EditBaseInfoActivity工作地", MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id() + "");
                        }
                    }
            );
        }
    }
    /**
     * Provinces read by getSchool's background thread. It stays null until that thread's first
     * query returns, which getDataSchool checks for.
     */
    private ArrayList<AreaBean> provnceList=null;

    /**
     * Scratch reference to the school list of the province being processed. It is reassigned on
     * each loop pass, and the lists themselves are kept in commList.
     */
    ArrayList<CommonBean> commonLists=new ArrayList<>();
    /**
     * Per-province school lists, appended in province order. Index i always belongs to provnceList
     * index i, and that alignment is what the school picker relies on.
     */
    final ArrayList<ArrayList<CommonBean>> commList=new ArrayList<>();

    // Loads the provinces and each province's schools in the background
    private void getSchool() {
        // The loop runs one database query per province, so it is kept off the main thread. Until
        // it finishes, getDataSchool sees fewer school lists than provinces and starts the
        // DataService instead of opening the picker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                 // Provinces are the AreaBean rows whose pid is "0". Only area_id and short_name
                 // are loaded.
                 provnceList = (ArrayList<AreaBean>) DataSupport.select("area_id", "short_name"
                        ).where(" pid = ?", "0").find(AreaBean.class);
                // With no provinces stored locally, the DataService is started from this
                // background thread and no school lists are built. getDataSchool will keep
                // starting the service until an activity recreation runs this method again.
                if(provnceList.size()==0) {
                    getJsonAddress();
                }else{
                    // Each province's area_id is used as the type_id of its schools, so a province
                    // with no matching rows still adds an empty list and keeps the indexes
                    // aligned.
                    for(int i=0;i<provnceList.size();i++){
                        String typeId=provnceList.get(i).getArea_id();
                        commonLists = (ArrayList<CommonBean>) DataSupport.select("param_id", "value").where(" type_id = ?",typeId ).find(CommonBean.class);
                        commList.add(commonLists);
                        Log.d("EditBaseInfoActivity学校", typeId);
                        Log.d("EditBaseInfoActivity学校",commonLists+"");
                    }

                }
            }
        }).start();
    }

    /**
     * Opens a two-level picker of province and school once the background load has finished. It
     * reads provnceList and commList as filled by getSchool.
     */
    private void getDataSchool() {
        pvOptions=new OptionsPickerView<CommonBean>(EditBaseInfoActivity.this);
        // The load counts as unfinished while provnceList is null or empty, or while fewer lists
        // than provinces have been added. For example, 34 provinces with 20 lists so far starts
        // the DataService and leaves the picker unshown.
        if(provnceList==null||commList==null||provnceList.size()==0||commList.size()<provnceList.size()){
            getJsonAddress();

        }else{
            // The first wheel shows provinces and the second shows the schools of the selected
            // province, both starting at index 0.
            pvOptions.setPicker(provnceList, commList, true);
            pvOptions.setTitle("选择毕业院校");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false, false, false);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {

                    // option2 indexes the school list of province options1. The school's text and
                    // param_id go into basicBeaKey together and are sent as jb_byyx_value and
                    // jb_byyx_id.
                    String tx = commList.get(options1).get(option2).getValue();
                    edit_school.setText(tx);
                    basicBeaKey.setJb_byyx_type(commList.get(options1).get(option2).getParam_id());
                    basicBeaKey.setJb_byyx_value(tx);
                }

            });
        }


    }
}
