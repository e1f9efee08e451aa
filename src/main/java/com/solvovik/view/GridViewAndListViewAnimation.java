/*
 * Builds the layout animation for grid children. Each child plays a 500 ms Rotate3dAnimation, and
 * each one starts 0.1 × 500 = 50 ms after the previous child, in normal order.
 */
package com.solvovik.view;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

public class GridViewAndListViewAnimation {
	/**
	 * GRIDVIEW转场动画
	 */
	public static LayoutAnimationController getgridlayoutAnim() {
		Animation animation = new Rotate3dAnimation(90, 0, 0.5f, 0.5f
				, 0.5f, false);
		animation.setDuration(500);
		// 每个子项依次延后10%开始
		LayoutAnimationController controller = new LayoutAnimationController(
				animation, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		
		return controller;
	}

}
