package cn.com.altara.client12580.presentation.view.activities.camera;

import java.util.Observable;
import java.util.Observer;

/**
 * 定位有了结果:按位置列出附近商户
 */
class LocationObserver implements Observer {

	private final CameraShopSelectActivity activity;

	LocationObserver(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.onLocationResult();
	}
}
