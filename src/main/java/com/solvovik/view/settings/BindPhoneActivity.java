/*
 * Binds a phone number to the account in two server steps. The get_code click validates the
 * number, disables that view, posts the number to getCode and starts a 60-step countdown; a reply
 * with status 1 leaves the server's randnum in random_code. The savebind click posts the number,
 * random_code and the typed code to updatePhone. On success it saves the number to shared
 * preferences and, 500 ms later, returns a CHANGE_PHONE result and finishes. One loading dialog,
 * presenter, covers both requests.
 */
package com.solvovik.view.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.KeyBoardUtil;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.TimeCount;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {


    @BindView(R.id.phone)
    protected EditText phone;
    @BindView(R.id.code)
    protected EditText code;
    @BindView(R.id.get_code)
    protected TextView getCode;
    @BindView(R.id.titl_titl)
    protected TextView titl;
    /**
     * Token from the last status-1 getCode reply; it is null until then, and BindPhone refuses to
     * submit while it is empty.
     */
    String random_code;
    /**
     * Loading dialog made once in onCreate; each request path and each failed check dismisses it.
     */
    Dialog presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("绑定手机");
        presenter = createLoadingDialog.createLoadingDialog(BindPhoneActivity.this, getResources().getString(R.string.loding));
    }


    /**
     * One handler for three views, chosen by id: back closes the screen, get_code starts the code
     * flow and savebind submits.
     */
    @OnClick({R.id.left_break, R.id.get_code, R.id.savebind})
    public void getCodes(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.get_code:
                obtainCode();
                break;
            case R.id.savebind:
                BindPhone();
                break;
        }
    }

    /**
     * The server msg is toasted for any status. A body that is not JSON, or status 1 without a
     * data object (getJSONObject throws), ends in the catch branch and leaves random_code as it
     * was.
     */
    private void getCode() {
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getCode)
                .addParams("mobile", phone.getText().toString().trim())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                        presenter.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            if (status == 1) {
                                JSONObject resultJSON = jsonObject.getJSONObject("data");
                                random_code = resultJSON.optString("randnum");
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

    /**
     * Checks the phone, random_code and the typed code in that order and stops at the first empty
     * one. The dialog is shown before the checks, so each failing branch has to dismiss it itself.
     */
    private void BindPhone() {
        presenter.show();
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ZToast.getInstance().showToastNotHide("手机号不能为空");
            presenter.dismiss();
        } else if (TextUtils.isEmpty(random_code)) {
            ZToast.getInstance().showToastNotHide("随机码不能为空");
            presenter.dismiss();
        } else if (TextUtils.isEmpty(code.getText().toString().trim())) {
            ZToast.getInstance().showToastNotHide("验证码不能为空");
            presenter.dismiss();
        } else {


            // Sends the number as user_name, the stored token as rand_num and the typed code as
            // verify.
            OkHttpUtils.post().url(OpenApi.updatePhone)
                    .addParams("user_name", phone.getText().toString().trim())
                    .addParams("rand_num", random_code)
                    .addParams("verify", code.getText().toString().trim())
                    .build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            presenter.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                int status = jsonObject.optInt("status");
                                final String msg = jsonObject.optString("msg");
                                // Only status 1 saves the number as the local user name; any other
                                // status toasts msg and keeps the screen open.
                                if (status == 1) {
                                    SharedPreferenceUtil.writeString(BindPhoneActivity.this, AppTag.userName, phone.getText().toString().trim());
                                    // msg is final so the delayed Runnable can read it; setResult
                                    // and finish run 500 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            // The extra's key and value are both
                                            // CHANGE_PHONE_value. ChangeActivity only checks that
                                            // data is non-null, and a plain back press here never
                                            // supplies it.
                                            intent.putExtra(SettingActivity.CHANGE_PHONE_value, SettingActivity.CHANGE_PHONE_value);
                                            setResult(SettingActivity.CHANGE_PHONE, intent);
                                            ZToast.getInstance().showToastNotHide(msg);
                                            finish();
                                        }
                                    }, 500);
                                } else {
                                    ZToast.getInstance().showToastNotHide(msg);
                                }
                            } catch (JSONException e) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(e.toString());
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }




    /**
     * An empty number only toasts. Otherwise the keyboard is hidden and ValidUtil.isValidMobileNo
     * must accept the number. Only then is get_code disabled and the timer started, which also
     * sends the request, so the view stays disabled until the countdown ends.
     */
    private void obtainCode() {
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ZToast.getInstance().showToastNotHide("手机号不能为空");
        } else {
            KeyBoardUtil.hideKeyBoard(BindPhoneActivity.this, phone);
            if (TextUtils.isEmpty(phoneNum) || !ValidUtil.isValidMobileNo(phoneNum)) {
                Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                getCode.setEnabled(false);
                onStartTimer();
            }
        }
    }

    /**
     * Each tick shows totalTime minus curTime with an s suffix, e.g. curTime 15 of totalTime 60
     * gives 45s. On finish the background is restored and the view is re-enabled with retry text.
     */
    private void onStartTimer() {  //获取验证码
        getCode();
        TimeCount timer = new TimeCount(60, 1f) {
            @Override
            public void onTimeChange(int curTime, int totalTime) {
                getCode.setBackgroundResource(R.drawable.code_5);
                getCode.setText((totalTime - curTime) + "s");
            }

            @Override
            public void onTimeFinish() {
                getCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };
        timer.start();
    }
}
