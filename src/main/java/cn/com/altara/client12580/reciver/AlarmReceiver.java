/*
 * Reacts only to alarm broadcasts whose "type" extra is "buying" and ignores all others. For those
 * it starts AmPmBuyingNotificationService and passes the "TIME" extra through unchanged.
 */
package cn.com.altara.client12580.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.service.AmPmBuyingNotificationService;

public class AlarmReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("buying".equals(intent.getStringExtra("type"))) {
			Intent it = new Intent(context, AmPmBuyingNotificationService.class);
			String time = intent.getStringExtra("TIME");
			it.putExtra("TIME", time);
			context.startService(it);
		}
	}
}
