// Stand-in for the baoyz SwipeMenuListView library's BaseSwipListAdapter: an adapter that can turn the swipe
// menu off for single rows.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
