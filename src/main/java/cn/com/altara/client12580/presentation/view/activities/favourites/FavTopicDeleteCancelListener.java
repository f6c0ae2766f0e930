package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.content.DialogInterface;

/**
 * 不删了:编辑中只关掉对话框,否则离开本页
 */
class FavTopicDeleteCancelListener implements DialogInterface.OnClickListener {

	private final FavTopicActivity activity;

	FavTopicDeleteCancelListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.editMode) {
			dialog.dismiss();
		} else {
			activity.finish();
		}
	}
}
