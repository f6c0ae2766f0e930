package cn.com.altara.client12580.presentation.view.activities.trains;

import android.widget.ExpandableListView;

/**
 * 筛选条件一次只展开一组
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final TrainListActivity activity;

	GroupExpandListener(TrainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.filterAdapter.getGroupCount(); i++) {
			if (i != groupPosition) {
				activity.filterList.collapseGroup(i);
			}
		}
	}
}
