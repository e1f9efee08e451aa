/*
 * Collects the first half of a registration (gender, birthday, household region, marital status
 * and height) and passes the chosen keys to RegistActivityTwo as Intent extras. Gender comes from
 * two image toggles. The other fields come from bottom pickers. Marital status and height read
 * CommonBean rows from the local LitePal database by type_id, and the region picker reads three
 * nested lists held statically on MyApplication. When that local data is empty, a tap starts
 * DataService instead of opening a picker, so the user must tap again once loading is done. Each
 * picker listener writes both the visible text and a key field, and the Next button reads them.
 */
package com.solvovik.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovik.BaseActivity;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.WebViewActivity;
import com.solvovik.bean.CommonBean;
import com.solvovik.util.AppTag;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 注册第一步获取基础信息
 */

public class RegistActivityOne extends BaseActivity{

    //男
    @BindView(R.id.reg_body)
    ImageView reg_body;
    //女
    @BindView(R.id.reg_girl)
    ImageView reg_girl;
    //生日
    @BindView(R.id.reg_birthday)
    TextView reg_birthday;
    //户籍地
    @BindView(R.id.reg_city)
    TextView reg_city;
    //婚姻状况
    @BindView(R.id.reg_marrage)
    TextView reg_marrage;
    //身高
    @BindView(R.id.reg_height)
    TextView reg_height;

    @BindView(R.id.titl_titl)
    TextView titl_titl;

    //时间控件
    TimePickerView pvTime;
    //选项选择控件
    OptionsPickerView pvOptions;

    //性别 1 男 2女
    private int bodyGirlKey = -1;

    //生日
    private String birthdayKey;

    //地区id
    private String cityKey;
    //婚姻状态id
    private int marrageKey;
    //身高id
    private String heightKey;

