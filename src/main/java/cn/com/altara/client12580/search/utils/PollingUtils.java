/*
 * Schedules and cancels a repeating broadcast with the CHECK_UPDATE action through AlarmManager.
 * startPollingBroadcast and stopPollingService build equal PendingIntents, so the second can
 * cancel what the first set.
 */
package cn.com.altara.client12580.search.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询的工具类
 */
public class PollingUtils {
    public static final String CHECK_UPDATE = "com.mobile.group.book.check_update";//用于更新通讯录数据

    /**
     * 开启轮询服务
     * @param context
     * @param seconds 间隔时间(单位:秒)
     */
    public static void startPollingBroadcast(Context context, int seconds) {
        //得到AlarmManager实例
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //意图，用于接收广播
        Intent i = new Intent();
        i.setAction(CHECK_UPDATE);
        // Request code 0 and the action must stay identical in both methods, because cancel
        // matches on an equal PendingIntent; FLAG_UPDATE_CURRENT reuses an existing one. The first
        // broadcast fires at the current elapsed time and then every seconds * 1000 ms, so 600
        // gives 600000 ms. ELAPSED_REALTIME alarms do not wake a sleeping device.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        //开始时间
        long triggerAtTime = SystemClock.elapsedRealtime();
        //每隔一段时间执行一次
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, sender);
    }


    public static void stopPollingService(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent();
        i.setAction(CHECK_UPDATE);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        am.cancel(sender);
    }
}
