/*
 * Base screen for changing the phone number. It checks the entered number, asks the server to send
 * a verification code, and runs a 60-second countdown on the get-code button before the button can
 * be pressed again. Only a reply confirming the send sets getVertifyCodeBol and copies
 * tempMobileNo into mobileNo. After that, the modify button, given a non-empty code, calls
 * modify(), which does nothing here, so subclasses supply the change itself. The handler drives
 * the countdown through timeToResend, and onDestroy clears its pending ticks.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNoBaseActivity extends BaseActivity implements HttpTaskListener{
	private static final String LOG_TAG = "ModifyPhoneNoBaseActivity";
	private static final int TASK_GET_CODE = 0;// 获得手机验证码
	// login的id
	private static final int TASK_LOGIN_ID = 1;
	// 重发验证码的等待秒数
	private static final int WAIT_TIME = 60;

	protected TextView mTitleStep1;
	protected TextView mTitleStep2;
	protected TextView mTitleStep3;
	protected EditText mMobileNoText;
	protected EditText mVerifyCodeText;
	protected TextView mHeaderMsg;
	private Button mGetVerifyBtn;
	protected Button mModifyBtn;
	protected LinearLayout mVertifyLayout;
	protected LinearLayout mVertifyOverLayout;
	protected String mobileNo;
	//如果getVertifyCodeBol为true，说明验证码已发送成功
	private boolean getVertifyCodeBol;
	//可以再次重发短信的时间
	private int timeToResend = WAIT_TIME;
	/**
	 * The number typed at the last code request; it becomes mobileNo only after a confirmed send,
	 * so later edits to the field do not change the number that was verified.
	 */
	protected String tempMobileNo;
	protected HttpTask task;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyphoneno);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.head_title)).setText("修改手机号码");
		findViewById(R.id.btn_return).setOnClickListener(this);
		mTitleStep1 = (TextView) findViewById(R.id.modifyno_step1);
		mTitleStep2 = (TextView) findViewById(R.id.modifyno_step2);
		mTitleStep3 = (TextView) findViewById(R.id.modifyno_step3);
		mVertifyLayout = (LinearLayout) findViewById(R.id.vertify_ll);
		mVertifyOverLayout = (LinearLayout) findViewById(R.id.vertify_over_ll);
		mHeaderMsg = (TextView) findViewById(R.id.modify_headermsg);
		mMobileNoText = (EditText) findViewById(R.id.et_phonenum);
		mVerifyCodeText = (EditText) findViewById(R.id.verificode);
		mModifyBtn = (Button) findViewById(R.id.btn_modify);
		mModifyBtn.setOnClickListener(this);
		mGetVerifyBtn = (Button) findViewById(R.id.btn_getverificode);
		mGetVerifyBtn.setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_getverificode:
			tempMobileNo = mMobileNoText.getText().toString();

			if (Util.isMobile(tempMobileNo)) {
				mMobileNoText.setError(null);
				// The countdown and the disabled button start before the request goes out; an
				// error reply or failed request sets timeToResend to 0 so the next tick re-enables
				// the button.
				handler.sendEmptyMessage(WAIT_TIME);
				timeToResend = WAIT_TIME;
				mGetVerifyBtn.setEnabled(false);
				HttpTask task = new HttpTask(TASK_GET_CODE, this);
				JSONObject data = new JSONObject();
				try {
					data.put("terminalId", tempMobileNo);
					data.put("VERSION", Util.getVersionName(ModifyPhoneNoBaseActivity.this));
					String verify = Util.getVerifyString();
					String sid = PreferenceUtil.getValue(ModifyPhoneNoBaseActivity.this,
							"store_alliance", "SID", "");
					data.put("CHECK_KW", verify == null ? "" : verify);
					data.put("CHECK_SID", sid == null ? "" : sid);
					data.put("type", "5");
					task.execute(
							"https://api.client-service.example:8080/client_new/v1/captcha/sendCaptcha",
							data.toString(), verify, sid);
					// This toast only says a code is being requested; the real outcome arrives
					// later in onSuccess or onException.
					showToast(R.string.nowget_verfiy_msg);
				} catch (JSONException e) {
					LogUtil.w(LOG_TAG, e);
				}
			} else {
				mMobileNoText.setError(Util
						.getTextError(getResources().getString(R.string.mobile_number_invalid)));
				mMobileNoText.requestFocus();
			}
			break;
		case R.id.btn_modify:
			// Until a send is confirmed, modify is refused with a prompt to fetch a code first.
			if (!getVertifyCodeBol) {
				showToast(R.string.getverfitycode_msg);
				return;
			} 
			String codeNumber = mVerifyCodeText.getText().toString().trim();
			// trim turns an all-space entry into an empty code, which is rejected here like a
			// blank field.
			if (codeNumber == null || "".equals(codeNumber)) {
				mVerifyCodeText.setError(Util
						.getTextError(getResources().getString(R.string.validate_code_invalid)));
				mVerifyCodeText.requestFocus();
			}  else {
				mVerifyCodeText.setError(null);
				modify();
			}
			break;
		}// end of switch
	}
	
	protected void modify() {
		
	}
	
	// 完成验证码倒计时
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick shows the remaining seconds, decrements them and schedules the next tick
			// one second later. For example, starting from 60 the label counts 60, 59 … 1, and on
			// the tick after that the label resets and the button is enabled. The message's what
			// value only carries the count and is never read.
			if (timeToResend == 0) {
				mGetVerifyBtn.setText("重新获取");
				mGetVerifyBtn.setEnabled(true);//可以再次使用
			} else {
				mGetVerifyBtn.setText("重新获取(" + timeToResend + ")");
				timeToResend--;
				handler.sendEmptyMessageDelayed(timeToResend, 1000);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Drops queued countdown ticks so the handler does not touch the views after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_CODE:
			try {
				String flag = json.getString("flag");
				// Only "00-00" marks the code as sent; "99-99" shows an error and ends the
				// countdown, and any other flag changes nothing, so the countdown keeps running.
				if ("00-00".equals(flag)) {
					getVertifyCodeBol= true;
					mobileNo = tempMobileNo;
					showToast(getString(R.string.sendmsg_success));
				}else if("99-99".equals(flag)){
					showToast(R.string.error_msg_26);
					timeToResend = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// A failed code request ends the countdown at the next tick, so the user can retry without
		// waiting the full 60 seconds.
		if (id == TASK_GET_CODE) {
			showToast("验证码请求失败，请稍后重试");
			timeToResend = 0;
		} else if (id == TASK_LOGIN_ID) {
			showToast(R.string.connect_server_failed);
		}
	}

}
