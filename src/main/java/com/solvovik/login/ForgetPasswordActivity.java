/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then types the code
 * and the new password twice. Four TextWatchers each keep one flag and enable the confirm button
 * only when all four flags are true. The phone watcher also enables the get-code button unless a
 * countdown is running. Requesting a code starts a countdown and posts the phone number, and the
 * server's randnum is kept in sjCode. On submit the hashed password, the code and sjCode are
 * posted; on success the plain new password is saved in shared preferences and the login screen
 * opens.
 */
package com.solvovik.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solvovik.util.MD5Utils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.TimeCount;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife; they are usable only after setContentView in onCreate, which
     * BaseActivity is assumed to bind.
     */
    @BindView(R.id.forget_phone)
    EditText phone;
    @BindView(R.id.forget_code)
    EditText code;
    @BindView(R.id.forget_obtain_code)
    Button getCode;
    @BindView(R.id.forget_password)
    EditText passWord;
    @BindView(R.id.psw_hint)
    ImageView psw_hint;
    @BindView(R.id.forget_passwords)
    EditText passWords;
    @BindView(R.id.psws_hint)
    ImageView psws_hint;
    @BindView(R.id.forget_ok)
    Button forgetOk;
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * True while the first password field is masked; showHidePssWord flips it on every tap.
     */
    private boolean psw_tag = true;
    /**
     * Same as psw_tag, for the confirmation field.
     */
    private boolean psws_tag = true;
    /**
     * Validity flags kept by the watchers: phone has exactly 11 characters, code exactly 6, and
     * each password more than 5.
     */
    private boolean userNameTag = false;
    private boolean rigCodeTag = false;
    private boolean pasTag = false;
    private boolean pasTags = false;
    /**
     * Code id returned by the code request; it stays empty until a request succeeds and is sent as
     * rand_num on submit.
     */
    private String sjCode = "";
    /**
     * True from the start of a countdown until it finishes, so the phone watcher cannot re-enable
     * the get-code button midway.
     */
    private boolean timerRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        initView();
        // Both buttons start disabled and grey; only the watchers, or the end of the countdown for
        // get-code, enable them.
        forgetOk.setEnabled(false);
        forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
        getCode.setEnabled(false);
        getCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
        // One watcher per input field; each updates its own flag and the button states after every
        // edit.
        phone.addTextChangedListener(new userChangedListener());
        code.addTextChangedListener(new codeChangedListener());
        passWord.addTextChangedListener(new passWordChangedListener());
        passWords.addTextChangedListener(new passWordsChangedListener());
    }

    // ============================数据展示===============================
    private void initView() {
        titl.setText("找回密码");
    }

    // ===========================一些操作回调==========================
    @OnClick({R.id.left_break, R.id.forget_obtain_code, R.id.psw_hint,R.id.psws_hint, R.id.forget_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.forget_obtain_code:
                getCode();
                break;
            case R.id.psw_hint:
                showHidePssWord();
                break;
            case R.id.psws_hint:
                showHidePssWords();
                break;
            case R.id.forget_ok:
                okUser();
                break;
        }
    }

    private void showHidePssWord() {
        // While masked, a tap shows the text in plain form and switches the icon; the next tap
        // masks it again.
        if (psw_tag) {
            psw_hint.setImageResource(R.drawable.login_right_show_password_pic);
            // HideReturnsTransformationMethod displays the characters unmasked.
            passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            psw_tag = false;
        } else {
            psw_hint.setImageResource(R.drawable.login_right_gone_password_pic);
            passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            psw_tag = true;
        }
    }

    private void showHidePssWords() {
        if (psws_tag) {
            psws_hint.setImageResource(R.drawable.login_right_show_password_pic);
            passWords.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            psws_tag = false;
        } else {
            psws_hint.setImageResource(R.drawable.login_right_gone_password_pic);
            passWords.setTransformationMethod(PasswordTransformationMethod.getInstance());
            psws_tag = true;
        }
    }

    //验证手机号
    private void getCode() {
        String phones = phone.getText().toString().trim();
        KeyBoardUtil.hideKeyBoard(this, phone);
        // An empty or badly formed number only shows a toast; the button stays enabled so the user
        // can retry.
        if (TextUtils.isEmpty(phones) || !ValidUtil.isValidMobileNo(phones)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling before the timer starts stops a second tap from starting another countdown
            // and request.
            getCode.setEnabled(false);
            onStartTimer();
        }
    }

    // 验证码倒计时
    private void onStartTimer() {
        TimeCount timeCount = new TimeCount(60, 1) {
            @Override
            public void onTimeChange(int cuTime, int toTime) {
                getCode.setBackgroundResource(R.drawable.code_5);
                // The label shows the seconds left as toTime minus cuTime followed by "s".
                getCode.setText((toTime - cuTime) + "s");
            }

            @Override
            public void onTimeFinish() {   // 可以设置点击
                // Clearing the flag lets the phone watcher enable the button again after later
                // edits.
                timerRunning = false;
                getCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };
        // Set before start so the watcher sees the countdown as running from its first tick.
        timerRunning = true;
        timeCount.start();
        // The request goes out after the countdown has started, so on a network error the button
        // stays disabled until the countdown ends.
        goCode();
    }

    // --------------------------申请验证码-----------------------------
    private void goCode() {
        OkHttpUtils
                .post()
                .url(OpenApi.getCode)
                .addParams("mobile", phone.getText().toString().trim())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ForgetPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // The response is the body string returned by
                            // CallbackUtil.parseNetworkResponse.
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            // Only status 1 stores a new code id; any other status leaves sjCode
                            // as it was.
                            if (status == 1) {
                                // getJSONObject throws when data is missing, which the catch below
                                // absorbs.
                                JSONObject data = object.getJSONObject("data");
                                sjCode = data.optString("randnum"); //得到随机码
                                Log.d("======找回密码得到随机码：", sjCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // --------------------------找回密码-----------------------------
    private void okUser() {
        KeyBoardUtil.hideInputMethod(this);
        // Only the phone is checked here; the code and password lengths are already enforced by
        // the watchers, which keep this button disabled until they hold.
        if ("".equals(phone.getText().toString().trim())) {
            ZToast.getInstance().showToastNotHide("手机号、验证码、密码均不能为空");
        } else {
            // The loading dialog is shown before the passwords are compared, so each exit path
            // below must dismiss it.
            final Dialog presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
            presenter.show();
            String phones = phone.getText().toString().trim();
            String codes = code.getText().toString().trim();
            String password = passWord.getText().toString().trim();
            String passwords = passWords.getText().toString().trim();
            // Matching is checked only here; the watchers check length alone.
            if (!password.equals(passwords)) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide("两次密码不一致");
            } else {
                // The trimmed password is hashed and lowercased; only the hash is sent to the
                // server.
                String md5 = MD5Utils.generatePassword(passWord.getText().toString().trim());
                String psw = md5.toLowerCase();
                OkHttpUtils
                        .post()
                        .url(OpenApi.forGetPassWord)
                        .addParams("user_name", phones)//用户名
                        .addParams("pass_word", psw)//密码
                        .addParams("verify", codes)//验证码
                        .addParams("rand_num", sjCode)//验证码id
                        .build()
                        .execute(new CallbackUtil() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide("网络错误");
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                // Dismissed before parsing so the dialog closes whatever the
                                // outcome.
                                presenter.dismiss();
                                try {
                                    JSONObject object = new JSONObject(response.toString());
                                    int status = object.optInt("status");
                                    // getString throws when msg is absent, sending control to the
                                    // catch block.
                                    String msg = object.getString("msg");
                                    if (status == 1) {
                                        //新的密码
                                        SharedPreferenceUtil.writeString(ForgetPasswordActivity.this, AppTag.pswWord, passWord.getText().toString().trim());
                                        ZToast.getInstance().showToastNotHide(msg);
                                        // Opens the login screen and closes this one so back does
                                        // not return here.
                                        startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                                        finish();
                                    } else {
                                        ZToast.getInstance().showToastNotHide(msg);
                                    }
                                } catch (JSONException e) {
                                    presenter.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }



    /**
     * Phone watcher: a length of exactly 11 characters counts as valid.
     */
    class userChangedListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }  //文本改变之前执行

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //文本改变的时候执行
        }

        public void afterTextChanged(Editable s) {          //文本改变之后执行

            // Example: after 10 digits both buttons are disabled; the 11th digit sets the flag and
            // enables get-code if no countdown runs. A 12th digit disables both again.
            if (s.length() == 11) {
                userNameTag = true;
                if (userNameTag && !timerRunning) {
                    getCode.setEnabled(true);
                    getCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
                // The confirm button needs all four flags, so a valid phone alone is not enough.
                if (userNameTag && pasTag && rigCodeTag && pasTags) {
                    forgetOk.setEnabled(true);
                    forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                // Also disables get-code, even during a countdown; onTimeFinish enables it again
                // when the countdown ends.
                userNameTag = false;
                forgetOk.setEnabled(false);
                forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                getCode.setEnabled(false);
                getCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    //验证码
    class codeChangedListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }  //文本改变之前执行
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //文本改变的时候执行
        }

        public void afterTextChanged(Editable s) {          //文本改变之后执行
            // Code watcher: exactly 6 characters counts as valid; 5 or 7 disables the confirm
            // button.
            if (s.length() == 6) {
                rigCodeTag = true;
                if (userNameTag && pasTag && rigCodeTag && pasTags) {
                    forgetOk.setEnabled(true);
                    forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                rigCodeTag = false;
                forgetOk.setEnabled(false);
                forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    //密码
    class passWordChangedListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }  //文本改变之前执行
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //文本改变的时候执行
        }

        public void afterTextChanged(Editable s) {          //文本改变之后执行
            // Length above 5 means at least 6 characters: "abc12" disables the button, "abc123"
            // enables it if the other three flags are set.
            if (s.length() > 5) {
                pasTag = true;
                if (userNameTag && pasTag && rigCodeTag && pasTags) {
                    forgetOk.setEnabled(true);
                    forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                pasTag = false;
                forgetOk.setEnabled(false);
                forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    //密码
    class passWordsChangedListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }  //文本改变之前执行
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //文本改变的时候执行
        }

        public void afterTextChanged(Editable s) {          //文本改变之后执行
            // Same rule for the confirmation field; its match with the first password is checked
            // only on submit.
            if (s.length() > 5) {
                pasTags = true;
                if (userNameTag && pasTag && rigCodeTag && pasTags) {
                    forgetOk.setEnabled(true);
                    forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                pasTags = false;
                forgetOk.setEnabled(false);
                forgetOk.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

}
