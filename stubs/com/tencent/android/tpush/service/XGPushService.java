// Stand-in for Tencent XG push's XGPushService: the background service the push SDK keeps running. With no push
// server to stay connected to, it has nothing to do and stops itself.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
