package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

/**
 * 提交失败后"重新提交"
 */
class RetryClickListener implements DialogInterface.OnClickListener {

	private final FlightNewOrderConfirmActivity activity;

	RetryClickListener(FlightNewOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitOrder();
	}
}
