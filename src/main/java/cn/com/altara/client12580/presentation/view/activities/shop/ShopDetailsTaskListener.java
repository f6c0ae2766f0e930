package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.task.TaskListener;

/**
 * 页面上的后台事:开始时显示进度框,结束时关掉;失败时提示
 */
class ShopDetailsTaskListener implements TaskListener {

	private final ShopDetailsActivity activity;

	ShopDetailsTaskListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskStart() {
		activity.showProgress();
	}

	@Override
	public void onTaskDone(Object result) {
		activity.hideProgress();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
