package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.R;

/**
 * 111111:定位成功,等着定位的一端填上当前位置;222222:定位失败,提示改为"定位失败"
 */
class TrafficMainHandler extends Handler {

	private final TrafficMainActivity activity;

	TrafficMainHandler(TrafficMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111111:
			activity.hasLocation = true;
			if (activity.locationInfo != null && activity.locationInfo.address != null) {
				activity.currentLocationName = activity.locationInfo.address;
			}
			if (activity.startLocatePending) {
				activity.fromEditText.setText(activity.currentLocationName);
				activity.startLocatePending = false;
			}
			if (activity.endLocatePending) {
				activity.toEditText.setText(activity.currentLocationName);
				activity.endLocatePending = false;
			}
			break;
		case 222222:
			activity.hasLocation = false;
			if (activity.startLocatePending) {
				activity.fromEditText.setHint(R.string.lbs_request_fail);
				activity.startLocatePending = false;
			}
			if (activity.endLocatePending) {
				activity.toEditText.setHint(R.string.lbs_request_fail);
				activity.endLocatePending = false;
			}
			break;
		default:
			break;
		}
	}
}
