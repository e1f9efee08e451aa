/*
 * Backs a list of blind-date events. Callers append pages of BlindDateBean.DataBean through
 * addSubList, and getView binds each entry's title, start and end times, venue and thumbnail into
 * a recycled row. Each row shows one of two buttons, chosen by the entry's is_over flag. The
 * sign_up button opens EventRegistrationActivity with the event id as an extra.
 */
package com.solvovik.view.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.home.EventRegistrationActivity;
import com.solvovik.view.message.bean.BlindDateBean;

import java.util.ArrayList;
import java.util.List;

public class BlindListAdapter extends BaseAdapter{
	private Context context;
	private List<BlindDateBean.DataBean> list = null;
	/**
	 * The context is used both to inflate rows and to start activities. The list starts empty, so
	 * addSubList can append at once.
	 */
	public BlindListAdapter(Context context){
		this.context = context;
		list = new ArrayList<>();
	}
	
	/**
	 * Appends a page after the rows already held and notifies observers so the new rows get drawn.
	 * A null subList makes addAll throw.
	 */
	public void addSubList(List<BlindDateBean.DataBean> subList){
		list.addAll(subList);
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list without calling notifyDataSetChanged, so the view keeps its old rows until
	 * the next notify, for example from addSubList.
	 */
	public void clearList(){
		if(list != null && list.size() > 0){
			list.clear();
		}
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
		// The position doubles as the id, so an entry's id shifts when the list is cleared or
		// refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated and their views cached in a ViewHolder only when no recycled view is
		// offered. Recycled rows reuse the holder stored in the tag and skip findViewById.
		if(convertView == null){
			holder  = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_blind_list_adapter, null);
			holder.blind_image = (ImageView) convertView.findViewById(R.id.blind_image);
			holder.blind_titl = (TextView) convertView.findViewById(R.id.blind_titl);
			holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
			holder.blind_address = (TextView) convertView.findViewById(R.id.blind_address);
			holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
			holder.sign_up = (Button) convertView.findViewById(R.id.sign_up);
			holder.sign_over = (Button) convertView.findViewById(R.id.sign_over);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final BlindDateBean.DataBean dataBean = list.get(position);
		// An is_over value equal to "1" shows sign_up, and any other value, null included, shows
		// sign_over. Both branches set both buttons because a recycled row keeps the previous
		// entry's visibility.
		if ("1".equals(dataBean.getIs_over())){
			holder.sign_up.setVisibility(View.VISIBLE);
			holder.sign_over.setVisibility(View.GONE);
		}else{
			holder.sign_up.setVisibility(View.GONE);
			holder.sign_over.setVisibility(View.VISIBLE);
		}
		holder.blind_titl.setText(dataBean.getTitle());
		holder.start_time.setText(dataBean.getStart_time());
		holder.end_time.setText(dataBean.getEnd_time());
		holder.blind_address.setText(dataBean.getSpace());
		// The same drawable is passed for both option arguments.
		DisplayImageOptions options = ImageLoaderUtils
				.getDisplayImageOptions(R.drawable.wu_head_pic,
						R.drawable.wu_head_pic);
		ImageLoader.getInstance().displayImage(dataBean.getApp_thumb(), holder.blind_image, options);
		// The listener is replaced on every bind, so a click on a recycled row sends the id of the
		// entry it currently shows, not the one it was first bound to.
		holder.sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EventRegistrationActivity.class);
				intent.putExtra(AppTag.signup,dataBean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		ImageView blind_image;
		TextView blind_titl;
		TextView start_time;
		TextView blind_address;
		TextView end_time;
		Button sign_up;
		Button sign_over;
	}

}
