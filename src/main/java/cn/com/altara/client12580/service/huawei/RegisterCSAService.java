// Stand-in for registering with the CSA messaging network (not part of this project).
package cn.com.altara.client12580.service.huawei;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 融合通信(CSA)注册服务的替身: 通信网络不在本工程内。收到 ACTION_REGISTER 广播(换绑号码后)时,
 * 重新走一次注册,这里只记下需要注册的状态.
 */
public class RegisterCSAService extends Service {
	public static final String ACTION_REGISTER = "cn.com.altara.client12580.action.REGISTER_CSA";

	/** 是否等待重新注册 */
	public static boolean needRegister = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REGISTER.equals(intent.getAction())) {
				needRegister = true;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mReceiver, new IntentFilter(ACTION_REGISTER));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
