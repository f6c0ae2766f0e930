package cn.com.altara.client12580.presentation.logic.mall.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressesDto;
import cn.com.altara.client12580.presentation.view.mall.order.MallAddAddressActivity;
import cn.com.altara.client12580.util.AppPreferences;

import java.util.List;

/**
 * 账户的收货人管理:取列表、删除(服务器交回新的列表,装进 addresses)、打开新增与修改页。
 * 结果以消息交给 handler:MSG_LOADED、MSG_DELETED,失败时 MSG_FAILED
 */
public class AddressRequester {

	public static final int MSG_FAILED = 0;
	public static final int MSG_LOADED = 1;
	public static final int MSG_DELETED = 2;
	public static final int REQUEST_EDIT = 1;

	private final Context context;
	private final Handler handler;
	private final List<MallAddressDto> addresses;

	public AddressRequester(Context context, Handler handler, List<MallAddressDto> addresses) {
		this.context = context;
		this.handler = handler;
		this.addresses = addresses;
	}

	private String memberId() {
		return AppPreferences.getInstance().getString(context, "member_memberid");
	}

	private ICodeMsgHandler<MallAddressesDto> listHandler(final int what) {
		return new ICodeMsgHandler<MallAddressesDto>() {
			@Override
			public void handleResult(MallAddressesDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
					return;
				}
				addresses.clear();
				addresses.addAll(result.getAddresses());
				handler.sendEmptyMessage(what);
			}
		};
	}

	public void requestAddressList() {
		RequestFactory.requestAddresses(listHandler(MSG_LOADED), memberId(), "mall_address_list");
	}

	public void requestDeleteAddress(String addressId) {
		RequestFactory.deleteAddress(listHandler(MSG_DELETED), memberId(), addressId, "mall_delete_address");
	}

	public void startAddAddress() {
		((Activity) context).startActivityForResult(new Intent(context, MallAddAddressActivity.class), REQUEST_EDIT);
	}

	public void startEditAddress(MallAddressDto address) {
		Intent intent = new Intent(context, MallAddAddressActivity.class);
		intent.putExtra("address", address);
		((Activity) context).startActivityForResult(intent, REQUEST_EDIT);
	}
}
