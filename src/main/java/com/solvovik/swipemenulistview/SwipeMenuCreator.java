/*
 * Declares one callback that is handed a SwipeMenu to work on.
 */
package com.solvovik.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
