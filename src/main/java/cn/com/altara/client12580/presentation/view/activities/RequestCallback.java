package cn.com.altara.client12580.presentation.view.activities;

import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;

/**
 * 商户查询的结果
 */
public interface RequestCallback {

	void onSuccess(ShopListAllDto result);

	void onFailure();
}
