package cn.com.altara.client12580.presentation.view.hotel;

import android.view.View;

/**
 * 失败页的刷新按钮:重新取酒店介绍
 */
class RetryClickListener implements View.OnClickListener {

	private final HotelIntroActivity activity;

	RetryClickListener(HotelIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}
}
