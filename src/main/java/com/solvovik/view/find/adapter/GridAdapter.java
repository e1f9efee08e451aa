/*
 * Shows liked users as grid cells, each with a round head image, a delete icon and a creation
 * time, and deletes an entry through a server call. The type string given to the constructor is
 * sent as type_id with every delete request. A delete click shows a loading dialog and posts to
 * OpenApi.delMyLove. On a response with status 1, the bound item is removed from the list before
 * the grid is refreshed.
 */
package com.solvovik.view.find.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.find.bean.MyLike;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GridAdapter extends BaseAdapter {
    /**
     * Holds the loading dialog of the latest delete click. Each callback dismisses whatever dialog
     * this field refers to when it runs.
     */
    Dialog  presenter;
    private List<MyLike> myLikes = null;
    private Context context;
    private String type="";
    public GridAdapter(Context context,String type) {
        this.context = context;
        myLikes = new ArrayList<MyLike>();
        this.type = type;
    }

    /**
     * Removes by index and refreshes at once. The index must be within 0..getCount()-1.
     */
    public void removePositon(int positon) {
        if(myLikes!=null){
            myLikes.remove(positon);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without refreshing, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addSubList(List<MyLike> subList) {
        myLikes.addAll(subList);
    }

    public void clearList(){
        if(myLikes!=null && myLikes.size()>0){
            myLikes.clear();
        }
    }

    public List<MyLike> getMyLikes(){
        return myLikes;
    }

    @Override
    public int getCount() {
        return myLikes == null ? 0 : myLikes.size();
    }

    @Override
    public Object getItem(int position) {
        return myLikes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.image);
            holder.del = (ImageView) convertView.findViewById(R.id.del);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       final MyLike myLike = myLikes.get(position);
        // Set on every bind, so a recycled cell always shows the delete icon.
        holder.del.setImageResource(R.drawable.mylike_del_pic);
        holder.time.setText(myLike.getCreate_time());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        imageLoader.displayImage(myLike.getHead_img()+ OpenApi.photo_wight_height, holder.headImage,options);
        // A new listener replaces the old one on each bind, so a recycled cell acts on the entry
        // it currently shows.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter = createLoadingDialog.createLoadingDialog(context,context.getResources().getString(R.string.loding));
                presenter.show();
                PostFormBuilder builder = OkHttpUtils.post();
                builder.url(OpenApi.delMyLove);
                // passive_id is read at click time from the item at the position captured when the
                // cell was bound. The success path below removes the captured myLike object
                // itself.
                builder.addParams("passive_id",myLikes.get(position).getUser_id());
                builder.addParams("type_id",type);
                builder.build().execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog closes and a toast shows a failure text
                        // followed by the exception. The list is left unchanged.
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide("删除失败："+e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            String msg = obj.optString("msg");
                            // Only status 1 removes the entry. For any other status the server's
                            // msg is still shown, and the grid is refreshed with the list
                            // unchanged.
                            if(obj.optInt("status")==1){
                                myLikes.remove(myLike);
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide("服务器错误");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundImageView headImage;
        ImageView del;
        TextView time;
    }
}
