package cn.com.altara.client12580.presentation.view.activities.trains;

import android.view.View;

/**
 * 查询失败后重试
 */
class TrainChangeRefreshListener implements View.OnClickListener {

	private final TrainChangeListActivity activity;

	TrainChangeRefreshListener(TrainChangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startQuery();
	}
}
