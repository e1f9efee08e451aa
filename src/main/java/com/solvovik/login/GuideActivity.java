/*
 * Splash screen that waits 1.5 seconds and then picks the next screen from saved preferences. On
 * first launch it records a marker and opens the guide pages. On later launches it starts
 * DataService and either opens the login screen or silently logs in with the stored user name and
 * password. A successful login saves the returned profile and opens either the mate-standard
 * screen or the home screen. Every path ends by starting one activity and finishing this one.
 */
package com.solvovik.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.MainActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.MateStandardActivity;
import com.solvovik.bean.LoginBean;
import com.solvovik.easeui.loginIM;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MD5Utils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import okhttp3.Call;

public class GuideActivity extends BaseActivity {

    private static final String TAG = "GuideActivity";

    /**
     * Holds the delayed start-up task so that onDestroy can cancel it if the screen is closed
     * before it runs.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initData();
    }


    private void initData() {
        // The 1500 ms delay keeps the splash layout visible before any navigation happens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String guidOne = SharedPreferenceUtil.readString(GuideActivity.this, AppTag.GUID_LOGIN_ONE, "");
                // An empty marker means first launch. Writing the key as its own value makes it
                // non-empty, so later launches take the else branch.
                if (TextUtils.isEmpty(guidOne)) {
                    SharedPreferenceUtil.writeString(GuideActivity.this, AppTag.GUID_LOGIN_ONE, AppTag.GUID_LOGIN_ONE);
                    goGuidViewActivity();
                } else {
                    getJsonAddress();
                    getUserId_2();
                }
            }
        }, 1500);

    }

    /**
     * 如果当前没有用户在登录的话
     * 就登录，如果当前有用户在，就直接跳转
     */
    public void getUserId_2() {

        String userName = SharedPreferenceUtil.readString(this, AppTag.userName, "");
        String pswWord = SharedPreferenceUtil.readString(this, AppTag.pswWord, "");
        // Defaults to true, so a device that has never logged in goes to the login screen rather
        // than trying a network login.
        boolean loginOut = SharedPreferenceUtil.readBoolean(this, AppTag.login_out, true);
        if (loginOut) { // 如果登录退出login_out就如实返回，作用是退出登录跳转到登录页面
            goLogin();
        } else {
            login(userName, pswWord); // 否则就调用网络登录判断身份
        }
    }

    private void login(String userName, String pswWord) {
        // Both fields must be empty to skip the network and open the home screen with an empty
        // user id. If only one is empty, for example name "a" with password "", the request is
        // still sent.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(pswWord)) {
            goHomeActivity("");
        } else {
            String newMd5 = MD5Utils.generatePassword(pswWord);
            // The hash is lower-cased before sending, so the login request always carries a
            // lower-case hash.
            String newPswMd5 = newMd5.toLowerCase();
            OkHttpUtils.post()
                    .url(OpenApi.login)
                    .addParams("user_name", userName)
                    .addParams("pass_word", newPswMd5)
                    .build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure still lets the user in, as a guest with an empty
                            // user id, rather than blocking on the splash screen.
                            goHomeActivity("");
                            ZToast.getInstance().showToastNotHide(e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Log.d("GuideActivity", "response:" + response);
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<LoginBean>() {
                                }.getType();
                                LoginBean loginBean = gson.fromJson(response.toString(), type);
                                // Only status 1 counts as success. Any other status shows the
                                // server message and sends the user to the login screen.
                                if (loginBean.getStatus() == 1) {
                                    saveShared(loginBean);
                                    loginIM.loginIM(GuideActivity.this); //登录IM
                                } else {
                                    ZToast.getInstance().showToastNotHide(loginBean.getMsg());
                                    goLogin();  // 登录错误时就跳转到登录界面
                                }
                            } catch (Exception e) {
                                ZToast.getInstance().showToastNotHide(e.toString());
                                goHomeActivity("");
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Copies the login response into preferences and clears login_out, so the next launch attempts
     * a silent login again. Navigation is delayed until after the IM login call has been made.
     */
    private void saveShared(final LoginBean loginBean) {

        SharedPreferenceUtil.writeString(this, AppTag.user_id, "");
        SharedPreferenceUtil.writeString(this, AppTag.user_id, loginBean.getData().getUser_id());
        SharedPreferenceUtil.writeString(this, AppTag.nickname, loginBean.getData().getNickname());
        SharedPreferenceUtil.writeString(this, AppTag.head_img, loginBean.getData().getHead_img());
        SharedPreferenceUtil.writeString(this, AppTag.level, loginBean.getData().getLevel());
        SharedPreferenceUtil.writeString(this, AppTag.point, loginBean.getData().getPoint());
        SharedPreferenceUtil.writeString(this, AppTag.soul_quest_nums, loginBean.getData().getSoul_quest_nums());
        SharedPreferenceUtil.writeString(this, AppTag.msg_warn_status, loginBean.getData().getMsg_warn_status());
        SharedPreferenceUtil.writeString(this, AppTag.night_msg_status, loginBean.getData().getNight_msg_status());
        SharedPreferenceUtil.writeString(this, AppTag.em_pass, loginBean.getData().getEm_pass());
        // Setting this to false is what makes getUserId_2 choose login instead of goLogin on the
        // next start.
        SharedPreferenceUtil.writeBoolean(this, AppTag.login_out, false);
        // 认证状态
        SharedPreferenceUtil.writeString(this, AppTag.mobile_status_value, loginBean.getData().getMobile_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.true_name_status_value, loginBean.getData().isTrue_name_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.shop_status_value, loginBean.getData().isShop_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.visited_status_value, loginBean.getData().isVisited_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.marriage_status_value, loginBean.getData().isMarriage_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.educate_status_value, loginBean.getData().isEducate_status_value());
        SharedPreferenceUtil.writeString(this, AppTag.estate_status_value, loginBean.getData().isEstate_status_value());

        // 保存用户的店铺电话
        SharedPreferenceUtil.writeString(this, AppTag.shop_phone, loginBean.getData().getPhone());
        // 保存用户的店铺地址
        SharedPreferenceUtil.writeString(this, AppTag.shop_address, loginBean.getData().getAddress());
        // 保存用户的店铺名称
        SharedPreferenceUtil.writeString(this, AppTag.shop_name, loginBean.getData().getShop_name());

        // This 200 ms delay runs on a new Handler, not mHandler, so onDestroy does not remove it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A zeou_show of exactly 1 opens the mate-standard screen. Any other value opens
                // the home screen with the logged-in user id.
                if (loginBean.getData().getZeou_show() == 1) { // 为1时跳转到择偶标准页面
                    startActivity(new Intent(GuideActivity.this, MateStandardActivity.class));
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    goHomeActivity(loginBean.getData().getUser_id());
                }
            }
        }, 200);

    }

    //跳转到登录界面
    private void goLogin() {
        Log.i(TAG, Thread.currentThread().getName());
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    //跳转到首页
    private void goHomeActivity(String user_id) {
        Log.i(TAG, Thread.currentThread().getName());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(AppTag.UserId, user_id);
        // Publishes the current user id through a static field on LoginActivity. An empty string
        // is stored for the guest paths.
        LoginActivity.isLogin = user_id;
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void goGuidViewActivity() {

        Intent intent = new Intent(this, GuidViewActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * 获取数据
     */
    public void getJsonAddress() {
        // Fire-and-forget: navigation continues without waiting for the service.
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending 1500 ms task so it cannot start activities after this screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
