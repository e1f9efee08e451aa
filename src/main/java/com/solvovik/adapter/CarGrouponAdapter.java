/*
 * Lists group-buy offers and lets the user sign up for one through a form dialog. getView fills
 * each row and wires its sign-up button to showAlertDialog, which inflates the form, keeps its
 * views in adapter fields and posts the entry. Headcount and region are picked in separate
 * activities started through the hosting activity. setSize and setCity then write the picked
 * values into the views of the most recently opened dialog, so they must only be called after
 * showAlertDialog has run; until then tuanSize and tuan_city are null.
 */
package com.solvovik.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.view.home.TuanCityDiaLog;
import com.solvovik.view.home.TuanDiaLogActivity;
import com.solvovik.view.home.bean.GrouponBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CarGrouponAdapter extends BaseAdapter{

    /**
     * Starts as an empty ArrayList and is filled only through addSubList; getList returns this
     * same instance, so callers read and change it directly.
     */
    private List<GrouponBean> list = null;
    private Context context;
    /**
     * Kept alongside context because startActivityForResult is called on it, so the picker results
     * go to that activity.
     */
    private Activity activity;

    public CarGrouponAdapter(Activity activity,Context context){
        this.context=context;
        list=new ArrayList<>();
        this.activity=activity;
    }

    /**
     * Appends without notifying; the caller must call notifyDataSetChanged for the rows to update.
     */
    public void addSubList(List<GrouponBean> subList) {
        list.addAll(subList);
    }

    public void clearList(){
        if(list!=null&&list.size()>0){
            list.clear();
        }
    }

    public List<GrouponBean> getList() {
        return list;
    }

    private int size;

    /**
     * Stores the picked headcount and shows it in the dialog's size view; submit sends the number
     * read back from that view's text, not this field.
     */
    public void setSize(int size){
        this.size=size;
        tuanSize.setText(""+size);
    }

    private String key;
    private String value;

    /**
     * Stores the picked region: key becomes cityCode, which submit sends as area_id, and value is
     * shown in the dialog and sent from there as area_name.
     */
    public void setCity(String key,String value,String type){
        this.key=key;
        this.value=value;
        cityCode=key;
        tuan_city.setText(value);
    }

    /**
     * Reset to null each time a dialog opens, so submit stays blocked until a region is picked for
     * that dialog.
     */
    private String cityCode;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groupon_adapter, null);
            holder.img= (ImageView) convertView.findViewById(R.id.image);
            holder.name= (TextView) convertView.findViewById(R.id.name);
            holder.content= (TextView) convertView.findViewById(R.id.size);
            holder.price= (TextView) convertView.findViewById(R.id.price);
            holder.yPrice= (TextView) convertView.findViewById(R.id.price1);
            holder.signUp= (Button) convertView.findViewById(R.id.sign_up);
            holder.ll_root=(LinearLayout)convertView.findViewById(R.id.ll_root);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Alternates side padding in pixels: even positions get 10 left and 5 right, odd ones 5
        // left and 10 right. An even item and the odd item after it therefore meet with 5 + 5 =
        // 10, matching the 10 at the outer edges.
        if(position%2==0){
            holder.ll_root.setPadding(10,10,5,0);
        }else{
            holder.ll_root.setPadding(5,10,10,0);
        }

        GrouponBean bean=list.get(position);

        holder.name.setText(bean.getName());
        // price shows the market price and yPrice the group-buy price; content shows the count.
        holder.price.setText(bean.getMarket_price());
        holder.yPrice.setText(bean.getGroupon_price());
        holder.content.setText(bean.getNum());

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // The OpenApi.wight_height suffix is appended to the thumbnail URL before loading.
        imageLoader.displayImage(bean.getThumb()+ OpenApi.wight_height, holder.img, options);

        // Set again on every bind, so a recycled row opens the dialog for its current position.
        holder.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(position);
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView img;
        TextView name;
        TextView content;
        TextView price;
        TextView yPrice;
        Button signUp;
        LinearLayout ll_root;
    }

    /**
     * Views of the current sign-up dialog, reassigned each time showAlertDialog runs; setSize,
     * setCity and the submit handler read them from these fields.
     */
    EditText name;
    EditText t_phone;

    ImageView close;
    Button positiveButton;

    LinearLayout ll_city;
    TextView tuan_city;
    TextView tuanSize;

    Dialog  dialog;
    View view;

    public void showAlertDialog(final int position){
        dialog = new Dialog(context,R.style.Dialog);
        cityCode=null;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes the window before it is shown, so the dialog appears at 90% of the display width.
        getWight(dialog);
        name= (EditText) view.findViewById(R.id.t_name);
        t_phone= (EditText)view.findViewById(R.id.t_phone);
        tuanSize=(TextView)view.findViewById(R.id.t_size);
        ll_city=(LinearLayout)view.findViewById(R.id.ll_city);
        tuan_city=(TextView)view.findViewById(R.id.tuan_city);
        close= (ImageView) view.findViewById(R.id.close);
        positiveButton=(Button)view.findViewById(R.id.positiveButton);

        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tuanSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TuanDiaLogActivity.class);
                // Launched from the hosting activity, so the result arrives in that activity's
                // onActivityResult with AppTag.TUAN_SIZE, not in this adapter.
                activity.startActivityForResult(intent, AppTag.TUAN_SIZE);
            }
        });

        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TuanCityDiaLog.class);
                // Opens the region picker at its top level, passing parent id 0 and the title text
                // as extras.
                intent.putExtra(AppTag.TUAN_TYPE,AppTag.TUAN_SIZE_SHENG);
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN,"0");
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE,"选择省份");
                activity.startActivityForResult(intent, AppTag.TUAN_CITY);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Region is the only field checked before sending; name, phone and count are sent
                // as typed, after trimming.
                if(cityCode==null){
                    ZToast.getInstance().showToastNotHide("请选择地区");
                    return;
                }
                // Posts the entry with type_id 4. res_id and res_name come from the row the dialog
                // was opened for, captured as position, and the area fields come from setCity's
                // values.
                OkHttpUtils
                        .post()
                        .url(OpenApi.getGroupon)
                        .addParams("type_id","4")
                        .addParams("user_name",name.getText().toString().trim())
                        .addParams("mobile",t_phone.getText().toString().trim())
                        .addParams("num",tuanSize.getText().toString().trim())
                        .addParams("area_id",cityCode)
                        .addParams("area_name",tuan_city.getText().toString())
                        .addParams("res_id",list.get(position).getId())
                        .addParams("res_name",list.get(position).getName())
                        .build()
                        .execute(new CallbackUtil() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                ZToast.getInstance().showToastNotHide(e.toString());
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                try {
                                    JSONObject object=new JSONObject(response.toString());
                                    int status=object.optInt("status");
                                    String msg=object.optString("msg");
                                    // Only status 1 closes the dialog; any other status shows the
                                    // server's msg and leaves the form open for another try.
                                    if(status==1){
                                        ZToast.getInstance().showToastNotHide(msg);
                                        dialog.dismiss();
                                    }else {
                                        ZToast.getInstance().showToastNotHide(msg);
                                    }
                                } catch (JSONException e) {
                                    ZToast.getInstance().showToastNotHide(e.toString());
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    private Window window;
    /**
     * Sets the dialog window to 90% of the display width and centres it. For example, a display
     * 1080 pixels wide gives a width of 972. The window field keeps the window of the last dialog.
     */
    private void getWight (Dialog dialog){
        window=dialog.getWindow();
        WindowManager m =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d= m.getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams p= window.getAttributes();//获取对话框当前的参数值
        p.width= (int) (d.getWidth()*0.9f);//宽度为屏幕宽度的0.9

        p.gravity = Gravity.CENTER;//居中
        window.setAttributes(p);//设置生效
    }
}
