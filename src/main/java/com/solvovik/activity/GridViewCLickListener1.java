/*
 * Grid item tap callback that also hands over a list of album entries along with the position.
 */
package com.solvovik.activity;

import android.view.View;

import com.solvovik.bean.PhotoBean;

import java.util.List;

public interface GridViewCLickListener1 {
    public  void onItemCLick(View view , int position , List<PhotoBean.DataBean.AlbumBean> list);
}
