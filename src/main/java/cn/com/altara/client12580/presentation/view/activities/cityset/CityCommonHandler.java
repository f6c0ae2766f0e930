package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.os.Handler;
import android.os.Message;

/**
 * 3:定位行显示新的定位状态或城市
 */
class CityCommonHandler extends Handler {

	private final CityCommonActivity activity;

	CityCommonHandler(CityCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3 && activity.lbsStatusText != null && activity.cityModels != null
				&& !activity.cityModels.isEmpty()) {
			activity.cityModels.get(0).setName(activity.lbsStatusText);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
