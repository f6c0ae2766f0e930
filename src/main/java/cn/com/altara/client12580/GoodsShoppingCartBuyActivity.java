/*
 * Runs the payment-confirmation screen for a shopping-cart order. It reads a serialized CartOrder
 * from the launching intent, fills inherited display fields, and on submit posts a JSON payment
 * request through HttpTask, sometimes after requesting an SMS verification code. Results come back
 * asynchronously in onSuccess or onException, keyed by TASK_PAY or TASK_REQUEST_CODE. They either
 * open a web payment page through startPay, whose outcome returns in onActivityResult, or open
 * B2CPayResult with type 3 or 4. Orders whose category is "3" take their own branch at each of
 * these steps, and setDatas must assign order before any click or callback reads it.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SMSUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsShoppingCartBuyActivity extends
		ShoppingCartConfirmPayBaseActivity {

	private static final String TAG = "GoodsShoppingCartBuyActivity";
	/**
	 * Assigned in setDatas from the "ORDER" extra; every later method dereferences it.
	 */
	private CartOrder order;
	/**
	 * Each holds the latest task of its kind; starting a new one cancels the previous, so this
	 * screen runs at most one pay request and one code request at a time.
	 */
	private HttpTask payTask, codeTask;
	private static final int TASK_PAY = 2;
	private static final int TASK_REQUEST_CODE = 3;
	/**
	 * Built by getSupportPay from up to three codes, in this order: 1 for bill, 2 for coin, 4 for
	 * cash.
	 */
	private List<Integer> paySupport;
	private Intent intent;
	private SMSUtil smsUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Handles the return from the web payment page started with request code 0. Category "3"
	 * orders always finish with result 60, whatever the outcome. Otherwise a STATUS of "OK" opens
	 * the success page and exits OrderPayProcess, while a null intent, another request code or any
	 * other status finishes with result 5.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if("3".equals(order.getCatagory())){
			setResult(60);
			finish();
			return;
		}
		
		if (requestCode == 0 && data != null
				&& "OK".equals(data.getStringExtra("STATUS"))) {
			startToPayResult(3, "");
			OrderPayProcess.getInstance().exit();
		} else {
			setResult(5);
			finish();
		}
	}

	/**
	 * Fills the inherited createTime, expireTime, type and amount before super.setDatas() so the
	 * base class can render them. Any exception here, such as a missing "ORDER" extra or a cash
	 * value that does not parse, is logged and the activity finishes.
	 */
	@Override
	public void setDatas() {
		try {
			order = (CartOrder) this.getIntent().getExtras()
					.getSerializable("ORDER");
			getSupportPay();
			createTime = order.createTime;
			expireTime = order.expireTime;
			type = order.payType;
			amount = Double.parseDouble(Util.getNumber(order.cash));
			// The same isValided "1" test in onClick decides whether a verification code is
			// required before paying.
			if(!TextUtils.isEmpty(order.isValided)&&"1".equals(order.isValided))
			{
				findViewById(R.id.exchange_pay_validateView).setVisibility(View.VISIBLE);
			}
			super.setDatas();
			
			// Category "3" orders keep the submit button as the base class set it up.
			if(!"3".equals(order.getCatagory()))
			{
				setSubmitButton(order.payType);
			}
		} catch (Exception e) {
			LogUtil.e("ConfirmPaymentActivity", "setDatas()", e);
			this.finish();
		}
		balanceTxV
				.setText(Html
						.fromHtml("合计<font color = #DD4327>"+String.valueOf(order.count)+"件</font>商品，需要支付"));
		// A nonzero fare shows the freight amount, and a zero fare shows the free-shipping text;
		// either branch leaves servicePrice non-empty, so the view is made visible.
		String servicePrice="";
		if(order.fare!=0){
			servicePrice="（含： <font color = #DD4327>运费："+Util.getCashStyle(Util.getNumber(order.fare))+"</font>）";
		}else if(order.fare==0){
			servicePrice="（<font color = #DD4327>包邮</font>）";
		}
		if(!TextUtils.isEmpty(servicePrice)){
			findViewById(R.id.TvServicePrice).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.TvServicePrice)).setText(Html.fromHtml(servicePrice));
		}
	}

	/**
	 * The back key is consumed. Result 2 is set only while isBuy is false, and the activity
	 * finishes in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!isBuy) {
				setResult(2);

			}
			finish();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.result_exit:
			if (!isBuy) {
				setResult(2);
			}
			finish();
			break;
		case R.id.reSend:
			// Without a bound terminal id, the user is asked to bind a phone instead of receiving
			// a code.
			if(AccountInfo.terminalId==null||AccountInfo.terminalId.length()==0){
				showDialog(DIALOG_BIND_PHONE);
			}else{
				// A request is sent only once the countdown in timeToResend has reached 0. The
				// SMSUtil is created on first use with validEdV, registered here, and unregistered
				// in onDestroy.
				if (timeToResend == 0) {
					if (smsUtil == null) {
						LogUtil.e("111111111", "111111111111");
						smsUtil = new SMSUtil(validEdV);
						smsUtil.registerBc(this);
					}
					requestCode();
					mGetVerifyTxV.setEnabled(false);
					mGetVerifyTxV.setText("正在获取");
				}
			}
			break;
		// When isBuy is false, submit acts like exit. Category "3" orders pay without a code.
		// Other orders need a non-empty code only when isValided is "1"; an empty code sets an
		// error on the field and sends nothing.
		case R.id.exchange_pay_submitBtn:
			if (isBuy) {
				if("3".equals(order.getCatagory())){
					pay();
				}
				else {
					if(!TextUtils.isEmpty(order.isValided)&&"1".equals(order.isValided))
					{
						if (!TextUtils.isEmpty(validEdV.getText().toString()))
						{
							pay(validEdV.getText().toString());
						} 
						else
						{
							validEdV.setError(Util
									.getTextError("验证码不能为空"));
						}
					} 
					else
					{
						pay("");
					}
				}
			} else {
				setResult(2);
				finish();
			}
			break;
		}
	}

	private void getSupportPay() {
		paySupport = new ArrayList<Integer>();
		if (order.isAllowBill()) {
			paySupport.add(1);
		}
		if (order.isAllowCoin()) {
			paySupport.add(2);
		}
		if (order.isAllowCash()) {
			paySupport.add(4);
		}

	}

	/**
	 * Builds the category "3" payment request. Compared with pay(String), it adds PAY_FORM_NEW
	 * "all" and no VERIFICATION_CODE. When exactly one method is allowed, it overwrites
	 * order.payType: for example, with only coin allowed, paySupport is [2], so payType becomes 2
	 * and COIN carries order.cash converted by parseYuanToFen while the other amounts stay "0".
	 */
	private synchronized void pay() {
		if (payTask != null)
			payTask.cancel(true);
		payTask = new HttpTask(TASK_PAY, this);
		submitBtn.setEnabled(false);
		JSONObject obj = new JSONObject();
		try {
			obj.put("VERSION", Util.getVersionName(this));
			String token = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			obj.put("CHECK_KW", token == null ? "" : token);
			obj.put("CHECK_SID", sid == null ? "" : sid);
			obj.put("TERMINAL_ID", AccountInfo.terminalId);
			obj.put("U_ID", AccountInfo.mallUserId);
			obj.put("ORDER_ID", order.id);

			if (paySupport.size() == 4) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE", "0");
				obj.put("BALANCE", "0");
				obj.put("PAY_FORM_NEW", "all");
				obj.put("COIN", "0");
			} else {
				if (paySupport.size() == 1) {
					order.payType = paySupport.get(0);
				}
				if (order.payType == 4) {
					obj.put("PAY_TYPE", "unify.wap.alipay");
					obj.put("PAY_FORM_NEW", "all");
					obj.put("SCORE", "0");
					obj.put("BALANCE", "0");
					obj.put("COIN", "0");
				} else if (order.payType == 1) {
					obj.put("PAY_TYPE", "unify.wap.alipay");
					obj.put("SCORE", "0");
					obj.put("PAY_FORM", "only_balance");
					obj.put("PAY_FORM_NEW", "all");
					obj.put("COIN", "0");
					obj.put("BALANCE", Util.parseYuanToFen(Double.valueOf(order.cash))
							+ "");
				} else if (order.payType == 2) {
					obj.put("PAY_TYPE", "unify.wap.alipay");
					obj.put("SCORE", "0");
					obj.put("BALANCE", "0");
					obj.put("PAY_FORM_NEW", "all");
					obj.put("COIN", Util.parseYuanToFen(Double.valueOf(order.cash)) + "");

				} else if (order.payType == 3) {
					obj.put("PAY_TYPE", "unify.wap.alipay");
					obj.put("PAY_FORM_NEW", "all");
					obj.put("SCORE",
							"" + Util.parseYuanToFen(Double.valueOf(order.cash)));
					obj.put("BALANCE", "0");
					obj.put("COIN", "0");
				} else if (type == 6) {
					obj.put("PAY_TYPE", "unify.wap.alipay");
					obj.put("PAY_FORM_NEW", "all");
					obj.put("SCORE", "0");
					obj.put("BALANCE", "0");
					obj.put("COIN", "0");
					obj.put("TICKET", Util.parseYuanToFen(Double.valueOf(order.cash))
							+ "");
				}
			}
			
			// The return URL carries the Base64-encoded order id
			obj.put("RETURN_URL", "umsg://121_" + new String(Base64.encode(String.valueOf(order.id).getBytes())));
			// The execute parameters are the endpoint, the JSON body, the token and the sid. The
			// submit button disabled above is enabled again in onSuccess or onException.
			payTask.execute(new String[] {
					"http://shop.example:8080/client/payB2cOrder", obj.toString(), token,sid });
			showInfoProgressDialog();
		} catch (JSONException e) {
			hideInfoProgressDialog();
			LogUtil.e("ConfirmPaymentActivity", "pay", e);
		}
	}

	/**
	 * The button and dialog are restored before the isFinishing check, so this happens even while
	 * the activity is closing. A failed pay opens the failure page; a failed code request resets
	 * timeToResend to 0 so the user can resend at once.
	 */
	@Override
	public void onException(int taskTag) {
		super.onException(taskTag);
		submitBtn.setEnabled(true);
		submitBtn.setText(R.string.storealliance_ticket_buy_now);
		hideInfoProgressDialog();
		if (isFinishing()) {
			return;
		}
		if (taskTag == TASK_PAY) {
			startToPayResult(4, "");
		} else if (taskTag == TASK_REQUEST_CODE) {
			showToast("发送失败");
			mGetVerifyTxV.setEnabled(true);
			timeToResend = 0;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onSuccess(int taskTag, JSONObject result) {
		super.onSuccess(taskTag, result);
		if (isFinishing()) {
			return;
		}
		// A missing FLAG defaults to "-1" for category "3", so it falls through to the failure
		// page with MSG. FLAG "0" opens REDIRECT_URL, and "2005" is treated as success.
		switch (taskTag) {
		case TASK_PAY:
			if("3".equals(order.getCatagory()))
			{
				submitBtn.setEnabled(true);
				hideInfoProgressDialog();
				String flag = result.optString("FLAG", "-1");
				if( "0".equals(flag))
				{
					String url = result.optString("REDIRECT_URL");
					if (url != null)
						startPay(url);
				} else if ("2005".equals(flag))
				{
					startToPayResult(3, "");
					OrderPayProcess.getInstance().exit();
				}
				else
				{
					String msg = result.optString("MSG", "");
					startToPayResult(4, msg);
				}
				return;
			}
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
			hideInfoProgressDialog();
			try {
				String errorInfo = "";
				errorInfo = result.optString("MSG", "");
				// For other orders, FLAG "0" with payType 4 needs a non-empty REDIRECT_URL to go
				// on to web payment, and without one the failure page opens. Any other pay type
				// shows success straight away.
				if ("0".equals(result.optString("FLAG", ""))) {
					if (order.payType == 4) {
						if (!TextUtils.isEmpty((result
								.optString("REDIRECT_URL")))) {
							String url = result.getString("REDIRECT_URL");
							startPay(url);
						}else {
							startToPayResult(4, "");
						}
					} else {
						startToPayResult(3, "");
						OrderPayProcess.getInstance().exit();
					}
				} else {

					// Only error messages that mention the verification code (验证码) reach the
					// result page; any other server message is replaced by an empty string.
					if (errorInfo.contains("验证码")) {
					} else {
						errorInfo = "";
					}
					startToPayResult(4, errorInfo);
				}
			} catch (JSONException e) {
				onException(taskTag);

				LogUtil.e("ConfirmPaymentActivity", "onsucess#TASK_PAY", e);
			}
			break;
		// FLAG "0" sets timeToResend to 60, and any other value, including the default "1" for a
		// missing flag, resets it to 0. Either way, message 0 goes to the handler so the resend
		// control updates.
		case TASK_REQUEST_CODE:
			mGetVerifyTxV.setEnabled(true);
			try {
				if ("0".equals(result.optString("FLAG", "1"))) {
					showToast("发送成功！");
					timeToResend = 60;
					handler.sendEmptyMessage(0);
				} else {
					showToast("发码失败！");
					timeToResend = 0;
					handler.sendEmptyMessage(0);
				}

			} catch (Exception e) {
				onException(taskTag);
				LogUtil.e("ConfirmPaymentActivity", "onsucess_code", e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The body carries VERSION, U_ID, ORDER_ID and TERMINAL_ID. Unlike the pay requests, token and
	 * sid go only as execute parameters, not as CHECK_ fields.
	 */
	public synchronized void requestCode() {
		if (codeTask != null)
			codeTask.cancel(true);
		codeTask = new HttpTask(TASK_REQUEST_CODE, this);
		JSONObject obj = new JSONObject();
		try {
			obj.put("VERSION", Util.getVersionName(this));
			obj.put("U_ID", AccountInfo.mallUserId);
			obj.put("ORDER_ID", order.id);
			obj.put("TERMINAL_ID", AccountInfo.terminalId);
			String token = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			codeTask.execute(new String[] {
					"http://shop.example:8080/client/sendVerificationCode",
					obj.toString(), token,sid });
		} catch (Exception e) {
			showToast("发码失败！");
			LogUtil.e("ConfirmPaymentActivity", "requestCode", e);
		}
	}

	/**
	 * Sends Code as VERIFICATION_CODE for pay types 1, 2, 3 and 6, but not for type 4. The button
	 * shows the waiting text until onSuccess or onException restores it. A JSON failure goes
	 * straight to the failure page, and a pay type outside these five leaves PAY_TYPE out of the
	 * body.
	 */
	public synchronized void pay(String Code) {
		LogUtil.e("ConfirmPaymentActivity",
				"conin  " + order.coin + "    d "
						+ Util.parseYuanToFen(Double.valueOf(order.coin)));
		submitBtn.setEnabled(false);
		submitBtn.setText(R.string.httptask_waittip);
		if (payTask != null)
			payTask.cancel(true);
		payTask = new HttpTask(TASK_PAY, this);
		JSONObject obj = new JSONObject();
		try {
			obj.put("VERSION", Util.getVersionName(this));
			String token = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			obj.put("CHECK_KW", token == null ? "" : token);
			obj.put("CHECK_SID", sid == null ? "" : sid);
			obj.put("TERMINAL_ID", AccountInfo.terminalId);
			obj.put("U_ID", AccountInfo.mallUserId);
			obj.put("ORDER_ID", order.id);
			if (order.payType == 4) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE", "0");
				obj.put("BALANCE", "0");
				obj.put("COIN", "0");
			} else if (order.payType == 1) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE", "0");
				obj.put("PAY_FORM", "only_balance");
				obj.put("COIN", "0");
				obj.put("BALANCE", Util.parseYuanToFen(Double.valueOf(order.cash))
						+ "");
				obj.put("VERIFICATION_CODE", Code);
			} else if (order.payType == 2) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE", "0");
				obj.put("BALANCE", "0");
				obj.put("COIN", Util.parseYuanToFen(Double.valueOf(order.cash))
						+ "");
				obj.put("VERIFICATION_CODE", Code);
			} else if (order.payType == 3) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE",
						"" + Util.parseYuanToFen(Double.valueOf(order.cash)));
				obj.put("BALANCE", "0");
				obj.put("COIN", "0");
				obj.put("VERIFICATION_CODE", Code);
			} else if (order.payType == 6) {
				obj.put("PAY_TYPE", "unify.wap.alipay");
				obj.put("SCORE", "0");
				obj.put("BALANCE", "0");
				obj.put("COIN", "0");
				obj.put("TICKET", Util.parseYuanToFen(Double.valueOf(order.cash))
						+ "");
				obj.put("VERIFICATION_CODE", Code);
			}
			
			obj.put("RETURN_URL", "umsg://121_" + new String(Base64.encode(String.valueOf(order.id).getBytes())));
			payTask.execute(new String[] {
					"http://shop.example:8080/client/payB2cOrder", obj.toString(), token ,sid});
			showInfoProgressDialog();
		} catch (JSONException e) {
			hideInfoProgressDialog();
			startToPayResult(4, "");
			LogUtil.e("ConfirmPaymentActivity", "pay", e);
		}
	}

	/**
	 * Callers pass type 3 for success and 4 for failure. The Intent is kept in the intent field,
	 * and CLEAR_TOP reuses any B2CPayResult already in the task.
	 */
	public void startToPayResult(int type, String msg) {
		intent = new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", type);
		intent.putExtra("title", "");
		intent.putExtra("msg", msg);
		intent.putExtra("orderId", order.id);
		startActivity(intent);
	}

	/**
	 * Request code 0 is the value onActivityResult checks for. payTime is forwarded as TIME.
	 */
	private void startPay(String url) {
		if (url != null) {
			Intent intent = new Intent(this, WapPayActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("TIME", this.payTime);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// smsUtil exists only after a resend was requested, so unregistering is guarded.
		if (smsUtil != null) {
			smsUtil.unregisterBc(this);
		}
	}
}
