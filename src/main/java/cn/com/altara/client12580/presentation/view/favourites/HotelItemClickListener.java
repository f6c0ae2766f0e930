package cn.com.altara.client12580.presentation.view.favourites;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑状态下点一行:勾选或取消
 */
class HotelItemClickListener implements AdapterView.OnItemClickListener {

	private final FavHotelActivity activity;

	HotelItemClickListener(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position -= activity.listView.getHeaderViewsCount();
		if (activity.editMode && position >= 0) {
			activity.adapter.toggleItem(position);
		}
	}
}
