package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Intent;

import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.util.ActionCallback;

/**
 * 要先登录:打开登录页,登录成功(请求码 45)后页面重新提交
 */
class DialogRetryAction implements ActionCallback {

	private final ShopAddActivity activity;

	DialogRetryAction(ShopAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.startActivityForResult(new Intent(activity, MemberLoginActivity.class), 45);
	}
}
