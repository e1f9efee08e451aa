/*
 * Silently re-submits the credentials that LoginActivity saved in shared preferences to the login
 * endpoint, hashing the stored password the same way (MD5Utils, then lowercase). Nothing is sent
 * when either saved value is empty. A reply with a status other than 1 shows the server's msg;
 * network errors and parse failures are ignored, and nothing is written back to preferences.
 */
package com.solvovik.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovik.OpenApi;
import com.solvovik.bean.LoginBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MD5Utils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

public class LoginUtils {

    /**
     * The context is used only to read the saved number and password.
     */
    public static void isLogin(Context context) {
        String user = SharedPreferenceUtil.readString(context, AppTag.userName, "");
        String pasWord = SharedPreferenceUtil.readString(context, AppTag.pswWord, "");
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pasWord)) {
            String md5 = MD5Utils.generatePassword(pasWord);
            String psw = md5.toLowerCase();
            PostFormBuilder b = OkHttpUtils.post().url(OpenApi.login)
                    .addParams("user_name", user).addParams("pass_word", psw);
            b.build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            try {
                                LoginBean loginBean = new Gson().fromJson(response.toString(), LoginBean.class);
                                // Status 1 needs no action here; only a rejected login is
                                // surfaced, as a toast.
                                if (loginBean.getStatus() != 1) {
                                    ZToast.getInstance().showToastNotHide(loginBean.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }
}
