package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一项:进入编辑
 */
class FavTopicItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FavTopicActivity activity;

	FavTopicItemLongClickListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.editMode) {
			activity.startEditing();
		}
		return true;
	}
}
