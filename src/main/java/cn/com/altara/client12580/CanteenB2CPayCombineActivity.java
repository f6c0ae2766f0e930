/*
 * Shows a single goods order or a combined shopping-cart order for payment, picks one pay type,
 * sends a pay request and sends the user on to a web payment screen or a result screen. initDatas
 * reads the intent and sets fromShopCart, the order in use, PayNew and amount. setDatas reads
 * those fields to render the goods, choose selectPayType and start the countdown. Pressing submit
 * calls pay, which posts JSON through an HttpTask with id TASK_PAY. onSuccess and onException
 * handle the reply, and startPay and onActivityResult handle the web payment round trip.
 * fromShopCart decides, throughout, whether mGoodsOrderList or order is read.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.GoodOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ShoppingCartCommitOrderGoodsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CanteenB2CPayCombineActivity extends CommitOrderBaseActivity {

	private static final String LOG_TAG = "B2CPayActivityNew";

	/**
	 * Set and launched by startToPayResult; initDatas and several other methods declare a local of
	 * the same name instead of using this field.
	 */
	private Intent intent;

	/**
	 * Holds the request in flight so that pay can cancel it before starting another; TASK_PAY is
	 * the id that onSuccess and onException switch on.
	 */
	private HttpTask payTask;
	private static final int TASK_PAY = 1;
	/**
	 * Only one of order and mGoodsOrderList is filled, and fromShopCart says which.
	 */
	private GoodOrder order;
	private CartOrder mGoodsOrderList;
	private boolean isSelectZiti;
	private boolean fromShopCart;
	/**
	 * True when the order's category is "3"; it selects setThreePeriodData, the fuller JSON in pay
	 * and the return handling in onActivityResult.
	 */
	private boolean PayNew = false;// 是否使用3.0支付

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the progress dialog that pay shows, for example when the user comes back to this
		// screen.
		hideInfoProgressDialog();
	}

	@Override
	public void initDatas() {
		try {
			super.initDatas();

			Intent intent = getIntent();
			// A missing extra defaults to false, so the single-order branch is taken.
			fromShopCart = intent.getBooleanExtra("fromShopCart", false);
			if (fromShopCart) {
				mGoodsOrderList = (CartOrder) intent.getExtras()
						.getSerializable("ORDER");
				isSelectZiti = intent.getBooleanExtra("isSelectZiti", false);
				// A null cart or an empty id opens the result page with type 1 and closes this
				// screen; PayNew and amount stay unset.
				if (mGoodsOrderList == null
						|| Util.isEmpty(mGoodsOrderList.id)) {
					startToPayResult(1, "");
					finish();
				} else {
					PayNew = "3".equals(mGoodsOrderList.getCatagory());
					// amount is used later by pay as the sum put into the BALANCE, COIN, SCORE or
					// TICKET field.
					amount = mGoodsOrderList.cash;
				}
			} else {
				order = (GoodOrder) intent.getExtras().getSerializable("ORDER");
				if (order == null || Util.isEmpty(order.id)) {
					startToPayResult(1, "");
					finish();
				} else {
					mFromPage = intent.getStringExtra("from");
					// mExchangePayType is read only when the caller passed "exchange" as from;
					// setDatas uses it to choose between score, coin or cash display.
					if (!Util.isEmpty(mFromPage)
							&& "exchange".equals(mFromPage)) {
						mExchangePayType = intent.getStringExtra("payType");
					}
					PayNew = "3".equals(order.good.catagory);
					amount = order.cash;
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "initDatas", e);
			startToPayResult(1, "");
			finish();
		}
	}

	@Override
	public void setDatas() {

		try {
			super.setDatas();

			// The cart branch shows the multi-goods container and hides the single-good layout;
			// the else branch does the opposite.
			if (fromShopCart) {
				mGoodsLayout.setVisibility(View.VISIBLE);
				od_goodLay.setVisibility(View.GONE);
				setGoodsView();
				balPriceTxV.setText(Util.getCashStyle(Util
						.getNumber(mGoodsOrderList.cash)));
				String info = "合计<font color = #FF3333>"
						+ mGoodsOrderList.count
						+ "件</font>商品，需要支付";

				balanceTxV.setText(Html.fromHtml(info));
				// The fare line stays hidden when the cart fare is exactly zero.
				if (mGoodsOrderList.fare.doubleValue() != 0) {
					String feeInfo = "（含<font color = #FF3333>运费："
							+ Util.getCashStyle(Util
									.getNumber(mGoodsOrderList.fare))
							+ "</font>）";
					findViewById(R.id.TvServicePrice).setVisibility(
							View.VISIBLE);
					((TextView) findViewById(R.id.TvServicePrice))
							.setText(Html.fromHtml(feeInfo));
				}

			} else {
				mGoodsLayout.setVisibility(View.GONE);
				od_goodLay.setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.od_goodsNameTxV)).setText(order.good.name
						+ "");
				((TextView) findViewById(R.id.od_goodsNumTxV)).setText(String
						.valueOf(order.count));
				// For a single good the fare row appears only for a positive fare.
				if (order.good.fare > 0) {
					findViewById(R.id.od_goods_fare).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.od_goods_fareTxV))
							.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCashStyle(Util
													.getNumber(order.good.fare))
											+ "</font>"));
				}
				// VIP and charge members get memberPrice when it is nonzero; otherwise, and for
				// everyone else, mallPrice is used. For example, a member with memberPrice 0 is
				// shown mallPrice.
				if (AccountInfo.isVip || AccountInfo.isChargeMember()) {

					if (order.good.memberPrice != 0) {
						singlePrice = order.good.memberPrice;
					} else
						singlePrice = order.good.mallPrice;
				} else {
					singlePrice = order.good.mallPrice;
				}
				// Ordinary orders show cash prices. Exchange orders format the unit price and
				// total as score when the type is "3", as coin when it is "2", and as cash
				// otherwise.
				if (Util.isEmpty(mFromPage) || !"exchange".equals(mFromPage)) {
					((TextView) findViewById(R.id.od_goodsPriceTxV))
							.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCashStyle(Util
													.getNumber(singlePrice))
											+ "</font>"));
					balPriceTxV.setText(Util.getCashStyle(Util
							.getNumber(order.cash)));
				} else {
					try {
						TextView tv = (TextView) findViewById(R.id.od_goodsPriceTxV);
						if ("3".equals(mExchangePayType)) {
							tv.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getScoreStyle(Util
													.getScorePrice(singlePrice))
											+ "</font>"));
							balPriceTxV.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getScoreStyle(Util
													.getScorePrice(order.cash))
											+ "</font>"));
						} else if ("2".equals(mExchangePayType)) {
							tv.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCoinStyle(Util
													.getNumber(singlePrice))
											+ "</font>"));
							balPriceTxV.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCoinStyle(Util
													.getNumber(order.cash))
											+ "</font>"));
						} else {
							tv.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCashStyle(Util
													.getNumber(singlePrice))
											+ "</font>"));
							balPriceTxV.setText(Html
									.fromHtml("<font color = #FF3333>"
											+ Util.getCashStyle(Util
													.getNumber(order.cash))
											+ "</font>"));
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "setDatas", e);
					}
				}
				// The default picture is set first so it shows until ImageLoadUtil fills in the
				// icon.
				headImV.setImageResource(R.drawable.shop_pic_default);
				ImageLoadUtil.loadImg(this, order.good.icon, headImV);
				String info = "合计<font color = #FF3333>" + order.count
						+ "件</font>商品，需要支付";
				balanceTxV.setText(Html.fromHtml(info));
				
			}
			if (PayNew) {
				setThreePeriodData();
			} else {
				setTwoPeriodData();
			}
			// The order's times are copied into the base fields before setCountdownInfo is called.
			if (fromShopCart) {
				createTime = mGoodsOrderList.createTime;
				expireTime = mGoodsOrderList.expireTime;
			} else {
				createTime = order.createTime;
				expireTime = order.expireTime;
			}
			setCountdownInfo();
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setDatas", e);
			startToPayResult(1, "");
			finish();
		}
	}

	private ShoppingCartCommitOrderGoodsView mGoodsView;
	private TextView mBtnMore;
	private boolean mSeeMore;

	private void setGoodsView() {
		// The third argument tells the goods view whether there are more than three goods.
		mGoodsView = new ShoppingCartCommitOrderGoodsView(this, mGoodsOrderList, mGoodsOrderList.getGoods().size() > 3, isSelectZiti);
		mGoodsLayout.addView(mGoodsView.getGoodsView());

		// With more than three goods, for example four, a right-aligned toggle button with 5px
		// margins is added; its clicks reach onClick under btn_more. With three or fewer goods no
		// button is added.
		if (mGoodsOrderList.getGoods().size() > 3) {
			View btnView = LayoutInflater.from(this).inflate(R.layout.sigle_button, null);
			mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
			mBtnMore.setText(getString(R.string.btn_more));
			mBtnMore.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT;
			lp.topMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 5;
			btnView.setLayoutParams(lp);
			mGoodsLayout.addView(btnView);
		}
	}

	/**
	 * 3.0支付：按支持的支付方式选定唯一的支付类型
	 */
	private void setThreePeriodData() {
		// The checks run in priority order: cash (4), bill (1), coin (2, only when
		// AccountInfo.ALLOW_COIN), then ticket (6). Only the first allowed type is added, so the
		// list holds at most one entry. An order allowing bill and coin ends with 1.
		if (fromShopCart) {
			List<Integer> paySupport = new ArrayList<Integer>();
			if (mGoodsOrderList.isAllowCash()) {
				paySupport.add(4);
				selectPayType = 4;
			} else if (mGoodsOrderList.isAllowBill()) {
				paySupport.add(1);
				selectPayType = 1;
			} else if (mGoodsOrderList.isAllowCoin()
					&& AccountInfo.ALLOW_COIN) {
				paySupport.add(2);
				selectPayType = 2;
			} else if (mGoodsOrderList.isAllowTicket()) {
				paySupport.add(6);
				selectPayType = 6;
			}
			// With no allowed type, the submit button is disabled and relabelled so the order
			// cannot be paid.
			if (paySupport.size() == 0) {
				showToast(R.string.enable_buy);
				submitBtn.setText(R.string.enable_buy);
				submitBtn.setEnabled(false);
			}

			// The pay method chooser stays hidden because the type is already fixed.
			llPayMethod.setVisibility(View.GONE);
		} else {
			// The single-order branch stores the result on the good itself, replacing any earlier
			// Pay_support list.
			order.good.Pay_support = new ArrayList<Integer>();
			if (order.good.supportCash) {
				order.good.Pay_support.add(4);
				selectPayType = 4;
			} else if (order.good.supportBill) {
				order.good.Pay_support.add(1);
				selectPayType = 1;
			} else if (order.good.supportCoin && AccountInfo.ALLOW_COIN) {
				order.good.Pay_support.add(2);
				selectPayType = 2;
			} else if (order.good.supportTicket) {
				order.good.Pay_support.add(6);
				selectPayType = 6;
			}
			
			if (order.good.Pay_support.size() == 0) {
				showToast(R.string.enable_buy);
				submitBtn.setText(R.string.enable_buy);
				submitBtn.setEnabled(false);
			}

			llPayMethod.setVisibility(View.GONE);
		}
	}

	private void setTwoPeriodData() {
		// Orders that are not 3.0 always pay with type 4.
		selectPayType = 4;
		llPayMethod.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_commit_order_submitBtn:
			// A selectPayType of 0 counts as no choice, and a toast is shown instead of paying.
			if (selectPayType != 0) {
				pay(selectPayType);
			} else
				showToast("请选择支付方式");
			break;
		case R.id.btn_more:
			// The flag flips on each click, switching both the button label and the goods view
			// between expanded and collapsed.
			if (mSeeMore) {
				mBtnMore.setText(getString(R.string.btn_more));
				mGoodsView.hideMoreView();
				mSeeMore = false;
			} else {
				mSeeMore = true;
				mBtnMore.setText(getString(R.string.btn_hide));
				mGoodsView.setSeeMoreView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 * 
	 * @param type
	 */
	private void pay(int type) {
		try {
			if (fromShopCart) {
				// The chosen type is stored on whichever order is in use before the request is
				// built.
				mGoodsOrderList.payType=selectPayType;
			}else{
				order.payType=selectPayType;
			}
			// Cancelling the earlier task keeps at most one pay request pending.
			if (payTask != null) {
				payTask.cancel(true);
			}
			payTask = new HttpTask(TASK_PAY, this);
			// Submit stays disabled until onSuccess or onException enables it again.
			submitBtn.setEnabled(false);

			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			if (fromShopCart) {
				json.put("ORDER_ID", mGoodsOrderList.id);
				json.put("RETURN_URL", "umsg://121_"
						+ new String(Base64.encode(String
								.valueOf(mGoodsOrderList.id).getBytes())));
			} else {
				json.put("ORDER_ID", order.id);
				json.put("RETURN_URL", "umsg://121_"
						+ new String(Base64.encode(String
								.valueOf(order.id).getBytes())));
			}
				
			// In 3.0 mode each type puts amount, converted with Util.parseYuanToFen, into its own
			// field and "0" into the others. Type 4 leaves every field at "0", and type 6 also
			// adds TICKET.
			if (PayNew) {

				if (type == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if (type == 1) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("PAY_FORM", "only_balance");
					json.put("PAY_FORM_NEW", "all");
					json.put("COIN", "0");
					json.put("BALANCE",
							"" + Util.parseYuanToFen(Double.valueOf(amount)));
				} else if (type == 2) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("PAY_FORM_NEW", "all");
					json.put("COIN",
							"" + Util.parseYuanToFen(Double.valueOf(amount)));
				} else if (type == 3) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE",
							"" + Util.parseYuanToFen(Double.valueOf(amount)));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				}else if (type == 6 ) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE","0");
					json.put("COIN", "0");
					json.put("TICKET",
							"" + Util.parseYuanToFen(Double.valueOf(amount)));
				}
			} else {
				// In the older mode only type 4 adds payment fields, which matches
				// setTwoPeriodData always choosing 4.
				if (type == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}

			// The check values go both into the JSON and as extra task arguments; null becomes an
			// empty string in the JSON only.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);

			payTask.execute("https://pay.service.example:8080/client/payB2cOrder",
					json.toString(), kw, sid);

			// The dialog stays up until onResume or onException hides it.
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			hideInfoProgressDialog();
			// A JSON build failure goes to result type 4.
			startToPayResult(4, "");
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		// Replies that arrive after the screen has begun closing are ignored.
		if (isFinishing()) {
			return;
		}
		switch (id) {
		case TASK_PAY:
			try {
				submitBtn.setEnabled(true);
				submitBtn.setText(R.string.storealliance_ticket_buy_now);
				// A missing FLAG reads as "-1". "0" opens the redirect URL, "2005" shows result
				// type 3, and any other value shows result type 4 with the server's MSG.
				String flag = jsonObject.optString("FLAG", "-1");
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					startPay(url);
				} else if ("2005".equals(flag)) {
					startToPayResult(3, "");
				} else {
					String msg = jsonObject.optString("MSG", "");
					startToPayResult(4, msg);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onsucess_pay", e);
				// A bad reply is handled as a network failure, which resets the button and shows
				// result type 4.
				onException(TASK_PAY);
			}
			break;

		}
	}

	@Override
	public void onException(int id) {
		// Failures are ignored once the screen is finishing; otherwise the button is reset and
		// result type 4 is shown.
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		switch (id) {
		case TASK_PAY:
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
			startToPayResult(4, "");
			break;
		}
	}

	private void startPay(String url) {
		// Only URLs starting with "http" open WapPayActivity, with request code 0, which
		// onActivityResult checks. An empty URL shows result type 4.
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TIME", payTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
			}
		} else {
			startToPayResult(4, "");
		}
	}

	/**
	 * 跳转到支付结果页面
	 * 
	 * @param type
	 */
	public void startToPayResult(int type, String msg) {
		// Types used in this class: 1 for an unusable order, 3 for a paid order and 4 for a
		// failure. Type 3 also ends the OrderPayProcess flow.
		intent = new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", type);
		// Cart orders get an empty title; for single orders the good's name is sent when present.
		if (fromShopCart) {
			intent.putExtra("title", "");
			if (mGoodsOrderList != null) {
				intent.putExtra("orderId", mGoodsOrderList.id);
			}
		} else if (order != null) {
			if (order.good != null) {
				intent.putExtra("title", order.good.name);
			}
			intent.putExtra("orderId", order.id);
		}
		intent.putExtra("msg", msg);
		startActivity(intent);
		if (type == 3) {
			OrderPayProcess.getInstance().exit();
		}
	}

	@Override
	public void AlipaySucess() {
		super.AlipaySucess();
		// After the base handling, the order detail screen opens with TYPE 2 and ORDER_TYPE "10",
		// then this screen and the OrderPayProcess flow are closed.
		Intent intent = new Intent(this, UserMallDetailActivity.class);
		if (fromShopCart) {
			intent.putExtra("ORDER_ID", mGoodsOrderList.id);
		} else {
			intent.putExtra("ORDER_ID", order.id);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TYPE", 2);
		intent.putExtra("ORDER_TYPE", "10");
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from startPay. In 3.0 mode the result extras are ignored and the
		// order is queried again. Otherwise STATUS "OK" shows result type 3 and anything else,
		// including null data, triggers the query.
		if (requestCode == 0) {
			try {
				if (PayNew) {
					changeData();
					queryDialog();
				} else {
					if (data != null && "OK".equals(data.getStringExtra("STATUS"))) {
						startToPayResult(3, "");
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
