/*
 * Lets the user edit a short text and posts it to the server as the personal introduce field,
 * while the intent supplies the title, hint, save-button label and starting value. getIntents
 * fills the views before initData attaches the counter listener, so a prefilled value does not
 * update the counter until the first edit. Saving trims the text and shows a loading dialog. On
 * status 1 it returns the text to the caller with result code BASEINFO_REFRESH and closes; any
 * other status leaves the screen open.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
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
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.hint)
    TextView textSize;
    @BindView(R.id.editsave)
    protected Button editsave;
    /**
     * This value is used only as the denominator of the counter text; nothing in this class uses
     * it to cap the EditText's length.
     */
    private int MAX_LENGTH=500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.head_bar));
        getIntents();
        initData();
    }
    private void getIntents() {
        String eTitl = getIntent().getStringExtra(AppTag.EDIT_TITL);
        titl.setText(eTitl);
        String hint = getIntent().getStringExtra(AppTag.EDIT_HINT);
        editText.setHint(hint);
        String save = getIntent().getStringExtra(AppTag.EDIT_SAVE);
        editsave.setText(save);
        String edit = getIntent().getStringExtra(AppTag.EDIT_VALUE);
        editText.setText(edit);
    }
    private void initData() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count comes from the whole current text rather than from the change, so it
                // is the total number of characters; for example, 12 characters shows "12/500".
                String content=editText.getText().toString();
                int length=content.length();
                textSize.setText(length+"/"+MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @OnClick({R.id.left_break,R.id.editsave})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_break:
                finish();
                break;
            case R.id.editsave:
                saveIntroduce();
        }
    }

    //保存简介
    private void saveIntroduce() {
        // The dialog is shown before the empty check, so an empty or whitespace-only entry only
        // shows and dismisses it, with no request and no message.
        final Dialog dialog = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        dialog.show();
        // The trimmed text is both what is sent and what is handed back to the caller, so leading
        // and trailing spaces are dropped in both places.
        final String text=editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)){
            dialog.dismiss();
        }else{
            // Posts type=introduce with the text as form parameters to the update endpoint. On
            // error the dialog just closes and the screen stays open with the text intact.
            OkHttpUtils
                    .post()
                    .url(OpenApi.updatePersonalInfo)
                    .addParams("type", "introduce")
                    .addParams("introduce", text)
                    .build()
                    .execute(new CallbackUtil() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        }
                        @Override
                        public void onResponse(Object response, int id) {
                        dialog.dismiss();
                        try {
                            // The response is parsed as JSON from its string form, and a missing
                            // status reads as 0 through optInt, so it counts as a failure.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.optInt("status");
                            // Only status 1 returns the result and closes the screen. Any other
                            // status closes the dialog, shows the server's msg and leaves the text
                            // in place.
                            if (status==1){
                                String msg = jsonObject.optString("msg");
                                ZToast.getInstance().showToastNotHide(msg);
                                // The result intent carries the saved text under the key "text",
                                // so the calling screen can read the new value from it.
                                Intent intent = new Intent();
                                intent.putExtra("text",text);
                                setResult(AppTag.BASEINFO_REFRESH,intent);
                                finish();
                            } else {
                                ZToast.getInstance().showToastNotHide(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON only closes the dialog again and prints the
                            // stack trace; no message is shown and the screen stays open.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                        }
                    });
        }
    }
}
