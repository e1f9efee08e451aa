/*
 * Shows a list of stores, each row with the name above the address and phone, loaded once from
 * onCreate. getStoreList shows the loading dialog, posts to the store-list address and, on a
 * response with status 1, replaces the rows in the list the SimpleAdapter reads. Any other status
 * shows the server's msg. A failed request or unparsable JSON shows a fixed error toast. Every
 * path dismisses the dialog first.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下门店：门店列表（名称、地址、电话）
 */
public class BranchMapActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.branch_list)
    ListView listView;

    Dialog presenter;
    /**
     * Rows shared with the adapter by reference. Each map holds the keys name and info, which the
     * adapter maps to text1 and text2.
     */
    private final List<Map<String, String>> stores = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_map);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("线下门店");
        adapter = new SimpleAdapter(this, stores, android.R.layout.simple_list_item_2,
                new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        // The dialog must exist before getStoreList, which shows it at once.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        getStoreList();
    }

    private void getStoreList() {
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getStoreList).build().execute(new CallbackUtil() {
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
                    // optInt gives 0 when status is missing or not a number, which falls to the
                    // msg branch.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Cleared only on success, so a failed reload keeps the rows already
                        // shown.
                        stores.clear();
                        // A missing or non-array data field leaves the list empty after the clear.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject store = data.getJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            row.put("name", store.optString("name"));
                            // optString gives an empty string for a missing key, so a store
                            // without a phone shows the address followed by two spaces.
                            row.put("info", store.optString("address") + "  " + store.optString("phone"));
                            stores.add(row);
                        }
                        // The adapter is notified once, after the whole list is rebuilt.
                        adapter.notifyDataSetChanged();
                    } else {
                        ZToast.getInstance().showToastNotHide(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                }
            }
        });
    }

    @OnClick(R.id.left_break)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}
