/*
 * Binds a mobile number to the logged-in account in two steps: request an SMS code, then submit
 * the number with a five-digit code. Both requests run through HttpTask, and the results come back
 * to onSuccess or onException, which tell them apart by the action id. A code request may be
 * answered with a slide-puzzle challenge; the puzzle popup calls requestCode again with the slider
 * distance. After a code is sent, a Handler counts down timeToResend once per second to re-enable
 * the resend button.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.service.huawei.RegisterCSAService;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SMSUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SlideVerifyPop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingActivity extends BaseActivity implements HttpTaskListener {
	private static final String LOG_TAG = "BindingActivity";
	/**获取验证码*/
	private static final int TASK_GET_CODE = 0;
	/**绑定手机号*/
	private static final int TASK_BINDING_MOBILE = 1;
	
	/**
	 * Seconds the resend button stays disabled after the server accepts a code request.
	 */
	private static final int WAIT_TIME = 60;
	/**
	 * Remaining countdown seconds; the handler shows and decrements it, and re-enables the button
	 * on the tick that finds zero.
	 */
	private int timeToResend = WAIT_TIME;
	
	private EditText mBindMobileNoText;
	private EditText mVertifyCodeText;
	private TextView mGetCodeBtn;
	private SMSUtil smsUtil;
    
	private String comeFrom;
	
	private ProgressDialog mProgressDialog;
	protected String mobileNo;
	protected String tempMobileNo;
	
	private SlideVerifyPop slideVerifyPop;
	/**
	 * Slider distance from the puzzle popup; -1 means no puzzle answer is being sent.
	 */
	private float mDistance = -1;
	/**
	 * Reused list of the three puzzle image URLs, cleared before each challenge is loaded.
	 */
	private List<String> urlList = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphonenum);
		initView();
		comeFrom = getIntent().getStringExtra("COMEFROM");
		// A user who is not logged in is sent to LoginActivity with the same origin value, and
		// this screen closes.
		if(!AccountInfo.isLogon){
			Intent i = new Intent(this, LoginActivity.class);
			i.putExtra("comeFrom", comeFrom);
			startActivity(i);
			finish();
		}
	}


	private void initView() {
		setHeadTitle(R.string.my_mobile);
		mBindMobileNoText = (EditText)findViewById(R.id.binding_mobile);
		mVertifyCodeText = (EditText)findViewById(R.id.binding_verify_code);
		mGetCodeBtn = (TextView)findViewById(R.id.get_verify_code);
		mGetCodeBtn.setOnClickListener(this);
		findViewById(R.id.validate_mobile).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_returncenter).setOnClickListener(this);
		//滑动验证
		slideVerifyPop = new SlideVerifyPop(this);
		// The popup's callback stores the distance and re-sends the code request, so the puzzle
		// answer travels in the same sendCaptcha call.
		slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
			@Override
			public void doRequest ( float distance) {
				mDistance = distance;
				requestCode();
			}
		});
		// Blocking spinner shown while a code is requested; only the TASK_GET_CODE branch of
		// onSuccess and onException dismisses it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("加载中");
		mProgressDialog.setIndeterminate(false);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_return:
			onReturn();
			break;
		case R.id.btn_returncenter:
			returnToCenter();
			break;
		case R.id.get_verify_code:
			// Checks run in order: empty, then format; the first failure shows a toast, focuses
			// the field and stops before any request.
			tempMobileNo = mBindMobileNoText.getText().toString();
			if(Util.isEmpty(tempMobileNo)){
				showToast("请输入手机号");
				mBindMobileNoText.requestFocus();
				break;
			}
			if(!Util.isMobile(tempMobileNo)){
				showToast("请输入正确的手机号");
				mBindMobileNoText.requestFocus();
				break;
			}
			mBindMobileNoText.setError(null);
			mProgressDialog.show();
			// The SMS helper is created and registered only once, on the first code request;
			// onDestroy unregisters it.
			if(smsUtil == null){
				smsUtil = new SMSUtil(mVertifyCodeText);
				smsUtil.registerBc(this);
			}
			Util.hideSoftInputFromWindow(this, mBindMobileNoText);
				requestCode();
			Util.uMengLog(this, "获取验证码", LOG_TAG);
			break;
		case R.id.validate_mobile:
			tempMobileNo = mBindMobileNoText.getText().toString();
			if(Util.isEmpty(tempMobileNo)){
				showToast("请输入手机号");
				mBindMobileNoText.requestFocus();
				break;
			}
				String verfyNumber = mVertifyCodeText.getText().toString();
				// The code must be non-empty and exactly 5 characters, so "1234" or "123456" is
				// rejected before the number format is checked.
				if(!(verfyNumber != null && verfyNumber.length() > 0)){
					showToast("请输入短信验证码");
					mVertifyCodeText.requestFocus();
					break;
				}
			if(verfyNumber.length()!=5){
				showToast("请输入5位数短信验证码");
				mVertifyCodeText.requestFocus();
				break;
			}
				if(!Util.isMobile(tempMobileNo)){
					showToast("请输入正确的手机号");
					mBindMobileNoText.requestFocus();
					break;
				}
				
				// The JSON body carries number, code and version; kw and sid go as separate task
				// parameters, not inside the body.
				HttpTask httpTask = new HttpTask(TASK_BINDING_MOBILE, this);
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				try {
					JSONObject jso = new JSONObject();
					jso.put("username", mBindMobileNoText.getText().toString());
					jso.put("smscode", verfyNumber);
					jso.put("source", 3);
					jso.put("VERSION",Util.getVersionName(this));
					httpTask.execute(new String[] {"https://hi.service.example:8080/client_new/v1/user/newBindTerminalId", jso.toString(), kw, sid});
					showInfoProgressDialog();
				}  catch (JSONException e) {
					LogUtil.w(LOG_TAG, e);
				}
			Util.uMengLog(this, "绑定", LOG_TAG);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int action, JSONObject data) {
		hideInfoProgressDialog();
		// The action id picks the branch: TASK_GET_CODE handles the flags for code sending and the
		// puzzle, TASK_BINDING_MOBILE handles the binding result.
		if (action==TASK_GET_CODE) {
			mobileNo =  mBindMobileNoText.getText().toString();
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			try {
				String flag = data.getString("flag");
				String msg = data.getString("msg");
				//验证成功
				if("00-00".equals(flag)){
					//60s 后重试
					handler.sendEmptyMessage(WAIT_TIME);
					timeToResend = WAIT_TIME;
					mGetCodeBtn.setEnabled(false);
					if(slideVerifyPop.getPop().isShowing()) {
						slideVerifyPop.verifySucess();
					}
				} else if("99-99".equals(flag)) {
					if(slideVerifyPop.getPop().isShowing()){
						slideVerifyPop.dismiss();
						showToast(msg);
					}
				} else if("10-09".equals(flag)||"10-11".equals(flag)) { //需要滑动验证
					// Flags 10-09 and 10-11 both open the puzzle; only 10-11 asks the popup to
					// refresh.
					boolean isNeedRefresh = "10-11".equals(flag);
					urlList.clear();
					//添加3张图像
					urlList.add(data.optString("completeImage"));
					urlList.add(data.optString("incompleteImage"));
					urlList.add(data.optString("puzzleImage"));

					slideVerifyPop.setInfo(mBindMobileNoText.getText().toString(),1,isNeedRefresh);
					slideVerifyPop.loadUnit(urlList);

					slideVerifyPop.getPop().showAtLocation(mGetCodeBtn, Gravity.CENTER, 0, 0);
				} else if("10-08".equals(flag)){//验证失败
					if(slideVerifyPop.getPop().isShowing()) {
						slideVerifyPop.verifyFail();
					}
				} else{
					slideVerifyPop.dismiss();
					showToast(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(action==TASK_BINDING_MOBILE) {
			mobileNo =  mBindMobileNoText.getText().toString();
			try {
				String flag = data.optString("flag");
				String msg = data.optString("msg");
				if("00-00".equals(flag)){
					// On success the number becomes the terminal id, both in preferences and in
					// AccountInfo.
					PreferenceUtil.saveValue(this, "store_alliance", "TERMINAL_ID", mobileNo);
					data.optBoolean("local");
					String areaCode = data.optString("areaCode", "");
					AccountInfo.AREA_CODE = areaCode;
					// Non-cash payment is enabled only for area codes starting with "32": "3201"
					// gives true, while "" or "1100" gives false.
					if(areaCode.startsWith("32")){
						AccountInfo.supportNonCashPayment = true ;
					}else{
						AccountInfo.supportNonCashPayment = false ;
					}
					AccountInfo.terminalId = mobileNo;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.
							INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow( mBindMobileNoText.getWindowToken(), 0);
					// The handerEvent origin clears the account, broadcasts the register action
					// and restarts login; every other origin shows the success layout, returns
					// RESULT_CODE and closes.
					if("handerEvent".equals(comeFrom)){
						AccountInfo.clear();
						sendBroadcast(new Intent(RegisterCSAService.ACTION_REGISTER));
						Intent i = new Intent(this, LoginActivity.class);
						i.putExtra("comeFrom", "handerEvent");
						startActivity(i);
						finish();
					}else{
						findViewById(R.id.bind_ll).setVisibility(View.GONE);
						findViewById(R.id.bind_success_ll).setVisibility(View.VISIBLE);
						Intent intent = new Intent();
						setResult(BaseActivity.RESULT_CODE, intent);
						finish();
					}
				}else{
					showToast(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onException(int action) {
		// Any failure closes the puzzle popup and the spinner so the user is not left blocked.
		hideInfoProgressDialog();
		//关闭滑动层
		if(slideVerifyPop.getPop().isShowing()){
			slideVerifyPop.dismiss();
		}
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		if(action == TASK_GET_CODE){
			showToast("验证码请求失败，请稍后重试");
			// Setting zero makes any countdown still running re-enable the button on its next
			// tick.
			timeToResend = 0 ;
		}else if(action == TASK_BINDING_MOBILE) {
			showToast(R.string.connect_server_failed);
		}
	}

	/**
	 * Clears the stack back to MainActivity, then broadcasts that fragment index 6 should be
	 * shown.
	 */
	private void returnToCenter(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		Intent intent2 = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
		intent2.putExtra("CURRENT_FRAGMENT", 6);
		sendBroadcast(intent2);
		finish();
	}
	
	/**
	 * Maps server error codes 1 to 7 to messages; any other code shows "未知错误".
	 */
	private void showErrorMsg(int errorCode){
		String msg = "未知错误";
		switch (errorCode) {
		case 1:
			msg = "手机号码已绑定";
			break;
		case 2:
			msg = "该手机号不是示例运营商手机号码";
			break;
		case 3:
			msg = "超过每天下发次数";
			break;
		case 4:
			msg = "验证码失效";
			break;
		case 5:
			msg = "验证码错误";
			break;
		case 6:
			msg = "绑定的用户有手机号码";
			break;
		case 7:
			msg = "绑定失败";
			break;
		default:
			break;
		}
		showToast(msg);
	}
	
	@Override
	public  boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// onReturn runs first, then the default key handling still receives the event.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onReturn( );
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void onReturn(){
		// Only the USER_CENTER origin returns to the main screen; any other origin, including
		// null, just closes.
		if(comeFrom != null && comeFrom.equals("USER_CENTER")){
			returnToCenter();
		}else{
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages stops the countdown from updating views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if(smsUtil != null){
			smsUtil.unregisterBc(this);
		}
	}
	private void requestCode(){
		HttpTask httpTask = new HttpTask(TASK_GET_CODE, this);
		try {
			JSONObject jso = new JSONObject();
			jso.put("username", mBindMobileNoText.getText().toString());
			jso.put("VERSION", Util.getVersionName(this));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// A null kw or sid is sent as an empty string so the JSON keys are always present.
			jso.put("CHECK_KW", kw == null ? "" : kw);
			jso.put("CHECK_SID", sid == null ? "" : sid);
			jso.put("source", 3);
			jso.put("biztype", 4);
			// When the popup is not visible, the distance is reset to -1, so a plain button press
			// never sends an earlier puzzle answer.
			if(!slideVerifyPop.getPop().isShowing())	mDistance = -1;
			jso.put("x", mDistance);
			httpTask.execute(new String[]{"http://hi.service.example:8080/client_new/v1/captcha/sendCaptcha", jso.toString(), kw, sid});
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
	}
	/**
	 * Countdown driver: it ignores the message's what value and reads the shared timeToResend
	 * field instead.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(timeToResend == 0){
				mGetCodeBtn.setTextColor(Color.parseColor("#6BABFF"));
				mGetCodeBtn.setText("重新获取");
				mGetCodeBtn.setEnabled(true);
			}else{
				mGetCodeBtn.setTextColor(Color.parseColor("#999999"));
				mGetCodeBtn.setText("重新获取(" + timeToResend + ")");
				timeToResend--;
				// Each tick schedules the next one a second later, and the chain stops once the
				// count reaches zero.
				handler.sendEmptyMessageDelayed(timeToResend, 1000);
			}
		}
		
	};
}
