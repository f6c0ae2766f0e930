package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.DialogInterface;

/**
 * 不领了
 */
class ConfirmNegativeListener implements DialogInterface.OnClickListener {

	private final CouponsDetailActivity activity;

	ConfirmNegativeListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
