package cn.com.altara.client12580.presentation.view.activities.trains;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 点一个方案:展开或收起它的各段车次
 */
class TrainChangeGroupClickListener implements ExpandableListView.OnGroupClickListener {

	TrainChangeGroupClickListener(TrainChangeListActivity activity) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}
}
