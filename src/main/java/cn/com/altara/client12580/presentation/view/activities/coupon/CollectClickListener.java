package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;

/**
 * 收藏按钮:未登录时先登录(回来后收藏),已收藏时更新收藏,否则收藏
 */
class CollectClickListener implements View.OnClickListener {

	private final CouponsDetailActivity activity;

	CollectClickListener(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!InputValidator.isLoggedIn(activity)) {
			activity.startActivityForResult(new Intent(activity, MemberLoginActivity.class), 48);
		} else if (activity.collectLoader.isCollected(activity, activity.merchantId)) {
			activity.updateCoupon();
		} else {
			activity.collectCoupon();
		}
	}
}
