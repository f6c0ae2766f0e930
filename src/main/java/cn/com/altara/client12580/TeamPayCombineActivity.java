/*
 * Shows the checkout screen for one group-buy order passed in the "userTuanOrder" Intent extra,
 * picks a payment type, sends the payment request and moves on to the web payment, success or
 * failure screen. initDatas reads the order and sets the isLS, PayNew and isExchangeBuy flags.
 * setDatas fills the views and calls one of three setup methods that choose selectPayType, then
 * setPayAmount turns that choice into the inherited amount field. Taps in onClick change the type
 * or call pay. onSuccess then routes on the reply's FLAG, and onActivityResult handles the return
 * from the web payment screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamPayCombineActivity extends CommitOrderBaseActivity {

	private static final String LOG_TAG = "TeamPayActivityNew";
	private UserTuanOrder userTuanOrder;
	private static final int TASK_PAY = 1;

	private Intent intent;
	/**
	 * Parsed from the first goods order's count in initDatas and shown both as the item count and
	 * in the total line.
	 */
	private int buyNum;// 购买数量
	private String wapTitle;
	/**
	 * Set to true only when the first goods order's catagory is "3". It selects the three-way
	 * payment setup and the PAY_FORM_NEW request format instead of the plain cash-only PAY_FORM
	 * request.
	 */
	private boolean PayNew = false;// 调新的支付接口，默认false
	private TeamBuyNew teamBuyNew;
	private double tuanPrice;
	/**
	 * Kept so that a new submit cancels any request still running before it starts another.
	 */
	private HttpTask payTask; // 支付任务
	/**
	 * True only when the "from" extra equals "exchange". It switches price display to score, coin
	 * or cash styling according to mExchangePayType.
	 */
	private boolean isExchangeBuy = false;// 是否是兑换购买

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any progress dialog still open from pay(), for example when returning from the
		// web payment screen.
		hideInfoProgressDialog();
	}

	@Override
	public void initDatas() {
		super.initDatas();
		try {
			// A missing order, an empty orderId, an empty goodOrders list or a non-numeric price
			// or count all end on the failure screen with type 1, and the activity is closed.
			userTuanOrder = (UserTuanOrder) getIntent().getSerializableExtra("userTuanOrder");
			if (userTuanOrder != null && !Util.isEmpty(userTuanOrder.orderId)) {
				mFromPage = getIntent().getStringExtra("from");
				if (Util.isNotEmpty(mFromPage) && "exchange".equals(mFromPage)) {
					isExchangeBuy = true;
				}
				if (isExchangeBuy) {
					mExchangePayType = getIntent().getStringExtra("payType");
				}
				// Only the first goods order is used, for title, flags, unit price and image
				// alike.
				teamBuyNew = userTuanOrder.goodOrders.get(0);// 团购对象
				// source "1" marks the isLS path, which offers balance, coin, score and cash as
				// separate choices with their own amounts.
				if ("1".equals(teamBuyNew.source)) {
					isLS = true;
				}
				if ("3".equals(teamBuyNew.catagory)) {
					PayNew = true;
				} else {
					PayNew = false;

				}
				wapTitle = teamBuyNew.tuanTitle;
				tuanPrice = Double.parseDouble(userTuanOrder.payAmountNew);
				buyNum = Integer.parseInt(teamBuyNew.count);
			} else {
				startToPayFail(1, "");
				finish();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "initDatas", e);
			startToPayFail(1, "");
			finish();
		}
	}

	@Override
	public void setDatas() {
		super.setDatas();
		try {
			((TextView) findViewById(R.id.od_goodsNameTxV)).setText(wapTitle);
			((TextView) findViewById(R.id.od_goodsNumTxV)).setText(String
					.valueOf(buyNum));
			// The freight row stays hidden unless the fare is above zero.
			if (userTuanOrder.fare > 0.0) {
				findViewById(R.id.od_goods_fare).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.od_goods_fareTxV)).setText(Html
						.fromHtml("<font color = #DD4327>"
								+ Util
										.getCashStyle(Util.getNumber(userTuanOrder.fare))
								+ "</font>"));
			}
			singlePrice = Double.parseDouble(teamBuyNew.nowPrice);// 单个商品单价
			TextView nowPriceTxV = ((TextView) findViewById(R.id.od_goodsPriceTxV));// 显示单个商品单价
			if (isExchangeBuy) {
				// For exchange purchases mExchangePayType picks the unit: "3" shows score values
				// through getScorePrice, "2" shows coin values, and anything else falls back to
				// cash.
				if ("3".equals(mExchangePayType)) {
					nowPriceTxV
							.setText(Html.fromHtml("<font color = #DD4327>"
									+ Util.getScoreStyle(Util
											.getScorePrice(singlePrice))
									+ "</font>"));
					balPriceTxV.setText(Util.getScoreStyle(Util
							.getScorePrice(tuanPrice)));
				} else if ("2".equals(mExchangePayType)) {
					nowPriceTxV.setText(Html.fromHtml("<font color = #DD4327>"
							+ Util.getCoinStyle(Util.getNumber(singlePrice))
							+ "</font>"));
					balPriceTxV.setText(Util.getCoinStyle(Util
							.getNumber(tuanPrice)));
				} else {
					nowPriceTxV.setText(Html.fromHtml("<font color = #DD4327>"
							+ Util.getCashStyle(Util.getNumber(singlePrice))
							+ "</font>"));
					balPriceTxV.setText(Util.getCashStyle(Util
							.getNumber(tuanPrice)));
				}
			} else {
				nowPriceTxV.setText(Html.fromHtml("<font color = #DD4327>"
						+ Util.getCashStyle(Util.getNumber(singlePrice))
						+ "</font>"));
				balPriceTxV.setText(Util.getCashStyle(Util
						.getNumber(tuanPrice)));
			}
			String img = teamBuyNew.image;
			ImageLoadUtil.loadImg(this, img, headImV);
			balanceTxV.setText(Html.fromHtml("合计<font color = #DD4327>"
					+ String.valueOf(buyNum) + "件</font>商品，需要支付"));
			// Each setup method sets selectPayType, so it has to run before setPayAmount, which
			// reads it to decide between lsPayAmount and payAmountNew.
			if (PayNew) {
				if (isLS) {
					setThreePeriodLSData();
				} else {
					setThreePeriodData();
				}
			} else {
				setTwoPeriodData();
			}
			setPayAmount();
			// Only the isLS three-period path checks whether the chosen balance covers the amount.
			// Other paths leave the submit button as the base class set it.
			if (PayNew && isLS) {
				setSubmitButton(selectPayType);
			}
			// The countdown reads createTime and expireTime, so both are copied from the order
			// before setCountdownInfo runs.
			createTime = userTuanOrder.createTime;
			expireTime = userTuanOrder.expireTime;
			setCountdownInfo();
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setDatas", e);
			startToPayFail(1, "");
			finish();
		}
	}

	/**
	 * Builds the list of allowed payment types for the isLS case, either from the order's payments
	 * list or from the goods' ability flags. It leaves the button disabled when nothing applies.
	 */
	private void setThreePeriodLSData() {
		llPayMethod.setVisibility(View.GONE);
		lsPayLayout.setVisibility(View.VISIBLE);
		lsPayToast.setVisibility(View.VISIBLE);
		teamBuyNew.Pay_support = new ArrayList();
		if (userTuanOrder.payments != null
				&& userTuanOrder.payments.size() > 0) {
			// With a payments list, lsPayAmount is overwritten with payAmountNew, so every type
			// pays the same total.
			userTuanOrder.lsPayAmount = userTuanOrder.payAmountNew;
			lsPayLayout.setVisibility(View.GONE);
			// Exactly one payment entry is needed. Its currency maps to a type only when the
			// matching platform check passes, otherwise the list stays empty and the check at the
			// end disables the button. Two or more entries disable the button at once.
			if (userTuanOrder.payments.size() == 1) {
				if ("score".equals(userTuanOrder.payments.get(0).currency)) {
					if (Util.canOpenScore()) {
						teamBuyNew.Pay_support.add(3);
						selectPayType = 3;
						getCoinScoreRemain();
						lsPayToast.setVisibility(View.GONE);
					}
				} else if ("coin".equals(userTuanOrder.payments.get(0).currency)) {
					if (Util.isJSYD()) {
						teamBuyNew.Pay_support.add(2);
						selectPayType = 2;
						getCoinScoreRemain();
						lsPayToast.setVisibility(View.VISIBLE);
					}
				} else if ("balance".equals(userTuanOrder.payments.get(0).currency)) {
					if (Util.isJSYD()) {
						teamBuyNew.Pay_support.add(1);
						selectPayType = 1;
						getBalanceRemain();
						lsPayToast.setVisibility(View.VISIBLE);
					}
				} else if ("cash".equals(userTuanOrder.payments.get(0).currency)) {
					teamBuyNew.Pay_support.add(4);
					selectPayType = 4;
					lsPayToast.setVisibility(View.GONE);
				}
			} else {
				showToast(R.string.enable_buy);
				submitBtn.setText(R.string.enable_buy);
				submitBtn.setEnabled(false);
			}
			balPriceTxV.setText(Util.getCashStyle(Util.getNumber(tuanPrice)));
		} else {
			// Without a payments list every enabled flag adds its type and overwrites
			// selectPayType. The last enabled one in the order coin, balance, score, cash becomes
			// the default. For example, coin and score enabled but cash not leaves selectPayType
			// at 3 with the score button marked.
			if ("Y".equals(teamBuyNew.seniorPayFlag) && !Util.isSuZhouWithOutInterface()
					&& Util.isJSYD()) {// 金币支付
				teamBuyNew.Pay_support.add(2);
				selectPayType = 2;
				typeCashImv.setImageResource(R.drawable.rbtn_unselected);
				typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
				typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
				typeCoinImv.setImageResource(R.drawable.rbtn_selected);
				coinAmount.setText(Util.getCashStyle(Util
						.getNumber(Double
								.parseDouble(userTuanOrder.lsPayAmount))));
				getCoinScoreRemain();
			} else {
				coinLayout.setVisibility(View.GONE);
			}
			if ("Y".equals(teamBuyNew.billAbleFlag) && Util.isJSYD()) {// 余额支付
				teamBuyNew.Pay_support.add(1);
				selectPayType = 1;
				typeCashImv.setImageResource(R.drawable.rbtn_unselected);
				typeBalanceImv.setImageResource(R.drawable.rbtn_selected);
				typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
				typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
				balanceAmount.setText(Util.getCashStyle(Util
						.getNumber(Double
								.parseDouble(userTuanOrder.lsPayAmount))));
				getBalanceRemain();
			} else {
				balanceLayout.setVisibility(View.GONE);
				balanceDeliver.setVisibility(View.GONE);
			}
			if ("Y".equals(teamBuyNew.scoreAbleFlag) && Util.canOpenScore()) {// 积分支付
				teamBuyNew.Pay_support.add(3);
				selectPayType = 3;
				typeCashImv.setImageResource(R.drawable.rbtn_unselected);
				typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
				typeScoreImv.setImageResource(R.drawable.rbtn_selected);
				typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
				scoreAmount.setText(Util.getCashStyle(Util
						.getNumber(Double
								.parseDouble(userTuanOrder.lsPayAmount))));
				getCoinScoreRemain();
			} else {
				scoreLayout.setVisibility(View.GONE);
				lsScoreDeliver.setVisibility(View.GONE);
			}

			if ("Y".equals(teamBuyNew.webAbleFlag)) {// 在线支付
				teamBuyNew.Pay_support.add(4);
				selectPayType = 4;
				typeCashImv.setImageResource(R.drawable.rbtn_selected);
				typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
				typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
				typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
				cashAmount.setText(Util.getCashStyle(Util
						.getNumber(tuanPrice)));
			} else {
				cashPayLayout.setVisibility(View.GONE);
				cashDeliver.setVisibility(View.GONE);
			}
		}
		// The balance notice is kept only when balance (1) or coin (2) is among the allowed types.
		if (!teamBuyNew.Pay_support.contains(1)
				&& !teamBuyNew.Pay_support.contains(2)) {
			lsPayToast.setVisibility(View.GONE);
		}

		if (teamBuyNew.Pay_support.size() == 0) {// 没有一种能适用,显示支付按钮disable
			showToast(R.string.enable_buy);
			submitBtn.setText(R.string.enable_buy);
			submitBtn.setEnabled(false);
			lsPayLayout.setVisibility(View.GONE);
			lsPayToast.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the isLS setup, only the first enabled flag in the order cash, balance, coin, score
	 * is taken, so the list holds at most one type. The option view is hidden because there is
	 * nothing to choose.
	 */
	private void setThreePeriodData() {
		teamBuyNew.Pay_support = new ArrayList();
		if ("Y".equals(teamBuyNew.webAbleFlag)) {// 在线支付
			teamBuyNew.Pay_support.add(4);
			selectPayType = 4;
		} else if ("Y".equals(teamBuyNew.billAbleFlag)) {// 余额支付
			teamBuyNew.Pay_support.add(1);
			selectPayType = 1;
		} else if ("Y".equals(teamBuyNew.seniorPayFlag) && AccountInfo.ALLOW_COIN) {// 金币支付
			teamBuyNew.Pay_support.add(2);
			selectPayType = 2;
		} else if ("Y".equals(teamBuyNew.scoreAbleFlag) && Util.canOpenScore()) {// 积分支付
			teamBuyNew.Pay_support.add(3);
			selectPayType = 3;
		}
		if (teamBuyNew.Pay_support.size() == 0) {// 没有一种能适用,显示支付按钮disable
			showToast(R.string.enable_buy);
			submitBtn.setText(R.string.enable_buy);
			submitBtn.setEnabled(false);
		}
		/** 不显示可选支付方式view */
		llPayMethod.setVisibility(View.GONE);
	}

	/**
	 * The older payment path supports cash (4) only, which is also the only type pay() fills
	 * fields for when PayNew is false.
	 */
	private void setTwoPeriodData() {
		selectPayType = 4;
		/** 不显示可选支付方式view */
		llPayMethod.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cashPayLayout:// 在线支付
			selectPayType = 4;
			typeCashImv.setImageResource(R.drawable.rbtn_selected);
			typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
			typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
			typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
			updatePAfterChangePayWay();
			break;
		case R.id.balanceLayout:// 余额
			selectPayType = 1;
			typeCashImv.setImageResource(R.drawable.rbtn_unselected);
			typeBalanceImv.setImageResource(R.drawable.rbtn_selected);
			typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
			typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
			updatePAfterChangePayWay();
			break;

		case R.id.scoreLayout:// 积分
			selectPayType = 3;
			typeCashImv.setImageResource(R.drawable.rbtn_unselected);
			typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
			typeScoreImv.setImageResource(R.drawable.rbtn_selected);
			typeCoinImv.setImageResource(R.drawable.rbtn_unselected);
			updatePAfterChangePayWay();
			break;
		case R.id.coinLayout:// 金币
			selectPayType = 2;
			typeCashImv.setImageResource(R.drawable.rbtn_unselected);
			typeBalanceImv.setImageResource(R.drawable.rbtn_unselected);
			typeScoreImv.setImageResource(R.drawable.rbtn_unselected);
			typeCoinImv.setImageResource(R.drawable.rbtn_selected);
			updatePAfterChangePayWay();
			break;
		case R.id.exchange_commit_order_submitBtn:// 提交支付按钮
			if (selectPayType != 0) {
				pay(selectPayType);
			} else {
				showToast("请选择支付方式");
			}
			break;
		}
	}

	/**
	 * Recomputes amount for the new type and refreshes the total. On the isLS path it also
	 * rechecks whether the chosen balance covers that amount.
	 */
	private void updatePAfterChangePayWay() {
		setPayAmount();
		balPriceTxV.setText(Util.getCashStyle(Util.getNumber(amount)));
		if (PayNew && isLS) {
			setSubmitButton(selectPayType);
		}
	}

	/**
	 * Builds the JSON request for the chosen type and starts it on a new HttpTask with id
	 * TASK_PAY. The button stays disabled until onSuccess or onException re-enables it.
	 */
	private void pay(int type) {
		try {
			// The chosen type is stored on the order so the failure screen, which receives the
			// order, can see it.
			userTuanOrder.payType = selectPayType;
			submitBtn.setEnabled(false);
			submitBtn.setText(R.string.httptask_waittip);
			if (payTask != null) {
				payTask.cancel(true);
			}
			payTask = new HttpTask(TASK_PAY, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", userTuanOrder.orderId);
			if (PayNew) {
				if (isLS) {
					// On the isLS path PAY_FORM_NEW names a single source, and only that source's
					// field carries amount, converted with Util.parseYuanToFen. The cash form also
					// sends the amount as CASH.
					if (type == 4) {// 在线全支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_cash");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "0");
						json.put("CASH", Util.parseYuanToFen(amount) + "");
					} else if (type == 1) {// 余额支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_balance");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", Util.parseYuanToFen(amount) + "");
					} else if (type == 2) {// 商城币支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_coin");
						json.put("SCORE", "0");
						json.put("COIN", Util.parseYuanToFen(amount) + "");
						json.put("BALANCE", "0");
					} else if (type == 3) {// 积分支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_score");
						json.put("SCORE", Util.parseYuanToFen(amount) + "");
						json.put("COIN", "0");
						json.put("BALANCE", "0");
					}
				} else {
					// On the non-isLS path PAY_FORM_NEW is always "all". Cash sends no amount
					// field, while the other types put amount in their own field.
					if (type == 4) {// 在线支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
					} else if (type == 1) {// 余额支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", Util.parseYuanToFen(amount) + "");
					} else if (type == 2) {// 商城币支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", Util.parseYuanToFen(amount) + "");
					} else if (type == 3) {// 积分支付
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", Util.parseYuanToFen(amount) + "");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
					}
				}
			} else {
				if (type == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}
			/** return_url采用umsg协议,订单号base64编码 */
			json.put("RETURN_URL", "umsg://122_"
					+ new String(
							Base64.encode(String.valueOf(userTuanOrder.orderId).getBytes())));
			// The request sends the body, the verification string from Util and the SID stored
			// under "store_alliance", which is empty when nothing was saved.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance",
					"SID", "");
			payTask.execute("http://pay.example:8080/client/payB2cOrder", json.toString(),
					kw, sid);
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			hideInfoProgressDialog();
			startToPayFail(2, "");
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		if (!isFinishing()) {
			switch (id) {
			case TASK_PAY:
				try {
					submitBtn.setEnabled(true);
					submitBtn.setText(R.string.storealliance_ticket_buy_now);
					// A missing FLAG reads as "-1" and so goes to the failure screen with the
					// server's MSG. "0" leads on to the web payment page, and "2005" goes straight
					// to the success screen.
					String flag = jsonObject.optString("FLAG", "-1");
					if ("0".equals(flag)) {
						changeData();
						String url = jsonObject.optString("REDIRECT_URL");
						startPay(url);
					} else if ("2005".equals(flag)) {
						startToPaySuccess();
					} else {
						startToPayFail(2,
								jsonObject.optString("MSG", ""));
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onsucess_pay", e);
					onException(id);
				}
				break;
			// Task 999 compares AccountInfo.payFee with the order's lsPayAmount or payAmountNew,
			// depending on isLS. When it is lower, a shortfall notice is shown, with negative
			// balances shown as 0. A payFee of -9999 skips the check.
			case 999:
				try {
					LogUtil.e(LOG_TAG, "TASK_GET_INFO");
					if (AccountInfo.payFee != -9999) {
						if (isLS) {
							if (AccountInfo.payFee < Double.parseDouble(userTuanOrder.lsPayAmount)) {
								String deficit = "（<font color=#DD4327>余额不足："
										+ Util.getCashStyle(Util
												.getNumber(AccountInfo.payFee < 0 ? 0
														: AccountInfo.payFee))
										+ "</font>）";
								lsPhoneRemain
										.setText(Html.fromHtml(deficit));
							}
						} else {
							if (AccountInfo.payFee < Double.parseDouble(userTuanOrder.payAmountNew)) {
								String deficit = "（<font color=#DD4327>余额不足："
										+ Util.getCashStyle(Util
												.getNumber(AccountInfo.payFee < 0 ? 0
														: AccountInfo.payFee))
										+ "</font>）";
								phoneRemain.setText(Html.fromHtml(deficit));
							}
						}
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_INFO", e);
				}
				break;
			// Task 111 does the same with AccountInfo.money for the coin row, showing the raw
			// count with a 个 suffix, and also skips a value of -9999.
			case 111:

				try {
					if (AccountInfo.money != -9999) {
						String remain = "<font color=#DD4327>余额不足："
								+ AccountInfo.money + "个</font>";
						if (isLS) {
							if (AccountInfo.money < Double
									.parseDouble(userTuanOrder.lsPayAmount)) {
								lsCoinRemain.setText(Html
										.fromHtml("（" + remain + "）"));
							}
						} else {
							if (AccountInfo.money < Double
									.parseDouble(userTuanOrder.payAmountNew)) {
								coinRemain.setText(Html.fromHtml("（" + remain
										+ "）"));
							}
						}
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "TASK_GET_SCORE_COIN", e);
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case TASK_PAY:
				submitBtn.setEnabled(true);
				submitBtn.setText(R.string.storealliance_ticket_buy_now);
				startToPayFail(2, "");
				break;
			}
		}
	}

	/**
	 * Only the isLS three-period path with balance, coin or score (1–3) pays lsPayAmount. Cash and
	 * every other path pay payAmountNew.
	 */
	private void setPayAmount() {
		if (PayNew && isLS
				&& (selectPayType == 1 || selectPayType == 2 || selectPayType == 3)) {
			amount = Double.parseDouble(userTuanOrder.lsPayAmount);
		} else {
			amount = Double.parseDouble(userTuanOrder.payAmountNew);
		}
	}

	/** 现金支付跳转到wap支付页面 */
	private void startPay(String url) {
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TIME", payTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
			}
		} else {
			startToPayFail(2, "");
		}
	}

	/** 开始支付成功页 */
	public final void startToPaySuccess() {
		// Passes the amount last set by setPayAmount as team_price, then ends the shared
		// order-payment flow through OrderPayProcess.
		intent = new Intent(this, TeamBuySuccessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wap_title", teamBuyNew.tuanTitle);
		intent.putExtra("order_id", userTuanOrder.orderId);
		intent.putExtra("team_price", amount);
		startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}

	/** 开始支付失败页 */
	public final void startToPayFail(int type, String msg) {
		// Type 1 is used for load and display errors and type 2 for payment errors. The title is
		// null when the order never loaded, and this method does not finish the activity itself.
		intent = new Intent(this, TeamBuyFailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wap_title", teamBuyNew != null ? teamBuyNew.tuanTitle : null);
		intent.putExtra("type", type);
		intent.putExtra("RESULT", msg);
		intent.putExtra("userTuanOrder", userTuanOrder);
		startActivity(intent);
	}

	@Override
	public void changeData() {
		super.changeData();
		if (PayNew && isLS) {
			lsPayLayout.setVisibility(View.GONE);
			if (selectPayType == 4) {
				lsPayToast.setVisibility(View.GONE);
			} else {
				lsPayToast.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds a shortfall message for the given type and disables the button whenever one results,
	 * for example amount 3.00 needs (int)(3.00 / 0.015) = 200 points, so a score of 150 blocks
	 * paying. A balance of -9999 skips that type's check.
	 */
	private void setSubmitButton(int selectPayType) {
		String str = "";
		if (selectPayType == 2) {
			if (AccountInfo.money != -9999) {// 商城币不够了就提示换
				if (AccountInfo.money < amount)
					str = "商城币余额不足，建议您更换";
			}
		} else if (selectPayType == 3) {
			if (AccountInfo.mScore != -9999) {// 积分不够了就提示换，金额按 0.015 折算积分
				if (AccountInfo.mScore < (int) (amount / 0.015))
					str = "积分余额不足，建议您更换";
			}
		} else if (selectPayType == 1) {
			if (AccountInfo.payFee != -9999) {// 话费不够了就提示换
				if (AccountInfo.payFee < amount)
					str = "话费可支付余额不足，建议您更换";
			}
		} else if (selectPayType == 6) {
			if (AccountInfo.ticket != -9999) {// 电子券不够了就提示换
				if (AccountInfo.ticket < amount)
					str = "电子券余额不足，建议您更换";
			}
		}
		if (TextUtils.isEmpty(str)) {
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
		} else {
			submitBtn.setEnabled(false);
			submitBtn.setText("请更换支付方式");
		}
	}

	@Override
	public void AlipaySucess() {
		super.AlipaySucess();
		Intent intent = new Intent(TeamPayCombineActivity.this,
				TeamOrderDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ORDER_ID", userTuanOrder.orderId);
		intent.putExtra("TYPE", 2);
		// The goods source is mapped for the detail screen: "1" becomes "20" and "0" becomes "3",
		// and any other value is passed through unchanged.
		String type = userTuanOrder.goodOrders.get(0).source;
		if ("1".equals(type)) {
			type = "20";
		} else if ("0".equals(type)) {
			type = "3";
		}
		intent.putExtra("type", type);
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the web payment screen opened by startPay.
		if (requestCode == 0) {
			try {
				// For PayNew the returned status is not read. The options are hidden and the
				// payment is confirmed through queryDialog. The older path goes to success only
				// when STATUS is "OK" and queries otherwise.
				if (PayNew) {
					changeData();
					queryDialog();
				} else {
					if (data != null && "OK".equals(data.getStringExtra("STATUS"))) {
						startToPaySuccess();
					} else {
						queryDialog();
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onActivityResult", e);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
