/*
 * Polls the server for push messages, stores the new ones in the local database and posts one
 * notification per message category. A HANDLE_PUSH message (what 0) starts a fetch. Between 21:00
 * and 06:00 it only reschedules itself; otherwise it sends an HttpTask with this object as
 * listener. onSuccess and onException each schedule the next HANDLE_PUSH thirty minutes later,
 * which keeps the loop going. onSuccess reloads the category switches and time window into fields
 * before pareNotification reads them, then filters out stored message ids, inserts the rest and
 * notifies.
 */
package cn.com.altara.client12580.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SysPushActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler extends Handler implements HttpTaskListener {
	/**
	 * Task ids; onSuccess uses them to choose which timestamp preferences to update.
	 */
	private static final int PUSH_MESSAGE_PUBLIC = 0;
	private static final int PUSH_MESSAGE_PRIVATE = 1;

	private static final int HANDLE_PUSH = 0;

	private static final String PREFERENCES_NAME = "store_alliance";
	private static final String LOG_TAG = "PushHandler";
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, so the next poll comes thirty minutes after either outcome.
	 */
	private static final int REFETCH_SUCCESS = 1000 * 60 * 30;
	private static final int REFETCH_FAILED = 1000 * 60 * 30;
	/**
	 * get() returns null once the context has been collected, and that null is then passed to
	 * every call that uses it.
	 */
	WeakReference<Context> context;
	private boolean sysSwitch;
	private boolean logSwitch;
	private boolean actSwitch;
	private boolean notSwitch;
	private String start;
	private String end;
	private String timeStamp;
	private NotificationManager manager;

	public PushHandler(Context context) {
		this.context = new WeakReference<Context>(context);
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case HANDLE_PUSH:
			int hour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);
			// Fetches happen only for hours 6 to 20; at 21:30 the hour is 21, so no request is
			// sent and the check repeats in thirty minutes.
			if (hour < 6 || hour >= 21) {
				sendEmptyMessageDelayed(HANDLE_PUSH, REFETCH_SUCCESS);
				break;
			}
			JSONObject json = new JSONObject();
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "SID", "");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
			// 当前时间
			String date = sdf.format(new Date());
			HttpTask task;
			// Logged-in users read the private timestamp key and others the public one; when none
			// is stored, the current time in yyyyMMddHHmmss form is used.
			if (AccountInfo.isLogon) {
				timeStamp = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "PUSH_TIME_PRIVATE", date);
				task = new HttpTask(PUSH_MESSAGE_PRIVATE, this);
			} else {
				task = new HttpTask(PUSH_MESSAGE_PUBLIC, this);
				timeStamp = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "PUSH_TIME_PUBLIC", date);
			}
			try {
				
				json.put("VERSION", Util.getVersionName(context.get()));
				// An empty uid is sent as "1".
				json.put("U_ID", Util.isEmpty(AccountInfo.uid) ? "1" : AccountInfo.uid);
				json.put("TIME_RANGE", timeStamp);
				// TIME_RANGE carries the stored timestamp; the field then holds this request's
				// time.
				timeStamp = date;
				
			} catch (Exception e) {
				// A failed put is only logged, and the request still goes out with the keys added
				// so far.
				LogUtil.w(LOG_TAG, e.toString());
			}
			task.execute("http://push.example:8080/client/fetchMessage", json.toString(), kw, sid);
			initAlarm();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// The switches default to on and are reread on each success, so preference changes apply
		// from the next poll.
		sysSwitch = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "SHOW_SYS_PUSH", true);
		logSwitch = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "SHOW_LOG_PUSH", true);
		actSwitch = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "SHOW_ACT_PUSH", true);
		notSwitch = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "SHOW_NOT_PUSH", true);
		start = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "PUSH_START_TIME", null);
		end = PreferenceUtil.getValue(context.get(), PREFERENCES_NAME, "PUSH_END_TIME", null);
		// The allowed window defaults to 09:00 to 18:00 when it is not set.
		if (start == null) {
			start = "09:00";
		}
		if (end == null) {
			end = "18:00";
		}

		DBAdapter dbAdapter = new DBAdapter(context.get());
		dbAdapter.open();
		ArrayList<PushDModel> list = pareJSON(jsonObject);
		// Only messages whose id is not yet in the database are inserted and notified, so a
		// message returned by several polls notifies once.
		ArrayList<PushDModel> nlist = getUnexistList(list, dbAdapter);
		if (nlist.size() > 0) {
			dbAdapter.insertMessageInfo(nlist);
		}
		dbAdapter.close();

		// The public timestamp is saved after every success, the private one only for private
		// fetches. An id other than the two task ids stores the messages without notifying.
		PreferenceUtil.saveValue(context.get(), PREFERENCES_NAME, "PUSH_TIME_PUBLIC", Util.getTimeString());

		if (id == PUSH_MESSAGE_PUBLIC) {
			pareNotification(nlist);
		} else if (id == PUSH_MESSAGE_PRIVATE) {
			PreferenceUtil.saveValue(context.get(), PREFERENCES_NAME, "PUSH_TIME_PRIVATE", Util.getTimeString());
			pareNotification(nlist);
		}

		// 重置提醒计时器
		sendEmptyMessageDelayed(HANDLE_PUSH, REFETCH_SUCCESS);

	}

	/**
	 * Uses the category constant as both the notification id and the PendingIntent request code. A
	 * new notification of the same category therefore replaces the earlier one, and
	 * FLAG_UPDATE_CURRENT refreshes the intent's extras.
	 */
	private synchronized void showNotify(PushMessage pmodel, int MODE, boolean isSingle) {

		Notification notification = new Notification();
		// 声音与灯光提醒
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		// 点击后自动清除
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = pmodel.getTitle();
		Intent intentLoc = new Intent(context.get(), SysPushActivity.class);
		intentLoc.putExtra("HOME", true);
		intentLoc.putExtra("MODE", MODE);
		// ISSINGLE is true only when exactly one message of this category arrived in the batch.
		intentLoc.putExtra("ISSINGLE", isSingle);
		StringBuilder sb = new StringBuilder();
		switch (MODE) {
		case SYSTEM_MESSAGE:
			notification.icon = R.drawable.icon;
			sb.append("系统消息");
			break;
		case LOGISTICS_MESSAGE:
			notification.icon = R.drawable.icon;
			sb.append("物流消息");
			break;
		case ACTIVE_MESSAGE:
			notification.icon = R.drawable.icon;
			sb.append("活动消息");
			break;
		case NOTICE_MESSAGE:
			notification.icon = R.drawable.icon;
			sb.append("通知消息");
			break;
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(context.get(), MODE, intentLoc, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context.get(), sb.toString(), pmodel.getTitle(), pendingIntent);
		manager.notify(MODE, notification);
	}

	/**
	 * Category codes, used as notification ids, request codes and the MODE extra.
	 */
	private static final int SYSTEM_MESSAGE = 10010010;
	private static final int LOGISTICS_MESSAGE = 10010011;
	private static final int NOTICE_MESSAGE = 10010110;
	private static final int ACTIVE_MESSAGE = 10010111;

	/**
	 * Counts enabled messages per category and keeps the last one as the shown model; when there
	 * is more than one, its title becomes a count. Example: three type-1 messages with notSwitch
	 * on give notNum 3, the third message titled "你有3条新消息" and ISSINGLE false.
	 */
	private void pareNotification(ArrayList<PushDModel> nlist) {
		PushMessage pmodel;
		int actNum = 0;
		int sysNum = 0;
		int notNum = 0;
		int logNum = 0;
		PushMessage actModel = null;
		PushMessage sysModel = null;
		PushMessage notModel = null;
		PushMessage logModel = null;
		String title;
		for (PushDModel model : nlist) {
			try {
				pmodel = Util.paresJSON(model);
				// 不在允许提醒的时间段内则不提醒
				if (!Util.compareTime(start, end, true))
					return;
				// Type -1 counts toward actNum, types 0 and 5 to 8 toward sysNum, 1 to 3 toward
				// notNum and 4 toward logNum; other values are ignored. A non-numeric type throws,
				// and only that message is skipped.
				switch (Integer.parseInt(pmodel.getType())) {
				case -1:
					if (actSwitch) {
						actModel = pmodel;
						actNum++;
					}
					break;
				case 0:
				case 5:
				case 6:
				case 7:
				case 8:
					if (sysSwitch) {
						sysModel = pmodel;
						sysNum++;
					}
					break;
				case 1:
				case 2:
				case 3:
					if (notSwitch) {
						notModel = pmodel;
						notNum++;
					}
					break;
				case 4:
					if (logSwitch) {
						logModel = pmodel;
						logNum++;
					}
					break;
				}
			} catch (Exception ex) {
				LogUtil.w(LOG_TAG, "err :", ex);
			}
		}
		if (actNum != 0) {
			if (actNum > 1) {
				title = "你有" + actNum + "条新消息";
				actModel.setTitle(title);
			}
			showNotify(actModel, ACTIVE_MESSAGE, actNum == 1);
		}
		if (sysNum != 0) {
			if (sysNum > 1) {
				title = "你有" + sysNum + "条新消息";
				sysModel.setTitle(title);
			}
			showNotify(sysModel, SYSTEM_MESSAGE, sysNum == 1);
		}
		if (notNum != 0) {
			if (notNum > 1) {
				title = "你有" + notNum + "条新消息";
				notModel.setTitle(title);
			}
			showNotify(notModel, NOTICE_MESSAGE, notNum == 1);
		}
		if (logNum != 0) {
			if (logNum > 1) {
				title = "你有" + logNum + "条新消息";
				logModel.setTitle(title);
			}
			showNotify(logModel, LOGISTICS_MESSAGE, logNum == 1);
		}
	}

	/**
	 * Reads DATA entries with createTime, message and messageId, and marks each with statue "0". A
	 * missing DATA array or key ends parsing silently, keeping the entries read before it. A
	 * message wrapped in quotes loses its first and last characters, so "\"hi\"" becomes hi.
	 */
	private synchronized ArrayList<PushDModel> pareJSON(JSONObject jsonObject) {

		ArrayList<PushDModel> list = new ArrayList<PushDModel>();
		try {
			JSONArray array = jsonObject.getJSONArray("DATA");
			PushDModel model;
			for (int i = 0; i < array.length(); i++) {
				model = new PushDModel();
				model.createTime = array.getJSONObject(i).getString("createTime");
				String msg = array.getJSONObject(i).getString("message");
				if (msg.startsWith("\"")) {
					msg = msg.substring(1, msg.length() - 1);
				}
				model.message = msg;
				model.msgId = array.getJSONObject(i).getString("messageId");
				model.statue = "0";
				list.add(model);

			}
		} catch (JSONException e) {

		}
		return list;
	}

	/**
	 * 找出本地数据库中尚未保存（按 msgId）的消息
	 * @param nlist
	 * @param dbAdapter
	 * @return ArrayList<PushDModel>
	 */
	private synchronized ArrayList<PushDModel> getUnexistList(ArrayList<PushDModel> nlist, DBAdapter dbAdapter) {
		// Each msgId is looked up and its cursor closed at once. Only the database is checked, so
		// two entries with the same msgId in one response both pass.
		ArrayList<PushDModel> mlist = new ArrayList<PushDModel>();

		Cursor cursor;
		for (PushDModel model : nlist) {
			cursor = dbAdapter.queryOneMessageInfo(model.msgId);
			boolean exists = cursor != null && cursor.getCount() != 0;
			if (cursor != null) {
				cursor.close();
			}
			if (exists) {
				continue;
			}
			mlist.add(model);
		}
		return mlist;
	}

	/**
	 * A failure schedules a retry without saving any timestamp, so the next request sends the same
	 * stored TIME_RANGE.
	 */
	@Override
	public void onException(int id) {
		// 请求失败，稍后重新获取
		sendEmptyMessageDelayed(HANDLE_PUSH, REFETCH_FAILED);
	}

	private void initAlarm() {

	}

}
