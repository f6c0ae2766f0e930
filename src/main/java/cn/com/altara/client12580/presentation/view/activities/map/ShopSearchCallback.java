package cn.com.altara.client12580.presentation.view.activities.map;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.AddressQueryDto;

/**
 * 长按处的地址查到了:在所在城市里列出附近商户(不是所选城市时提示);查不到时提示重试
 */
class ShopSearchCallback implements ICodeMsgHandler<AddressQueryDto> {

	private final MapSearchActivity activity;

	ShopSearchCallback(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(AddressQueryDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			activity.errorDialog.show();
			return;
		}
		activity.address = result.address;
		activity.cityId = result.city_id;
		activity.openShopListOrWarn();
	}
}
