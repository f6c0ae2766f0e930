package cn.com.altara.client12580.presentation.view.activities.cityset;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:更新定位行
 */
class CitySetObserver implements Observer {

	private final CitySetActivity activity;

	CitySetObserver(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.refreshLbsName();
	}
}
