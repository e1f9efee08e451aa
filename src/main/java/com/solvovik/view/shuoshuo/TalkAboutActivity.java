/*
 * Screen for posting a status text: the back arrow closes it, and the send button validates the
 * text and posts it. Empty or whitespace-only input stops with a toast before any request.
 * Otherwise the trimmed text goes up as the content parameter while a loading dialog shows. A
 * status of 1 finishes with RESULT_OK for a caller that started it for a result; any other status
 * leaves the text in place for another try.
 */
package com.solvovik.view.shuoshuo;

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
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发说说（动态）
 */
public class TalkAboutActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.talk_content)
    EditText content;

    Dialog presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_about);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("发动态");
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
    }

    @OnClick({R.id.left_break, R.id.talk_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.talk_send:
                saveShuo();
                break;
        }
    }

    private void saveShuo() {
        // Trimming first means a run of spaces counts as empty, and the posted text has no leading
        // or trailing whitespace.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ZToast.getInstance().showToastNotHide("内容不能为空");
            return;
        }
        presenter.show();
        OkHttpUtils.post().url(OpenApi.saveShuo)
                .addParams("content", text)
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
                            // The server's msg is shown on success and on refusal alike, before
                            // the status is checked.
                            ZToast.getInstance().showToastNotHide(jsonObject.optString("msg"));
                            if (jsonObject.optInt("status") == 1) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON keeps the screen open, as a refusal
                            // does, but shows the generic server-error text.
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });
    }
}
