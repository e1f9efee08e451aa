/*
 * Interview certification screen built like the home-visit one: it sets its title, finishes on the
 * back control and opens BranchMapActivity from bt_go_lbs. It reads no intent data and returns no
 * result.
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

public class AuthInterviewActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_interview);
        titl.setText("面谈认证");
    }

    @OnClick({R.id.left_break, R.id.bt_go_lbs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.bt_go_lbs://分店
                // A plain startActivity, so this screen stays on the back stack beneath the map.
                startActivity(new Intent(this, BranchMapActivity.class));
                break;
        }
    }
}
