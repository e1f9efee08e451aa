/*
 * Backs a two-column grid of member cards, each showing profile fields, a head image and a like
 * toggle. Tapping the toggle calls getLike, which posts to OpenApi.SaveLike behind a single
 * loading dialog shared by all rows. On success getLike flips the member's love value and records
 * the position in aaa. getView reads both the love value and aaa, so each row's icon and enabled
 * state follow its last successful toggle. addSubList refreshes the grid itself, while clearList
 * does not refresh and also drops the locks.
 */
package com.solvovik.view.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.bean.HomeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeGridViewAdapter extends BaseAdapter {

    /**
     * Never null after construction, because the constructor replaces it with an empty ArrayList.
     */
    private List<HomeBean.DataBean.ListMemberBean> list = null;
    /**
     * Keyed by row position as a string, with value 1 after a successful like request. Positions
     * present here get a disabled zan button. clearList clears the map, so a flag does not pass to
     * whichever member later sits at that position.
     */
    private Map<String, Integer> aaa = new HashMap<String, Integer>();
    private Context context;
    /**
     * Built once in the constructor and shown and dismissed around each like request.
     */
    Dialog presenter;

    public HomeGridViewAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<HomeBean.DataBean.ListMemberBean>();
        presenter = createLoadingDialog.createLoadingDialog(context, context.getResources().getString(R.string.loding));

    }

    /**
     * Unlike clearList, this refreshes the grid straight away.
     */
    public void addSubList(List<HomeBean.DataBean.ListMemberBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Clears both the rows and the locks but does not notify; a later addSubList call does the
     * refresh.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        aaa.clear();
    }


    public List<HomeBean.DataBean.ListMemberBean> getList() {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_home_grid_view, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.height = (TextView) convertView.findViewById(R.id.height);
            holder.education = (TextView) convertView.findViewById(R.id.education);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            holder.zan = (ImageView) convertView.findViewById(R.id.zan);
            holder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions are the left column and odd ones the right; position 4, for example, gets
        // 10 on the left and 5 on the right.
        if (position % 2 == 0) {
            //左
            holder.ll_root.setPadding(10, 10, 5, 0);
        } else {
            //右
            holder.ll_root.setPadding(5, 10, 10, 0);
        }
        final HomeBean.DataBean.ListMemberBean mMember = list.get(position);
        holder.name.setText(mMember.getJb_nickname_value());
        holder.age.setText(mMember.getJb_age_value());
        holder.height.setText(mMember.getJb_height_value());
        holder.education.setText(mMember.getJb_edu_value());
        // Commas are stripped for display, so "X,Y" shows as "XY"; a null value shows blank.
        String jgs = mMember.getJb_hjd_value() == null ? "" : mMember.getJb_hjd_value().replace(",", "");
        holder.city.setText(jgs);
        String imgUrl = mMember.getJb_headimg_value();

        /**加载网络图片*/
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // OpenApi.wight_height_300 is appended to the head image URL before loading.
        imageLoader.displayImage(imgUrl + OpenApi.wight_height_300, holder.image, options);


        // A love value of 0 selects home_ollection_pic; any other value selects
        // home_ollection11_pic.
        if (mMember.getJb_love_value() == 0) {
            holder.zan.setImageResource(R.drawable.home_ollection_pic);
        } else {
            holder.zan.setImageResource(R.drawable.home_ollection11_pic);
        }

        // After one successful toggle the row is locked, so each position can change only once
        // until the list is cleared.
        if (aaa.get(position + "") != null) {
            holder.zan.setEnabled(false);
        } else {
            holder.zan.setEnabled(true);
        }

        // The request type comes from the list entry at click time, "11" when its love value is 0
        // and "12" otherwise; the member passed is the one bound here, and getLike later checks
        // that it is still in the list.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getJb_love_value() == 0) {
                    getLike(mMember, "11", position);
                } else {
                    getLike(mMember, "12", position);
                }
            }
        });
        return convertView;
    }


    /**
     * Shows the loading dialog, then posts the type and the member's jb_id; the dialog is
     * dismissed on error, on a response and on a parse failure.
     */
    private void getLike(final HomeBean.DataBean.ListMemberBean mMember, String isLike, final int pos) {
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.SaveLike);
        builder.addParams("type_id", isLike);
        builder.addParams("passive_id", mMember.getJb_id());
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // The row changes only when status is 1 and pos still holds the same object by
                    // identity. If the list was cleared and reloaded while the request ran, so
                    // that another member now sits at pos 2, nothing is flipped or locked.
                    if (status == 1 && pos < list.size() && list.get(pos) == mMember) {
                        aaa.put(pos + "", 1);
                        if (list != null) {
                            if (list.get(pos).getJb_love_value() == 0) {
                                list.get(pos).setJb_love_value(1);
                            } else {
                                list.get(pos).setJb_love_value(0);
                            }
                        }
                    }
                    // msg is shown and the grid refreshed on failure too, so getView redraws the
                    // icon and enabled state from the current data.
                    ZToast.getInstance().showToastNotHide(msg);
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    // Reached when the body is not JSON; the generic network error is shown.
                    presenter.dismiss();
                    e.printStackTrace();
                    ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));
                }
            }
        });
    }


    /**
     * Holds one row's views, stored in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView name;
        TextView age;
        TextView height;
        TextView education;
        TextView city;
        ImageView zan;
        LinearLayout ll_root;
        ImageView image;
    }
}
