package com.solvovik.view.find.bean;

/** A success story: an article row like a love-class one. */
public class SuccessBean extends LoveClassBean {
}
