package cn.com.altara.client12580.presentation.view.activities.traffic;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:起点(或所选的一端)换成当前位置
 */
class LocationObserver implements Observer {

	private final TrafficMainActivity activity;

	LocationObserver(TrafficMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.handleLocateResult();
	}
}
