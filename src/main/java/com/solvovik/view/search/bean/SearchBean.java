/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.solvovik.view.search.bean;

public class SearchBean {
}
