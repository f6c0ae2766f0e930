/*
 * Logs a user in with a phone number and a five-digit SMS code. Tapping the get-code control posts
 * a send-code request. The server can answer with a slide-puzzle challenge, and the puzzle's
 * callback re-sends the request with the slid distance. On success a once-per-second Handler
 * countdown keeps the control disabled. The login button validates the input and posts a login
 * request, and both requests report back to onSuccess/onException, told apart by task id. A
 * successful login saves the account, returns the user's details or opens a bind-phone dialog, and
 * registers for push under the phone number.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.push.PushApi;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SlideVerifyPop;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录
 *
 */

public class LoginBySmsActivity extends BaseActivity implements HttpTaskListener {
	private static final String LOG_TAG = "LoginBySmsActivity";

	private EditText mMobileNoText;
	private EditText mVertifyCodeText;
	private TextView mGetVerifyBtn;
	private Button mSmsLoginBtn;
	/**
	 * Seconds the get-code control stays disabled after a code is sent.
	 */
	private static final int WAIT_TIME = 60;
	/**
	 * Seconds left in the running countdown. The Handler reads and decrements it, and onException
	 * zeroes it.
	 */
	private int timeToResend = WAIT_TIME;
	protected String tempMobileNo;
	/**
	 * Number a code was last sent to, copied from tempMobileNo when the send-code request
	 * succeeds.
	 */
	protected String mobileNo;
	private String loginTypeNew;
	private static final int TASK_GET_CODE = 0;
	private static final int TASK_LOGIN_ID = 1;
	private ProgressDialog mProgressDialog;
	private String phoneNumTemp;
	private String codeNumber;
	private int fusionFlag;
	private SlideVerifyPop slideVerifyPop;
	/**
	 * Puzzle image URLs in the order complete, incomplete, then puzzle piece, as handed to the
	 * slide popup.
	 */
	private List<String> urlList = new ArrayList<String>();
	/**
	 * Slider X position sent as "x" with both requests; -1 means no puzzle was solved.
	 */
	private float mDistance = -1.0f; // 滑动条X点

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_password_login);
		// Optional phone number passed by the caller to prefill the input.
		phoneNumTemp = getIntent().getStringExtra("phoneNum");
		initView();
	}

	private void initView() {
		TextView head_title = (TextView) this.findViewById(R.id.head_title);
		head_title.setText(this.getText(R.string.loginbysms_header));
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		mMobileNoText = (EditText) this.findViewById(R.id.et_phonenum);
		mVertifyCodeText = (EditText) this.findViewById(R.id.verificode);
		mGetVerifyBtn = (TextView) this.findViewById(R.id.tv_getverificode);
		mGetVerifyBtn.setOnClickListener(this);
		mSmsLoginBtn = (Button) this.findViewById(R.id.btn_smslogin);
		mSmsLoginBtn.setOnClickListener(this);
		if (Util.isNotEmpty(phoneNumTemp)) {
			mMobileNoText.setText(phoneNumTemp);
		}
		slideVerifyPop = new SlideVerifyPop(this);
		// When the user finishes sliding, the puzzle re-sends the code request carrying the slid
		// distance.
		slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
			@Override
			public void doRequest(float distance) {
				mDistance = distance;
				requestCode();
			}
		});

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(false);
	}

	/**
	 * Checks run in the order empty phone, empty code, code length, phone format, and only the
	 * first failure is toasted and focused. For example, phone filled and code "1234" stops at the
	 * five-digit message. A true result also leaves tempMobileNo and codeNumber set for the login
	 * request.
	 */
	private boolean checkData() {
		boolean flag = false;
		tempMobileNo = mMobileNoText.getText().toString();
		if (StringUtils.isEmpty(tempMobileNo)) {
			showToast("请输入手机号");
			mMobileNoText.requestFocus();
		} else {
			codeNumber = mVertifyCodeText.getText().toString();
			if (codeNumber == null || codeNumber.length() <= 0) {
				showToast("请输入短信验证码");
				mVertifyCodeText.requestFocus();
			} else if (codeNumber.length() != 5) {
				showToast("请输入5位数短信验证码");
				mVertifyCodeText.requestFocus();
			} else if (!Util.isMobile(tempMobileNo)) {
				showToast("请输入正确的手机号");
				mMobileNoText.requestFocus();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return: {
				finish();
				break;
			}
			case R.id.tv_getverificode: {
				tempMobileNo = mMobileNoText.getText().toString();
				if (StringUtils.isEmpty(tempMobileNo)) {
					showToast("请输入手机号");
				} else if (Util.isMobile(tempMobileNo)) {
					Util.hideSoftInputFromWindow(this, mGetVerifyBtn);
					mProgressDialog.setMessage("加载中");
					mProgressDialog.show();
					requestCode();
				} else {
					showToast("请输入正确的手机号");
					mMobileNoText.requestFocus();
				}
				break;
			}
			// The SMS code travels in the "password" field, together with the last slider
			// distance.
			case R.id.btn_smslogin: {
				if (checkData()) {
					mProgressDialog.setMessage("正在登录");
					mProgressDialog.show();
					HttpTask task = new HttpTask(TASK_LOGIN_ID, this);
					String kw = Util.getVerifyString();
					String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
					try {
						JSONObject json = new JSONObject();
						json.put("source", "3");
						json.put("biztype", "1");
						json.put("username", tempMobileNo);
						json.put("password", codeNumber);
						json.put("x", mDistance);
						json.put("type", 1);
						task.execute(new String[] { "https://api.example:8080/client_new/v1/user/login", json.toString(), kw, sid });
					} catch (JSONException e) {
						LogUtil.w(LOG_TAG, e);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Used both by the get-code control and by the slide popup callback. kw and sid go both inside
	 * the JSON and as separate task arguments.
	 */
	private void requestCode() {
		HttpTask task = new HttpTask(TASK_GET_CODE, this);
		try {
			JSONObject json = new JSONObject();
			json.put("username", mMobileNoText.getText().toString());
			json.put("VERSION", Util.getVersionName(LoginBySmsActivity.this));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(LoginBySmsActivity.this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("source", 3);
			json.put("biztype", 1);
			// A distance left over from an earlier puzzle is only sent while the puzzle is on
			// screen; otherwise -1 tells the server no slide was done.
			if (!slideVerifyPop.getPop().isShowing()) {
				//滑动验证未显示时发送-1
				mDistance = -1.0f;
			}
			json.put("x", mDistance);
			task.execute(new String[] { "http://api.example:8080/client_new/v1/captcha/sendCaptcha", json.toString(), kw, sid });
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	/**
	 * 保存数据
	 */
	private void saveData() {
		SharedPreferences.Editor editor = setting.edit();
		userCode = tempMobileNo;
		editor.putString("account", tempMobileNo);
		if ("3".equals(loginTypeNew)) {
			loginType = "P";
		} else if ("1".equals(loginTypeNew)) {
			loginType = "N";
		} else if ("2".equals(loginTypeNew)) {
			loginType = "P";
		}
		editor.putString("logintype", loginType);
		editor.commit();
	}

	public void onSuccess(int id, JSONObject json) {
		hideInfoProgressDialog();
		if (id == TASK_GET_CODE) {
			// A reply that arrives after the screen started closing is dropped before any view is
			// touched.
			if (isFinishing())
				return;
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			String flag = json.optString("flag");
			String msg = json.optString("msg");
			if ("00-00".equals(flag)) {
				if (slideVerifyPop.getPop().isShowing())
					slideVerifyPop.verifySucess();
				mGetVerifyBtn.setEnabled(false);
				// The Handler ignores the message code and reads timeToResend, which is reset on
				// the next line before the message runs on this same thread.
				handler.sendEmptyMessage(WAIT_TIME);
				timeToResend = WAIT_TIME;
				mobileNo = tempMobileNo;
			} else if ("04-05".equals(flag)) {
				if (slideVerifyPop.getPop().isShowing())
					slideVerifyPop.dismiss();
				showToast(msg);
			} else if ("99-99".equals(flag)) {
				if (slideVerifyPop.getPop().isShowing())
					slideVerifyPop.dismiss();
				showToast(msg);
			} else if ("10-09".equals(flag) || "10-11".equals(flag)) { //加载并显示滑动验证
				boolean isNeedRefresh = "10-11".equals(flag);
				urlList.clear();
				urlList.add(json.optString("completeImage"));
				urlList.add(json.optString("incompleteImage"));
				urlList.add(json.optString("puzzleImage"));
				slideVerifyPop.setInfo(mMobileNoText.getText().toString(), 1, isNeedRefresh);
				slideVerifyPop.loadUnit(urlList);
				slideVerifyPop.getPop().showAtLocation(mSmsLoginBtn, Gravity.CENTER, 0, 0);
			} else if ("10-08".equals(flag)) { // 滑动验证失败
				if (slideVerifyPop.getPop().isShowing())
					slideVerifyPop.verifyFail();
			} else {
				if (slideVerifyPop.getPop().isShowing())
					slideVerifyPop.dismiss();
				showToast(msg);
			}
		} else if (id == TASK_LOGIN_ID) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			try {
				// getString throws when "flag" is missing, which lands in the catch below and
				// shows the connection-failed message.
				String flag = json.getString("flag");
				String msg = json.optString("msg");
				if ("00-00".equals(flag)) {
					showToast("登录成功");
					TrackUtil.onEventEnd(LoginBySmsActivity.this, "event_login_duration", "flag");
					// "00-00" alone does not mean logged in: only isLogin true saves the account;
					// false clears the stored password and shows the server message.
					boolean success = json.optBoolean("isLogin", false);
					if (success) {
						autoLoginFlag = true;
						readAccountInfo(json);
						loginTypeNew = json.optString("TYPE");
						fusionFlag = json.optInt("FUSION_FLAG");
						saveData();
						String comeFrom = getIntent().getStringExtra("COMEFROM");
						// Callers marked ReceiveExternalCallActivity or handerEvent get the
						// bind-phone dialog or a plain finish. Any other caller gets the account
						// fields back as the activity result.
						if ("ReceiveExternalCallActivity".equals(comeFrom) || "handerEvent".equals(comeFrom)) {
							if ((AccountInfo.isLogon && AccountInfo.terminalId == null) || AccountInfo.terminalId.length() == 0) {
								showDialog(DIALOG_BIND_PHONE);
							} else {
								finish();
							}
						} else {
							Intent data = new Intent();
							String uid = AccountInfo.uid == null ? "" : AccountInfo.uid;
							data.putExtra("U_ID", uid);
							data.putExtra("PHONE", AccountInfo.terminalId);
							data.putExtra("E_MAIL", AccountInfo.email);
							data.putExtra("NAME", AccountInfo.userName);
							data.putExtra("MALL_ID", AccountInfo.mallUserId);
							setResult(RESULT_CODE, data);
						}
						if (!Util.isEmpty(AccountInfo.terminalId) && AccountInfo.terminalId.length() > 0) {
							// 注册信鸽
							XGPushManager.registerPush(getApplicationContext(), AccountInfo.terminalId, new XGIOperateCallback() {
								@Override
								public void onSuccess(Object data, int flag) {
									PushApi pushApi = new PushApi(getApplicationContext(), new HttpTaskListener() {
										@Override
										public void onSuccess(int id, JSONObject json) {
											XGPushManager.setTag(LoginBySmsActivity.this, "gsd_" + AccountInfo.AREA_CODE);
										}

										@Override
										public void onException(int id) {

										}
									});
									pushApi.batchTag("gsd_" + AccountInfo.AREA_CODE);

									LogUtil.e(LOG_TAG, "gsd_" + AccountInfo.AREA_CODE);
								}

								@Override
								public void onFail(Object data, int errCode, String msg) {

								}
							});

						}
						// An external-call caller stays on this screen here, so that its
						// bind-phone dialog can remain visible.
						if (!"ReceiveExternalCallActivity".equals(comeFrom))
							finish();
					} else {
						loginType = null;
						userCode = null;
						setting.edit().remove("password").commit();
						password = "";
						showToast(msg);
					}
					// After a real login the separate password login screen is closed too, if it
					// is still open.
					if (success && LoginActivity.instance != null) {
						LoginActivity.instance.finish();//销毁登录页面
					}
				} else {
					showToast(msg);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
				showToast(R.string.connect_server_failed);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so the Handler no longer updates the button after the
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Any failure closes the puzzle and both progress indicators before the task-specific message
	 * is shown.
	 */
	public void onException(int id) {
		hideInfoProgressDialog();
		if (slideVerifyPop.getPop().isShowing())
			slideVerifyPop.dismiss();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (id == TASK_GET_CODE) {
			showToast("验证码请求失败，请稍后重试");
			// Zeroing the counter makes a running countdown re-enable the get-code control on its
			// next tick.
			timeToResend = 0;
		} else if (id == TASK_LOGIN_ID) {
			showToast(R.string.connect_server_failed);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each tick either re-enables the control when the counter reaches 0, or shows the count,
	 * decrements it and schedules the next tick one second later. Starting from 60, it shows 60
	 * down to 1, then re-enables the control about 60 seconds after the first tick.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (timeToResend == 0) {
				mGetVerifyBtn.setTextColor(Color.parseColor("#6BABFF"));
				mGetVerifyBtn.setText("重新获取");
				mGetVerifyBtn.setEnabled(true);
			} else {
				mGetVerifyBtn.setTextColor(Color.parseColor("#999999"));
				mGetVerifyBtn.setText("重新获取(" + timeToResend + ")");
				timeToResend--;
				handler.sendEmptyMessageDelayed(timeToResend, 1000);
			}
		}
	};
}
