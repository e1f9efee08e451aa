/*
 * Settings screen that sends taps to the password, phone, notice and feedback screens and runs the
 * logout request. The phone row is refilled from the stored user name on every resume, so coming
 * back from the phone change shows the new number. Logout posts to the server behind a loading
 * dialog. Only a status of 1 clears the local session, closes the tracked screens and opens the
 * login screen; any other answer just shows a toast.
 */
package com.solvovik.view.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.LoginActivity;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ActivityManager;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.FeedBackActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：修改密码、变更手机、通知设置、意见反馈、退出登录
 */
public class SettingActivity extends BaseActivity {

    /**
     * Request and result code of the phone change (ChangeActivity → BindPhoneActivity).
     */
    public static final int CHANGE_PHONE = 1015;
    public static final String CHANGE_PHONE_value = "change_phone_value";

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.set_phone)
    TextView phone;

    /**
     * Loading dialog built once in onCreate. loginOut shows it, and both callbacks dismiss it
     * before doing anything else, so it comes down on an answer and on a network error alike.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("设置");
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPhone();
    }

    // 当前绑定的手机号（登录账号）；变更手机后回到这里时也就更新了
    private void showPhone() {
        phone.setText(SharedPreferenceUtil.readString(this, AppTag.userName, ""));
    }

    @OnClick({R.id.left_break, R.id.set_modify, R.id.set_change, R.id.set_notice, R.id.set_feedback, R.id.set_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.set_modify:
                startActivity(new Intent(this, ModifyActivity.class));
                break;
            case R.id.set_change:
                // Started with CHANGE_PHONE as the request code. The new number appears through
                // the onResume refresh once this screen is back in front.
                startActivityForResult(new Intent(this, ChangeActivity.class), CHANGE_PHONE);
                break;
            case R.id.set_notice:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case R.id.set_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.set_loginout:
                loginOut();
                break;
        }
    }

    private void loginOut() {
        presenter.show();
        OkHttpUtils.post().url(OpenApi.loginout).build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.optInt("status") == 1) {
                        // Setting login_out to true makes the next app start go to the login
                        // screen instead of logging in by itself with the stored account.
                        SharedPreferenceUtil.writeBoolean(SettingActivity.this, AppTag.login_out, true);
                        // Also ends the chat login, so chat messages stop going out under this
                        // account.
                        EMClient.getInstance().logout(true);
                        // An empty isLogin is the logged-out value that the tests compare against
                        // after a refused or ended login.
                        LoginActivity.isLogin = "";
                        // All tracked screens are closed first, and only then is the login screen
                        // started and this one finished, so no old screen is left under the login
                        // screen.
                        ActivityManager.getInstance().finishAllActivity();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // A refused logout keeps the session and shows the server's msg text
                        // unchanged.
                        ZToast.getInstance().showToastNotHide(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                }
            }
        });
    }
}
