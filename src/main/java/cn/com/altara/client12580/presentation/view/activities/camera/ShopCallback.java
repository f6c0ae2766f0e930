package cn.com.altara.client12580.presentation.view.activities.camera;

import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

import java.util.List;

/**
 * 附近(或搜索到)的商户:有则显示列表,没有时显示"没有商户",请求失败时显示失败视图
 */
class ShopCallback implements ResultCallback {

	private final CameraShopSelectActivity activity;

	ShopCallback(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		activity.setViewState(2);
		if (result == null) {
			activity.setViewState(11);
			return;
		}
		List<ShopListDto> shops = (List<ShopListDto>) result;
		activity.shopList.addAll(shops);
		activity.setViewState(shops.isEmpty() ? 10 : 7);
	}
}
