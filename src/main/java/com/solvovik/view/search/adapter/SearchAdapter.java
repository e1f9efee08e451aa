/*
 * An activity that, when created, shows the item_search_adapter layout and does nothing else.
 */
package com.solvovik.view.search.adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvovik.R;

public class SearchAdapter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_search_adapter);
    }
}
