package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.view.View;

/**
 * 收藏按钮:已收藏时取消收藏,否则收藏
 */
class CollectClickListener implements View.OnClickListener {

	private final ChoSpecialDetailActivity activity;

	CollectClickListener(ChoSpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.model.isCollected(activity, activity.specialId)) {
			activity.removeFavorite();
		} else {
			activity.addFavorite();
		}
	}
}
