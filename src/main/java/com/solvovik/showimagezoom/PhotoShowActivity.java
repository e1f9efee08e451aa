/*
 * Reuses the whole pager of ImagePagerActivity and only swaps the url source. The image_urls extra
 * is read as PhotoBean album entries, and each entry's getImg value becomes one page, in order. A
 * missing extra gives no pages.
 */
package com.solvovik.showimagezoom;

import com.solvovik.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册大图浏览（PhotosActivity）：image_urls 为 PhotoBean 的相片列表
 */
public class PhotoShowActivity extends ImagePagerActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        List<PhotoBean.DataBean.AlbumBean> album =
                (List<PhotoBean.DataBean.AlbumBean>) getIntent().getSerializableExtra("image_urls");
        if (album != null) {
            for (PhotoBean.DataBean.AlbumBean bean : album) {
                urls.add(bean.getImg());
            }
        }
        return urls;
    }
}
