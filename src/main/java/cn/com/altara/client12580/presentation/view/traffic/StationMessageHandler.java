package cn.com.altara.client12580.presentation.view.traffic;

import android.os.Handler;

/**
 * 选站页的 handler(页面在主线程上做事用)
 */
class StationMessageHandler extends Handler {

	StationMessageHandler(TrafficStationnSelectActivity activity) {
	}
}
