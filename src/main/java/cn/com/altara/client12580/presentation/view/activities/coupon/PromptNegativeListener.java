package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.DialogInterface;

/**
 * 不一并领取
 */
class PromptNegativeListener implements DialogInterface.OnClickListener {

	private final CouponsDetailActivity activity;

	PromptNegativeListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
