package cn.com.altara.client12580.service.huawei;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.com.altara.client12580.IncomingMediaCallActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;

/**
 * 融合通信来电接收：收到来电广播（带会话 id "session_id"）时打开来电界面，并在通知栏提示，
 * 通知 id 为图标资源 id（R.drawable.icon_contacts_answer）；接听、挂断后由通话界面调用 cancelNotify 取消.
 */
public class SmsHuaweiReceiver extends BroadcastReceiver {
	/** 来电广播 */
	public static final String ACTION_INCOMING_CALL = "com.huawei.rcs.call.INCOMING_CALL";
	private static final String CHANNEL_ID = "rcs_call";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_INCOMING_CALL.equals(intent.getAction())) {
			return;
		}
		Intent call = new Intent(context, IncomingMediaCallActivity.class);
		call.putExtra("session_id", intent.getLongExtra("session_id", 255));
		call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, call,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "来电",
					NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.icon_contacts_answer).setContentTitle("来电")
				.setContentText("点击接听").setContentIntent(pi).setOngoing(true);
		nm.notify(R.drawable.icon_contacts_answer, builder.build());
		context.startActivity(call);
	}

	/**
	 * 取消通知栏提示
	 *
	 * @param id 通知 id（图标资源 id）
	 */
	public static void cancelNotify(int id) {
		Context context = StoreAllianceApp.getInstance();
		if (context != null) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(id);
		}
	}
}
