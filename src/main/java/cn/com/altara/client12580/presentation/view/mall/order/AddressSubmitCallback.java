package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Intent;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressesDto;

import java.io.Serializable;

/**
 * 保存收货人的结果:成功时把服务器给的收货人列表交回上一页("address_list")并关掉;失败时提示
 */
class AddressSubmitCallback implements ICodeMsgHandler<MallAddressesDto> {

	private final MallAddAddressActivity activity;

	AddressSubmitCallback(MallAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(MallAddressesDto result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("address_list", (Serializable) result.getAddresses());
		activity.setResult(MallAddAddressActivity.RESULT_OK, data);
		activity.finish();
	}
}
