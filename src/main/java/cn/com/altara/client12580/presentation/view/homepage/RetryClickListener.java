package cn.com.altara.client12580.presentation.view.homepage;

import android.view.View;

import cn.com.altara.client12580.presentation.application.AppContainer;

/**
 * 失败页的"重新加载":再取一次焦点列表
 */
class RetryClickListener implements View.OnClickListener {

	private final ActiveListActivity activity;

	RetryClickListener(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.load(AppContainer.getInstance(activity).getFocusSource());
	}
}
