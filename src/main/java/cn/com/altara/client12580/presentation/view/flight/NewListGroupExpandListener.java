package cn.com.altara.client12580.presentation.view.flight;

import android.widget.ExpandableListView;

/**
 * 展开一个航班时收起其它航班
 */
class NewListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final FlightNewListActivity activity;

	NewListGroupExpandListener(FlightNewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		GroupExpandListener.collapseOthers(activity.expandListView, groupPosition);
	}
}
