/*
 * Lists the answer choices of one question as checkable rows. It marks the row whose answer id
 * matches answerId, which is fixed at construction. Rows are recycled through a ViewHolder kept in
 * the view's tag. Because of that, each getView call sets both the text and the checked state.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solvovik.R;
import com.solvovik.view.home.bean.ThreeBean;

import java.util.List;

/**
 * The answers of one soul-match question, with the one the user chose checked.
 */
public class AdapterThreeTwo extends BaseAdapter {
    private Context context;
    private List<ThreeBean.DataBean.ListBean.AnswersBean> list;
    /**
     * Id of the preselected answer. A null value leaves every row unchecked.
     */
    private String answerId;

    public AdapterThreeTwo(Context context, List<ThreeBean.DataBean.ListBean.AnswersBean> list, String answerId) {
        this.context = context;
        this.list = list;
        this.answerId = answerId;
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
        ThreeBean.DataBean.ListBean.AnswersBean bean = list.get(position);
        holder.answer.setText(bean.getAnswer_name());
        // The checked state is set on every call, true or false, because a recycled row may still
        // show the check from a previous position. For example, answerId "12" checks only the row
        // whose answer id is "12". The comparison is on strings, so "12" and "012" do not match.
        holder.answer.setChecked(answerId != null && answerId.equals(bean.getAnswer_id()));
        return convertView;
    }

    class ViewHolder {
        CheckedTextView answer;
    }
}
