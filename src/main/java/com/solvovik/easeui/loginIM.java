/*
 * Logs in to the chat server with the user_id and em_pass saved in shared preferences. If either
 * is empty it logs a line and returns without contacting the server. On success it loads groups
 * and conversations on the UI thread; a failure is only logged.
 */
package com.solvovik.easeui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;

/**
 * 登录聊天服务器：账号为保存的 user_id，密码为保存的 em_pass
 */
public class loginIM {

    private static final String TAG = "loginIM";

    public static void loginIM(final Activity activity) {
        String userName = SharedPreferenceUtil.readString(activity, AppTag.user_id, "");
        String pswWord = SharedPreferenceUtil.readString(activity, AppTag.em_pass, "");
        // Both reads default to an empty string, so a value that was never saved also stops here.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pswWord)) {
            Log.i(TAG, "loginIM: 环信账号或密码不能为空");
            return;
        }
        EMClient.getInstance().login(userName, pswWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations load only after a successful login.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.i(TAG, "run: 登录聊天服务器成功");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Nothing is retried or shown to the user; the error code and message go only to
                // the log.
                Log.i(TAG, "登录聊天服务器失败code:" + code + "   message:" + message);
            }
        });
    }
}
