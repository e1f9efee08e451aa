/*
 * Lists one question's answers as CheckedTextView rows, each showing the answer's name. getView
 * sets only the text and never the checked state, unlike AdapterThreeTwo, so any check a row
 * displays is left to the containing list view. A null list gives zero rows.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solvovik.R;
import com.solvovik.view.home.bean.SoulQuestBean;

import java.util.List;

/**
 * The answers offered for the current soul-match question. Each row is a CheckedTextView, so a
 * single-choice list shows the tapped answer checked.
 */
public class SoulMatchAdapter extends BaseAdapter {
    private Context context;
    private List<SoulQuestBean.DataBean.AnswersBean> list;

    public SoulMatchAdapter(Context context, List<SoulQuestBean.DataBean.AnswersBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_adapter, null);
            holder.answer = (CheckedTextView) convertView.findViewById(R.id.answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Answer ids are not displayed. A tapped position maps back to its bean, and through that
        // to its answer id, via getItem.
        holder.answer.setText(list.get(position).getAnswer_name());
        return convertView;
    }

    class ViewHolder {
        CheckedTextView answer;
    }
}
