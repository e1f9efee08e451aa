/*
 * Shows one image full-screen in a plain ImageView on black, scaled to fit. The image is loaded by
 * Universal Image Loader from the url kept in the fragment arguments. newInstance and withUrl put
 * that url into the arguments bundle, which the framework restores when it recreates the fragment.
 * A value kept in a field would be lost then.
 */
package com.solvovik.showimagezoom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;

/**
 * 大图浏览的一页：一张按 url 加载的图片
 */
public class ImageDetailFragment extends Fragment {

    private static final String URL = "url";

    public static Fragment newInstance(String url) {
        return withUrl(new ImageDetailFragment(), url);
    }

    /**
     * Puts the url into the fragment's arguments; the subclasses' newInstance use it too.
     */
    protected static Fragment withUrl(Fragment fragment, String url) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without arguments the url is null instead of the call throwing.
        String url = getArguments() == null ? null : getArguments().getString(URL);
        // The loading drawable fills both drawable arguments of getDisplayImageOptions.
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic));
        return imageView;
    }
}
