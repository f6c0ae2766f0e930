package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.DialogInterface;

/**
 * 确认删除收货人:删掉选中的那个
 */
class DeleteAddressClickListener implements DialogInterface.OnClickListener {

	private final MallAccountAddressManageActivity activity;

	DeleteAddressClickListener(MallAccountAddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteAddress(activity.addressList.get(activity.selectedIndex).getId());
	}
}
