/*
 * Serves prebuilt ScrollAbleFragment instances by index, and titles each page with the string at
 * the same index in titleList. Both lists must therefore have the same length and order.
 */
package com.solvovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvovik.view.base.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile tabs: one fragment per page, titled from titleList at the same index.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ScrollAbleFragment> fragmentList;
    private List<String> titleList;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<ScrollAbleFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, so each list instance is used the first time its page is built.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
