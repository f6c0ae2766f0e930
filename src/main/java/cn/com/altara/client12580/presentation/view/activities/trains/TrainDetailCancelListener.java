package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.DialogInterface;

/**
 * 加载中取消:关闭详情页
 */
class TrainDetailCancelListener implements DialogInterface.OnCancelListener {

	private final TrainDetailActivity activity;

	TrainDetailCancelListener(TrainDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
