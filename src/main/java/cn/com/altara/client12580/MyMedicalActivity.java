/*
 * Medical menu screen. Its four entries open booking, consultation, review and a web page through
 * HandlerEventActivity, each only after a login check that otherwise opens LoginActivity. A red
 * dot for new messages follows the reddot flag in setting. onResume shows the dot at once when the
 * flag is set; otherwise it asks the server through HttpTask, and analyseRedDotData sets the dot
 * from the reply. A reply with hasMsg stores the flag, and opening consultation clears it, so the
 * next resume checks the server again.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyMedicalActivity
 * 
 */
public class MyMedicalActivity extends BaseActivity implements HttpTaskListener {

	/**
	 * Request id passed to HttpTask and matched in onSuccess.
	 */
	private final int REDDOT = 1;

	private LinearLayout llNewMessage;
	private String TAG = "MyMedicalActivity";

	private HttpTask mReddotTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymedical);
		setHeadTitle("我的医疗");
		llNewMessage = (LinearLayout) findViewById(R.id.llNewMessage);
		findViewById(R.id.llGuaHao).setOnClickListener(this);
		findViewById(R.id.llZiXun).setOnClickListener(this);
		findViewById(R.id.llDianPing).setOnClickListener(this);
		findViewById(R.id.llHomeBook).setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!setting.getBoolean("reddot", false)) {
			loadReddotData();
		} else {
			llNewMessage.setVisibility(View.VISIBLE);
		}
	}

	private void loadReddotData() {
		if (mReddotTask != null) {
			mReddotTask.cancel(true);
		}

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		mReddotTask = new HttpTask(REDDOT, this);
		JSONObject jsong = new JSONObject();
		try {
			jsong.put("userId", AccountInfo.mallUserId);
			// From Honeycomb on, plain AsyncTask execute runs tasks one after another, so the
			// thread pool executor lets this request run alongside other tasks; older versions use
			// execute.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mReddotTask.execute("http://api.example:8080/client_new/v1/health/clear", jsong.toString(), kw, sid);
			} else {
				mReddotTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/health/clear",
						jsong.toString(), kw, sid);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.llGuaHao:
			if (checkLogin()) {
				startActivity(MyBookingActivity.class);
			}
			break;
		case R.id.llZiXun:
			if (checkLogin()) {
				// Clearing the flag before opening consultation makes the next onResume ask the
				// server instead of showing the dot from the stored flag.
				if (setting.getBoolean("reddot", false)) {
					setting.edit().putBoolean("reddot", false).commit();
				}
				startActivity(MedicalConsultActivity.class);
			}
			break;
		case R.id.llDianPing:
			if (checkLogin()) {
				startActivity(MedicalReviewActivity.class);
			}
			break;
		case R.id.llHomeBook:
			if (checkLogin()) {
				HandlerEventActivity.handlerEvent(this, 28, "http://12580.wy.guahao.com/12580/tokenredirect?target=%2Fmy%2Fpatients");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Shorthand that starts the given activity class with a plain Intent and no extras.
	 */
	private void startActivity(@SuppressWarnings("rawtypes") Class clazz) {
		startActivity(new Intent(this, clazz));
	}

	/**
	 * Returns true when logged on; otherwise it opens LoginActivity and returns false, so the
	 * caller skips its own screen.
	 */
	private boolean checkLogin() {
		boolean result = true;
		if (!AccountInfo.isLogon) {
			startActivity(LoginActivity.class);
			result = false;
		}
		return result;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObj) {
		switch (id) {
		case REDDOT:
			analyseRedDotData(id, jsonObj);

			break;
		}
	}

	@Override
	public void onException(int id) {
	}

	private void analyseRedDotData(int id, JSONObject json) {

		LogUtil.e(TAG, json.toString());
		try {
			// getString throws JSONException when flag is missing, and the catch below prints it;
			// any flag other than "00-00" hides the dot.
			if (!json.getString("flag").equals("00-00")) {
				onException(id);
				llNewMessage.setVisibility(View.GONE);
			} else {
				boolean hasMsg = json.optBoolean("hasMsg");
				boolean isHasMsg = setting.getBoolean("reddot", false);
				// hasMsg shows the dot and stores the flag. Without it, the dot stays visible when
				// the flag was stored earlier, and is hidden otherwise.
				if (hasMsg) {
					llNewMessage.setVisibility(View.VISIBLE);
					setting.edit().putBoolean("reddot", true).commit();
				}else if(isHasMsg){
					llNewMessage.setVisibility(View.VISIBLE);
				}else{
					llNewMessage.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
