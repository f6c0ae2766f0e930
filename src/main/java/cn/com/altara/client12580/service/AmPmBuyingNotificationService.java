/*
 * Posts one notification about timed buying events each time the service is started, then stops
 * itself. With no TIME extra, the text is a generic start reminder. With TIME, it loads the goods
 * stored for that time, deletes them, rebroadcasts TIME on umsgalarm.broadcast and builds the text
 * from the goods. Tapping the notification opens AmPmBuyingActivity.
 */
package cn.com.altara.client12580.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.altara.client12580.AmPmBuyingActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dao.AmPmBuyingAlarmDao;
import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class AmPmBuyingNotificationService extends Service {

	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	
	
	
	@Override
	public void onCreate() {
		
		
	}
	
	


	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		String time = "";
		if (intent != null) {
			time = intent.getStringExtra("TIME");
		}
		// 建立连接
		AmPmBuyingAlarmDao dao = new AmPmBuyingAlarmDao(this);
		// 数据库获取数据 通知栏提醒
		CharSequence tickerText = "";
		if (Util.isEmpty(time)){
			tickerText = "早晚市抢购要开始啦！";
		}else{
			List<AmPmBuyingGoodsModel> list = dao.getAllInfo(time);
			dao.delAllInfo(time);
			Intent i = new Intent("umsgalarm.broadcast");
			i.putExtra("TIME", time);
			sendBroadcast(i);
			// An am row overwrites the text built so far with a fixed closing reminder, and later
			// non-am rows append to it. Non-am names are joined with " , " and the last row adds
			// the start suffix, so rows A and B give A , B followed by that suffix. An empty list
			// falls back to the generic reminder.
			if (list.size() > 0) {
				for (int j = 0; j < list.size(); j++) {
					AmPmBuyingGoodsModel model = list.get(j);
					if("am".equalsIgnoreCase(model.getType()))
					{
						// 早市结束提醒
						tickerText = "抢购提醒：距本场早市结束还有30分钟，请您抓紧下单，手慢无！";
					}else
					{
						if(j == list.size()-1)
						{
							tickerText = tickerText + model.getGoodsName() + "抢购要开始了！";
						}else
						{
							tickerText = tickerText + model.getGoodsName() + " , ";
						}
						// 单品抢购开始提醒
					}
				}
			}else{
				tickerText = "早晚市抢购要开始啦！";
			}
		}
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;

		CharSequence contentTitle = getString(R.string.ampm_buying);// 通知栏标题
		CharSequence contentText = tickerText;// 通知栏内容
		Intent notificationIntent = new Intent(this, AmPmBuyingActivity.class); // 点击该通知后要跳转的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		//点击清除按钮或点击通知后会自动消失.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// The fixed id 1 makes each new notification replace the previous one.
		mNotificationManager.notify(1, notification);
		if (!Util.isEmpty(time)){
		dao.delAllInfo(time);
		}
		// The service ends after every start and keeps no fields between starts.
		stopSelf();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
