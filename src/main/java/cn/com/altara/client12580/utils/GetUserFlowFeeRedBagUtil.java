/*
 * Fetches the logged-in user's balance, data usage and phone charge for a terminalId and writes
 * them into static AccountInfo fields. The charge and remaining data are also saved to
 * preferences. One shared instance holds the latest non-null Context and the waiting listeners,
 * and isRunning allows only one request at a time. Both callbacks notify every waiting listener
 * under TASK_GET_INFO, then clear the list and reset isRunning. clear resets this state and drops
 * the instance.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 获取用户信息
 * 
 */
public class GetUserFlowFeeRedBagUtil implements HttpTaskListener {
	/**
	 * LOG TAG
	 */
	private static final String LOG_TAG = "GetUserFlowFeeRedBagUtil";
	/**
	 * TASK NO
	 */
	public static final int TASK_GET_INFO = 998;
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
	private static GetUserFlowFeeRedBagUtil instance;

	/**
	 * 回调接口列表
	 */
	private Vector<HttpTaskListener> listeners = new Vector<HttpTaskListener>();

	/**
	 * 用户状态码
	 */
	private int code = 999;

	private String mobile;

	private double payFee;
	private double limitFee;
	private String message;
	private String brand;
	private double balance;
	/**
	 * 用户剩余流量
	 */
	public long flowRemain;
	/**
	 * 用户总流量
	 */
	public long flowAll = -9999;
	/**
	 * 用户已用流量
	 */
	public long flowUsed;
	/**
	 * TYPE GPRS
	 */
	public static final String FLOW_GPRS = "FLOW_GPRS";

	/**
	 * TYPE WLAN
	 */
	public static final String FLOW_WLAN = "FLOW_WLAN";

	/**
	 * 用户GPRS流量
	 */
	public long flowGPRS = -9999;

	/**
	 * 私有构造，通过getInstance获取实例
	 */
	private GetUserFlowFeeRedBagUtil() {

	}

	/**
	 * 控制为单例
	 * 
	 * @param context
	 *            执行任务的Activity
	 * @return GetUserFlowFeeRedBagUtil 返回类本身实例
	 */
	public static synchronized GetUserFlowFeeRedBagUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GetUserFlowFeeRedBagUtil();
		}

		if (context != null) {
			instance.context = context;
		}

		return instance;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param listener
	 *            回调接口
	 * @param isForce
	 *            是否强制从网络拉取
	 */
	public void getInfo(HttpTaskListener listener, boolean isForce) {
		// 如果没有登录和验证
		if (!AccountInfo.isLogon || AccountInfo.terminalId == null
				|| AccountInfo.terminalId.length() == 0) {
			// Without login, or with a null or empty terminalId, the listener gets onException
			// right away and is not kept.
			listener.onException(TASK_GET_INFO);
			return;
		}
		LogUtil.i(LOG_TAG, "listeners add called");
		// A listener that is already waiting is not added twice. A listener added while a request
		// runs shares that request's result.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			this.getUserInfoFormNetwork();
		}

	}

	/**
	 * 从网络获取用户信息
	 */
	private void getUserInfoFormNetwork() {
		if (isRunning) {
			return;
		}
		isRunning = true;

		LogUtil.e(LOG_TAG, "userinf --- start");

		// 获取用户信息
		HttpTask task = new HttpTask(TASK_GET_INFO, this);

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil
				.getValue(context, "store_alliance", "SID", "");

		JSONObject postData = new JSONObject();
		try {
			postData.put("terminalId", AccountInfo.terminalId);
		} catch (Exception e) {

		}
		// From Honeycomb on, the thread pool executor is named so the request does not wait behind
		// other AsyncTasks on the serial executor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			task.execute("http://api.example:8080/client_new/v1/user/queryinfo", postData.toString(), kw, sid);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://api.example:8080/client_new/v1/user/queryinfo", postData.toString(), kw, sid);
		}

	}

	/**
	 * 清空数据
	 */
	public void clear() {
		listeners.clear();

		// code, flowAll and flowGPRS go back to the values they are declared with.
		this.code = 999;
		this.flowAll = -9999;
		this.flowGPRS = -9999;

		isRunning = false;

		// With the instance nulled, the next getInstance creates a fresh object. A caller still
		// holding this reference keeps the cleared object.
		instance = null;
	}

	/**
	 * 从网络获取用户信息回调
	 */
	@Override
	public void onSuccess(int code, JSONObject jsonObject) {
		try {
			String flag = jsonObject.optString("flag");
			if ("00-00".equals(flag)) {
				AccountInfo.redPocket = jsonObject.optDouble("balance");
				AccountInfo.totalFlow = jsonObject.optDouble("gprdTotal");
				AccountInfo.usedFlow = jsonObject.optDouble("gprsUsed");
				// Remaining data is derived rather than read: a total of 1024 and 300 used give
				// 724.
				AccountInfo.remainFlow = AccountInfo.totalFlow - AccountInfo.usedFlow;
				AccountInfo.fee = jsonObject.optDouble("telCharge");
				// telCharge is passed through Util.parseFenToYuan before it is stored and saved.
				AccountInfo.fee = Util.parseFenToYuan(AccountInfo.fee);
				// The charge and remaining data are saved only when terminalId is non-empty and
				// Util.isYD() returns true.
				if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isYD()) {
					PreferenceUtil.saveValue(context, "log_info", "log_fee",
							String.valueOf(AccountInfo.fee));
					PreferenceUtil.saveValue(context, "log_info",
							"log_FLOW", String.valueOf(AccountInfo.remainFlow));
				}
			} else {
				// onException notifies and clears the listeners first, so the finally loop then
				// finds an empty list and no listener gets onSuccess.
				onException(code);
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());

		} finally {

			// 通知上层调用者
			for (HttpTaskListener listener : listeners) {
				// When the flag is "00-00", or when an exception was caught and only logged, the
				// waiting listeners get onSuccess with the raw JSON.
				listener.onSuccess(TASK_GET_INFO, jsonObject);
			}
			isRunning = false;
			listeners.clear();
		}

	}

	/**
	 * 从网络获取用户信息回调
	 */
	@Override
	public void onException(int code) {
		// 通知上层调用者
		for (HttpTaskListener listener : listeners) {
			listener.onException(TASK_GET_INFO);
		}
		isRunning = false;
		listeners.clear();
	}
}
