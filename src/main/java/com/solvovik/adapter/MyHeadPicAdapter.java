/*
 * Pages over a fixed array of drawable ids. Each page is a new center-cropped ImageView, added to
 * the container and returned as the page key. That is why isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvovik.R;

/**
 * Pictures behind the profile header. The caller hands no data, so the pages are the app's own
 * header pictures.
 */
public class MyHeadPicAdapter extends PagerAdapter {
    /**
     * The page count follows the array's length, which is one here.
     */
    private int[] pics = {R.drawable.info_headimage_pic};
    private Context context;

    public MyHeadPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return pics.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(pics[position]);
        // The image fills the pager page in both directions.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
