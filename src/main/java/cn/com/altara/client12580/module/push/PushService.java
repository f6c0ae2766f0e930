package cn.com.altara.client12580.module.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子程序的推送:百度推送服务不是本项目的一部分,这里是它的简单替身。start 时像推送服务绑定成功那样,
 * 把 method_bind 的结果(channel_id 与 user_id 由设备号得出)以 com.baidu.android.pushservice.action.RECEIVE
 * 广播给程序的 PushMessageReceiver;不会收到服务器的消息
 */
public class PushService {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private static PushService instance;
	private Context context;
	private boolean started;

	private PushService() {
	}

	public static synchronized PushService getInstance() {
		if (instance == null) {
			instance = new PushService();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started || context == null) {
			return;
		}
		started = true;
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String id = String.valueOf(Math.abs(String.valueOf(device).hashCode()));
		JSONObject content = new JSONObject();
		try {
			content.put("response_params", new JSONObject().put("user_id", id).put("channel_id", id));
		} catch (JSONException e) {
			return;
		}
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", 0);
		intent.putExtra("content", content.toString().getBytes());
		context.sendBroadcast(intent);
	}
}
