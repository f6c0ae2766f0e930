package cn.com.altara.client12580.presentation.view.flight;

import android.widget.ExpandableListView;

/**
 * 展开一个航班时收起其它航班
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final FlightListActivity activity;

	GroupExpandListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		collapseOthers(activity.expandListView, groupPosition);
	}

	static void collapseOthers(ExpandableListView list, int groupPosition) {
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			if (i != groupPosition && list.isGroupExpanded(i)) {
				list.collapseGroup(i);
			}
		}
	}
}
