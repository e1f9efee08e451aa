/*
 * Builds a first-run guide as a swipeable pager of full-screen pages, one for each entry of
 * pageColors. Each page is inflated from item_guid_page and tinted with its colour. All pages are
 * made up front in onCreate and kept in one list. The inline PagerAdapter only moves those same
 * views in and out of the pager's container and never creates a view itself. The start button on
 * the last page is the only way forward: it opens LoginActivity and closes this screen.
 */
package com.solvovik.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：几页平铺的页面，最后一页的按钮进入登录页
 */
public class GuidViewActivity extends BaseActivity {

    @BindView(R.id.guid_viewpager)
    ViewPager viewPager;

    /**
     * One page per colour; the last page carries the start button.
     */
    private final int[] pageColors = {R.color.head_bar, R.color.tab_select_02, R.color.tab_select_03};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid_view);
        StatusBarUtil.setTransparent(this);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < pageColors.length; i++) {
            // The pager is passed as parent only for layout params, and attachToRoot is false. The
            // adapter adds the page later in instantiateItem, and a view that already had a parent
            // could not be added again.
            View page = LayoutInflater.from(this).inflate(R.layout.item_guid_page, viewPager, false);
            page.setBackgroundColor(getResources().getColor(pageColors[i]));
            View start = page.findViewById(R.id.guid_start);
            // Only the last index, 2 with three colours, shows the button. The other pages set it
            // to GONE so it takes no space.
            if (i == pageColors.length - 1) {
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goLogin();
                    }
                });
            } else {
                start.setVisibility(View.GONE);
            }
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in pages, so instantiateItem can add it back when the user swipes
                // to that page again.
                container.removeView((View) object);
            }
        });
    }

    //跳转到登录界面
    private void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing here keeps the back key in LoginActivity from returning to the guide.
        finish();
        // Called right after starting and finishing, so the slide-in animations replace the
        // default transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
