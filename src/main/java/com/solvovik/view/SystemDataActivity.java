/*
 * Shows the system-message screen. onCreate inflates the layout and then writes the title into the
 * bound title view, and the left back control closes the screen.
 */
package com.solvovik.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;

/**
 *系统消息Activity
 */
public class SystemDataActivity extends BaseActivity {


    @BindView(R.id.titl_titl)
    TextView titl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_data);
        titl.setText("系统消息");
    }


    @OnClick(R.id.left_break)
    public void onClick(View view) {
        // Only the left back control is routed to this handler, so each click here finishes the
        // activity.
        switch (view.getId()){
            case R.id.left_break:
                finish();
                break;
        }
    }
}
