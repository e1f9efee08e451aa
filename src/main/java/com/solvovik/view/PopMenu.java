/*
 * Shows a 120dp-wide white list of strings in a focusable PopupWindow that also reacts to outside
 * touches. addItems appends to the list that the adapter wraps and then notifies it. Taps go
 * directly to the inner ListView's listener. Showing the popup is left to callers through
 * PopupWindow's own show methods.
 */
package com.solvovik.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small drop-down menu: a list of words in a PopupWindow shown under an anchor view. Item taps go
 * to the listener set with {@link #setOnItemClickListener}.
 */
public class PopMenu extends PopupWindow {
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;

    public PopMenu(Context context) {
        super(context);
        final int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        final int textColor = context.getResources().getColor(R.color.home_zhong_item);
        // Resource id 0 is passed because getView builds its own TextView instead of inflating a
        // layout. A recycled view is reused only when it is a TextView.
        adapter = new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                text.setPadding(pad * 2, pad, pad * 2, pad);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(textColor);
                text.setTextSize(15);
                text.setText(getItem(position));
                return text;
            }
        };
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        setContentView(listView);
        setWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable are set together with a non-null background, here a
        // transparent ColorDrawable, so touches outside the popup reach it without any visible
        // colour.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Appends to the end. Earlier words stay and duplicates are kept.
     */
    public void addItems(String[] words) {
        items.addAll(Arrays.asList(words));
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
