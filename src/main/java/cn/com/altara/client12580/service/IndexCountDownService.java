package cn.com.altara.client12580.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * 首页倒计时: 每秒发一次广播,广播的action取自启动时的"type",直到服务被停止.
 */
public class IndexCountDownService extends Service {
	private Intent mIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			mIntent = new Intent(intent.getStringExtra("type"));
			myHandler.removeMessages(99);
			myHandler.sendEmptyMessageDelayed(99, 1000);
		}
		return START_NOT_STICKY;
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 99 && mIntent != null) {
				sendBroadcast(mIntent);
				sendEmptyMessageDelayed(99, 1000);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		myHandler.removeMessages(99);
	}
}