    /**
     * Both document URLs are built from OpenApi.getUrl and opened in WebViewActivity by the tv_reg
     * and tv_private taps.
     */
    private String privacy_policy = OpenApi.getUrl+"/type/privacy_policy";
    private String service_provision = OpenApi.getUrl+"/type/service_provision";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_one);
        titl_titl.setText("注册1/2");
    }

    /**
     * ButterKnife routes every listed view ID to this one method, so a new clickable view needs
     * its ID added here and a matching case below.
     */
    @OnClick({R.id.reg_next,R.id.reg_login,R.id.left_break,R.id.reg_body,R.id.reg_girl,R.id.reg_birthday,R.id.tv_reg,R.id.tv_private,R.id.reg_city,R.id.reg_marrage,R.id.reg_height})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.reg_next:
                // The checks run in screen order, and the first missing field shows a toast and
                // returns. Gender is tested through its -1 sentinel and height through heightKey.
                // Birthday, region and marital status are tested through the text their pickers
                // wrote.
                if (bodyGirlKey == -1){
                    ZToast.getInstance().showToastNotHide("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(reg_birthday.getText().toString())){
                    ZToast.getInstance().showToastNotHide("请选择生日");
                    return;
                }
                if (TextUtils.isEmpty(reg_city.getText().toString())){
                    ZToast.getInstance().showToastNotHide("请选择户籍地");
                    return;
                }
                if (TextUtils.isEmpty(reg_marrage.getText().toString())){
                    ZToast.getInstance().showToastNotHide("请选择婚姻状况");
                    return;
                }
                if (TextUtils.isEmpty(heightKey)){
                    ZToast.getInstance().showToastNotHide("请选择身高");
                    return;
                }
                // The extras carry bodyGirlKey (1 or 2) and marrageKey as ints, and the birthday,
                // area id and height param_id as strings. RegistActivityTwo must read them back
                // with the same AppTag keys and types.
                Intent intent = new Intent(this,RegistActivityTwo.class);
                intent.putExtra(AppTag.REG_BODYGIRL,bodyGirlKey);
                intent.putExtra(AppTag.REG_BIRTHDAY,birthdayKey);
                intent.putExtra(AppTag.REG_CITY,cityKey);
                intent.putExtra(AppTag.REG_MARRAGE,marrageKey);
                intent.putExtra(AppTag.REG_HEIGHE,heightKey);
                startActivity(intent);
                // finish() drops step one from the back stack, so pressing back in step two does
                // not return here. The transition override follows startActivity so that the
                // slide-left animation applies to this switch.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.reg_login:
                finish();
                break;
            case R.id.left_break:
                finish();
                break;

            case R.id.reg_body:
                // Selecting one gender swaps its image to the highlighted variant and resets the
                // other. Tapping either side repeatedly just keeps the key at 1 for male or 2 for
                // female.
                reg_girl.setImageResource(R.drawable.regist_girl_1_pic);
                reg_body.setImageResource(R.drawable.regist_body_11_pic);
                bodyGirlKey = 1;
                break;
            case R.id.reg_girl:
                reg_body.setImageResource(R.drawable.regist_body_1_pic);
                reg_girl.setImageResource(R.drawable.regist_girl_11_pic);
                bodyGirlKey = 2;
                break;
            case R.id.reg_birthday: //生日
                getBirthday();
                break;
            case R.id.reg_city: //城市戶口地
                sanDataPlace();
                break;
            case R.id.reg_marrage://婚烟状况
               getMarriage();
                break;
            case R.id.reg_height://身高
                getHight();
                break;
            case R.id.tv_reg://服务条款
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra(AppTag.WEBVIEW_TITL,"服务条款");
                intent1.putExtra(AppTag.WEBVIEW_URL,service_provision);
                startActivity(intent1);
                break;
            case R.id.tv_private://隐私政策
                Intent priva = new Intent(this, WebViewActivity.class);
                priva.putExtra(AppTag.WEBVIEW_TITL,"隐私政策");
                priva.putExtra(AppTag.WEBVIEW_URL,privacy_policy);
                startActivity(priva);
                break;
        }
    }


    /**
     * 开启服务加载地址等基础数据
     */
    public void getJsonAddress() {
        // Starts DataService, which fills the local data the pickers depend on. The marital,
        // region and height pickers call it whenever their source is empty.
        Intent intent = new Intent(this, DataService.class);
        startService(intent);
    }

    /**
     * 点击生日时间后的响应时间选择
     */
    private void getBirthday() {
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("选择生日");
        //控制时间范围
        pvTime.setRange(1937,1999);
        // The wheel is limited to the years 1937 to 1999 and starts at the current date. Tapping
        // the background closes it without selecting anything.
        pvTime.setTime(new Date());//默认选中当前时间
        pvTime.setCyclic(false);//禁止循环滚动
        pvTime.setCancelable(true);//可点击背景消失
        pvTime.show();//底部显示
        // The listener formats the picked date twice, once for display and once for the key, so
        // both hold the same string. For example, 5 March 1990 yields "1990-03-05".
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                reg_birthday.setText(getTime(date));
                birthdayKey = getTime(date);
            }
        });
    }
    /**
     * 将日期格式化为yyyy-MM-dd
     */
    private String getTime(Date date) {
        // A new formatter is built on every call and uses the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 获取婚姻状况
     */
    private void getMarriage(){
        // Only the param_id and value columns are loaded, from rows whose type_id is "200". The
        // list is final so that the listener can index into it later.
        final List<CommonBean> commonList = DataSupport.select("param_id","value").where(" type_id = ?","200").find(CommonBean.class);
        if (commonList.size() == 0)
        {
            // Unlike the region picker, this path shows no loading toast, so the tap appears to do
            // nothing until the data exists.
            getJsonAddress();
        }else {
            // Each call replaces the shared pvOptions field, which means only the most recently
            // built picker is referenced.
            pvOptions = new OptionsPickerView(this);
            pvOptions.setPicker(commonList);
            pvOptions.setTitle("婚姻状况");
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false, false, false);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // With a single-level picker, only options1 matters. It indexes commonList
                    // directly, and param_id must be numeric or parseInt throws
                    // NumberFormatException.
                    String tx = commonList.get(options1).getValue();
                    reg_marrage.setText(tx);
                    marrageKey = Integer.parseInt(commonList.get(options1).getParam_id());
                }
            });
        }
    }
    /**
     * 户籍地
     */
    private void sanDataPlace(){
        // The previous picker is discarded and a fresh one built before the data check, so an
        // empty-data tap still leaves a new, unused instance in pvOptions.
        if(pvOptions != null)
            pvOptions=null;
        pvOptions = new OptionsPickerView(this);
        //三级联动效果
        if (MyApplication.listProvnce.size() == 0 && MyApplication.cityList.size() == 0 && MyApplication.areaLists.size() == 0)
        {
            // The service is started only if it is not already running, matched by its fully
            // qualified class name. During loading, further taps do nothing.
            if (!ValidUtil.isServiceWork(this, "com.solvovik.login.DataService"))
            {
                ZToast.getInstance().showToastNotHide("正在加载...");
                getJsonAddress();
            }
        }else {
            // The three lists are parallel: cityList is indexed by province, and areaLists by
            // province and then city. The true flag links the wheels so that changing one level
            // refreshes the levels below it.
            pvOptions.setPicker(MyApplication.listProvnce, MyApplication.cityList, MyApplication.areaLists, true);
            pvOptions.setTitle("选择户籍地");
            pvOptions.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String address = MyApplication.listProvnce.get(options1).getShort_name() + ","+ MyApplication.cityList.get(options1).get(option2).getShort_name() + ","+ MyApplication.areaLists.get(options1).get(option2).get(options3).getShort_name().toString();
                    // Only the third-level area id becomes cityKey. The displayed text joins the
                    // province, city and area short names with commas, for example "P,C,A".
                    cityKey = MyApplication.areaLists.get(options1).get(option2).get(options3).getArea_id();
                    reg_city.setText(address);
                }
            });
        }
    }

    /**
     * 身高
     */
    private void getHight(){
        // Height options are the rows with type_id "231", read the same way as the marital
        // statuses.
        final List<CommonBean> commonList = DataSupport.select("param_id","value").where(" type_id = ?","231").find(CommonBean.class);
        // An empty list starts the data service and no picker opens.
        if (commonList.size() == 0){
            getJsonAddress();
            return;
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(commonList);
        pvOptions.setTitle("选择身高");
        // The picker's wheels start at their first entries and do not wrap around.
        pvOptions.setSelectOptions(0,0);
        pvOptions.setCyclic(false,false,false);
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = commonList.get(options1).getValue();
                reg_height.setText(tx);
                // The string param_id is stored as it stands. A non-empty heightKey is exactly
                // what the Next check requires.
                heightKey = commonList.get(options1).getParam_id();
            }
        });
    }
}
