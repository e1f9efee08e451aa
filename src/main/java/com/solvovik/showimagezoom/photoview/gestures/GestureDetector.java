/*
 * Contract for a touch detector that takes motion events, reports whether a scale is underway and
 * forwards gestures to one listener.
 */
package com.solvovik.showimagezoom.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent e);

	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);
}
