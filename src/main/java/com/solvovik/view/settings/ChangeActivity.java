/*
 * First step of changing the bound phone. The user re-enters the account password, which is
 * MD5-hashed, lowercased and posted to VerificationPsw. On status 1 it opens BindPhoneActivity for
 * a CHANGE_PHONE result. When that screen returns with data, this screen passes the same
 * CHANGE_PHONE result on to its own caller and finishes.
 */
package com.solvovik.view.settings;

import android.app.Dialog;
import android.content.Intent;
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
import com.solvovik.util.MD5Utils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    protected TextView titl;
    @BindView(R.id.phone)
    protected EditText phone;
    @BindView(R.id.psw)
    protected EditText psw;

    /**
     * Loading dialog made in onCreate, shown at the start of initData and dismissed on each exit
     * path.
     */
    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("变更手机");
        presenter = createLoadingDialog.createLoadingDialog(ChangeActivity.this, getResources().getString(R.string.loding));

    }


    /**
     * Back closes the screen; savebind starts the password check.
     */
    @OnClick({R.id.left_break, R.id.savebind})
    public void getCodes(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.savebind:
                initData();
                break;
        }
    }

    /**
     * An empty password toasts and dismisses the dialog without sending a request. Otherwise the
     * password goes through MD5Utils.generatePassword and toLowerCase and is posted as pass_word,
     * so the request carries only that digest.
     */
    private void initData() {
        presenter.show();
        String phoneNums = phone.getText().toString().trim();
        String pwsds = psw.getText().toString().trim();
        if (TextUtils.isEmpty(pwsds)) {
            ZToast.getInstance().showToastNotHide("密码不能为空");
            presenter.dismiss();
        } else {
            String MD5Pwd = MD5Utils.generatePassword(pwsds);
            String newMd5 = MD5Pwd.toLowerCase();
            OkHttpUtils.post().url(OpenApi.VerificationPsw)
                    .addParams("pass_word", newMd5)
                    .build()
                    .execute(new CallbackUtil() {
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
                                int status = jsonObject.optInt("status");
                                String msg = jsonObject.optString("msg");
                                // Status 1 means the password was accepted. The next screen is
                                // started for a result so its outcome comes back through
                                // onActivityResult; any other status shows the server msg.
                                if (status == 1) {
                                    Intent intent = new Intent(ChangeActivity.this, BindPhoneActivity.class);
                                    startActivityForResult(intent, SettingActivity.CHANGE_PHONE);
                                } else {
                                    ZToast.getInstance().showToastNotHide(msg);
                                }
                            } catch (JSONException e) {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Any return that carries data counts as a completed bind, whatever requestCode and resultCode
     * are. BindPhoneActivity attaches data only after a successful update, so leaving it with back
     * keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra(SettingActivity.CHANGE_PHONE_value, SettingActivity.CHANGE_PHONE_value);
            setResult(SettingActivity.CHANGE_PHONE, intent);
            finish();
        }
    }
}
