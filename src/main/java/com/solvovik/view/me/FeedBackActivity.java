/*
 * Collects a feedback text, shows a live character count, and posts the trimmed text to the
 * feedback endpoint with type_id 1. The counter label is rebuilt on each text change by reading
 * the whole field. MAX_LENGTH only feeds that label. Tapping save shows a loading dialog and
 * returns early on empty input; otherwise it sends the request. A reply with status 1 shows the
 * server message and closes the screen, while any other status only shows the message.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    /**
     * Used only as the denominator of the counter label, so 12 typed characters display as
     * "12/500".
     */
    private int MAX_LENGTH = 500;

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.hint)
    TextView textSize;
    @BindView(R.id.editsave)protected Button editsave;
    @BindView(R.id.edit)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        titl.setText("意见反馈");
        initData();
    }

    private void initData() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text rather than the changed range, so the label shows
                // the total length after typing, pasting or deleting alike.
                String s1 = editText.getText().toString();
                textSize.setText(s1.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.editsave, R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.editsave:
                saveIntroduce();
                break;
        }
    }

    private void saveIntroduce() {
        // A new loading dialog is made for each tap, and every exit path below (empty input,
        // network error, any reply) dismisses it.
        final Dialog presenter = createLoadingDialog.createLoadingDialog(FeedBackActivity.this, getResources().getString(R.string.loding));
        presenter.show();
        String content = editText.getText().toString().trim();
        // Whitespace-only input trims to an empty string and ends here silently, with no request
        // and no message to the user.
        if (TextUtils.isEmpty(content)) {
            presenter.dismiss();
            return;
        }
        OkHttpUtils
                .post()
                .url(OpenApi.saveFeedBack)
            .addParams("type_id","1")
                .addParams("content",content)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        // Network or HTTP failure shows the generic server-error string, and the
                        // screen stays open so the text can be sent again.
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try{
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // optInt gives 0 when "status" is missing, so such a reply is treated
                            // as failure, and optString gives an empty msg when "msg" is absent.
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            if(status == 1){
                                ZToast.getInstance().showToastNotHide(msg);
                                finish();
                            }else{
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        }catch (JSONException e){
                            // A reply that is not a JSON object lands here and shows the
                            // server-exception string instead of any server message.
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

}
