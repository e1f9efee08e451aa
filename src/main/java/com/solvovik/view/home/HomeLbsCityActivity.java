/*
 * Lets the user pick a city from a three-level picker and returns it to the caller. onCreate shows
 * the city passed in under AppTag.lbsCity and fills a grid with the province list held in
 * MyApplication. Tapping a province opens the picker preselected at that province. If all three
 * address lists are empty, the tap instead starts DataService to load them, unless that service is
 * already running. Picking an entry sends its area id and name back with result code HOME_LBS and
 * closes the screen.
 */
package com.solvovik.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.R;
import com.solvovik.login.DataService;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.pickerview.OptionsPickerView;

public class HomeLbsCityActivity extends BaseActivity {
    @BindView(R.id.tv_city)TextView tvCity;
    @BindView(R.id.titl_titl)TextView titl;
    @BindView(R.id.lbs_gridview)GridView gridView;
    private CityAdapter adapter;
    private String city="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lbs_city);
        StatusBarUtil.setColor(HomeLbsCityActivity.this, getResources().getColor(R.color.head_bar));
        titl.setText("城市定位");
        city = getIntent().getStringExtra(AppTag.lbsCity);
        tvCity.setText(city);
        getlistCity();
    }

    @OnClick(R.id.left_break)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }

    private void getlistCity() {

        // The adapter and the click handler share MyApplication.listProvnce, so a grid position
        // indexes the same list the grid shows.
        adapter = new CityAdapter(HomeLbsCityActivity.this, MyApplication.listProvnce);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addId = MyApplication.listProvnce.get(position).getArea_id();
                sanData(position);
            }
        });
    }
    public void getJsonAddress() {
        // 开启service,获取到本地数据
        Intent intent = new Intent(HomeLbsCityActivity.this, DataService.class);
        startService(intent);

    }
    OptionsPickerView pvOptions;
    /**
     * Builds a fresh picker on each tap, replacing any earlier one.
     */
    private void sanData( final int position) {
        if (pvOptions != null){
            pvOptions = null;
        }
        pvOptions = new OptionsPickerView(HomeLbsCityActivity.this);

        // Data is loaded only when all three lists are empty. In that case the tap shows a toast
        // and returns without showing a picker.
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0) {

            // The service is looked up by its class name, so a tap made while it is already
            // running does not start it again.
            if (!ValidUtil.isServiceWork(HomeLbsCityActivity.this, "com.solvovik.login.DataService")) {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        } else {
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false, false, false);
            // Preselects the tapped province, with the first city and first district.
            pvOptions.setSelectOptions(position, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The three indexes select province, city and area in areaLists. For example,
                    // 2, 0, 1 gives the second area of the first city of the third province.
                    String addCode = MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id();
                    String address = MyApplication.areaLists.get(options1).get(option2).get(options3).getValue();
                    tvCity.setText(address);
                    Intent intent = new Intent();
                    intent.putExtra(AppTag.lbsCityCode,addCode);
                    intent.putExtra(AppTag.lbsCity, address);
                    setResult(AppTag.HOME_LBS,intent);
                    finish();
                }
            });
        }
    }
}
