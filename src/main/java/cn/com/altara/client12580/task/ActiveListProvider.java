/*
 * Requests the activity list through an HttpTask with request code 8 and shows a progress dialog
 * on the hosting activity while it runs. The body is JSON carrying the app version and terminal
 * id, sent together with a verify string and the SID stored in preferences.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class ActiveListProvider {
	private final String LOG_TAG = "ActiveListProvider";
	private Context ctx;
	private HttpTask activeTask;
	private HttpTaskListener mHttpTaskListener;
	private static final int TASK_GET_ACTIVE = 8;

	public ActiveListProvider(Context ctx, HttpTaskListener httpTaskListener) {
		this.ctx = ctx;
		this.mHttpTaskListener = httpTaskListener;
	}

	public void requestMenu() {

		// A task still pending from an earlier call is cancelled first, so this provider keeps at
		// most one active request.
		if (activeTask != null)
			activeTask.cancel(true);
		((BaseActivity) ctx).showInfoProgressDialog();
		activeTask = new HttpTask(TASK_GET_ACTIVE, mHttpTaskListener);
		((BaseActivity) ctx).setHttpTask(activeTask);
		JSONObject mJsonObject = new JSONObject();
		String verifyString = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(ctx,
				"store_alliance", "SID", "");

		// If building the JSON fails, the request is still sent with whatever fields were already
		// put.
		try {
			mJsonObject.put("VERSION", Util.getVersionName(ctx));
			mJsonObject.put("terminalId", AccountInfo.terminalId);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestMenu", e);
		}

		// From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool
		// executor is named there to let this request run in parallel.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			activeTask.execute("https://api.example:8080/client_new/v1/canteen/getActivities",
					mJsonObject.toString(), verifyString, sid);
		} else {
			activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://api.example:8080/client_new/v1/canteen/getActivities", mJsonObject.toString(),
					verifyString, sid);
		}
	}
}
