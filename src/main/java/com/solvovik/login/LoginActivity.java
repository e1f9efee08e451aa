/*
 * Shows a phone-number and password login screen, prefilled from credentials saved in shared
 * preferences, and on start asks for storage and install permissions before asking the server for
 * a newer app version. Two text watchers share the userTag and pasTag flags, so the login button
 * is enabled only while the number field has exactly 11 characters and the password more than 5.
 * Pressing login hashes the trimmed password with MD5Utils, lowercases it and posts it with the
 * number. On status 1 it writes the returned profile to preferences, clears the activity stack and
 * opens either MateStandardActivity or MainActivity. The look button opens MainActivity without
 * signing in.
 */
package com.solvovik.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solvovik.BaseActivity;
import com.solvovik.MainActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.MateStandardActivity;
import com.solvovik.bean.LoginBean;
import com.solvovik.bean.UpdateApp;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ActivityManager;
import com.solvovik.util.AppTag;
import com.solvovik.util.KeyBoardUtil;
import com.solvovik.util.MD5Utils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.update.FileSizeUtil;
import com.solvovik.util.update.UpdateChecker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; it is set to the returned user id only on the
     * successful-login branch that opens MainActivity.
     */
    public static String isLogin = "";
    @BindView(R.id.username)
    EditText userName;
    @BindView(R.id.password)
    EditText passWord;
    /**
     * Lowercased MD5 form of the password sent in the last login request; it is written only in
     * login().
     */
    private String psw = "";
    /**
     * Mirrors the number field's untrimmed text, updated by userChangedListener; saveShared stores
     * this value rather than reading the EditText again.
     */
    private String user = "";
    /**
     * userTag and pasTag are set by the two watchers, and either watcher enables the login button
     * only when both are true.
     */
    private boolean userTag = false;
    private boolean pasTag = false;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.titl_titl)
    TextView titl_titl;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.button_clear)
    ImageView butClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        titl_titl.setText("登录");
        tv_back.setText("");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        ActivityManager.getInstance().pushActivity(this);
        // Login starts disabled with the grey background until the watchers see valid lengths.
        login.setEnabled(false);
        login.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
        // The watchers are registered before the saved values are filled in below, so prefilled
        // credentials pass through them and can show the clear icon and enable login at once.
        userName.addTextChangedListener(new userChangedListener());
        passWord.addTextChangedListener(new passWordChangedListener());
        // This local shadows the user field; the field is still updated, by the watcher, when
        // setText runs.
        String user = SharedPreferenceUtil.readString(LoginActivity.this, AppTag.userName, "");
        String pasWord = SharedPreferenceUtil.readString(LoginActivity.this, AppTag.pswWord, "");
        // Both saved values must be present; a saved number with an empty password leaves both
        // fields blank.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pasWord)) {
            userName.setText(user);
            passWord.setText(pasWord);
        }
        initPermissions();
    }

    /**
     * Below API 23 the update check runs immediately. From API 23 on it runs only from Acp's
     * onGranted callback, and a denial shows a toast and skips the check.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            checkUpdate();
        } else {
            Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    checkUpdate();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ZToast.getInstance().showToastNotHide("同意权限,才能完整使用该应用!");
                }
            });
        }
    }

    /**
     * Posts the installed version name and number with fixed os_type and platform values to
     * OpenApi.updateApp. A reply is acted on only when it parses, has status 1 and non-null data.
     * Parse and number errors are logged and swallowed, and network errors are ignored.
     */
    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("os_type", "2");
        params.put("platform", "1");
        params.put("version_name", ValidUtil.getVersionName(MyApplication.context));
        params.put("version_num", ValidUtil.getVersionNum(this) + "");
        PostFormBuilder b = OkHttpUtils.post().url(OpenApi.updateApp);
        b.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("response", response);
                            UpdateApp updateApp = new Gson().fromJson(response, UpdateApp.class);
                            if (updateApp != null && updateApp.getStatus() == 1) {
                                if (updateApp.getData() != null) {
                                    // The local code compared is ValidUtil.getVersion parsed as an
                                    // int, not the getVersionNum value sent above; a non-numeric
                                    // value throws NumberFormatException, which the catch logs.
                                    up(Integer.parseInt(ValidUtil.getVersion(LoginActivity.this)), updateApp);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("response", "update check failed", e);
                        }
                    }
                });
    }

    /**
     * Only a strictly greater server version starts an update: with vCode 12, version_num "13"
     * empties OpenApi.path and hands the data to UpdateChecker, while "12" does nothing.
     */
    private void up(int vCode, UpdateApp update) {
        if (Integer.valueOf(update.getData().getVersion_num()) > vCode) {
            FileSizeUtil.deleteFolderFile(OpenApi.path, true);
            UpdateChecker updateChecker = new UpdateChecker(this);
            updateChecker.setUpdateApp(update);
            updateChecker.checkForUpdates();
        }
    }

    /**
     * ButterKnife routes clicks on all six ids to this one handler.
     */
    @OnClick({R.id.forget_password, R.id.button_clear, R.id.login, R.id.right_regist, R.id.look, R.id.left_break})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
            // Clearing the text fires userChangedListener, which hides this button and disables
            // login.
            case R.id.button_clear:
                userName.setText("");
                break;
            case R.id.forget_password:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.right_regist:
                startActivity(new Intent(LoginActivity.this, RegistActivityOne.class));
                break;
            case R.id.login:
                login();
                break;
            // Logs out of EMClient, finishes every activity tracked by ActivityManager, then opens
            // MainActivity without a user id extra.
            case R.id.look:
                EMClient.getInstance().logout(true);
                ActivityManager.getInstance().finishAllActivity();
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * The checks use trimmed text while the watchers count raw characters, so a number field of 11
     * spaces enables the button but still gets the empty-number toast here.
     */
    private void login() {
        if (MyApplication.areaLists == null) {
        }
        KeyBoardUtil.hideKeyBoard(this, passWord);
        if (TextUtils.isEmpty(userName.getText().toString().trim())) {
            ZToast.getInstance().showToastNotHide("手机号不能为空");
        } else if (TextUtils.isEmpty(passWord.getText().toString().trim())) {
            ZToast.getInstance().showToastNotHide("密码不能为空");
        } else {
            // The dialog stays up until a callback runs; both onError and onResponse dismiss it.
            presenter = createLoadingDialog.createLoadingDialog(LoginActivity.this, "正在登录...");
            presenter.show();
            // The server receives the lowercased result of MD5Utils.generatePassword, never the
            // plain password.
            String md5 = MD5Utils.generatePassword(passWord.getText().toString().trim());
            psw = md5.toLowerCase();
            PostFormBuilder b = OkHttpUtils.post().url(OpenApi.login)
                    .addParams("user_name", userName.getText().toString().trim()).addParams("pass_word", psw);
            b.build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            presenter.dismiss();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Dismissed before parsing, so a parse failure still closes the
                            // dialog.
                            presenter.dismiss();
                            try {
                                Type listType = new TypeToken<LoginBean>() {
                                }.getType();
                                // A malformed reply, or one with null data, throws inside this try
                                // and ends in the generic http_error toast.
                                LoginBean loginBean = (LoginBean) new Gson().fromJson(response.toString(), listType);
                                if (loginBean.getStatus() == 1) {
                                    // Preferences are written before the stack is cleared. The
                                    // next screen is started after finishAllActivity, so that call
                                    // does not close it.
                                    saveShared(loginBean);
                                    finish();
                                    ActivityManager.getInstance().finishAllActivity();
                                    // When zeou_show is 1 the flow goes to MateStandardActivity
                                    // with no user id extra, and isLogin is not set.
                                    if (loginBean.getData().getZeou_show() == 1) {
                                        startActivity(new Intent(LoginActivity.this, MateStandardActivity.class));
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        intent.putExtra(AppTag.UserId, loginBean.getData().getUser_id());
                                        isLogin = loginBean.getData().getUser_id();
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }

                                } else {
                                    // Any status other than 1 shows the server's msg and leaves
                                    // this screen open for another attempt.
                                    ZToast.getInstance().showToastNotHide(loginBean.getMsg());
                                }
                            } catch (Exception e) {
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                            }
                        }
                    });
        }
    }

    /**
     * Loading dialog shared by login() and its callbacks; it is null until the first login
     * attempt.
     */
    private Dialog presenter;

    /**
     * The number comes from the user field and the password is stored trimmed as typed, not
     * hashed, which is the form onCreate and LoginUtils.isLogin read back. Every other value is
     * copied from the response data, and login_out is reset to false.
     */
    private void saveShared(LoginBean loginBean) {
        SharedPreferenceUtil.writeString(this, AppTag.userName, user);
        SharedPreferenceUtil.writeString(this, AppTag.pswWord, passWord.getText().toString().trim());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.user_id, loginBean.getData().getUser_id());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.nickname, loginBean.getData().getNickname());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.head_img, loginBean.getData().getHead_img());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.level, loginBean.getData().getLevel());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.point, loginBean.getData().getPoint());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.mobile, loginBean.getData().getMobile());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.soul_quest_nums, loginBean.getData().getSoul_quest_nums());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.msg_warn_status, loginBean.getData().getMsg_warn_status());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.night_msg_status, loginBean.getData().getNight_msg_status());

        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.em_pass, loginBean.getData().getEm_pass());

        SharedPreferenceUtil.writeBoolean(this, AppTag.login_out, false);
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.mobile_status_value, loginBean.getData().getMobile_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.true_name_status_value, loginBean.getData().isTrue_name_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.shop_status_value, loginBean.getData().isShop_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.visited_status_value, loginBean.getData().isVisited_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.marriage_status_value, loginBean.getData().isMarriage_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.educate_status_value, loginBean.getData().isEducate_status_value());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.estate_status_value, loginBean.getData().isEstate_status_value());

        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.shop_phone, loginBean.getData().getPhone());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.shop_address, loginBean.getData().getAddress());
        SharedPreferenceUtil.writeString(LoginActivity.this, AppTag.shop_name, loginBean.getData().getShop_name());

    }

    @Override
    public void onEventMainThread(NetEvent event) {
        // Passes each connectivity event to BaseActivity's setNetState.
        setNetState(event.isNet());
    }

    class passWordChangedListener implements TextWatcher {
        public passWordChangedListener() {
            super();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Runs after every edit, including the setText calls in onCreate.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 5) {// password needs at least 6 characters
                pasTag = true;
                // A long enough password enables login only if the number is also valid. Any
                // shorter length disables it whatever the number holds.
                if (userTag && pasTag) {
                    login.setEnabled(true);
                    login.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                pasTag = false;
                login.setEnabled(false);
                login.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    class userChangedListener implements TextWatcher {
        public userChangedListener() {
            super();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored untrimmed, so leading or trailing spaces count toward the length check below
            // and are saved by saveShared.
            user = s.toString();
            if (!TextUtils.isEmpty(user)) {
                butClean.setVisibility(View.VISIBLE);
            } else {
                butClean.setVisibility(View.GONE);
            }
            // Counts characters of any kind, so 10 or 12 characters disable login even if the
            // password is valid.
            if (s.length() == 11) {// phone number must have 11 digits
                userTag = true;

                if (userTag && pasTag) {
                    login.setEnabled(true);
                    login.setBackgroundResource(R.drawable.secector_button_yuan_5);
                }
            } else {
                userTag = false;
                login.setEnabled(false);
                login.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            }
        }
    }

    /**
     * Only adds a console message to the default back handling.
     */
    @Override
    public void onBackPressed(){
        super. onBackPressed();
        System.out.println("loginActivity按下了back键   onBackPressed()");
    }
}
