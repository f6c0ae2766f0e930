/*
 * Runs the second step of changing the bound phone number: it sends the new number, the captcha
 * and the token issued by the first step to the server through an HttpTask. On flag "00-00" it
 * opens ModifyPhoneNoOverActivity for a result, and an OK result from that screen is passed back
 * so the whole flow closes. The task field and mobileNo come from the base activity, and each new
 * request cancels the one held in task.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNoNewActivity extends ModifyPhoneNoBaseActivity {

	/**
	 * Passed to HttpTask and checked in onSuccess and onException, so callbacks carrying any other
	 * id are ignored here.
	 */
	private static final int REQUSET_ID_MODIFY = 6;
	private static final String LOG_TAG = "ModifyPhoneNoNewActivity";
	/**
	 * Filled from the "token" extra that ModifyPhoneNoOldActivity puts after verification
	 * succeeds; it stays null if the intent lacks it and is sent as is.
	 */
	private String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			token = intent.getStringExtra("token");
		}
		initView();
	}

	private void initView() {
		mTitleStep2.setTextColor(getResources().getColor(R.color.link_color));
		mHeaderMsg.setText("请输入您想绑定的新号码");
		mModifyBtn.setText("绑定");
	}

	@Override
	protected void modify() {
		super.modify();
		showInfoProgressDialog();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject data = new JSONObject();
		// A JSONException is only logged, so the request is still sent with whatever fields were
		// put before the failure.
		try {
			data.put("VERSION", Util.getVersionName(this));
			data.put("terminalId", mobileNo);
			data.put("captcha", mVerifyCodeText.getText().toString().trim());
			data.put("token", token);
			data.put("IMEI", new PhoneUtil(this).getDeviceId());
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
		// Cancels an earlier request still held in task, so repeated taps leave only the latest
		// modify request running.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(REQUSET_ID_MODIFY, this);
		// Arguments go in the order URL, JSON body, verify string, SID, the same order the other
		// requests in these activities use.
		task.execute(new String[] { "https://api.example:8080/client_new/v1/user/modifyUserMobile", data.toString(), kw, sid });
		showInfoProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the startActivityForResult call in onSuccess; passing RESULT_OK
		// upward lets each screen in the chain finish in turn.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		super.onSuccess(id, json);
		if (id == REQUSET_ID_MODIFY) {
			try {
				String flag = json.optString("flag");
				String msg = json.optString("msg");
				// Only "00-00" moves on; "10-00" shows the server's own msg text, and any unlisted
				// or missing flag falls back to error_msg_26.
				if ("00-00".equals(flag)) {
					Intent intent = new Intent(this, ModifyPhoneNoOverActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
				}else if ("61-00".equals(flag)){//验证码错误
					showToast(R.string.identify_error);
				}else if("10-05".equals(flag)) {
					showToast(R.string.error_msg_25);
				}  else if ("10-00".equals(flag)) {
					showToast(msg);
				} else {
					showToast(R.string.error_msg_26);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onException(int id) {
		super.onException(id);
		// Nothing is shown once the activity is finishing; otherwise the progress dialog is hidden
		// before the toast.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			if (id == REQUSET_ID_MODIFY) {
				// Chooses between the toast for no network and a generic server-error toast.
				boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
				if (!isNetwork) {
					showToast(R.string.connect_server_failed);
				} else {
					showToast(R.string.error_msg_26);
				}
			}
		}
	}

}
