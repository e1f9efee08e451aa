/*
 * Shows a swipeable set of images taken from a parcelable list in the starting intent, with an "n
 * of total" indicator and a caption under the pager. The intent gives the list under "image_urls"
 * and a starting index, and a position saved in the instance state replaces that index. The
 * adapter builds one image fragment per list entry. The page listener updates the indicator and
 * the caption from the same list, so both follow the pager.
 */
package com.solvovik.view.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.showimagezoom.HackyViewPager;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ImageDetailFragment2;
import com.solvovik.view.home.bean.SetsInfoBean;

import java.util.ArrayList;

public class ShowSetActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.pager)
    protected HackyViewPager mPager;

    @BindView(R.id.content)
    protected TextView content;

    private ArrayList<SetsInfoBean> arrayList = null;
    private int pagerPosition;
    private TextView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_sets_pager);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // When the extra is absent this stays null and the adapter reports zero pages.
        arrayList = getIntent().getParcelableArrayListExtra("image_urls");
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager());

        mPager.setAdapter(mAdapter);

        // 更新下标
        indicator = (TextView) findViewById(R.id.indicator);
        indicator.setAlpha(0.4f);
        indicator.setTextColor(getResources().getColor(R.color.white));
        // The indicator first shows page 1. The page listener is registered before setCurrentItem,
        // so a move away from page 0 rewrites the indicator through onPageSelected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The pager index is zero-based, so selecting index 2 of 5 pages shows 3 of 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter()
                        .getCount());
                indicator.setText(text);
                // The caption comes from the entry at the same index as the fragment the adapter
                // built for this page.
                content.setText(arrayList.get(arg0).getContent());
            }

        });

        // After recreation the saved position wins over the index passed in the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
        // The caption is set directly because selecting the page that is already current (for
        // example 0) fires no selection callback.
        content.setText("" + arrayList.get(pagerPosition).getContent());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The page current at save time is what onCreate restores.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * A state pager adapter builds each fragment on demand from the list and can discard fragments
     * that go off screen.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {



        public ImagePagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public int getCount() {

            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Fragment getItem(int position) {

            String url = arrayList.get(position).getImg();

            // A suffix from OpenApi is appended to each image URL before it is handed to the
            // fragment.
            return ImageDetailFragment2.newInstance(url + OpenApi.wight_height);
        }

    }

}
