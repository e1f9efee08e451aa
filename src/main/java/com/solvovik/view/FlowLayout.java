package com.solvovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.model.HobbyBeanTwo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A tag selector: one tag per option, laid out as {@link FlowLayoutBiaoQian}. Tapping a tag turns
 * it on or off and calls {@link OnSelectListener#onSelect(int)} with its index.
 */
public class FlowLayout extends FlowLayoutBiaoQian {
    private final TreeSet<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the options by their values, none selected. */
    public void setFlowData(ArrayList<HobbyBeanTwo> data) {
        selected.clear();
        List<String> texts = new ArrayList<>();
        for (HobbyBeanTwo bean : data) {
            texts.add(bean.getValue());
        }
        setFlowData(texts);
    }

    @Override
    protected TextView newTag(String text, final int index) {
        TextView tag = super.newTag(text, index);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(index)) {
                    selected.add(index);
                }
                paint((TextView) v, index);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(index);
                }
            }
        });
        paint(tag, index);
        return tag;
    }

    private void paint(TextView tag, int index) {
        boolean on = selected.contains(index);
        int accent = getResources().getColor(R.color.head_bar);
        tag.setSelected(on);
        tag.setTextColor(on ? getResources().getColor(R.color.white) : getResources().getColor(R.color.tab_2));
        tag.setBackground(tagBackground(on ? accent : 0, on ? accent : getResources().getColor(R.color.contact_jujue)));
    }

    /** Selects the tags whose text is the given name; names of no tag are ignored. */
    public void setDefaultSelectName(String name) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            if (tag.getText().toString().equals(name.trim())) {
                selected.add(i);
                paint(tag, i);
            }
        }
    }

    /** Whether any tag is selected. */
    public boolean isSelectPosition() {
        return !selected.isEmpty();
    }

    /** The indexes of the selected tags, in ascending order. */
    public List<Integer> isSelectedIndexs() {
        return new ArrayList<>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
