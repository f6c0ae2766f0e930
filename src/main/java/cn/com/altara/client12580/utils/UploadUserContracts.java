package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 上传用户通讯录中的手机号码（用于找到也在使用客户端的好友），结果以 TASK_UPLOAD_CONTACTS 回调。
 * 通讯录没有变化且不强制时不再上传。
 */
public class UploadUserContracts implements HttpTaskListener {
	private static final String LOG_TAG = "UploadUserContracts";
	public static final int TASK_UPLOAD_CONTACTS = 997;
	private static final String URL = "http://api.example:8080/client_new/v1/user/uploadContacts";

	private static UploadUserContracts instance;
	private Context context;
	private HttpTaskListener listener;
	private boolean isRunning;

	private UploadUserContracts() {
	}

	public static synchronized UploadUserContracts getInstance(Context context) {
		if (instance == null) {
			instance = new UploadUserContracts();
		}
		if (context != null) {
			instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return instance;
	}

	/**
	 * @param isForce 为 false 时只在通讯录有变化（USER_CONTRACTS_CHANGE）或从未上传过时上传
	 */
	public void getInfo(final HttpTaskListener listener, boolean isForce) {
		if (!AccountInfo.isLogon || Util.isEmpty(AccountInfo.terminalId)) {
			listener.onException(TASK_UPLOAD_CONTACTS);
			return;
		}
		final Context ctx = context != null ? context : StoreAllianceApp.getInstance();
		boolean changed = PreferenceUtil.getValue(ctx, "store_alliance", "USER_CONTRACTS_CHANGE", false);
		boolean uploaded = PreferenceUtil.getValue(ctx, "store_alliance", "USER_CONTRACTS_UPLOADED", false);
		if (isRunning || (!isForce && !changed && uploaded)) {
			return;
		}
		isRunning = true;
		this.listener = listener;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				List<AddressBook> contacts = Util.getPhoneContacts(ctx);
				JSONArray array = new JSONArray();
				for (AddressBook book : contacts) {
					array.put(book.getMobile());
				}
				JSONObject data = new JSONObject();
				try {
					data.put("terminalId", AccountInfo.terminalId);
					data.put("contacts", array);
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e);
				}
				return data.toString();
			}

			@Override
			protected void onPostExecute(String data) {
				String sid = PreferenceUtil.getValue(ctx, "store_alliance", "SID", "");
				new HttpTask(TASK_UPLOAD_CONTACTS, UploadUserContracts.this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, URL, data, Util.getVerifyString(), sid);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		isRunning = false;
		if ("00-00".equals(json.optString("flag"))) {
			Context ctx = context != null ? context : StoreAllianceApp.getInstance();
			PreferenceUtil.saveValue(ctx, "store_alliance", "USER_CONTRACTS_UPLOADED", true);
			PreferenceUtil.saveValue(ctx, "store_alliance", "USER_CONTRACTS_CHANGE", false);
		}
		if (listener != null) {
			listener.onSuccess(TASK_UPLOAD_CONTACTS, json);
			listener = null;
		}
	}

	@Override
	public void onException(int id) {
		isRunning = false;
		if (listener != null) {
			listener.onException(TASK_UPLOAD_CONTACTS);
			listener = null;
		}
	}
}
