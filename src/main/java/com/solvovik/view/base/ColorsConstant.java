/*
 * Holds four color resource ids, used as the highlight color of the selected main-menu tab.
 */
package com.solvovik.view.base;

import com.solvovik.R;

public class ColorsConstant {
	/** 主菜单选择当前页面被选中时的颜色 */
	public static final int[] colors = new int[] {
			R.color.tab_select_01,
			R.color.tab_select_02,
			R.color.tab_select_03,
			R.color.tab_select_04
			};
}
