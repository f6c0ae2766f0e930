package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.DialogInterface;

import cn.com.altara.client12580.util.CityCodeUtil;

/**
 * 城市切换提示选了"切换":改为在定位到的城市里查询
 */
class ShopLocationResultListener implements DialogInterface.OnClickListener {

	private final ShopListActivity activity;
	private final String cityId;

	ShopLocationResultListener(ShopListActivity activity, String cityId) {
		this.activity = activity;
		this.cityId = cityId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cityId = CityCodeUtil.toCityId(cityId);
		activity.myCity = CityCodeUtil.getCityName(activity.cityId);
		activity.restartSearch();
	}
}
