package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.DialogInterface;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.logic.mall.order.MallAddressManager;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressesDto;
import cn.com.altara.client12580.util.AppPreferences;

/**
 * 确认删除收货人(下单时):删掉选中的那个,服务器交回的新列表换进页面
 */
class DeleteConsigneeListener implements DialogInterface.OnClickListener {

	private final MallAddressManageActivity activity;

	DeleteConsigneeListener(MallAddressManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		activity.addPendingReport(RequestFactory.deleteAddress(new ICodeMsgHandler<MallAddressesDto>() {
			@Override
			public void handleResult(MallAddressesDto result) {
				if (result == null) {
					activity.handler.sendEmptyMessage(MallAddressManager.MSG_FAILED);
					return;
				}
				activity.addressList.clear();
				activity.addressList.addAll(result.getAddresses());
				activity.handler.sendEmptyMessage(MallAddressManager.MSG_LIST_LOADED);
			}
		}, memberId, activity.addressList.get(activity.selectedPosition).getId(), "mall_delete_address"));
		activity.progressDialog.show();
	}
}
