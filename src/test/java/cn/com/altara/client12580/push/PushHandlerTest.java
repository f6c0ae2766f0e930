package cn.com.altara.client12580.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.com.altara.client12580.SysPushActivity;
import cn.com.altara.client12580.module.push.PushMessageReceiver;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.push.aoepush.AOEDemoCallback;
import cn.com.altara.client12580.utils.DBAdapter;

import com.cmcc.aoe.push.aoeSDK.AOEError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 拉取到的推送消息: 存入本地消息库, 按类别各出一条通知 (同类多条合成"你有N条新消息"); 已存过的消息不再存、不再提醒. */
@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {

	private static final int SYSTEM_MESSAGE = 10010010;
	private static final int LOGISTICS_MESSAGE = 10010011;

	@Test
	public void fetchedMessagesAreStoredAndNotifiedOnce() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		JSONObject body = new JSONObject().put("DATA", new JSONArray()
				.put(message("m1", "0", "系统升级", "2026-12-01 10:00:00"))
				.put(message("m2", "5", "账户变更", "2026-12-01 11:00:00"))
				.put(message("m3", "4", "包裹已发出", "2026-12-01 12:00:00")));
		PushHandler handler = new PushHandler(app);
		handler.onSuccess(0, body);
		waitForStored(app, 3);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(manager);
		Notification sys = notes.getNotification(SYSTEM_MESSAGE);
		assertNotNull(sys);
		assertEquals("系统消息", String.valueOf(sys.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("你有2条新消息", String.valueOf(sys.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(SysPushActivity.class.getName(),
				shadowOf(sys.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(SYSTEM_MESSAGE, shadowOf(sys.contentIntent).getSavedIntent().getIntExtra("MODE", 0));
		Notification log = notes.getNotification(LOGISTICS_MESSAGE);
		assertEquals("物流消息", String.valueOf(log.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("包裹已发出", String.valueOf(log.extras.getCharSequence(Notification.EXTRA_TEXT)));

		// 同一批消息再次拉到: 不重复存, 也不再提醒
		manager.cancelAll();
		handler.onSuccess(0, body);
		Thread.sleep(300);
		waitForStored(app, 3);
		assertNull(notes.getNotification(SYSTEM_MESSAGE));
		assertNull(notes.getNotification(LOGISTICS_MESSAGE));
	}

	/** 百度推送的一条消息, 不带指令: 点通知打开程序的首页. */
	@Test
	public void pushWithoutCommandsOpensTheHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", new JSONObject().put("title", "活动").put("message", "周末优惠").toString());
		new PushMessageReceiver().onReceive(app, push);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = shadowOf(manager).getNotification(0);
		assertEquals(UmSlidingActivityGroup.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** AOE 推送的消息, 标题带引号: 照样存下, 也出通知. */
	@Test
	public void aoeMessageWithQuotesIsNotified() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		JSONObject m = new JSONObject().put("msgId", "77").put("type", "0").put("title", "\"双十二\"签到")
				.put("content", "签到话贝翻倍。").put("time", "2026-12-01 10:00:00");
		new AOEDemoCallback(app).onNotifyData(AOEError.AOE_ERROR_NONE,
				new JSONObject().put("umsg", m.toString()).toString().getBytes("UTF-8"));
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(77);
		assertNotNull(note);
		assertEquals("\"双十二\"签到", String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	private static JSONObject message(String id, String type, String title, String time) throws Exception {
		JSONObject m = new JSONObject().put("TYPE", type).put("TITLE", title).put("CONTENT", title + "。")
				.put("TIME", time);
		return new JSONObject().put("messageId", id).put("createTime", time).put("message", m.toString());
	}

	private static void waitForStored(Context app, int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		int count = -1;
		while (System.currentTimeMillis() < end) {
			DBAdapter db = new DBAdapter(app).open();
			Cursor c = db.queryAllMessage();
			count = c.getCount();
			c.close();
			db.close();
			if (count == n) {
				break;
			}
			Thread.sleep(20);
		}
		assertEquals(n, count);
	}
}
