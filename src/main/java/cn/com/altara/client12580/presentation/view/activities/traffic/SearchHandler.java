package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;

/**
 * 记录有变时(CollectSender 的消息):重新列出
 */
class SearchHandler extends Handler {

	private final TrafficSearchActivity activity;

	SearchHandler(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.suggestAdapter != null) {
			activity.suggestAdapter.notifyDataSetChanged();
		}
	}
}
