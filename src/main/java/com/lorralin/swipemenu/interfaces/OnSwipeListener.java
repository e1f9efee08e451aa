/*
 * Two callbacks, each given a position, for a swipe's start and end.
 */
package com.lorralin.swipemenu.interfaces;

public interface OnSwipeListener {

    void onSwipeStart(int position);

    void onSwipeEnd(int position);
    
}
