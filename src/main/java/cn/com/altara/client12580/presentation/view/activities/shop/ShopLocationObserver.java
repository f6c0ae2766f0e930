package cn.com.altara.client12580.presentation.view.activities.shop;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:按新位置查询
 */
class ShopLocationObserver implements Observer {

	private final ShopListActivity activity;

	ShopLocationObserver(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.onLocationChanged();
	}
}
