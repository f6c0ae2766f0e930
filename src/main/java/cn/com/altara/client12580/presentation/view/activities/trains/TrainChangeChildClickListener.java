package cn.com.altara.client12580.presentation.view.activities.trains;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 方案里的一段车次只作展示,点击不做别的
 */
class TrainChangeChildClickListener implements ExpandableListView.OnChildClickListener {

	TrainChangeChildClickListener(TrainChangeListActivity activity) {
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return true;
	}
}
