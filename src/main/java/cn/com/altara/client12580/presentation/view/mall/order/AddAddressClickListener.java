package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;

/**
 * 收货人列表下的"新增收货人":打开新增页
 */
class AddAddressClickListener implements View.OnClickListener {

	private MallAccountAddressManageActivity accountActivity;
	private MallAddressManageActivity orderActivity;

	AddAddressClickListener(MallAccountAddressManageActivity activity) {
		this.accountActivity = activity;
	}

	AddAddressClickListener(MallAddressManageActivity activity) {
		this.orderActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (accountActivity != null) {
			accountActivity.addressRequester.startAddAddress();
		} else {
			orderActivity.startAddAddress();
		}
	}
}
