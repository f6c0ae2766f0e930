package cn.com.altara.client12580.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * 秒杀倒计时: 每秒发一次"umsgsec.push"广播,直到服务被停止.
 */
public class SecCountDownService extends Service {
	public static final String ACTION = "umsgsec.push";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		myHandler.removeMessages(99);
		myHandler.sendEmptyMessageDelayed(99, 1000);
		return START_NOT_STICKY;
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 99) {
				sendBroadcast(new Intent(ACTION));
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
