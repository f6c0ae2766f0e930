package cn.com.altara.client12580.presentation.view.activities.cityset;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:更新定位行
 */
class CityCommonObserver implements Observer {

	private final CityCommonActivity activity;

	CityCommonObserver(CityCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.refreshLbsName();
	}
}
