/*
 * Edits hobbies from options stored in the local LitePal database rather than fetched over the
 * network. Rows with `type_id` 234 and `pid` 0 become group headers, and each header's child rows
 * become its options. These are shown through `EditHobbyAdapter` with one icon per position. The
 * selected names live in `hobbys`, which is seeded from the intent and shared with the adapter.
 * The footer save button joins that list and posts it, finishing with the same result contract as
 * the network-based editor.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.DataService;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.StringUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.adapter.EditHobbyAdapter;
import com.solvovik.view.home.bean.HobbyBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class EditHobbyActivity1 extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.listview)
    ListView listview;
    Dialog presenter;
    private List<Map<String, Object>> dataList;

    /**
     * Eight drawables that `getData` wraps as maps under the key "image", passed to the adapter in
     * this order.
     */
    private int[] icon = {R.drawable.hobby_ah_pic, R.drawable.hobby_yd_pic, R.drawable.hobby_sw_pic, R.drawable.hobby_sj_pic,
            R.drawable.hobby_dy_pic, R.drawable.hobby_jm_pic, R.drawable.hobby_xx_pic, R.drawable.hobby_ly_pic};

    private static final String TAG = "EditHobbyActivity";

    private EditHobbyAdapter adapter;
    private Button hobby_save;
    /**
     * Selected hobby names, seeded from the intent; the same list object is given to the adapter
     * and read by the save button, so whatever the adapter leaves in it is what gets saved.
     */
    private List<String> hobbys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hobby1);
        StatusBarUtil.setColor(EditHobbyActivity1.this, getResources().getColor(R.color.head_bar));
        titl.setText("兴趣爱好修改");
        // The footer is added before `initData` calls `setAdapter`, an order that older platform
        // versions of `ListView` require.
        addFooterView();
        initData();
    }

    /**
     * Builds a fresh map list on every call and also stores it in `dataList`.
     */
    private List<? extends Map<String, ?>> getData() {
        dataList = new ArrayList<>();
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            dataList.add(map);
        }
        return dataList;
    }

    /**
     * Starts `DataService`; this is called only when no header rows were found locally.
     */
    public void getJsonAddress(){
        //启动service
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }
    private void initData() {
        List<HobbyBean> hobbyBeens = new ArrayList<>();
        List<CommonBean> commonBeanTitls = DataSupport.where("type_id =  ? and pid = ?","234", "0").find(CommonBean.class);
        // With no headers, the service is started but the loop below runs zero times, so the
        // adapter receives an empty group list on this visit.
        if (commonBeanTitls.size()==0){
            getJsonAddress();
        }
        for (int i = 0; i < commonBeanTitls.size(); i++) {
            // Uses LIKE with the header's `param_id` as the pattern to pick that header's child
            // rows.
            List<CommonBean> commonBeanContents = DataSupport.where("pid like ?", commonBeanTitls.get(i).getParam_id()).find(CommonBean.class);
            HobbyBean hobbyBean = new HobbyBean();
            CommonBean comm = commonBeanTitls.get(i);
            hobbyBean.setPid(comm.getPid());
            hobbyBean.setKey(comm.getKey());
            hobbyBean.setParam_id(comm.getParam_id());
            hobbyBean.setType_id(comm.getType_id());
            hobbyBean.setValue(comm.getValue());
            hobbyBean.setCommonBeanList(commonBeanContents);
            hobbyBeens.add(hobbyBean);
        }
        // Splits the incoming comma-joined string; a null split result leaves `hobbys` empty, so
        // nothing is preselected.
        String data = getIntent().getStringExtra(AppTag.HOBBY_CODE);
        String[] data1 = StringUtil.spilit(data);
        if (data1 != null) {
            for (String str : data1) {
                hobbys.add(str);
            }
        }
        adapter = new EditHobbyAdapter(this, hobbyBeens, getData(), hobbys);
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.left_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }

    private void addFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.footer_hobby, null);
        hobby_save = (Button) view.findViewById(R.id.hobby_save);
        hobby_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, ["a","b"] builds "a,b," and trimming the last character gives
                // "a,b".
                StringBuffer buffer = new StringBuffer();
                for (String str : hobbys) {
                    buffer.append(str + ",");
                }
                // The trim runs only when something was appended, so an empty selection saves "".
                if (hobbys.size() > 0) {
                    buffer.setLength(buffer.length() - 1);
                }

                saveHobby(buffer.toString());
            }
        });
        listview.addFooterView(view);

    }

    private void saveHobby(String data) {
        presenter = createLoadingDialog.createLoadingDialog(EditHobbyActivity1.this, EditHobbyActivity1.this.getResources().getString(R.string.loding));
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.updatePersonalInfo);
        builder.addParams("type", "hobby");
        builder.addParams("hobby", data);
        // Success (status 1) shows the server message, returns `HOBBY_TAG` as the result code and
        // extra, and finishes; any other status leaves the screen open.
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(EditHobbyActivity1.this.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    // A missing status reads as 0 and is treated as failure.
                    int status = object.optInt("status");
                    if (status == 1) {
                        String msg = object.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                        Intent intent = new Intent();
                        intent.putExtra(AppTag.HOBBY_RESUME_TYOE, AppTag.HOBBY_TAG);
                        EditHobbyActivity1.this.setResult(AppTag.HOBBY_TAG, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });

    }


}
