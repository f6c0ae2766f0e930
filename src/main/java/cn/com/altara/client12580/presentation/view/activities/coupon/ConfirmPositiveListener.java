package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.DialogInterface;

/**
 * 确认领取:带上验证码再领
 */
class ConfirmPositiveListener implements DialogInterface.OnClickListener {

	private final CouponsDetailActivity activity;

	ConfirmPositiveListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCouponWithCode(activity.memberPhone, activity.orderId, activity.couponCode, activity.extraCode);
	}
}
