/*
 * Lets the user edit one text value, with the title and initial text taken from the intent, and
 * returns the trimmed result to the caller. A watcher keeps a "length/limit" counter current as
 * the user types. Save puts the text under AppTag.EDIT_SAVE and finishes with result code
 * AppTag.EDIT_INFO, while back finishes without setting a result.
 */
package com.solvovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.hint)
    TextView textSize;
    /**
     * Used only in the counter text; input is not cut at this length, so eight characters display
     * as "8/6".
     */
    private int MAX_LENGTH = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        getIntents();
        initData();
    }

    private void getIntents() {
        String editTitl = getIntent().getStringExtra(AppTag.EDIT_TITL);
        titl.setText(editTitl);
        String edit = getIntent().getStringExtra(AppTag.EDIT);
        // This runs before initData adds the watcher, so preset text does not update the counter
        // until the first edit. An empty or missing value shows the placeholder instead.
        if (TextUtils.isEmpty(edit)) {
            editText.setHint("请输入昵称");
        } else {
            editText.setText(edit);
        }
    }

    private void initData() {
        //文本变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = editText.getText().toString();
                textSize.setText(content.length() + "/" + MAX_LENGTH);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.left_break,R.id.editsave})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_break:finish();break;
            case R.id.editsave:
                Intent intent=new Intent();
                intent.putExtra(AppTag.EDIT_SAVE,editText.getText().toString().trim());
                // The result code is AppTag.EDIT_INFO rather than RESULT_OK, so the caller must
                // compare against that constant to read EDIT_SAVE.
                setResult(AppTag.EDIT_INFO,intent);
                finish();
                break;
        }
    }
}
