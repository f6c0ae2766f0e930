package cn.com.altara.client12580.presentation.view.mall.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.mall.order.MallAddressManager;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.view.adapter.MallAddressAdapter;

/**
 * 下单选收货人的消息:行里点了删除时问一声;列表取到后按有无收货人显示并保留选中;取到一个收货人时打开修改页;
 * 核对完商品时先提示失效的商品,有能下单的就去确认订单;失败时显示失败页
 */
class AddressManageHandler extends Handler {

	private final MallAddressManageActivity activity;

	AddressManageHandler(MallAddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == MallAddressAdapter.MSG_DELETE) {
			activity.selectedPosition = msg.arg1;
			activity.deleteDialogBuilder.show();
			return;
		}
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case MallAddressManager.MSG_LIST_LOADED:
			boolean has = !activity.addressList.isEmpty();
			activity.hasAddressLayout.setVisibility(has ? View.VISIBLE : View.GONE);
			activity.noAddressLayout.setVisibility(has ? View.GONE : View.VISIBLE);
			activity.refreshAddressState();
			break;
		case MallAddressManager.MSG_ADDRESS_LOADED:
			activity.startEditAddress((MallAddressDto) msg.obj);
			break;
		case MallAddressManager.MSG_CONFIRMED:
			if (msg.arg1 > 0) {
				activity.showInvalidGoodsPrompt();
			}
			activity.confirmSelection();
			break;
		default:
			activity.failureLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
