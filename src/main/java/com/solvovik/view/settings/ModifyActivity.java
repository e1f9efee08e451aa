/*
 * Changes the account password. A click on forget_ok checks that the old, new and confirm fields
 * are filled and that new equals confirm. It then posts MD5 digests of the old and new passwords
 * to modifyPassWord. On status 1 it stores the confirm value under AppTag.pswWord in shared
 * preferences and finishes; the server msg is shown for every parsed reply.
 */
package com.solvovik.view.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.MD5Utils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    protected TextView titl;
    /**
     * Bound to used_phone but read as the old password: savePsw sends its hash as old_pwd.
     */
    @BindView(R.id.used_phone)
    EditText forget_phone;
    @BindView(R.id.new_psw)
    EditText new_psw;
    @BindView(R.id.confirm_password)
    EditText confirm_password;
    /**
     * Loading dialog shown by savePassword and dismissed by every validation failure and by both
     * request callbacks.
     */
    Dialog dialog;
    /**
     * Lowercase digest of the new password, set in savePsw just before the request.
     */
    String newPswMd5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("修改密码");
        dialog = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
    }


    @OnClick({R.id.left_break, R.id.forget_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.forget_ok:
                savePassword();
                break;
        }
    }

    /**
     * Checks run in the order old, new, confirm, then equality, and stop at the first failure with
     * a toast. The dialog, shown first, stays up only when savePsw is reached.
     */
    private void savePassword() {
        dialog.show();
        String fp = forget_phone.getText().toString().trim();
        String nwp = new_psw.getText().toString().trim();
        String cp = confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(fp)) {
            dialog.dismiss();
            ZToast.getInstance().showToastNotHide("原始密码不能为空");
        } else if (TextUtils.isEmpty(nwp)) {
            dialog.dismiss();
            ZToast.getInstance().showToastNotHide("新密码不能为空");
        } else if (TextUtils.isEmpty(cp)) {
            dialog.dismiss();
            ZToast.getInstance().showToastNotHide("确认密码不能为空");
        } else if (nwp.equals(cp)) {
            savePsw();
        } else {
            dialog.dismiss();
            ZToast.getInstance().showToastNotHide("两次输入密码不一致");
        }
    }

    private void savePsw() {
        // Both passwords go through MD5Utils.generatePassword and then toLowerCase, so the request
        // carries only lowercase digests.
        String MD5Pwd = MD5Utils.generatePassword(forget_phone.getText().toString().trim());
        String oldMd5 = MD5Pwd.toLowerCase();
        String newMD5 = MD5Utils.generatePassword(new_psw.getText().toString().trim());
        newPswMd5 = newMD5.toLowerCase();
        OkHttpUtils.post().url(OpenApi.modifyPassWord)
                .addParams("old_pwd", oldMd5)
                .addParams("new_pwd", newPswMd5)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            if (status == 1) {
                                // Saves the confirm field's text, which matched the new password
                                // when savePassword checked them. finish runs before the toast
                                // below, but the toast is still shown.
                                SharedPreferenceUtil.writeString(ModifyActivity.this, AppTag.pswWord, confirm_password.getText().toString().trim());
                                finish();
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            dialog.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }
                    }
                });

    }
}
