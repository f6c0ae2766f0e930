package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;

/**
 * 页面显示完时关掉进度框,出错时显示失败视图
 */
class WebViewStateCallback implements ActivityWebViewClient.Callback {

	private final CouponsDetailActivity activity;

	WebViewStateCallback(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted() {
	}

	@Override
	public void onPageFinished() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError() {
		activity.showLoadError();
	}
}
