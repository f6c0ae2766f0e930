/*
 * Runs the first step of changing the bound phone number: it checks a captcha against the number
 * currently stored in AccountInfo.terminalId and asks the server for a token. On flag "00-00" the
 * returned token is handed to ModifyPhoneNoNewActivity, which is started for a result. An OK
 * result from that chain makes this screen return OK and finish too.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNoOldActivity extends ModifyPhoneNoBaseActivity {
	
	/**
	 * Request id matched in onSuccess and onException so only this verification's callbacks are
	 * handled.
	 */
	private static final int REQUSET_ID_VERTIFY = 5;
	private static final String LOG_TAG = "ModifyPhoneNoOldActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		mTitleStep1.setTextColor(getResources().getColor(R.color.link_color));
		mHeaderMsg.setText("请输入原手机号进行身份验证");
		// The number field shows the account's current number and is disabled, so only the captcha
		// is typed, and focus moves there.
		mMobileNoText.setText(AccountInfo.terminalId);
		mMobileNoText.setEnabled(false);
		mModifyBtn.setText("验证");
		mVerifyCodeText.requestFocus();
	}

	@Override
	protected void modify() {
		super.modify();
		showInfoProgressDialog();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject data = new JSONObject();
		try {
			// Built from static AccountInfo fields, so they must already be filled, normally by an
			// earlier login.
			data.put("userId", AccountInfo.mallUserId);
			data.put("VERSION", Util.getVersionName(this));
			data.put("terminalId", AccountInfo.terminalId);
			data.put("captcha", mVerifyCodeText.getText().toString().trim());
			// Asks the server to include a token in its reply; onSuccess reads it and forwards it
			// to the next step.
			data.put("isNeedToken", "1");
			data.put("IMEI", new PhoneUtil(this).getDeviceId());
		} catch (JSONException e) {
			// Only logged; the request still goes out with the fields put before the error.
			LogUtil.w(LOG_TAG, e);
		}
		// Cancels any earlier request still held in task so two verifications do not run at once.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(REQUSET_ID_VERTIFY, this);
		task.execute(new String[] { "http://api.example:8080/client_new/v1/captcha/validMobileCaptcha", data.toString(), kw, sid });
		showInfoProgressDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 pairs with the call in onSuccess; an OK from the next step closes this
		// screen and passes OK to its own caller.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		super.onSuccess(id, json);
		if(id == REQUSET_ID_VERTIFY){
			try {
				// Defaults to "", so a reply without flag reaches the final else and shows
				// error_msg_26.
				String flag = json.optString("flag", "");
				if ("00-00".equals(flag)) {
					// A missing token becomes "" rather than null, so the next screen always
					// receives a string extra.
					String token = json.optString("token", "");
					Intent intent = new Intent(this, ModifyPhoneNoNewActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("token", token);
					startActivityForResult(intent, 0);
				} else if ("61-00".equals(flag)) {	//验证码错误
					showToast(R.string.identify_error);
				}  else if("04-05".equals(flag)) {//待修改手机号码与绑定手机号码不一致
					showToast("待修改手机号码与绑定手机号码不一致");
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
		if (!isFinishing()) {
			hideInfoProgressDialog();
			// Offline shows connect_server_failed; otherwise the generic error_msg_26 toast.
			if (id == REQUSET_ID_VERTIFY) {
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
