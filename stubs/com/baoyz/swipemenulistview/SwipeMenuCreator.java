// Stand-in for the baoyz SwipeMenuListView library's SwipeMenuCreator: fills the swipe menu of a row type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
