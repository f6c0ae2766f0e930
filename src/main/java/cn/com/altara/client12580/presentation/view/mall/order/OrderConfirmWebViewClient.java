package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 确认支付页:支付完回到结果地址(含 pay_result)时打开支付结果页,其它链接在页面里打开
 */
class OrderConfirmWebViewClient extends WebViewClient {

	private final MallOrderConfirmActivity activity;
	private final Context context;

	OrderConfirmWebViewClient(MallOrderConfirmActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("pay_result")) {
			context.startActivity(new Intent(context, MallPaymentResultActivity.class));
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
