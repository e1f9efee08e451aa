/*
 * Home-visit certification screen that shows fixed content and reacts to two clicks: the back
 * control finishes the activity and bt_go_lbs opens BranchMapActivity. Nothing is read from the
 * launching intent, and nothing is sent or returned.
 */
package com.solvovik.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.view.find.BranchMapActivity;

public class AuthHomeVisitsactivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_home_visitsactivity);
        titl.setText("家访认证");
    }

    @OnClick({R.id.left_break, R.id.bt_go_lbs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.bt_go_lbs://分店
                // Starts the map screen with no extras, so it gets no context from here.
                startActivity(new Intent(this, BranchMapActivity.class));
                break;
        }
    }
}
