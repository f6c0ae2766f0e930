package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 获取用户账户信息（话费余额、流量套餐），结果以 TASK_GET_INFO 回调给所有等待的监听者。
 */
public class GetUserInfoUtil implements HttpTaskListener {
	private static final String LOG_TAG = "GetUserInfoUtil";
	public static final int TASK_GET_INFO = 999;
	private static final String URL = "http://api.example:8080/client_new/v1/user/getUserInfo";

	/** 一种流量套餐：名称、总量与剩余（字节） */
	public static class FlowSet {
		public String name;
		public long total;
		public long remain;
	}

	private static GetUserInfoUtil instance;
	private Context context;
	private boolean isRunning;
	private Vector<HttpTaskListener> listeners = new Vector<HttpTaskListener>();
	/** 上次取到的结果，不强制刷新时直接返回 */
	private JSONObject lastResult;
	public List<FlowSet> flowSets = new ArrayList<FlowSet>();

	private GetUserInfoUtil() {
	}

	public static synchronized GetUserInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GetUserInfoUtil();
		}
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * @param isForce 为 false 且已有结果时直接回调，不再请求
	 */
	public void getInfo(HttpTaskListener listener, boolean isForce) {
		if (!AccountInfo.isLogon || Util.isEmpty(AccountInfo.terminalId)) {
			listener.onException(TASK_GET_INFO);
			return;
		}
		if (!isForce && lastResult != null) {
			listener.onSuccess(TASK_GET_INFO, lastResult);
			return;
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		if (isRunning) {
			return;
		}
		isRunning = true;
		JSONObject postData = new JSONObject();
		try {
			postData.put("terminalId", AccountInfo.terminalId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
		Context ctx = context != null ? context : StoreAllianceApp.getInstance();
		String sid = PreferenceUtil.getValue(ctx, "store_alliance", "SID", "");
		new HttpTask(TASK_GET_INFO, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL,
				postData.toString(), Util.getVerifyString(), sid);
	}

	/** 登出时清除 */
	public void clear() {
		listeners.clear();
		lastResult = null;
		flowSets.clear();
		isRunning = false;
		instance = null;
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		try {
			if (json.optInt("CODE", 4) == 0) {
				lastResult = json;
				List<FlowSet> sets = new ArrayList<FlowSet>();
				JSONArray array = json.optJSONArray("FLOW_LIST");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					if (o == null) {
						continue;
					}
					FlowSet set = new FlowSet();
					set.name = o.optString("NAME");
					set.total = o.optLong("TOTAL");
					set.remain = o.optLong("REMAIN");
					if (set.total > 0) {
						sets.add(set);
					}
				}
				flowSets = sets;
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		} finally {
			List<HttpTaskListener> list = new ArrayList<HttpTaskListener>(listeners);
			listeners.clear();
			isRunning = false;
			for (HttpTaskListener listener : list) {
				listener.onSuccess(TASK_GET_INFO, json);
			}
		}
	}

	@Override
	public void onException(int id) {
		List<HttpTaskListener> list = new ArrayList<HttpTaskListener>(listeners);
		listeners.clear();
		isRunning = false;
		for (HttpTaskListener listener : list) {
			listener.onException(TASK_GET_INFO);
		}
	}
}
