/*
 * Lets the user change the bound phone number. It shows the authentication status and the stored
 * number, masked. A verification code is requested for the new number, with a 60-second countdown
 * on the button. The old number, new number, server random code and typed code are then submitted.
 * random_code links the code request to the submit: savePhone refuses until a code response with
 * status 1 has filled it. On success the new number replaces the stored user name.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.KeyBoardUtil;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.TimeCount;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.bean.AuthBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机认证
 */

public class AuthPhoenActivity extends BaseActivity{
    @BindView(R.id.titl_titl)TextView titl;
    @BindView(R.id.text1)TextView text1;
    @BindView(R.id.auth_img)ImageView auth_img;
    @BindView(R.id.phone)EditText phone;
    @BindView(R.id.phone2)EditText phone2;
    @BindView(R.id.code)EditText code;
    @BindView(R.id.getCode)Button getCode;
    @BindView(R.id.tv_phoen)TextView tv_phoen;
    /**
     * Loading dialog shared by the code request and the submit.
     */
    Dialog presenter;
    /**
     * Filled from data.randnum of a successful code response and sent back as rand_num on submit.
     */
    String random_code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phoen);
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        titl.setText("手机认证");
        getIntents();
    }




    /**
     * The same "1"/"0"/other status mapping as the other screens. The shown number is read from
     * preferences under AppTag.userName, defaulting to empty.
     */
    private void getIntents() {
        AuthBean.DataBean authBean= (AuthBean.DataBean) getIntent().getSerializableExtra("AUTH");
        if (authBean!=null){
            if ("1".equals(authBean.getMobile_status_value())){
                text1.setText("你已完成手机认证");
                auth_img.setImageResource(R.drawable.auth_phone_12_pic);
            }else if ("0".equals(authBean.getMobile_status_value())){
                text1.setText("手机认证失败，请重新认证");
                auth_img.setImageResource(R.drawable.auth_phone_pic);
            }else {
                text1.setText("你尚未完成手机认证");
                auth_img.setImageResource(R.drawable.auth_phone_pic);
            }
            //手机号显示问题
            tv_phoen.setText("认证的手机号是："+isPhone(SharedPreferenceUtil.readString(this, AppTag.userName, "")));
        }
    }

    /**
     * Only strings of exactly 11 characters are masked: the first 3 (len - 8) and the last 4 are
     * kept around five asterisks, e.g. "12345678901" becomes "123*****8901". Null, empty and other
     * lengths are returned unchanged.
     */
    private String isPhone(String phone){
        if (!TextUtils.isEmpty(phone)){
            int len = phone.length();
            if (len==11){
                phone=phone.substring(0,len-8)+"*****"+phone.substring(len-4);
            }
        }
        return phone;
    }


    @OnClick({R.id.edit_save,R.id.getCode,R.id.left_break})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.edit_save:
                savePhone();
                break;
            case R.id.getCode:
                obtainCode();

                break;
            case R.id.left_break:
                finish();
                break;
        }

    }

    /**
     * Posts with no parameters and only logs the raw response.
     */
    private void getPhone() {
        presenter.show();
        OkHttpUtils.post().url(OpenApi.proveStatus)
                .build() .execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.d("AuthenticationActivity", "response:" + response.toString());
                presenter.dismiss();
            }
        });
    }


    /**
     * The fields are checked in order (old number, new number, code, then random_code), and only
     * the first missing one is reported. The old number is only checked for being non-empty.
     */
    private void savePhone() {
        String phone_s = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_s)){
            ZToast.getInstance().showToastNotHide("原手机号不能为空");
        }else{
            String newPhone=phone2.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)){
                ZToast.getInstance().showToastNotHide("新手机号不能为空");
            }else if (TextUtils.isEmpty(code.getText().toString().trim())) {
                ZToast.getInstance().showToastNotHide("验证码不能为空");
            }else {
                if (TextUtils.isEmpty(random_code)){
                    ZToast.getInstance().showToastNotHide("随机码不能为空，请重新获取验证码");
                    return;
                }
                presenter.show();
                // old_name is the current number, user_name the new one, rand_num the server
                // random code and verify the code the user typed.
                OkHttpUtils.post().url(OpenApi.updatePhone)
                        .addParams("old_name",phone.getText().toString().trim())
                        .addParams("user_name",phone2.getText().toString().trim())
                        .addParams("rand_num",random_code)
                        .addParams("verify",code.getText().toString().trim())
                        .build().execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject object=new JSONObject(response.toString());
                            String msg = object.optString("msg");
                            int status = object.optInt("status");
                            ZToast.getInstance().showToastNotHide(msg);
                            // Storing the new number under AppTag.userName means the masked
                            // display shows it the next time this screen opens.
                            if (status==1){
                                SharedPreferenceUtil.writeString(AuthPhoenActivity.this, AppTag.userName, phone2.getText().toString().trim());
                                finish();
                            }
                        } catch (JSONException e) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });

            }

        }
    }


    //获取验证码
    private void obtainCode() {
        // The code goes to the new number (phone2), which must pass the mobile-number format
        // check. The keyboard is hidden first so the toast is not covered.
        String phones=phone2.getText().toString().trim();
        KeyBoardUtil.hideKeyBoard(this, phone2);
        if (TextUtils.isEmpty(phones)||!ValidUtil.isValidMobileNo(phones)){
            ZToast.getInstance().showToastNotHide("请输入正确的手机号");
        }else{
            // The button is re-enabled only by the countdown finishing, even if the code request
            // fails, so the user waits the full 60 seconds before retrying.
            getCode.setEnabled(false);
            onStartTimer();
            getPhoneCode();

        }
    }


    //倒计时操作
    private void onStartTimer() {
        new TimeCount(60, 1f) {
            @Override
            public void onTimeChange(int curTime, int totalTime) {
                getCode.setBackgroundResource(R.drawable.code_5);
                // The label shows the seconds left, totalTime minus curTime, on the counting
                // background.
                getCode.setText((totalTime - curTime)+"s");
            }

            @Override
            public void onTimeFinish() {
                // Restores the normal background and re-enables the button for a new request.
                getCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        }.start();
    }



    //访问接口，获取验证码
    private void getPhoneCode() {
        // On status 1, data.randnum is stored in random_code; the server message is shown in every
        // parsed case.
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getCode).addParams("mobile",phone2.getText().toString().trim())
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                presenter.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object=new JSONObject(response.toString());
                    int status = object.optInt("status");
                    String msg = object.optString("msg");
                    if (status==1){
                        // getJSONObject throws when "data" is absent, which lands in the catch and
                        // shows the server-exception message.
                        JSONObject objectData = object.getJSONObject("data");
                        random_code = objectData.optString("randnum");
                    }
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }


}
