/*
 * Shows four groups of selectable hobby tags fetched from the server and preselects any names
 * found in the comma-joined string passed in the launching intent. On save, it maps each group's
 * selected positions back to their values, joins them into one comma-separated string and posts
 * it. `base` holds the parsed fetch response, and `setDatas` indexes into it by group and
 * position, so saving relies on `getData` having finished. A reply with status 1 sets the result
 * for the caller and closes the screen; any other outcome leaves the screen open.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.model.HobbyBeanTwo;
import com.solvovik.model.JsonBase;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.StringUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.FlowLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditHobbyActivity extends BaseActivity {
    @BindView(R.id.titl_titl)
    TextView titl;

    private static final String TAG = "EditHobbyActivity";
    @BindView(R.id.mFlowLayout1)
    protected FlowLayout mFlowLayout1;
    @BindView(R.id.mFlowLayout2)
    protected FlowLayout mFlowLayout2;
    @BindView(R.id.mFlowLayout3)
    protected FlowLayout mFlowLayout3;
    @BindView(R.id.mFlowLayout4)
    protected FlowLayout mFlowLayout4;

    @BindView(R.id.tv_hobby_sh)
    protected TextView tvLife;
    @BindView(R.id.tv_hobby_ty)
    protected TextView tvSports;
    @BindView(R.id.tv_hobby_xx)
    protected TextView tvRecreations;
    @BindView(R.id.tv_hobby_ys)
    protected TextView tvDiet;
    @BindView(R.id.tv_hobby_5)
    TextView tv_hobby_5;
    @BindView(R.id.tv_hobby_6)
    TextView tv_hobby_6;
    @BindView(R.id.tv_hobby_7)
    TextView tv_hobby_7;
    @BindView(R.id.tv_hobby_8)
    TextView tv_hobby_8;
    /**
     * Loading dialog, recreated by each request and dismissed in both its callbacks.
     */
    Dialog presenter;
    /**
     * Parsed fetch response; groups 0 to 3 of its data list back `mFlowLayout1` to `mFlowLayout4`
     * in order, both when drawing and when saving.
     */
    JsonBase base;


    /**
     * `buffer` receives the final joined string, and `buffer1` to `buffer4` hold one group each;
     * `setDatas` clears all five first, so repeated saves do not accumulate.
     */
    StringBuffer buffer = new StringBuffer();
    StringBuffer buffer1 = new StringBuffer();
    StringBuffer buffer2 = new StringBuffer();
    StringBuffer buffer3 = new StringBuffer();
    StringBuffer buffer4 = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hobby);
        StatusBarUtil.setColor(EditHobbyActivity.this, getResources().getColor(R.color.head_bar));
        titl.setText("兴趣爱好修改");
        // `getIntents` only logs the incoming string; the actual preselection happens later,
        // inside the fetch callback, once the tags exist.
        getIntents();
        getData();
        intListener();
    }

    private void getIntents() {
        String data = getIntent().getStringExtra(AppTag.HOBBY_CODE);
        Log.d("11111111111------", data);
    }

    private void getData() {
        presenter = createLoadingDialog.createLoadingDialog(EditHobbyActivity.this, this.getResources().getString(R.string.loding));
        presenter.show();
        // Requests the option data for type id 234.
        OkHttpUtils.post().url(OpenApi.getInfoDatas)
                .addParams(AppTag.type_ids, "234")
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            base = new Gson().fromJson(response.toString(), JsonBase.class);
                            // Each of the first four data entries is cast to a list of
                            // `HobbyBeanTwo` and handed to one flow layout in order.
                            ArrayList<HobbyBeanTwo> hobbys1 = (ArrayList<HobbyBeanTwo>) base.getData().get(0).getValue();
                            ArrayList<HobbyBeanTwo> hobbys2 = (ArrayList<HobbyBeanTwo>) base.getData().get(1).getValue();
                            ArrayList<HobbyBeanTwo> hobbys3 = (ArrayList<HobbyBeanTwo>) base.getData().get(2).getValue();
                            ArrayList<HobbyBeanTwo> hobbys4 = (ArrayList<HobbyBeanTwo>) base.getData().get(3).getValue();
                            mFlowLayout1.setFlowData(hobbys1);
                            mFlowLayout2.setFlowData(hobbys2);
                            mFlowLayout3.setFlowData(hobbys3);
                            mFlowLayout4.setFlowData(hobbys4);
                            // The incoming hobby string is split and every piece is offered to all
                            // four layouts, so a name is selected in whichever group contains it;
                            // a null split result skips preselection.
                            String data = getIntent().getStringExtra(AppTag.HOBBY_CODE);
                            String[] strs = StringUtil.spilit(data);
                            if (strs != null) {
                                for (String str : strs) {
                                    mFlowLayout1.setDefaultSelectName(str);
                                    mFlowLayout2.setDefaultSelectName(str);
                                    mFlowLayout3.setDefaultSelectName(str);
                                    mFlowLayout4.setDefaultSelectName(str);
                                }
                            }

                        } catch (Exception e) {
                            // Any failure while parsing or filling the layouts ends here, so the
                            // screen stays with whatever was already drawn.
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Both the back button and the save button are routed here by the binding class.
     */
    @OnClick({R.id.left_break, R.id.editsave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.editsave:
                setDatas();
                break;
        }
    }


    private void setDatas() {
        buffer.setLength(0);
        buffer1.setLength(0);
        buffer2.setLength(0);
        buffer3.setLength(0);
        buffer4.setLength(0);
        // A group contributes only when `isSelectPosition` is true; then each selected index looks
        // up the entry at that position in the group's list and appends its value plus a comma.
        if (mFlowLayout1.isSelectPosition()) {
            for (int i = 0; i < mFlowLayout1.isSelectedIndexs().size(); i++) {
                buffer1.append(base.getData().get(0).getValue().get(mFlowLayout1.isSelectedIndexs().get(i)).getValue()).append(",");
            }
        }
        if (mFlowLayout2.isSelectPosition()) {
            for (int i = 0; i < mFlowLayout2.isSelectedIndexs().size(); i++) {
                buffer2.append(base.getData().get(1).getValue().get(mFlowLayout2.isSelectedIndexs().get(i)).getValue()).append(",");
            }
        }
        if (mFlowLayout3.isSelectPosition()) {
            for (int i = 0; i < mFlowLayout3.isSelectedIndexs().size(); i++) {
                buffer3.append(base.getData().get(2).getValue().get(mFlowLayout3.isSelectedIndexs().get(i)).getValue()).append(",");
            }
        }
        if (mFlowLayout4.isSelectPosition()) {
            for (int i = 0; i < mFlowLayout4.isSelectedIndexs().size(); i++) {
                buffer4.append(base.getData().get(3).getValue().get(mFlowLayout4.isSelectedIndexs().get(i)).getValue()).append(",");
            }

        }
        // For example, group 1 selecting values "a" and "c" gives "a,c,", and group 3 selecting
        // "x" gives "x,"; joined, this is "a,c,x,", which the next step trims to "a,c,x".
        buffer.append(buffer1).append(buffer2).append(buffer3).append(buffer4);
        // drop the trailing comma, if anything was selected
        String str = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
        saveHobby(str);
    }

    private void intListener() {
        // The callback is empty, so selection changes are read only when save is pressed.
        mFlowLayout1.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelect(int position) {
            }
        });
    }

    private void saveHobby(String data) {
        presenter = createLoadingDialog.createLoadingDialog(EditHobbyActivity.this, EditHobbyActivity.this.getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.updatePersonalInfo);
        // Sends the form fields type=hobby and hobby=data; an empty selection sends an empty
        // string.
        builder.addParams("type", "hobby");
        builder.addParams("hobby", data);
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(EditHobbyActivity.this.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    // `optInt` yields 0 when status is absent, so a reply without it is treated
                    // like a failure: no toast, and the activity stays open.
                    int status = object.optInt("status");
                    if (status == 1) {
                        String msg = object.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        Intent intent = new Intent();
                        // The caller receives `HOBBY_TAG` both as the result code and as the extra
                        // under `HOBBY_RESUME_TYOE`.
                        intent.putExtra(AppTag.HOBBY_RESUME_TYOE, AppTag.HOBBY_TAG);
                        EditHobbyActivity.this.setResult(AppTag.HOBBY_TAG, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the screen stays open so the
                    // user can retry.
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });

    }


}
