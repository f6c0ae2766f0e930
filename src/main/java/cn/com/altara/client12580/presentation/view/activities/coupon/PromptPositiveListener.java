package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.DialogInterface;

/**
 * 一并领取其它优惠
 */
class PromptPositiveListener implements DialogInterface.OnClickListener {

	private final CouponsDetailActivity activity;

	PromptPositiveListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.proceedWithCoupon(activity.couponCode, activity.orderId, activity.memberPhone, activity.extraCode);
	}
}
