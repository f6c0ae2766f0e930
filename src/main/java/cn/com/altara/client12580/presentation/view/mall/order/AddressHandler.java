package cn.com.altara.client12580.presentation.view.mall.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.mall.address.AddressRequester;
import cn.com.altara.client12580.presentation.view.adapter.MallAddressAdapter;

/**
 * 账户收货人管理的消息:行里点了删除时问一声;列表取到或删除后按有无收货人显示;失败时显示失败页
 */
class AddressHandler extends Handler {

	private final MallAccountAddressManageActivity activity;

	AddressHandler(MallAccountAddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == MallAddressAdapter.MSG_DELETE) {
			activity.selectedIndex = msg.arg1;
			activity.deleteDialogBuilder.show();
			return;
		}
		activity.loadingDialog.dismiss();
		if (msg.what == AddressRequester.MSG_FAILED) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		boolean has = !activity.addressList.isEmpty();
		activity.hasAddressLayout.setVisibility(has ? View.VISIBLE : View.GONE);
		activity.noAddressLayout.setVisibility(has ? View.GONE : View.VISIBLE);
		activity.addressAdapter.notifyDataSetChanged();
	}
}
