package cn.com.altara.client12580.presentation.view.activities.home;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:检查所在城市是否变了
 */
class DataObserver implements Observer {

	private final HomeActivity activity;

	DataObserver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.checkCityChange();
	}
}
