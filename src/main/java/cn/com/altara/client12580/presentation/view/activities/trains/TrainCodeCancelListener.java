package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.DialogInterface;

/**
 * 加载中取消:关闭车次列表
 */
class TrainCodeCancelListener implements DialogInterface.OnCancelListener {

	private final TrainCodeActivity activity;

	TrainCodeCancelListener(TrainCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
