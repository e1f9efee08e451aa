package com.solvovik.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solvovik.BaseActivity;

/**
 * Base of the tab fragments: onCreateView inflates through initView, binds the ButterKnife
 * fields and then hands the view to initFindViewById.
 */
public abstract class BaseFragment extends com.solvovik.easeui.BaseFragment {

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initFindViewById(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        ButterKnife.bind(this, view);
        initFindViewById(view);
        return view;
    }

    public void getWight(Dialog dialog, float widthRatio) {
        ((BaseActivity) getActivity()).getWight(dialog, widthRatio);
    }
}
