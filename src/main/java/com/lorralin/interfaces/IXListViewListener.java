/*
 * Two callbacks with no arguments, one for refreshing and one for loading more items.
 */
package com.lorralin.interfaces;

public interface IXListViewListener {



    /**
     * 下拉刷新监听器
     */
    void onRefresh();

    /**
     * 上拉刷新监听器
     */
    void onLoadMore();

}
