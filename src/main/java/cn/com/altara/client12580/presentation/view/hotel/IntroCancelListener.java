package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 取消加载框:关掉酒店介绍
 */
class IntroCancelListener implements DialogInterface.OnCancelListener {

	private final HotelIntroActivity activity;

	IntroCancelListener(HotelIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
