package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.loader.CouponHtmlLoader;

/**
 * 介绍页加载的结果:成功时显示缓存的页面,失败时显示失败视图
 */
class HtmlLoadHandler extends Handler {

	private final CouponMemberIntroActivity activity;

	HtmlLoadHandler(CouponMemberIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == CouponHtmlLoader.MSG_LOADED) {
			activity.errorLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.loadUrl("file://" + msg.obj);
		} else {
			activity.webView.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
