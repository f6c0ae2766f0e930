package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按:进入删除
 */
class FavItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final TrafficFavAddressListActivity activity;

	FavItemLongClickListener(TrafficFavAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.adapter.isEditMode()) {
			activity.enterDeleteMode();
		}
		return true;
	}
}
