package cn.com.altara.client12580.presentation.view.homepage;

import android.view.View;

/**
 * 失败页的"重新加载":再打开活动页
 */
class RefreshClickListener implements View.OnClickListener {

	private final ActiveActivity activity;

	RefreshClickListener(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.failLayout.setVisibility(View.GONE);
		if (activity.url != null) {
			activity.webView.loadUrl(activity.url);
		}
	}
}
