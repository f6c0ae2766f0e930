package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.os.Handler;
import android.os.Message;

/**
 * 1:打开分享选择;2:直接分享到微博
 */
class SpecialHandler extends Handler {

	private final ChoSpecialDetailActivity activity;

	SpecialHandler(ChoSpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showShare(false);
		} else if (msg.what == 2) {
			activity.showShare(true);
		}
	}
}
