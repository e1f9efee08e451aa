/*
 * Full-width bottom picker of the quantities 1 to 100. It returns the chosen number to the caller
 * and closes. Dismissing without a choice closes with no result set.
 */
package com.solvovik.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.solvovik.util.AppTag;
import com.solvovik.util.pickerview.OptionsPickerView;
import com.solvovik.util.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

public class TuanDiaLogActivity extends Activity {
    OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        showSize();
    }

    private void showSize() {
        final ArrayList<Integer> size = new ArrayList<>();
        // Index i-1 holds i, so selected index 0 maps to 1 and index 99 maps to 100.
        for (int i = 1; i <= 100; i++) {
            size.add(i);
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(size);
        pvOptions.setTitle("选择数量");
        // Opens on index 0, which is the value 1.
        pvOptions.setSelectOptions(0);
        pvOptions.setCyclic(false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                int tx = size.get(options1);
                Intent intent = new Intent();
                intent.putExtra(AppTag.TUAN_SIZE_TYPE, tx);
                // The number travels under TUAN_SIZE_TYPE with the same result code the area
                // picker uses.
                setResult(AppTag.TUAN_SIZE, intent);
                finish();
            }
        });
        // Closing the picker without choosing also ends this activity.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                finish();
            }
        });
    }

}
