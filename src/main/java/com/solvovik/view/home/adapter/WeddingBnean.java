package com.solvovik.view.home.adapter;

import com.solvovik.bean.MaillBean;

/** A wedding-photo set: a row like a mall item. */
public class WeddingBnean extends MaillBean {
}
