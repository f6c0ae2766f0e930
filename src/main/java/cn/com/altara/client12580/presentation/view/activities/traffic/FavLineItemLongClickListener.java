package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按:进入编辑
 */
class FavLineItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final TrafficFavLineListActivity activity;

	FavLineItemLongClickListener(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.adapter.isEditMode()) {
			activity.enterEditMode();
		}
		return true;
	}
}
