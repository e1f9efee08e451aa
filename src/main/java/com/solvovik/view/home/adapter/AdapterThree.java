/*
 * Binds rows that show a question title with a nested MyListView beneath it. That list view gets a
 * fresh AdapterThreeTwo built from the question's answers and its answer_id. The list is filled
 * with addSubList and emptied with clearList, and neither of these notifies observers.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.util.MyListView;
import com.solvovik.view.home.bean.ThreeBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterThree extends BaseAdapter {
    private Context context;
    private List<ThreeBean.DataBean.ListBean> list;
    /**
     * Holds only the adapter built by the latest getView call; each row's own adapter lives in its
     * nested list view.
     */
    private AdapterThreeTwo adapterThreeTwo;

    public AdapterThree(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends in the given order and keeps duplicates.
     */
    public void addSubList(List<ThreeBean.DataBean.ListBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_three, null);
            holder.toImage = (ImageView) convertView.findViewById(R.id.to_image);
            holder.fromImage = (ImageView) convertView.findViewById(R.id.from_image);
            holder.titl = (TextView) convertView.findViewById(R.id.title);
            holder.toName = (TextView) convertView.findViewById(R.id.to_name);
            holder.fromName = (TextView) convertView.findViewById(R.id.from_name);
            // Found once per inflated row and kept in the holder, so rebinding only swaps its
            // adapter.
            holder.listView = (MyListView) convertView.findViewById(R.id.contentimage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d("qqqqqqqqqqqqqqqq", "" + list.get(position));
        ThreeBean.DataBean.ListBean threeBean = list.get(position);
        holder.titl.setText(threeBean.getQuest_title());
        // A new nested adapter is built on every bind, including recycled rows, so the inner list
        // shows the current position's answers and not the previous row's.
        adapterThreeTwo = new AdapterThreeTwo(context, threeBean.getAnswers(), threeBean.getAnswer_id());
        holder.listView.setAdapter(adapterThreeTwo);
        return convertView;
    }

    class ViewHolder {
        ImageView toImage, fromImage;
        TextView titl, toName, fromName;
        MyListView listView;
    }
}
