package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.mall.order.CreateOrderRetryManager;

/**
 * 再下单的结果:成功时打开确认支付页,又失败时显示新的失败页,请求失败时提示并回到失败页
 */
class FailedOrderHandler extends Handler {

	private final MallCreateOrderFailedActivity activity;

	FailedOrderHandler(MallCreateOrderFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		activity.webView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case CreateOrderRetryManager.MSG_SAVED:
			Intent confirm = new Intent(activity, MallOrderConfirmActivity.class);
			confirm.putExtra("confirm_url", (String) msg.obj);
			activity.startActivity(confirm);
			activity.finish();
			break;
		case CreateOrderRetryManager.MSG_FAILED_PAGE:
			activity.webView.loadUrl((String) msg.obj);
			break;
		default:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
