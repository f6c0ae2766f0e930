package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 取消加载框:关掉订单详情
 */
class HotelOrderDetailCancelListener implements DialogInterface.OnCancelListener {

	private final HotelOrderDetailActivity activity;

	HotelOrderDetailCancelListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
