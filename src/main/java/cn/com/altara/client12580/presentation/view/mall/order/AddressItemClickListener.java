package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个收货人:账户的收货人管理里打开修改页;下单时选中它(可以确定了)
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

	private MallAccountAddressManageActivity accountActivity;
	private MallAddressManageActivity orderActivity;

	AddressItemClickListener(MallAccountAddressManageActivity activity) {
		this.accountActivity = activity;
	}

	AddressItemClickListener(MallAddressManageActivity activity) {
		this.orderActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (accountActivity != null) {
			if (position < accountActivity.addressList.size()) {
				accountActivity.addressRequester.startEditAddress(accountActivity.addressList.get(position));
			}
			return;
		}
		if (position >= orderActivity.addressList.size()) {
			return;
		}
		orderActivity.selectedIndex = position;
		orderActivity.selectedPosition = position;
		orderActivity.selectedAddressId = orderActivity.addressList.get(position).getId();
		orderActivity.addressAdapter.setSelectedIndex(position);
		orderActivity.addressAdapter.notifyDataSetChanged();
		orderActivity.okButton.setEnabled(true);
	}
}
