/*
 * Shows a three-level province, city and area picker at the bottom of the screen, built from lists
 * held statically on MyApplication. A selection returns the chosen area's id and joined name to
 * the caller and closes. The intent string read into cityType only decides whether the picker
 * opens at all. The type extra in the result is the literal "1" that onCreate passes as type.
 */
package com.solvovik.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.solvovik.MyApplication;
import com.solvovik.R;
import com.solvovik.util.AppTag;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.pickerview.OptionsPickerView;
import com.solvovik.util.pickerview.listener.OnDismissListener;

public class TuanCityDiaLog extends Activity {

    OptionsPickerView pvOptions;

    Dialog presenter;

    String cityJiBiew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        String cityType = getIntent().getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN);
        // Passed on as the hint argument of getCity.
        cityJiBiew = getIntent().getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE);

        getCity(cityType, "1", "100", cityJiBiew);

    }


    //显示省市县选择器
    private void getCity(String pid, final String type, String cityType, final String hint) {
        presenter = createLoadingDialog.createLoadingDialog(TuanCityDiaLog.this, getResources().getString(R.string.loding));
        presenter.show();
        // An empty or absent location extra dismisses the loader and shows no picker, leaving this
        // activity open.
        if (TextUtils.isEmpty(pid)) {
            presenter.dismiss();
        } else {
            //添加省市县
            if (pvOptions != null) {
                pvOptions = null;
            }
            pvOptions = new OptionsPickerView(this);

            // The three lists are nested by index: cityList at i holds the cities of province i,
            // and areaLists at i and j holds the areas of that city. The lookups in the select
            // listener rely on this nesting.
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择区域");
            pvOptions.setCyclic(false, false, false);
            // The picker opens on the first province, city and area.
            pvOptions.setSelectOptions(0, 0, 0);
            presenter.dismiss();
            pvOptions.show();

            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Short names are joined with no separator. For options 2, 0 and 3, the result
                    // is province 2's name, then the name of city 0 in that province, then area 3
                    // of that city.
                    String address = MyApplication.listProvnce.get(options1).getShort_name()
                            + "" + MyApplication.cityList.get(options1).get(option2).getShort_name()
                            + "" + MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name();
                    String con = address;
                    Intent intent = new Intent();
                    intent.putExtra(AppTag.TUAN_CITY_TYPE_KEY, MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id());//拿去key
                    intent.putExtra(AppTag.TUAN_CITY_TYPE_VALUE, con);//城市名称
                    intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE, type);//类型
                    // The caller tells this result apart by the result code, and reads the area id
                    // and the name under their own keys.
                    setResult(AppTag.TUAN_SIZE, intent);
                    finish();

                }
            });
            // Closing the picker without choosing finishes with no result set.
            pvOptions.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    finish();
                }
            });
        }
    }

    /**
     * The body is empty and nothing in this class calls it.
     */
    private void isIntent(String key, String value, String type) {

    }

}
