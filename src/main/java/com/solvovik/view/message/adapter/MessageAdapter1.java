package com.solvovik.view.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.bean.MessageBeans;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的adapter
 */
public class MessageAdapter1 extends BaseAdapter {
	private List<MessageBeans> maopaoObjectItems;
	private Context mContext;
	public static class ViewHolder {
		private TextView msg_title;
		private TextView msg_last;
		private TextView last_time;
		private TextView msg_count;
		private RoundImageView news_item_img;


	}


	public MessageAdapter1(Context context,List<MessageBeans> items) {
		mContext = context;
		maopaoObjectItems = items;
	}
	public void addSubList(List<MessageBeans> subList){
		maopaoObjectItems.addAll(subList);
	}
	public void clearList(){
		if(maopaoObjectItems != null && maopaoObjectItems.size() > 0){
			maopaoObjectItems.clear();
		}
	}
	public List<MessageBeans> getMaopaoObjectItems() {
		return maopaoObjectItems;
	}

	@Override
	public int getCount() {
		return maopaoObjectItems != null && maopaoObjectItems.size() > 0 ? maopaoObjectItems.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return maopaoObjectItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    public void update(List<MessageBeans> items){
        if(items == null || items.size() == 0){
            List<MessageBeans> items1 = new ArrayList<MessageBeans>();
            this.maopaoObjectItems = items1;
        }else{
            this.maopaoObjectItems = items;
        }
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_adapter, null);
			viewHolder.msg_title = (TextView) convertView.findViewById(R.id.msg_title);
			viewHolder.msg_last = (TextView) convertView.findViewById(R.id.msg_last);
			viewHolder.last_time = (TextView) convertView.findViewById(R.id.last_time);
			viewHolder.msg_count = (TextView) convertView.findViewById(R.id.msg_count);
			viewHolder.news_item_img = (RoundImageView) convertView.findViewById(R.id.head_portrait);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageBeans obj = maopaoObjectItems.get(position);
		viewHolder.msg_title.setText(obj.getNickname());
		if(obj.getMsg_count() != 0){
			String[] gzds = obj.getDomicile_value().split(",");
			viewHolder.msg_last.setText(obj.getAge()+"岁 "+gzds[2] + " "+obj.getEdu_value());
			viewHolder.last_time.setText(obj.getCreate_time());
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
		imageLoader.displayImage(obj.getHead_img(),viewHolder.news_item_img, options);
		if(obj.getMsg_count() > 0 ){
			viewHolder.msg_count.setText(String.valueOf(obj.getMsg_count()));
			viewHolder.msg_count.setVisibility(View.VISIBLE);
		}else {
			viewHolder.msg_count.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
