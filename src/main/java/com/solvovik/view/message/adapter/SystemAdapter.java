/*
 * Backs a list of system messages. Pages of SystemBean.DataBean are appended through addSubList,
 * and getView fills a recycled row with the title, content, creation time and a round icon.
 * getList returns the same list instance the adapter reads, so changes made through it show up in
 * getCount and getView.
 */
package com.solvovik.view.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.message.bean.SystemBean;

import java.util.ArrayList;
import java.util.List;

public class SystemAdapter extends BaseAdapter {
	private List<SystemBean.DataBean> list = null;
	private Context context;

	public SystemAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	/**
	 * Appends without notifying observers, so new rows are drawn only after the caller calls
	 * notifyDataSetChanged. A null subList makes addAll throw.
	 */
	public void addSubList(List<SystemBean.DataBean> subList) {
		list.addAll(subList);
	}

	/**
	 * Clears without notifying observers, so the view keeps its old rows until the next notify.
	 */
	public void clearList() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public List<SystemBean.DataBean> getList() {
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
		// The position serves as the id and changes when the list is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
		// that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_system_adapter, null);
			holder.headImage = (RoundImageView) convertView.findViewById(R.id.sys_headimage);
			holder.nickName = (TextView) convertView.findViewById(R.id.sys_nickName);
			holder.content = (TextView) convertView.findViewById(R.id.sys_content);
			holder.time = (TextView) convertView.findViewById(R.id.sys_time);
			holder.contentSize = (TextView) convertView.findViewById(R.id.sys_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemBean.DataBean bean = list.get(position);
		// The message title goes into the nickname view.
		holder.nickName.setText(bean.getTitle());
		holder.content.setText(bean.getContent());
		holder.time.setText(bean.getCreate_time());
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
		// OpenApi.photo_wight_height is appended to the icon URL before loading, and the same
		// drawable fills both option arguments.
		imageLoader.displayImage(bean.getIcon() + OpenApi.photo_wight_height, holder.headImage, options);

		return convertView;
	}

	class ViewHolder {
		RoundImageView headImage;
		TextView nickName;
		TextView content;
		TextView time;
		TextView contentSize;
	}

}
