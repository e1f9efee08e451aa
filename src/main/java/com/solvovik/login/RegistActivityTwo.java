/*
 * Runs the second registration screen: it reads the profile choices passed in by the previous
 * step, gathers nickname, phone, SMS code and password, and submits them all in one form POST.
 * Four text watchers each keep a flag for their field and enable or grey out the register and
 * get-code buttons from those flags and the countdown state. Requesting a code starts a countdown
 * and stores the server's random number, which is sent back with the registration. After a
 * successful registration the same phone and password are used to log in, the credentials and user
 * id are saved, and the next screen opens.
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

import com.google.gson.Gson;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.MateStandardActivity;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.bean.LoginBean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二步：昵称、手机号、验证码与密码
 */
public class RegistActivityTwo extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.regist_user)
    EditText userName;
    @BindView(R.id.regist_phone)
    EditText phone;
    @BindView(R.id.regist_code)
    EditText getCode;
    @BindView(R.id.regist_psw)
    EditText passWord;
    @BindView(R.id.reg_regist)
    Button regist;
    @BindView(R.id.obtain_code)
    Button obtainCode;

    @BindView(R.id.show_hint)
    ImageView showHint;

    /**
     * One flag per input, each set by its text watcher: nickname non-empty, phone exactly 11
     * characters, code exactly 6 characters, password at least 6 characters. The watchers combine
     * these flags to decide whether the register button is enabled.
     */
    private boolean userNameTag = false;
    private boolean phoneNameTag = false;
    private boolean rigCodeTag = false;
    private boolean pasTag = false;

    //完善注册信息的字段
    private String birthdayKey, cityKey,height;
    /**
     * Filled in by getIntents from the previous step's extras. The int values default to 0 when an
     * extra is absent, and the string ones above are then null.
     */
    private int bodyGirlKey = 0, marrageKey;

    /**
     * True while the password is masked; showHidePssWord flips it on each tap of the eye icon.
     */
    private boolean tag = true;
    /**
     * Random number returned by the code request. It stays empty until a request succeeds and is
     * sent as rand_num on registration.
     */
    private String code = "";
    /**
     * True while the resend countdown runs. The watchers enable the get-code button with
     * !counting, so typing cannot re-enable it in the middle of a countdown.
     */
    private boolean counting = false;
    /**
     * Loading dialog shown before each network request and dismissed in that request's callbacks.
     */
    Dialog presenter;

    // 隐私政策与服务条款地址
    private String privacy_policy = OpenApi.getUrl+"/type/privacy_policy";

    /**
     * Both pages are built on the OpenApi.getUrl base and open in WebViewActivity from the two
     * text links on this screen.
     */
    private String service_provision =  OpenApi.getUrl+"/type/service_provision";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_two);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        // Created once here and reused by every request on this screen.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        titl.setText("注册2/2");
        // Both buttons start disabled and greyed. Only the watchers registered below enable them,
        // once the fields qualify.
        regist.setEnabled(false);
        regist.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
        obtainCode.setEnabled(false);
        obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);

        userName.addTextChangedListener(new userChangedListener());
        phone.addTextChangedListener(new phoneChangedListener());
        getCode.addTextChangedListener(new codeChangedListener());
        passWord.addTextChangedListener(new passWordChangedListener());

        getIntents();
    }

    /**
     * The extra keys come from AppTag and must match the ones the previous step put. Missing ints
     * become 0, and missing strings stay null in the register form map.
     */
    private void getIntents() {
        bodyGirlKey = getIntent().getIntExtra(AppTag.REG_BODYGIRL, 0);
        birthdayKey = getIntent().getStringExtra(AppTag.REG_BIRTHDAY);
        cityKey = getIntent().getStringExtra(AppTag.REG_CITY);
        marrageKey = getIntent().getIntExtra(AppTag.REG_MARRAGE, 0);
        height = getIntent().getStringExtra(AppTag.REG_HEIGHE);
        Log.d("+++++++", bodyGirlKey + "," + birthdayKey + "," + cityKey + "," + marrageKey + "," + height);
    }

    /**
     * Butter Knife routes taps from all of these views here. A tap on the view with id layout only
     * hides the soft keyboard.
     */
    @OnClick({R.id.left_break,
            R.id.obtain_code,R.id.reg_regist,
            R.id.show_hint,
            R.id.layout,R.id.tv_reg,R.id.tv_private})
    protected void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_break:
                this.finish();
                break;
            case R.id.layout:
                KeyBoardUtil.hideKeyBoard(this, userName);
                break;
            case R.id.obtain_code:
                obtainCode();
                break;
            case R.id.reg_regist:
                sendRegister();
                break;
            case R.id.show_hint:
                showHidePssWord();
                break;
            case R.id.tv_reg:
                 intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(AppTag.WEBVIEW_TITL,"服务条款");
                intent.putExtra(AppTag.WEBVIEW_URL,service_provision);
                startActivity(intent);
                break;
            case R.id.tv_private:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(AppTag.WEBVIEW_TITL,"隐私政策");
                intent.putExtra(AppTag.WEBVIEW_URL,privacy_policy);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void obtainCode() {
        // The phone is checked again here because its watcher tests only the length. An
        // 11-character value can still fail ValidUtil.isValidMobileNo and stop here with a toast.
        String phones = phone.getText().toString().trim();
        KeyBoardUtil.hideKeyBoard(this, phone);
        if (TextUtils.isEmpty(phones) || !ValidUtil.isValidMobileNo(phones)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so a second tap cannot send a duplicate. During the
        // countdown only onTimeFinish re-enables it, so even a failed request waits out the
        // countdown.
        obtainCode.setEnabled(false);
        onStartTimer();
        getCode();
    }

    private void onStartTimer() {
        // TimeCount is given 60 and 1f. Each tick shows totalTime minus curTime, so with curTime
        // 15 and totalTime 60 the button reads 45s.
        TimeCount count = new TimeCount(60, 1f) {
            @Override
            public void onTimeChange(int curTime, int totalTime) {
                obtainCode.setBackgroundResource(R.drawable.code_5);
                obtainCode.setText((totalTime - curTime) + "s");
            }

            @Override
            public void onTimeFinish() {
                obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                counting = false;
                obtainCode.setEnabled(true);
                obtainCode.setText("重新获取");
            }
        };
        // Set after the timer is built and before it starts, so any watcher that fires from now on
        // keeps the get-code button disabled.
        counting = true;
        count.start();
    }

    private void showHidePssWord() {
        // When tag is true the text is masked. The first tap reveals it with
        // HideReturnsTransformationMethod, and the next tap restores PasswordTransformationMethod.
        if (tag) {
            showHint.setImageResource(R.drawable.login_right_show_password_pic);
            passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tag = false;
        } else {
            showHint.setImageResource(R.drawable.login_right_gone_password_pic);
            passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tag = true;
        }
    }


    private void getCode() {
        presenter.show();
        OkHttpUtils
                .post()
                .url(OpenApi.getCode)
                .addParams("mobile", phone.getText().toString().trim())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The countdown started in obtainCode keeps running after a network error,
                        // so a retry must wait for it to end.
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        presenter.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            // optInt yields 0 when status is missing, so such a reply counts as
                            // failure and code keeps its previous value. The server's msg is
                            // toasted in either case.
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if (status == 1) {
                                // getJSONObject throws when data is absent. The catch then toasts
                                // the exception text instead of msg.
                                code = object.getJSONObject("data").optString("randnum");
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            ZToast.getInstance().showToastNotHide(e.toString());
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendRegister() {
        KeyBoardUtil.hideInputMethod(this);
        // The password is hashed with MD5Utils.generatePassword and lower-cased before sending.
        // login repeats the same two steps on the raw text, so both requests carry the same value.
        String md5 = MD5Utils.generatePassword(passWord.getText().toString().trim());
        final String psw = md5.toLowerCase();
        // Only the phone is re-validated here; the other fields rely on the watchers having
        // enabled the button.
        if (TextUtils.isEmpty(phone.getText().toString().trim()) || !ValidUtil.isValidMobileNo(phone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.show();
        // The server user name is the phone number, and the nickname is sent separately. Sex,
        // city, birthday, marriage status and height come from the previous step, and rand_num
        // echoes the value from the code request.
        Map<String, String> map = new HashMap<>();
        map.put("user_name", phone.getText().toString().trim());
        map.put("verify", getCode.getText().toString().trim());
        map.put("rand_num", code);
        map.put("pass_word", psw);
        map.put("sex", "" + bodyGirlKey);
        map.put("address_num", cityKey);
        map.put("nickname", userName.getText().toString().trim());
        map.put("birthday", birthdayKey);
        map.put("marriage_status", "" + marrageKey);
        map.put("height", height);

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(OpenApi.register);
        builder.params(map);
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("eeeeeee", e.toString());
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                presenter.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // Status 1 means registered. The trimmed field text, not the hash, is passed
                    // to login, which hashes the password itself.
                    if (status == 1) {
                        login(phone.getText().toString().trim(), passWord.getText().toString().trim());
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


    /**
     * 注册成功后登录
     *
     * @param phone
     * @param psw
     */
    private void login(String phone, String psw) {
        // Shown again because sendRegister's callback dismissed the dialog just before calling
        // here.
        presenter.show();
        String newMd5 = MD5Utils.generatePassword(psw);
        String newPswMd5 = newMd5.toLowerCase();
        OkHttpUtils
                .post()
                .url(OpenApi.login)
                .addParams("user_name", phone)
                .addParams("pass_word", newPswMd5)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        Log.d("response", response.toString());
                        try {
                            // Gson maps the whole reply onto LoginBean. Any exception from
                            // parsing, or from reading a missing data object below, is caught by
                            // the generic catch.
                            LoginBean loginBean = new Gson().fromJson(response.toString(), LoginBean.class);

                            if (loginBean.getStatus() == 1) {
                                // On success the phone, the password field text and the user id
                                // are stored. LoginActivity.isLogin is also set to the user id,
                                // which makes it visible to other code through that static field.
                                SharedPreferenceUtil.writeString(RegistActivityTwo.this, AppTag.userName, RegistActivityTwo.this.phone.getText().toString().trim());
                                SharedPreferenceUtil.writeString(RegistActivityTwo.this, AppTag.userName, RegistActivityTwo.this.phone.getText().toString().trim());
                                SharedPreferenceUtil.writeString(RegistActivityTwo.this, AppTag.pswWord, passWord.getText().toString().trim());
                                SharedPreferenceUtil.writeString(RegistActivityTwo.this, AppTag.user_id, loginBean.getData().getUser_id());
                                LoginActivity.isLogin = loginBean.getData().getUser_id();
                                // finish removes this screen, so Back from the next screen does
                                // not return to registration.
                                startActivity(new Intent(RegistActivityTwo.this, MateStandardActivity.class));
                                finish();
                            } else {
                                ZToast.getInstance().showToastNotHide(loginBean.getMsg());
                            }
                        } catch (Exception e) {
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Needs more than 5 characters: "abc12" keeps pasTag false and "abc123" sets it. Once the flag
     * is set, register is enabled only if the nickname and code flags are set as well. Any shorter
     * value disables register immediately.
     */
    class passWordChangedListener implements TextWatcher {
        String user = userName.getText().toString().trim();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            user = s.toString();
            if (s.length() > 5) {
                pasTag = true;
                if (userNameTag && pasTag && rigCodeTag) {
                    regist.setEnabled(true);
                    regist.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                pasTag = false;
                regist.setEnabled(false);
                regist.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }


    /**
     * Any non-empty nickname sets its flag. When all four flags are set, this enables register
     * and, unless a countdown runs, the get-code button too. Clearing the field disables both
     * buttons.
     */
    class userChangedListener implements TextWatcher {
        String user = userName.getText().toString().trim();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            user = s.toString();
            if (s.length() != 0) {
                userNameTag = true;
                if (userNameTag && pasTag && rigCodeTag && phoneNameTag) {
                    regist.setEnabled(true);
                    regist.setBackgroundResource(R.drawable.secector_button_yuan_5);
                    obtainCode.setEnabled(!counting);
                    obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                userNameTag = false;
                regist.setEnabled(false);
                regist.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                obtainCode.setEnabled(false);
                obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    /**
     * Accepts exactly 11 characters. The get-code button is then enabled unless a countdown runs,
     * and register is enabled if all four flags hold. Any other length, such as 10 or 12, clears
     * the flag and disables both buttons.
     */
    class phoneChangedListener implements TextWatcher {
        String phones = phone.getText().toString().trim();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phones = s.toString();

            if (s.length() == 11) {
                phoneNameTag = true;
                if (phoneNameTag) {
                    obtainCode.setEnabled(!counting);
                    obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
                if (userNameTag && pasTag && rigCodeTag && phoneNameTag) {
                    regist.setEnabled(true);
                    regist.setBackgroundResource(R.drawable.secector_button_yuan_5);
                    obtainCode.setEnabled(!counting);
                    obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                phoneNameTag = false;
                regist.setEnabled(false);
                regist.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                obtainCode.setEnabled(false);
                obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    /**
     * Exactly 6 characters sets the code flag and always greys the get-code button. Register is
     * enabled when the nickname and password flags are also set. Any other length clears the flag,
     * disables register, and re-enables get-code unless a countdown runs.
     */
    class codeChangedListener implements TextWatcher {
        String user = userName.getText().toString().trim();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            user = s.toString();
            if (s.length() == 6) {
                rigCodeTag = true;
                if (userNameTag && pasTag && rigCodeTag) {
                    regist.setEnabled(true);
                    regist.setBackgroundResource(R.drawable.secector_button_yuan_5);
                    obtainCode.setEnabled(false);
                    obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                } else {
                    obtainCode.setEnabled(false);
                    obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                }
            } else {
                rigCodeTag = false;
                regist.setEnabled(false);
                regist.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
                obtainCode.setEnabled(!counting);
                obtainCode.setBackgroundResource(R.drawable.secector_button_yuan_5);
            }
        }
    }


}
