/*
 * Shows two notification switches, message alerts (mTogBtn) and night messages (disturb), seeded
 * from "1"/"0" strings in shared preferences. A click ignores the toggle's own state and sends the
 * opposite of the saved flag as a type id to SettingIndex. Remind or isMsg then sets the toggle,
 * the flag and the stored string together. A parsed reply flips the flag; a network or parse error
 * writes the old value back, undoing the toggle's own flip.
 */
package com.solvovik.view.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    protected TextView titl;
    @BindView(R.id.mTogBtn)
    protected ToggleButton mTogBtn;
    @BindView(R.id.disturb)
    protected ToggleButton disturb;
    Dialog presenter;
    /**
     * Last confirmed states of the two switches. They are read from preferences in getUserId_2 and
     * changed afterwards only through Remind and isMsg, and they decide which type id a click
     * sends.
     */
    boolean isState, isStateMsg;
    String msg_warn_status, night_msg_status;
    /**
     * Type ids sent as type_id: 11/12 turn alerts on/off and 21/22 turn night messages on/off.
     * upSetting tells the two pairs apart by comparing with MESSAGE_OPEN and MESSAGE_OFF.
     */
    private final int MESSAGE_OPEN = 11;
    private final int MESSAGE_OFF = 12;
    private final int NIGHT_MESSAGE_OPEN = 21;
    private final int INGHT_MESSAGE_OFF = 22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("通知设置");
        presenter = createLoadingDialog.createLoadingDialog(NoticeActivity.this, getResources().getString(R.string.loding));
        getUserId_2();
        initView();
    }

    /**
     * Only the exact string "1" checks a switch; a missing key (read as empty) or any other value
     * leaves it off and its flag false.
     */
    private void getUserId_2() {
        msg_warn_status = SharedPreferenceUtil.readString(NoticeActivity.this, AppTag.msg_warn_status, "");
        night_msg_status = SharedPreferenceUtil.readString(NoticeActivity.this, AppTag.night_msg_status, "");
        if ("1".equals(msg_warn_status)) {
            mTogBtn.setChecked(true);
            isState = true;
        }
        if ("1".equals(night_msg_status)) {
            disturb.setChecked(true);
            isStateMsg = true;
        }
    }

    private void initView() {
        mTogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with isState true the click sends 12 (off); with isState false it sends
                // 11 (on).
                int type_id = isState ? MESSAGE_OFF : MESSAGE_OPEN;
                upSetting(type_id);
            }
        });
        disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int typeID = isStateMsg ? INGHT_MESSAGE_OFF : NIGHT_MESSAGE_OPEN;
                upSetting(typeID);
            }
        });
    }

    private void upSetting(final int type_id) {
        presenter.show();
        OkHttpUtils.post().url(OpenApi.SettingIndex)
                .addParams("type_id", type_id + "")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        // Rewrites the unchanged flag so the toggle, which flipped itself when
                        // clicked, shows the saved state again.
                        if (type_id == MESSAGE_OPEN || type_id == MESSAGE_OFF) {
                            Remind(isState);
                        } else {
                            isMsg(isStateMsg);
                        }
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String msg = jsonObject.optString("msg");
                            ZToast.getInstance().showToastNotHide(msg);
                            // Any JSON body counts as success, whatever its status; the matching
                            // flag is inverted, e.g. isState true becomes false and "0" is stored.
                            if (type_id == MESSAGE_OPEN || type_id == MESSAGE_OFF) {
                                Remind(isState ? false : true);
                            } else {
                                isMsg(isStateMsg ? false : true);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON restores the previous state, as onError
                            // does.
                            if (type_id == MESSAGE_OPEN || type_id == MESSAGE_OFF) {
                                Remind(isState);
                            } else {
                                isMsg(isStateMsg);
                            }
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Keeps the toggle, isState and the stored msg_warn_status in step; isMsg does the same for
     * the night switch.
     */
    private void Remind(boolean isRemind) {
        mTogBtn.setChecked(isRemind);
        isState = isRemind;
        SharedPreferenceUtil.writeString(this, AppTag.msg_warn_status, isRemind ? "1" : "0");
    }

    private void isMsg(boolean isMsg) {
        disturb.setChecked(isMsg);
        isStateMsg = isMsg;
        SharedPreferenceUtil.writeString(this, AppTag.night_msg_status, isMsg ? "1" : "0");
    }

    /**
     * Handles only the back view, which closes the screen.
     */
    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
