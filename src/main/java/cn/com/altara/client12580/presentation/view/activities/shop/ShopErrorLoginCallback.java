package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Intent;

import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.util.ActionCallback;

/**
 * 要先登录:打开登录页,登录成功(请求码 45)后页面重新提交
 */
class ShopErrorLoginCallback implements ActionCallback {

	private final ShopErrorActivity activity;

	ShopErrorLoginCallback(ShopErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.startActivityForResult(new Intent(activity, MemberLoginActivity.class), 45);
	}
}
