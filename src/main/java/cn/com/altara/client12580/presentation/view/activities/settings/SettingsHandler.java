package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 设置页的消息:1 显示缓存大小(obj),2 缓存已清除(重新计算大小),3 提示(obj)
 */
class SettingsHandler extends Handler {

	static final int MSG_CACHE_SIZE = 1;
	static final int MSG_CACHE_CLEARED = 2;
	static final int MSG_TOAST = 3;

	private final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CACHE_SIZE:
			activity.cacheSizeText.setText((String) msg.obj);
			break;
		case MSG_CACHE_CLEARED:
			activity.loadCacheSize();
			break;
		case MSG_TOAST:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
