package cn.com.altara.client12580.presentation.view.activities.active;

import android.content.DialogInterface;

/**
 * 加载中取消:关闭活动列表
 */
class CancelListener implements DialogInterface.OnCancelListener {

	private final ActiveShakeListActivity activity;

	CancelListener(ActiveShakeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
