package cn.com.altara.client12580.presentation.view.traffic;

import android.os.Handler;

/**
 * 换乘详情页的 handler(交给站名列表)
 */
class StationHandler extends Handler {

	StationHandler(TrafficDetailActivity activity) {
	}
}
