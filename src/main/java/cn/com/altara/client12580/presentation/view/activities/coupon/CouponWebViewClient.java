package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import cn.com.altara.client12580.presentation.model.dto.CouponParseDto;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;

/**
 * 优惠券页面里的链接:um://getcoupon?orderid=..&couponcode=..&phone=.. 领取,
 * um://sendsms?phone=..&content=.. 发短信;其它照常
 */
class CouponWebViewClient extends ActivityWebViewClient {

	private final CouponsDetailActivity activity;

	CouponWebViewClient(CouponsDetailActivity activity, Activity host, String merchantId, CouponParseDto coupon) {
		super(host);
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("um://getcoupon")) {
			activity.handleUrl(url);
			return true;
		}
		if (url.startsWith("um://sendsms")) {
			Uri uri = Uri.parse(url.replace("um://sendsms", "um://sendsms/"));
			activity.sendSms(uri.getQueryParameter("phone"), uri.getQueryParameter("content"));
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
