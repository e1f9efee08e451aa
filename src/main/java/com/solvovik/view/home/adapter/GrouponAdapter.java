/*
 * Feeds a two-column list of group-buy items and, from each item's sign-up button, opens a form
 * dialog that posts the entry to OpenApi.getGroupon. getView binds one GrouponBean per row and
 * points its button at showAlertDialog. showAlertDialog builds a new Dialog on each call and
 * reassigns the shared form-view fields. setSize and setCity write into those form views, so they
 * depend on showAlertDialog having run first, because the fields are null until then. The
 * participant count and the city are picked in separate activities started for a result.
 */
package com.solvovik.view.home.adapter;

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

public class GrouponAdapter extends BaseAdapter {

    /**
     * Never null after construction, because the constructor replaces this null with an empty
     * ArrayList.
     */
    private List<GrouponBean> list = null;
    private Context context;
    private Activity activity;
    /**
     * These fields and the ones down to positiveButton hold views of the most recently built
     * sign-up dialog, because showAlertDialog reassigns each of them on every call.
     */
    ImageView close;
    Dialog dialog;
    LinearLayout ll_city;
    TextView tuan_city;
    TextView tuanSize;//报名人数
    EditText t_phone;
    EditText name;
    Button positiveButton;
    private String key;//地区的值
    private String value;//地区的名称
    /**
     * Holds the last count given to setSize, but the submit sends tuanSize's text as num, not this
     * field.
     */
    private int size;
    private Window window;
    /**
     * Posted as area_id and set only by setCity; showAlertDialog does not reset it, so it carries
     * over to later dialogs.
     */
    private String cityCode;
    View view;

    public GrouponAdapter(Activity activity, Context context) {
        this.context = context;
        this.list = new ArrayList<GrouponBean>();
        this.activity = activity;

    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must refresh the list itself.
     */
    public void addSubList(List<GrouponBean> list) {
        this.list.addAll(list);
    }

    /**
     * Also does not notify, and keeps the same list object, so a reference taken from getList
     * stays valid.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Needs a dialog from showAlertDialog, since tuanSize is null before then; a size of 3 is
     * shown as "3", and that text is what the submit sends as num.
     */
    public void setSize(int size) {
        this.size = size;
        tuanSize.setText(size + "");
    }

    /**
     * key is stored twice, once as key and once as cityCode, which is what gets posted; value is
     * shown in tuan_city and sent as area_name. Like setSize, this needs a dialog to exist first.
     */
    public void setCity(String key, String value, String type) {// type 标识（没用）
        this.key=key;
        this.value=value;
        this.cityCode=key;
        this.tuan_city.setText(value);
    }

    public List<GrouponBean> getList() {
        return list;
    }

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
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_groupon_adapter, null);
            holder.img = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            holder.content = (TextView) convertView.findViewById(R.id.size);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.yPrice = (TextView) convertView.findViewById(R.id.price1);
            holder.signUp = (Button) convertView.findViewById(R.id.sign_up);
            holder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions form the left column and odd ones the right, so the 10 padding sits on
        // the outer edge; position 3, for example, gets 5 on the left and 10 on the right.
        if (position % 2 == 0) {
            //左
            holder.ll_root.setPadding(10, 10, 5, 0);
        } else {
            //右
            holder.ll_root.setPadding(5, 10, 10, 0);
        }
        final GrouponBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.price.setText(bean.getMarket_price());
        holder.yPrice.setText(bean.getGroupon_price());
        holder.content.setText(bean.getNum());

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // OpenApi.wight_height is appended to the thumb URL before loading.
        imageLoader.displayImage(bean.getThumb() + OpenApi.wight_height,holder.img,options);

        // A new listener is set on every bind, so a recycled button opens the dialog for the row
        // it currently shows.
        holder.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(position);
            }
        });
        return convertView;
    }

    public void showAlertDialog(final int position) {

        // A new Dialog and content view are built per call rather than reused.
        dialog = new Dialog(context, R.style.Dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // Sizing runs after setContentView and before show, so the width is set before the window
        // first appears.
        getWight(dialog);

        // The lookups search the inflated view, so they must follow the inflate above.
        name = (EditText) view.findViewById(R.id.t_name);
        t_phone = (EditText) view.findViewById(R.id.t_phone);
        tuanSize = (TextView) view.findViewById(R.id.t_size);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        tuan_city = (TextView) view.findViewById(R.id.tuan_city);
        close = (ImageView) view.findViewById(R.id.close);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() releases the dialog window, and submit success also calls dismiss().
                // The next sign-up builds a fresh dialog.
                dialog.dismiss();
            }
        });
        /**
         *   报名人数点击事件
         */
        tuanSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen count goes to the host activity's onActivityResult under request code
                // AppTag.TUAN_SIZE, not to this adapter.
                Intent intent = new Intent(context, TuanDiaLogActivity.class);
                activity.startActivityForResult(intent, AppTag.TUAN_SIZE);
            }
        });

        //点击城市跳转到省份
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the picker at the province level, passing "0" as TUAN_SHENG_SHI_XIAN
                // along with a title; the result returns to the host activity under
                // AppTag.TUAN_CITY.
                Intent intent = new Intent(context, TuanCityDiaLog.class);
                intent.putExtra(AppTag.TUAN_TYPE, AppTag.TUAN_SIZE_SHENG);
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN, "0");
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE, "选择省份");
                activity.startActivityForResult(intent, AppTag.TUAN_CITY);
            }
        });


        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Form fields are read when the button is clicked, but the item comes from the
                // position captured when the dialog opened. cityCode stays null until setCity has
                // run; it is then sent as an empty area_id.
                OkHttpUtils.post()
                        .url(OpenApi.getGroupon)
                        .addParams("type_id", "3")
                        .addParams("user_name", name.getText().toString().trim())
                        .addParams("mobile", t_phone.getText().toString().trim())
                        .addParams("num", tuanSize.getText().toString().trim())
                        .addParams("area_id", cityCode == null ? "" : cityCode)
                        .addParams("area_name", tuan_city.getText().toString())
                        .addParams("res_id", list.get(position).getId())
                        .addParams("res_name", list.get(position).getName())
                        .build()
                        .execute(new CallbackUtil() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A network failure shows the generic error and leaves the dialog
                                // open for a retry.
                                ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));
                            }
                            @Override
                            public void onResponse(Object response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response.toString());
                                    // optInt gives 0 when status is absent, which takes the
                                    // failure branch; only status 1 closes the dialog, and the
                                    // server's msg is shown either way.
                                    int status = object.optInt("status");
                                    String msg = object.optString("msg");
                                    if (status == 1) {
                                        ZToast.getInstance().showToastNotHide(msg);
                                        dialog.dismiss();
                                    }else {
                                        ZToast.getInstance().showToastNotHide(msg);
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON is only logged: no toast appears and
                                    // the dialog stays open.
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
    }


    /**
     * Makes the dialog window 90% of the display width and centres it; on a 1080-pixel-wide screen
     * that is (int)(1080 * 0.9) = 972. The height is left unchanged.
     */
    private void getWight(Dialog dialog) {
        float wightOffset = 0.9F;
        window = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * wightOffset); // 宽度设置为屏幕的0.9
        p.gravity = Gravity.CENTER;
        window.setAttributes(p); // 设置生效
    }

    /**
     * Holds one row's child views, stored as the row's tag so recycled rows skip findViewById;
     * content shows the bean's num value.
     */
    class ViewHolder {
        TextView name;
        ImageView img;

        Button signUp;
        TextView content;
        TextView price;
        TextView yPrice;
        LinearLayout ll_root;
    }
}
