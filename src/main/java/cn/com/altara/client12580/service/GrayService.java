// Stand-in for the gray-release check (its server is not part of this project): it ends as soon as it starts.
package cn.com.altara.client12580.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 灰度发布service: 由欢迎页启动。灰度发布的服务端不在本工程内,这里只是让启动流程照常运行的替身,启动后即结束.
 */
public class GrayService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
