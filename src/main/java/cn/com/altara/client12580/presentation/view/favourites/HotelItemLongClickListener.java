package cn.com.altara.client12580.presentation.view.favourites;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一行:进入编辑状态(与"删除"按钮相同)
 */
class HotelItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FavHotelActivity activity;

	HotelItemLongClickListener(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.editMode) {
			activity.onClick(activity.deleteButton);
		}
		return true;
	}
}
