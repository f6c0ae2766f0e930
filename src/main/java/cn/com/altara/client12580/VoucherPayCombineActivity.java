/*
 * Displays a voucher order's item, price and payment countdown, then sends one payment request and
 * routes the user to a web pay page, a success screen or a failure screen. initDatas reads the
 * serialized order from the intent and sets voucherNew, PayNew and the amount that setDatas and
 * pay later read, so a missing or unparsable order goes straight to the failure screen. A submit
 * click calls pay, which posts the order through an HttpTask whose reply arrives in onSuccess or
 * onException. A redirect URL opens WapPayActivity, and its result comes back through
 * onActivityResult. The intent and payTask fields and the inherited button and dialog are shared
 * across these steps.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.model.VoucherNewOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherPayCombineActivity extends CommitOrderBaseActivity {

	private static final String LOG_TAG = "VoucherPayActivityNew";

	private static final int TASK_PAY = 1;

	/**
	 * Reused by startToPaySuccess and startToPayFail for the screen each one launches.
	 */
	private Intent intent;

	/**
	 * Kept so that a new pay request can cancel the one still running.
	 */
	private HttpTask payTask;

	private VoucherNewOrder voucherNewOrder;
	private VoucherNew voucherNew;
	private double tuanPrice;
	/**
	 * True when the first goods entry has catagory "3". It picks the payment-type rule in
	 * setDatas, the request fields in pay and how onActivityResult treats the web pay result.
	 */
	private boolean PayNew = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideInfoProgressDialog();
	}

	public void initDatas() {
		try {
			super.initDatas();
			// Without the order, or with an empty orderId, the screen cannot pay, so it shows the
			// failure screen and closes.
			voucherNewOrder = (VoucherNewOrder) this.getIntent() //
					.getSerializableExtra("voucherNewOrder");
			if (voucherNewOrder != null
					&& !Util.isEmpty(voucherNewOrder.orderId)) {
				mFromPage = getIntent().getStringExtra("from");
				// On "exchange" pages the payType extra later chooses score, coin or cash price
				// formatting in setDatas.
				if (!Util.isEmpty(mFromPage)
						&& "exchange".equals(mFromPage)) {
					mExchangePayType = this.getIntent().getStringExtra(
							"payType");
				}
				// Only the first goods entry is used; an empty goodOrders list throws here and
				// lands in the catch below.
				voucherNew = voucherNewOrder.goodOrders.get(0);
				PayNew = "3".equals(voucherNew.catagory);
				// Negative amounts are clamped to zero, so "12.50" gives 12.5 and "-1" gives 0. A
				// null or non-numeric payAmountNew throws NumberFormatException, which the catch
				// below handles.
				tuanPrice = Double.parseDouble(voucherNewOrder.payAmountNew) > 0 ? Double
						.parseDouble(voucherNewOrder.payAmountNew) : 0;
				amount = tuanPrice;
			} else {
				startToPayFail(TASK_PAY, "");
				finish();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "initDatas", e);
			startToPayFail(TASK_PAY, "");
			finish();
		}
	}

	public void setDatas() {
		try {
			super.setDatas();
			((TextView) findViewById(R.id.od_goodsNameTxV))
					.setText("" + voucherNew.name);
			((TextView) findViewById(R.id.od_goodsNumTxV))
					.setText("" + voucherNew.count);
			// The unit price is parsed from a string, so a bad value throws and the outer catch
			// sends the user to the failure screen.
			singlePrice = Double.parseDouble(voucherNew.price);
			if (!Util.isEmpty(mFromPage)
					&& "exchange".equals(mFromPage)) {
				try {
					TextView tv = (TextView) findViewById(R.id.od_goodsPriceTxV);
					// Type "3" formats both prices in the score style after getScorePrice, and
					// type "2" in the coin style. Any other value falls back to the cash style.
					if ("3".equals(mExchangePayType)) {
						tv.setText(Html
								.fromHtml("<font color = #DD4327>"
										+ Util.getScoreStyle(Util
												.getScorePrice(singlePrice))
										+ "</font>"));

						balPriceTxV.setText(Util.getScoreStyle(Util
								.getScorePrice(tuanPrice)));

					} else if ("2".equals(mExchangePayType)) {

						tv.setText(Html
								.fromHtml("<font color = #DD4327>"
										+ Util.getCoinStyle(Util
												.getNumber(singlePrice))
										+ "</font>"));

						balPriceTxV.setText(Util.getCoinStyle(Util
								.getNumber(tuanPrice)));

					} else {
						tv.setText(Html
								.fromHtml("<font color = #DD4327>"
										+ Util.getCashStyle(Util
												.getNumber(singlePrice))
										+ "</font>"));

						balPriceTxV.setText(Util.getCashStyle(Util
								.getNumber(tuanPrice)));
					}
				} catch (Exception e) {
					// A formatting error here is only logged, and the rest of setDatas still runs.
					LogUtil.e("VoucherPayActivityNew", "setDatas", e);
				}
			} else {
				((TextView) findViewById(R.id.od_goodsPriceTxV)).setText(Html
						.fromHtml("<font color = #DD4327>"
								+ Util.getCashStyle(Util
										.getNumber(singlePrice)) + "</font>"));
				balPriceTxV.setText(Util.getCashStyle(Util
						.getNumber(tuanPrice)));
			}
			// 优惠券商品图片
			String img = voucherNew.bigImg;
			ImageLoadUtil.loadImg(this, img, headImV);
			balanceTxV.setText(Html
					.fromHtml("合计<font color = #DD4327>"
							+ voucherNew.count + "件</font>商品，需要支付"));

			// Both paths hide the payment-method panel, so the pay type is chosen by code and
			// never picked by hand on this screen.
			if (PayNew)
				setThreePeriodData();
			else
				setTwoPeriodData();

			// The order times are copied into the inherited fields before setCountdownInfo is
			// called.
			createTime = voucherNewOrder.createTime;
			expireTime = voucherNewOrder.expireTime;
			setCountdownInfo();
		} catch (Exception e) {
			LogUtil.e("VoucherPayActivityNew", "setDatas", e);
			startToPayFail(TASK_PAY, "");
			finish();
		}
	}

	/**
	 * Adds at most one entry to Pay_support, taking the first enabled option in the order cash
	 * (4), balance (1), coin (2), ticket (6), score (3). Coin also needs AccountInfo.ALLOW_COIN,
	 * and score needs Util.canOpenScore(). For example, payBill "1" together with payCoin "1"
	 * gives Pay_support [1] and selectPayType 1.
	 */
	private void setThreePeriodData() {
		voucherNew.Pay_support = new ArrayList<Integer>();
		if ("1".equals(voucherNew.payCash)) {
			voucherNew.Pay_support.add(4);
			selectPayType = 4;
		} else if ("1".equals(voucherNew.payBill)) {
			voucherNew.Pay_support.add(1);
			selectPayType = 1;
		} else if ("1".equals(voucherNew.payCoin) && AccountInfo.ALLOW_COIN) {
			voucherNew.Pay_support.add(2);
			selectPayType = 2;
		} else if ("1".equals(voucherNew.payTicket)) {
			voucherNew.Pay_support.add(6);
			selectPayType = 6;
		} else if ("1".equals(voucherNew.payScore)
				&& Util.canOpenScore()) {
			voucherNew.Pay_support.add(3);
			selectPayType = 3;
		}

		// With no enabled option, the submit button is disabled and relabelled, so no request can
		// be sent.
		if (voucherNew.Pay_support.size() == 0) {
			showToast(R.string.enable_buy);
			submitBtn.setText(R.string.enable_buy);
			submitBtn.setEnabled(false);
		}

		llPayMethod.setVisibility(View.GONE);
	}

	/**
	 * Always selects cash (4), the only type that the non-PayNew branch of pay fills in.
	 */
	private void setTwoPeriodData() {
		selectPayType = 4;
		llPayMethod.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.exchange_commit_order_submitBtn:
			// A zero selectPayType means no method was chosen, so the user is asked to pick one
			// instead of a request being sent.
			if (selectPayType != 0) {
				pay(selectPayType);
			} else {
				showToast("请选择支付方式");
			}
			break;

		}
	}

	/**
	 * @Description: 提交订单支付
	 * @InterfaceName: pay
	 * @param type
	 *            （支付方式：1.余额 2.云币 3.积分 4.现金 6.券）
	 */
	private void pay(int type) {
		try {
			// The chosen type is stored on the order, which is the object handed to the failure
			// screen.
			voucherNewOrder.payType = selectPayType;
			// The button stays disabled with a waiting label until onSuccess or onException
			// enables it again.
			submitBtn.setEnabled(false);
			submitBtn.setText(R.string.httptask_waittip);
			// Cancelling the previous task keeps at most one pay request in flight for this
			// screen.
			if (payTask != null)
				payTask.cancel(true);
			payTask = new HttpTask(TASK_PAY, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", voucherNewOrder.orderId);
			// For PayNew orders every type sends PAY_FORM_NEW "all" and zeroes the other amounts.
			// The whole amount, passed through Util.parseYuanToFen, goes into the field of the
			// chosen type: BALANCE for 1, COIN for 2, SCORE for 3 and TICKET for 6. Cash (4) sends
			// all of them as "0".
			if (PayNew) {
				if (type == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if (type == 1) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", ""
							+ Util.parseYuanToFen(amount));
					json.put("COIN", "0");
				} else if (type == 2) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", ""
							+ Util.parseYuanToFen(amount));
				} else if (type == 3) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", ""
							+ Util.parseYuanToFen(amount));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if (type == 6) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("TICKET", ""
							+ Util.parseYuanToFen(amount));
				}
			} else {
				// Only cash is handled here; it sends PAY_FORM "only_cash" with zero score, coin
				// and balance.
				if (type == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}
			// The return URL carries the order id, Base64-encoded, after a fixed prefix.
			json.put("RETURN_URL", "umsg://123_" + new String(//
					Base64.encode(String.valueOf(voucherNewOrder.orderId)//
							.getBytes())));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,//
					"store_alliance",//
					"SID", "");
			payTask.execute("https://service.example:8080/client/payB2cOrder",//
					json.toString(), kw, sid);
			// onException hides this dialog, and onResume hides it when the screen returns to the
			// front.
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			hideInfoProgressDialog();
			// A JSON error means no request was sent; the failure screen opens with type 2.
			startToPayFail(2, "");
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		// A reply that arrives after the screen has begun closing is ignored, so no views are
		// touched and no screens are started.
		if (isFinishing()) {
			return;
		}
		switch (id) {

		case TASK_PAY:
			try {
				// The button is enabled again before branching, so the user can retry after any
				// outcome.
				submitBtn.setEnabled(true);
				submitBtn.setText(R.string.storealliance_ticket_buy_now);
				// 获取返回状态
				String flag = jsonObject.optString("FLAG", "-1");
				// FLAG defaults to "-1" when it is absent, so a reply without it falls into the
				// failure branch together with the server's MSG.
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					startPay(url);
				} else if ("2005".equals(flag)) {
					// 该订单已经成功支付
					startToPaySuccess();
				} else {
					// 失败
					startToPayFail(2,
							jsonObject.optString("MSG", ""));
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onsucess_pay", e);
				// A parsing or navigation error is handled in the same way as a network failure.
				onException(id);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		if (isFinishing()) {
			return;
		}
		// Hides the dialog, restores the button so the user can retry, and opens the failure
		// screen with type 2.
		hideInfoProgressDialog();
		switch (id) {

		case TASK_PAY:
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
			startToPayFail(2, "");
			break;

		}
	}

	/**
	 * 跳转到wap支付页面（webview）
	 */
	private void startPay(String url) {
		// An empty URL counts as a failure. Only URLs starting with "http" open WapPayActivity,
		// using request code 0, which onActivityResult checks.
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = null;
				intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TIME", payTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivityForResult(intent, 0);
			}
		} else {
			startToPayFail(2, "");
		}
	}


	/**
	 * @Description: 支付成功
	 * @InterfaceName: startToPaySuccess
	 */
	public void startToPaySuccess() {
		// Passes the order id, title and payable amount to VoucherBuySucessActivity, then calls
		// exit on the shared OrderPayProcess. It does not call finish on this screen.
		intent = new Intent(this, VoucherBuySucessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wap_title", voucherNew.name);
		intent.putExtra("order_id", voucherNewOrder.orderId);
		intent.putExtra("team_price", voucherNewOrder.payAmountNew);
		startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}

	/**
	 * @Description: 支付失败：
	 * @InterfaceName: startToPayFail
	 */
	public void startToPayFail(int type, String msg) {
		// Does not finish this screen; callers such as initDatas and setDatas call finish
		// themselves. The whole order is passed along as an extra.
		intent = new Intent(this, VoucherBuyFailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 订单数据缺失时商品尚未读取
		intent.putExtra("wap_title", voucherNew != null ? voucherNew.name : null);
		intent.putExtra("type", type);
		intent.putExtra("RESULT", msg);
		intent.putExtra("voucherNewOrder", voucherNewOrder);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For PayNew orders the web result is never inspected, and changeData and queryDialog
		// always run. Other orders go to the success screen only when the pay page returned STATUS
		// "OK"; otherwise queryDialog runs.
		if (requestCode == 0) {
			try {
				if (PayNew) {
					changeData();
					queryDialog();
				} else {
					if (data != null
							&& "OK".equals(data.getStringExtra("STATUS")))
						startToPaySuccess();
					else
						queryDialog();
				}
			} catch (Exception e) {
				// Errors are only logged, leaving the user on this screen.
				LogUtil.e(LOG_TAG, "onActivityResult", e);
			}
		}
	}

	@Override
	public void AlipaySucess() {
		super.AlipaySucess();
		// Opens the order detail with TYPE 2, closes this screen and calls exit on the shared
		// OrderPayProcess.
		Intent intent = new Intent(this, VoucherOrderDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ORDER_ID", voucherNewOrder.orderId);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
