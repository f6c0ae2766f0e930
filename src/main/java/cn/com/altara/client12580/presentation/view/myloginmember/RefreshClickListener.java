package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

/**
 * 失败页的"重新加载":再取微活动的页面包
 */
class RefreshClickListener implements View.OnClickListener {

	private final MyEventActivity activity;

	RefreshClickListener(MyEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.failureLayout.setVisibility(View.GONE);
		activity.requestEventDetails();
	}
}
