/*
 * The pager asks for each page when it is needed and builds a new ImageView for it. The view is
 * removed from the container when the page leaves, so no views are kept. Universal Image Loader
 * fills each image into its view without blocking.
 */
package com.solvovik.util.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pages of a BannerView: one image per banner, repeated without end so the carousel can keep
 * turning forward. A tap hands the banner's link and index to {@link OnBannerClick}.
 */
public class BannerViewAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Banner> banners;
    private final OnBannerClick onBannerClick;

    public interface OnBannerClick {
        void onClickBanner(String linkUrl, int position);
    }

    public BannerViewAdapter(Context context, ArrayList<Banner> banners, OnBannerClick onBannerClick) {
        this.context = context;
        this.banners = banners;
        this.onBannerClick = onBannerClick;
    }

    @Override
    public int getCount() {
        // An empty list reports zero pages, so instantiateItem, which divides by the list size,
        // never runs on it; otherwise the count is practically endless.
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position back onto the list: with 3 banners, position 7 gives 7 % 3 =
        // 1, the second banner.
        final int index = position % banners.size();
        final Banner banner = banners.get(index);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(banner.getImg(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerClick != null) {
                    // Reports the index within the banner list, not the virtual pager position.
                    onBannerClick.onClickBanner(banner.getUrl(), index);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
