/*
 * Asks the server whether the logged-in user's game level should trigger an alert, shows a
 * level-up dialog when it does, and reports the alert status back. One shared instance holds the
 * latest non-null Context and a list of waiting listeners. getInfo adds a listener and starts a
 * request, and further callers join that request while isRunning is set. The callbacks for
 * TASK_GET_UP_LEVEL_ALERT notify every waiting listener, clear the list and reset isRunning. The
 * report sent by setCallBack uses TASK_GET_UP_LEVEL_ALERT_BACK, and neither callback acts on that
 * code.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.dialog.LevelUpDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 获取游戏升级最新数据
 */
public class GetLevelUpInfoUtil implements HttpTaskListener {
	/**
	 * LOG TAG
	 */
	public static final String LOG_TAG = "GetLevelUpInfoUtil";
	/**
	 * 查询是否游戏升级
	 */
	public static final int TASK_GET_UP_LEVEL_ALERT = 101;

	/**
	 * 游戏升级回调
	 */
	public static final int TASK_GET_UP_LEVEL_ALERT_BACK = 102;

	/**
	 * 正在运行中
	 */
	private boolean isRunning;

	/**
	 * Context
	 */
	private Context context;

	/**
	 * 自身实例
	 */
	private static GetLevelUpInfoUtil instance;

	/**
	 * 回调接口列表
	 */
	private Vector<HttpTaskListener> listeners = new Vector<HttpTaskListener>();

	/**
	 * 私有构造，通过getInstance获取实例
	 */
	private GetLevelUpInfoUtil() {

	}

	/**
	 * 控制为单例
	 * 
	 * @param context
	 *            执行任务的Activity
	 * @return GetLevelUpInfoUtil 返回类本身实例
	 */
	public static synchronized GetLevelUpInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GetLevelUpInfoUtil();
		}

		// Only a non-null context replaces the stored one, so getInstance(null) keeps the last
		// context given.
		if (context != null) {
			instance.context = context;
		}

		return instance;
	}

	/**
	 * 获取数据
	 * 
	 * @param listener
	 *            回调接口
	 */
	public void getInfo(HttpTaskListener listener) {
		// When not logged in, no request is made and the listener is not kept. Instead it gets
		// onException for both task codes at once.
		if (!AccountInfo.isLogon) {
			listener.onException(TASK_GET_UP_LEVEL_ALERT);
			listener.onException(TASK_GET_UP_LEVEL_ALERT_BACK);
			return;
		}
		LogUtil.e(LOG_TAG, "listeners add called");
		// A listener that is already waiting is not added twice and starts no new request. A new
		// listener that arrives while a request runs is added and waits for that same result.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			this.getUserInfoFormNetwork();
		}
	}

	/**
	 * 从网络获取游戏游戏升级
	 */
	private void getUserInfoFormNetwork() {
		if (isRunning) {
			return;
		}

		isRunning = true;

		try {
			HttpTask task = new HttpTask(TASK_GET_UP_LEVEL_ALERT, this);

			JSONObject postData = new JSONObject();
			postData.put("userId",
					AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
			postData.put("level", AccountInfo.gameLevel);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");

			// From Honeycomb on, execute runs tasks one at a time, so the thread pool executor is
			// named to keep this request from queueing behind other AsyncTasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute("http://api.example:8080/client-teams/teams/getUpLevelAlert", postData.toString(), kw, sid);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client-teams/teams/getUpLevelAlert", postData.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getUserInfoFormNetwork()", e);

			// If building or starting the task fails, the failure goes through onException, which
			// releases the waiting listeners and clears isRunning.
			onException(TASK_GET_UP_LEVEL_ALERT);
		}
	}

	/**
	 * 上报游戏升级提示状态
	 * 
	 * @param isAlert
	 *            提示状态
	 */
	private void setCallBack(long isAlert) {
		try {
			HttpTask task = new HttpTask(TASK_GET_UP_LEVEL_ALERT_BACK, this);

			JSONObject postData = new JSONObject();
			postData.put("userId",
					AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
			postData.put("alertStatus", isAlert);
			postData.put("level", AccountInfo.gameLevel);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute("http://api.example:8080/client-teams/teams/getUpLevelAlertBack", postData.toString(), kw, sid);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client-teams/teams/getUpLevelAlertBack", postData.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setCallBack()", e);
			// onException has no case for TASK_GET_UP_LEVEL_ALERT_BACK, so a failed report is only
			// logged.
			onException(TASK_GET_UP_LEVEL_ALERT_BACK);
		}
	}

	/**
	 * 从网络获取更新游戏等级回调
	 */
	@Override
	public void onSuccess(int code, JSONObject jsonObject) {
		switch (code) {
		case TASK_GET_UP_LEVEL_ALERT:
			String flag = jsonObject.optString("flag");

			if ("00-00".equals(flag)) {

				// The dialog appears only when isAlert is 1, the context is MainActivity and its
				// current fragment is the main fragment. Only then is alertStatus 0 reported.
				// Listeners are notified below whether or not the dialog was shown.
				if (1 == jsonObject.optLong("isAlert")) {
					if (context instanceof MainActivity) {
						if (((MainActivity) context).getM_currentFragment() == ((MainActivity) context).getMainFragment()) {
							new LevelUpDialog(context, String.valueOf(AccountInfo.gameLevel),
									"").show();
							setCallBack(0);
						}
					}
				}
				// 通知上层调用者
				for (HttpTaskListener listener : listeners) {
					listener.onSuccess(code, jsonObject);
				}
				isRunning = false;
				listeners.clear();

			} else {
				// Any flag other than "00-00" is treated as a failure, and onException releases
				// the waiting listeners.
				onException(code);
			}
			break;

		}
	}

	/**
	 * 从网络获取游戏升级回调
	 */
	@Override
	public void onException(int code) {
		switch (code) {
		case TASK_GET_UP_LEVEL_ALERT:
			for (HttpTaskListener listener : listeners) {
				listener.onException(code);
			}
			isRunning = false;
			listeners.clear();
			break;
		}
	}
}
