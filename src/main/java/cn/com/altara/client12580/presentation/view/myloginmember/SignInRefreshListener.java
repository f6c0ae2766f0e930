package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

/**
 * 失败页的"重新加载":再取签到记录
 */
class SignInRefreshListener implements View.OnClickListener {

	private final MySignInRecordActivity activity;

	SignInRefreshListener(MySignInRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSignInRecord();
	}
}
