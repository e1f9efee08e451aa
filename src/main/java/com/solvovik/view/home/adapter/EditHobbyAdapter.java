/*
 * Lists hobby categories, each with a title, an icon and a four-column grid of choices. The hobbys
 * list passed in holds the selected values. Grid cells are styled from it, and each tap adds or
 * removes the cell's value in that same list, so the caller reads the final selection from its own
 * list. Each row builds a fresh inner adapter for its category.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.bean.CommonBean;
import com.solvovik.util.MyGridView;
import com.solvovik.view.home.bean.HobbyBean;

import java.util.List;
import java.util.Map;

public class EditHobbyAdapter extends BaseAdapter {
    private Context context;
    private List<HobbyBean> list;
    /**
     * Indexed in step with list; each map's "image" entry must hold a drawable resource id, either
     * as a number or in its string form.
     */
    private List<? extends Map<String, ?>> listIcon = null;
    /**
     * Held by reference, not copied.
     */
    private List<String> hobbys;

    public EditHobbyAdapter(Context context, List<HobbyBean> list, List<? extends Map<String, ?>> listIcon, List<String> hobbys) {
        this.context = context;
        this.list = list;
        this.list = list;
        this.listIcon = listIcon;
        this.hobbys = hobbys;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_edit_hobby, null);
            holder.titl = (TextView) view.findViewById(R.id.tv_hobby_titl);
            holder.photo = (ImageView) view.findViewById(R.id.hobby_img);
            holder.content = (MyGridView) view.findViewById(R.id.hobby_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HobbyBean hobbyBean = list.get(i);
        holder.titl.setText(hobbyBean.getValue());
        // toString followed by parseInt accepts either an Integer or a numeric String from the
        // map; listIcon needs at least as many entries as list, or this throws.
        holder.photo.setImageResource(Integer.parseInt(listIcon.get(i).get("image").toString()));
        holder.content.setNumColumns(4);
        // The inner adapter closes over this row's hobbyBean, so replacing it on each bind keeps
        // recycled rows from showing another category's choices.
        holder.content.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return hobbyBean.getCommonBeanList() == null ? 0 : hobbyBean.getCommonBeanList().size();
            }

            @Override
            public Object getItem(int i) {
                return hobbyBean.getCommonBeanList().get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Each cell inflates a new TextView and ignores the recycled view, so styling and
                // listener are always set fresh for the current choice.
                final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.hobby_item, null);
                final CommonBean commonBean = hobbyBean.getCommonBeanList().get(i);
                textView.setText(commonBean.getValue());
                // Selection is matched by value text, so two choices with the same text in
                // different categories select and deselect together.
                if (hobbys.contains(commonBean.getValue())) {
                    textView.setBackgroundResource(R.drawable.secector_button_yuan_15);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.introduce_button_yuan_15);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-checks the shared list at tap time instead of a stored flag, so a
                        // value removed elsewhere is treated as unselected.
                        if (hobbys.contains(commonBean.getValue())) {
                            // remove(Object) drops only the first equal entry.
                            hobbys.remove(commonBean.getValue());
                            textView.setBackgroundResource(R.drawable.introduce_button_yuan_15);
                            textView.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                        } else {
                            textView.setBackgroundResource(R.drawable.secector_button_yuan_15);
                            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                            hobbys.add(commonBean.getValue());
                        }

                    }
                });
                return textView;
            }
        });

        return view;
    }

    class ViewHolder {
        TextView titl;
        MyGridView content;
        ImageView photo;
    }
}
