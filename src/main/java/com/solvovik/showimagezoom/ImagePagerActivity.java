/*
 * Pages through full-size images with a HackyViewPager, one ImageDetailFragment for each url from
 * getUrls. The indicator text is built from viewpager_indicator with the 1-based page and the
 * total, and kept in step with the selected page. The start page comes from the image_index extra
 * unless a saved state holds the page last shown, which onSaveInstanceState writes. onCreate calls
 * getUrls once before building the adapter, so a subclass changes only the url source by
 * overriding it.
 */
package com.solvovik.showimagezoom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.view.home.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册大图浏览：image_urls 为相册列表，image_index 为起始页
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Request code of the callers (InfoDataActivity, FragmentOne).
     */
    public static final int IMAGE_ZOOM = 1014;
    private static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Read once into a final list, so the adapter and the page listener see the same urls.
        final List<String> urls = getUrls();
        // The state adapter drops fragments of pages far from the current one and keeps only their
        // saved state. A long album therefore does not keep every image view alive.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position));
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
            }
        });
        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra("image_index", 0);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(position);
        // onPageSelected need not fire for the starting page, so the indicator is set here from
        // the page the pager actually took. For example, image_index 2 with 5 urls shows page 3 of
        // 5.
        indicator.setText(getString(R.string.viewpager_indicator, mPager.getCurrentItem() + 1, urls.size()));
    }

    /**
     * The image urls from the image_urls extra.
     */
    @SuppressWarnings("unchecked")
    protected List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        // Each AlbumBean's img_url becomes one page, in list order. A missing extra gives an empty
        // list and so an empty pager.
        List<BaseInfo.DataBean.AlbumBean> album =
                (List<BaseInfo.DataBean.AlbumBean>) getIntent().getSerializableExtra("image_urls");
        if (album != null) {
            for (BaseInfo.DataBean.AlbumBean bean : album) {
                urls.add(bean.getImg_url());
            }
        }
        return urls;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page the user is on; onCreate prefers it over the image_index extra.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }
}
