package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.content.DialogInterface;

/**
 * 确认删除全部所选专题
 */
class FavTopicDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final FavTopicActivity activity;

	FavTopicDeleteConfirmListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitDelete();
	}
}
