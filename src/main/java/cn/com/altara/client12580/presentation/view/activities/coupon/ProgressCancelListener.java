package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.DialogInterface;

/**
 * 加载中取消:还在取详情时离开本页,领取中只关掉进度框
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	private final CouponsDetailActivity activity;

	ProgressCancelListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.fetchFromServer) {
			activity.finish();
		}
	}
}
