package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

/**
 * 失败视图的刷新按钮:重新加载
 */
class SignInRefreshClickListener implements View.OnClickListener {

	private final MemberSignInActivity activity;

	SignInRefreshClickListener(MemberSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
