/*
 * Full-screen photo pager: the launching Intent supplies a list of image URLs and a starting
 * index, and each page is a PhotoFragment built for one URL. A page listener keeps an indicator
 * showing the one-based position out of the total. The current page is saved in
 * onSaveInstanceState, so a recreated activity reopens on it instead of on the Intent's index.
 */
package com.solvovik.util.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.util.photo.photoview.HackyViewPager;

import java.util.List;

public class PhotoActivity extends FragmentActivity {

    private HackyViewPager vpPager;
    private TextView tvIndicator;
    /**
     * Intent extra keys: INDEX is the page to open first and URLS the list of image URLs.
     */
    public static final String INDEX = "index";
    public static final String URLS = "urls";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoss);

        Intent intent = getIntent();
        // Defaults to the first page when no index is passed.
        final int index = intent.getIntExtra(INDEX, 0);
        // getCount reads this list directly, so the URLS extra must be present.
        List<String> urls = intent.getStringArrayListExtra(URLS);

        vpPager = (HackyViewPager) findViewById(R.id.vp_photo_pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        vpPager.setAdapter(mAdapter);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Pager positions start at zero, so the indicator adds one: position 2 of 5 images
                // is formatted as 3 of 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1,
                        vpPager.getAdapter().getCount());
                tvIndicator.setText(text);
            }

        });

        tvIndicator = (TextView) findViewById(R.id.tv_photo_indicator);
        // Sets the indicator for page one before any page has been selected.
        CharSequence text = getString(R.string.viewpager_indicator, 1,
                vpPager.getAdapter().getCount());
        tvIndicator.setText(text);

        int pagerPosition = index;
        // A position saved by a recreated activity takes precedence over the Intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(POSITION);
        }
        vpPager.setCurrentItem(pagerPosition);
    }

    private static final String POSITION = "POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, vpPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only pages near the current one alive and saves the state of
     * the rest, so each page fragment is created on demand from its URL.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> list = null;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.list = fileList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = list.get(position);
            return PhotoFragment.newInstance(url);
        }
    }

}
