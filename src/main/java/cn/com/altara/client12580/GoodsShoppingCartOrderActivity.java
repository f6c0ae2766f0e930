/*
 * Runs the order-confirmation screen for goods coming from the shopping cart. It reads a CartOrder
 * from the launching intent, shows its goods and totals, checks the purchase on submit, posts the
 * order, then asks for payment parameters and opens either a web payment screen or the order
 * detail screen. initDatas and setDatas prepare the address, invoice and goods views, and a
 * Handler answers message 100 by recomputing totals, gifts and postage. Submission runs in a fixed
 * order: onClick calls buy, doSubmit sends task 5, its success calls pay, and task 6's result
 * chooses between startPay and goToOrderDetail. Totals, address, pay type and price-update flags
 * are fields shared with the base activity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.PostageModel;
import cn.com.altara.client12580.model.ShoppingCartGiftModel;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ShoppingCartOrderGoodsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品融合  --  购物车下单  专用 
 *
 */
public class GoodsShoppingCartOrderActivity extends ShoppingCartCreateOrderBaseActivity {
	private final String LOG_TAG = "GoodsShoppingCartOrderActivity";
	
	/**
	 * When true, doSubmit replaces the default cart SOURCE and REMARK with the source and remark
	 * taken from the intent.
	 */
	private boolean isFromDetail;
	private String source;
	private String remark;
	
	private ShoppingCartOrderGoodsView goodsView;
	private View mGoodsView;
	private TextView mBtnMore;
	
	/**
	 * Tracks whether the goods view is expanded; onClick flips it and swaps the open and close
	 * icons to match.
	 */
	private boolean hasShowMore = false;
	private View btnView;
	
	// 商品列表变化后重新计算总价、赠品与邮费
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 100 is handled; any other what value is ignored.
			switch (msg.what) {
			case 100:
				// Type 0 rebuilds the totals from the current goods and keeps the summed fee
				// rather than a postage override.
				setBottomLbl(0, 0.0);
				// A price update is sent again when the last one failed or another one is still
				// needed.
				if (!hasUpdatePriceSuccess || needUpdatePrice) {
					requestPriceUpdate();
				}
				getGiftList();
				// Postage is fetched only once an address with a non-empty id has been chosen.
				if (address != null && Util.isNotEmpty(address.id)) {
					getPostage();
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	
	@Override
	public void initDatas() {
		// The order must be in the intent under "order"; without it getSerializableExtra returns
		// null and the next line throws.
		mGoodsOrderList = (CartOrder) getIntent().getSerializableExtra("order");
		
		// The whole order counts as global-address if any one goods has the flag "1"; the loop
		// stops at the first match. Example: flags "0", "1", "0" stop at the second item.
		List<ShoppingCartModel> giftSend = mGoodsOrderList.getGoods();
		if (giftSend != null && giftSend.size() > 0) {
			int giftSendSize = giftSend.size();
			for (int giftSendIndex = 0; giftSendIndex < giftSendSize; giftSendIndex++) {
				ShoppingCartModel gift = giftSend.get(giftSendIndex);
				if (gift != null && "1".equals(gift.getIsGlobalAddress())) {
					getIsGlobalAddress = "1";
					break;
				}
			}
		}
		// For global-address orders, the invoice row loses its click listener and shows a
		// not-supported text instead.
		if ("1".equals(getIsGlobalAddress)) {
			mUseInvoice.setOnClickListener(null);
			mNeedInvoice.setText("该商品暂不支持开发票");
		} else {
			mUseInvoice.setOnClickListener(this);
		}
		isFromDetail = getIntent().getBooleanExtra("from_detail_order", false);
		source = getIntent().getStringExtra("SOURCE");
		remark = getIntent().getStringExtra("REMARK");
		LogUtil.e(LOG_TAG, "mGoodsOrderList.getItemMode() = "+mGoodsOrderList.getItemMode());
		// Item mode "0" shows the consignee section; any other mode hides it, and doSubmit then
		// sends neither ADDRESS_ID nor EXPRESS_FLAG.
		if ("0".equals(mGoodsOrderList.getItemMode())) {
			mConsigneeInfo.setVisibility(View.VISIBLE);
			// Post flag "0" switches to self-pickup: isSelectZiti is set, the address pickers are
			// hidden and disabled, and no address list is requested.
			if ("0".equals(mGoodsOrderList.getPostFlag())) {
				isSelectZiti = true;
				zitiConsigneeInfo.setVisibility(View.VISIBLE);
				mAddConsigneeInfo.setVisibility(View.GONE);
				mHasConsigneeInfo.setVisibility(View.GONE);
				findViewById(R.id.select_btn).setVisibility(View.GONE);
				mConsigneeInfo.setOnClickListener(null);
			} else {
				getAddressList();
			}
		} else {
			mConsigneeInfo.setVisibility(View.GONE);
		}
		// The base initialisation runs only after getIsGlobalAddress, isSelectZiti and the views
		// above have been set.
		super.initDatas();
	}
	
	@Override
	public void setDatas() {
		super.setDatas();
		// Set after super.setDatas, so this value replaces whatever the base set; doSubmit sends
		// it as CHANNEL when a gift is present.
		channel = "10001";
		//商品融合 布局初始化
		
		goodsView = new ShoppingCartOrderGoodsView(this, mGoodsOrderList, mHandler);
		mGoodsView = goodsView.getGoodsView();
		mGoodsLayout.addView(mGoodsView);
		// With more than three goods an expand/collapse button is added; with three or fewer,
		// mBtnMore stays null and btn_more is never clicked.
		if (mGoodsOrderList.getGoods().size() > 3) {
			btnView = LayoutInflater.from(this).inflate(R.layout.sigle_button, null);
			
			mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
			mBtnMore.setBackgroundResource(R.drawable.goods_open_icon);
			mBtnMore.setOnClickListener(this);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
			lp.topMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 5;
			btnView.setLayoutParams(lp);
			
			mGoodsLayout.addView(btnView);
		} 
		setBottomLbl(0, 0.0);
		
		// Under Util.isJSYD prices are requested from the server; otherwise the current prices are
		// treated as final and the pay type info is set at once.
		if (Util.isJSYD()) {
			requestPriceUpdate();
		} else {
			hasUpdatePriceSuccess = true;
			needUpdatePrice = false;
			setPayTypeInfo();
		}
		
		// The gift list is fetched in both branches.
		getGiftList();
	}
	
	/**
	 * 计算商品总量，邮费，总价
	 * @param type  1:表示 更新邮费之后 设置总价
	 */
	@Override
	public void setBottomLbl(int type, Double fee) {
		
		// Both lists are cleared or created so that every call rebuilds them from the goods alone
		// and never adds to earlier results.
		if (mCountList != null) {
			mCountList.clear();
		} else {
			mCountList = new ArrayList<String>();
		}
		if (mIdList != null) {
			mIdList.clear();
		} else {
			mIdList = new ArrayList<String>();
		}
		totalFee = 0.0;
		totalPrice = 0d;
		int count = 0;
		weight = 0.0;
		mCartGiftList = new ArrayList<ShoppingCartGiftModel>();
		for (ShoppingCartModel model : mGoodsOrderList.getGoods()) {
			// Overwritten on each iteration, so after the loop it holds the last goods' limit, and
			// buy compares against that value.
			amountLimit = model.getAmountLimit();
			// Counts are strings parsed with Integer.parseInt, so a non-numeric count throws
			// NumberFormatException. Example: weight 0.5 and count "3" add 1.5 to weight and 3 to
			// count.
			weight = weight + (model.getWeight() * Integer.parseInt(model.getCartModelNum()));
			count = count + Integer.parseInt(model.getCartModelNum());
			totalPrice = totalPrice + (model.getSinglePrice() * Integer
					.parseInt(model.getCartModelNum()));
			totalFee = totalFee + model.getTotalFee();
			mCountList.add(model.getCartModelNum());
			mIdList.add(model.getCartModelGoodId());

			ShoppingCartGiftModel giftmodel = new ShoppingCartGiftModel();
			giftmodel.setId(model.getCartModelGoodId());
			giftmodel.setNum(model.getCartModelNum());
			giftmodel.setPrice(model.getSinglePrice()
					* Integer.parseInt(model.getCartModelNum()));
			mCartGiftList.add(giftmodel);
		}
		
		// Stored on the order so buy can reject an order whose count is zero or less.
		mGoodsOrderList.count = count;
		mTotalNum.setText(getString(R.string.shopping_cart_order_confirm_total, count));
		
		// Type 1 replaces the summed goods fees with the postage fee passed in.
		if (type == 1) {
			totalFee = fee;
		}

		String payStr;
		// The fee is added only when it is non-zero and self-pickup is off. Example: with
		// self-pickup selected, only totalPrice is shown even if totalFee is non-zero.
		if (totalFee != 0 && !isSelectZiti) {
			payStr = Util.getCashStyle(Util.getNumber(totalPrice + Util.parseFenToYuan(totalFee)));
		} else {
			payStr = Util.getCashStyle(Util.getNumber(totalPrice));
		}
		tvPayPrice.setText(payStr);
		
	}
	
	public void onResult() {
		// With an address known, postage is fetched; without one, only the gift list is refreshed.
		showInfoProgressDialog();
		if (address != null) {
			getPostage();
		} else {
			getGiftList();
		}
	}
	
	@Override
	public void refreshFee(List<PostageModel> list, String postage, boolean isSuccess) {
		
		// Passes the postage results straight to the goods view, which shows them.
		goodsView.reFreshFee(list, postage, isSuccess);
	}
	
	// 请求网络判断下单是否成功
	protected void doSubmit() {
		try {
			showInfoProgressDialog();

			// Kept disabled until task 5 reports back; both onSuccess and onException for task 5
			// enable it again.
			mSubmit.setEnabled(false);

			// Any earlier submit task is cancelled so that only one order request is in flight.
			if (submitTask != null)
				submitTask.cancel(true);

			submitTask = new HttpTask(5, this);

			JSONObject json = new JSONObject();
			JSONArray GOODS = new JSONArray();
			JSONArray orderDetail = new JSONArray();

			json.put("VERSION", version);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ISSECKILL", mGoodsOrderList.isSecKill);
			// Cart defaults are written first and then overwritten below when the order came from
			// a detail page.
			json.put("SOURCE", "gouwuche");// 从购物车过来的
			json.put("REMARK", "gouwuche");
			if (isFromDetail) {
				json.put("SOURCE", source);
				json.put("REMARK", remark);
			}

			// Each non-null goods adds one entry to GOODS and one to orderDetail; null entries are
			// skipped in both.
			for (int i = 0; i < mGoodsOrderList.getGoods().size(); i++) {
				ShoppingCartModel model = mGoodsOrderList.getGoods().get(i);
				if (model != null) {
					JSONObject goodjson = new JSONObject();
					JSONObject detailjson = new JSONObject();
					goodjson.put("GOOD_ID", model.getCartModelGoodId());
					goodjson.put("COUNT", model.getCartModelNum());
					GOODS.put(goodjson);
					// If any goods has source "8", ORDER_TYPE is set to "190"; repeat matches
					// write the same value again.
					if ("8".equals(model.getSource())) {
						json.put("ORDER_TYPE", "190");
					}
					detailjson.put("GOOD_ID", model.getCartModelGoodId());
					detailjson.put("COUNT", model.getCartModelNum());
					double price;
					// The unit price is the min price for VIP or charge members when that price is
					// non-zero, and the shop price otherwise. Example: count "2" with min price
					// "9.9" for a VIP gives TOTAL 19.8.
					if ((AccountInfo.isVip || AccountInfo.isChargeMember()) 
							&& Double.parseDouble(model.getMinPrice()) != 0) {
						price = Double.parseDouble(model.getMinPrice());
					} else {
						price = Double.parseDouble(model.getShopPrice());
					}
					detailjson.put("TOTAL", Integer.parseInt(model.getCartModelNum())*price);
					orderDetail.put(detailjson);
				}
			}

			json.put("GOODS", GOODS);
			json.put("orderDetail", orderDetail);

			// Only item mode "0" sends delivery data: an address id for delivery, or EXPRESS_FLAG
			// for self-pickup. buy has already made sure address is non-null for the delivery
			// case.
			if ("0".equals(mGoodsOrderList.getItemMode())) {
				if (!isSelectZiti) {
					json.put("ADDRESS_ID", address.id);
				} else {
					json.put("EXPRESS_FLAG", "ziti");//自提提示参数
				}
			}

			json.put("USER_REMARK", mInputNote.getText().toString());
			// Invoice fields are written onto the order object; when there is no bill only the
			// type is reset to "0", and subject and content keep their earlier values.
			if (bill != null) {
				mGoodsOrderList.INVOICE_TYPE = "1";
				mGoodsOrderList.INVOICE_CONTENT = bill.bill_sort;
				mGoodsOrderList.INVOICE_SUBJECT = bill.bill_context + " - " + bill.bill_cata;
			} else {
				mGoodsOrderList.INVOICE_TYPE = "0";
			}

			json.put("INVOICE_TYPE", mGoodsOrderList.INVOICE_TYPE);
			json.put("INVOICE_SUBJECT", mGoodsOrderList.INVOICE_SUBJECT);
			json.put("INVOICE_CONTENT", mGoodsOrderList.INVOICE_CONTENT);

			// Gift activity fields, including the order amount, item ids and suit items, are added
			// only when a gift has been chosen.
			if (giftBean != null) {// 如果有赠品 则添加赠品的条件在之后添加
				json.put("MOBILE", AccountInfo.terminalId);
				json.put("orderAmount", String.valueOf(totalPrice));// 订单总钱数
				json.put("userId", AccountInfo.mallUserId);// 获取用户id
				json.put("GIFTID", giftBean.giftId);// 传递赠品活动id
				json.put("CHANNEL", channel);
				json.put("irrigationDitch", "20003");
				json.put("TOTALCOST", String.valueOf(totalPrice));
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < mGoodsOrderList.getGoods().size(); i++) {
					jsonArray.put(mGoodsOrderList.getGoods().get(i).getCartModelGoodId());// 获取单品id
				}
				json.put("items", jsonArray); // 获取商品id
				
				JSONArray paymentArray = new JSONArray();
				// Every goods gets the same payAmount, taken from the gift's price.
				for (int i=0; i<mGoodsOrderList.getGoods().size(); i++) {
					JSONObject p = new JSONObject();
					p.put("itemId", mGoodsOrderList.getGoods().get(i).getCartModelGoodId());
					p.put("payAmount", Util.parseFenToYuan(giftBean.price));// 获取总的赠品钱数
					paymentArray.put(p);
				}
				json.put("PAYMENT", paymentArray);

				JSONArray suitItems = new JSONArray();
				for (int i = 0; i < giftBean.suitItems.size(); i++) {
					suitItems.put(giftBean.suitItems.get(i));// 组合品项
				}
				json.put("suitItems", suitItems);
			}
			// The verify string and the stored session id go to HttpTask as extra parameters after
			// the URL and body.
			String cv = Util.getVerifyString();
			String sessionId = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			submitTask.execute(new String[] { "https://api.shop.example:8080/client/createB2COrderTest", json.toString(), cv, sessionId });

		} catch (Exception e) {
			// Any failure while building or sending lands in onException(5), which enables submit
			// again and shows the default toast.
			LogUtil.e(LOG_TAG, "doSubmit()", e);
			onException(5);
		}
	}

	// 网络判断下单成功之后 然后再此请求支付参数
	private void pay() {
		try {
			showInfoProgressDialog();

			mSubmit.setEnabled(false);
			// The chosen pay type is stored on the order before the payment request is built.
			mGoodsOrderList.payType = selectPayType;

			if (payTask != null)
				payTask.cancel(true);

			payTask = new HttpTask(6, this);

			JSONObject json = new JSONObject();

			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", mGoodsOrderList.id);
			
			// RETURN_URL carries the order id encoded with Base64.
			json.put("RETURN_URL", "umsg://121_" + new String(Base64.encode(String.valueOf(mGoodsOrderList.id).getBytes())));
			// For three-period goods that need a price update, PAY_FORM_NEW is an "only_*" form
			// and the whole cash amount goes into the field for the chosen type. Example: type 2
			// puts COIN = parseYuanToFen(cash) and sets SCORE and BALANCE to "0".
			if (threePeriodGoods) { 
				if (needUpdatePrice) {
					if (selectPayType == 4) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_cash");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "0");
						json.put("CASH", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					} else if (selectPayType == 1) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_balance");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					} else if (selectPayType == 2) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_coin");
						json.put("SCORE", "0");
						json.put("COIN", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
						json.put("BALANCE", "0");
					} else if (selectPayType == 6) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_ticket");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
						json.put("TICKET", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					}
				} else {
					// Without a pending price update the form is "all"; type 4 sends no CASH, and
					// types 1, 2 and 6 put the cash into BALANCE, COIN or TICKET.
					if (selectPayType == 4) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
					} else if (selectPayType == 1) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					} else if (selectPayType == 2) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					} else if (selectPayType == 6) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "all");
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
						json.put("TICKET", "" + Util.parseYuanToFen(mGoodsOrderList.cash));
					} 					
				}
			} else {
				// For other goods only type 4 adds payment fields, under PAY_FORM; other pay types
				// send just the base fields.
				if (selectPayType == 4) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}
			
			String cv = Util.getVerifyString();
			String sessionId = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			payTask.execute(new String[] { "https://api.shop.example:8080/client/payB2cOrder", json.toString(), cv, sessionId });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			onException(6);
		}
	}
	
	private boolean buy() {
		// 先获取用户信息
		boolean isHaving = false;
		// When the user is not logged in, doLogin runs and buy returns false, so nothing is
		// submitted.
		if (!isLogon()) {
			doLogin();
		} else {
			if (!Util.isJSYD() && !mGoodsOrderList.isAllowCash()) {
				return isHaving;
			}
			// Outside JSYD, self-pickup needs a terminal id; without one, BindingActivity opens
			// with request code 105 and onActivityResult handles its return.
			if (!Util.isJSYD() && (Util.isEmpty(AccountInfo.terminalId) && isSelectZiti)) {
				Intent intent = new Intent(GoodsShoppingCartOrderActivity.this, BindingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 105);
				return isHaving;
			}
			// For delivery the address detail, name and phone are checked in that order, and only
			// the first missing one is reported.
			if (!isSelectZiti && "0".equals(mGoodsOrderList.getItemMode())) {
				// 在此判断是否输入地址
				if (address == null || TextUtils.isEmpty(address.getAddressDetail())) {
					showToast("请填写收货地址");
				} else if (address == null || TextUtils.isEmpty(address.name)) {
					showToast("请填写收货联系人");
				} else if (address == null || TextUtils.isEmpty(address.phone)) {
					showToast("请填写收货联系号码");
				} else if (((totalPrice - getGiftPrice() > 0) && amountLimit > 0 
						&& (totalPrice - getGiftPrice()) > Util.parseFenToYuan(amountLimit))
						&& ("1").equals(limit)) {
					showToast("您选择的商品额度、重量超出限制，请重新选择");
				} else if ((totalPrice - getGiftPrice() > 0) && amountLimit > 0
						&& (totalPrice - getGiftPrice()) > Util.parseFenToYuan(amountLimit)) {
					showToast("您选择的商品额度超出限制，请重新选择");
				} else if ("1".equals(limit)) {
					showToast("您选择的商品超出重量限制，请重新选择");
				} else if ("false".equals(isJZHW)) {
					showToast("商品不在可售范围！");
				} else if (mGoodsOrderList.count <= 0) {
					showToast("商品数量至少选择一件！");
				} else if (feiniuCheck()) {
					showToast("抱歉！飞牛网0元商品数量限1件！");
				} else if (selectPayType == 0) {
					showToast("抱歉暂不支持购买！");
				} else {
					// When prices need updating, types 1 and 2 are checked against the remaining
					// fee or coins, types 6 and 4 return true at once, and any other type is
					// refused.
					if (needUpdatePrice) {
						if (selectPayType == 1) {
							if (premiumModel != null && payPrice > premiumModel.getRemainFee()) {
								showToast("话费余额不足，请选择其他支付方式！");
								return isHaving;
							}
						} else if (selectPayType == 2) {
							if (premiumModel != null && payPrice > premiumModel.getRemainCoins()) {
								showToast("商城币余额不足，请选择其他支付方式！");
								return isHaving;
							}
						} else if (selectPayType == 6) {
							return true;
						} else if (selectPayType == 4) {
							return true;
						}else {
							showToast("抱歉暂不支持购买！");
							return isHaving;
						}
					}
					isHaving = true;
				}
			} else {
				// For self-pickup or a non-"0" item mode, the same limit, count and pay-type
				// checks run without the address checks.
				double realPrice = totalPrice - getGiftPrice();
				if ((realPrice > 0) && amountLimit > 0 
						&& realPrice > Util.parseFenToYuan(amountLimit) && "1".equals(limit)) {
					showToast("您选择的商品额度、重量超出限制，请重新选择");
				} else if (realPrice > 0 && amountLimit > 0 
						&& realPrice > Util.parseFenToYuan(amountLimit)) {
					showToast("您选择的商品额度超出限制，请重新选择");
				} else if ("1".equals(limit)) {
					showToast("您选择的商品超出重量限制，请重新选择");
				} else if ("false".equals(isJZHW)) {
					showToast("商品不在可售范围！");
				} else if (mGoodsOrderList.count <= 0) {
					showToast("商品数量至少选择一件！");
				} else if (feiniuCheck()) {
					showToast("抱歉！飞牛网0元商品数量限1件！");
				} else if (selectPayType == 0) {
					showToast("抱歉暂不支持购买！");
				} else {
					if (needUpdatePrice) {
						if (selectPayType == 1) {
							if (premiumModel != null && payPrice > premiumModel.getRemainFee()) {
								showToast("话费余额不足，请选择其他支付方式！");
								return isHaving;
							}
						} else if (selectPayType == 2) {
							if (premiumModel != null && payPrice > premiumModel.getRemainCoins()) {
								showToast("商城币余额不足，请选择其他支付方式！");
								return isHaving;
							}
						} else if (selectPayType == 6) {
							return true;
						} else if (selectPayType == 4) {
							return true;
						} else {
							showToast("抱歉暂不支持购买！");
							return isHaving;
						}
					}
					isHaving = true;
				}
			}
		}
		return isHaving;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The order is posted only when buy returns true.
			if (buy()) {
				doSubmit();
			}
			break;
		case R.id.btn_more:
			if (hasShowMore) {
				mBtnMore.setBackgroundResource(R.drawable.goods_open_icon);
				goodsView.hideMoreView();
				hasShowMore = false;
			} else {
				hasShowMore = true;
				mBtnMore.setBackgroundResource(R.drawable.goods_close_icon);
				goodsView.setSeeMoreView();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 判断飞牛网商城0元商品数量
	 * 
	 */
	private boolean feiniuCheck() {
		// Returns true when more than one unit of zero-priced source-"8" goods is in the order,
		// which makes buy refuse it. Example: two such lines of count 1 give 2, so the result is
		// true.
		boolean isEnable = true;

		int feiniucount = 0;
		// 在此判断是否有0元商品
		for (int i = 0; i < mGoodsOrderList.getGoods().size(); i++) {
			ShoppingCartModel model = mGoodsOrderList.getGoods().get(i);
			if ("8".equals(model.getSource())) {
				// Uses the cart model price, not the single price that setBottomLbl uses.
				if (0 == Double.parseDouble(model.getCartModelPrice())) {
					feiniucount += Integer.parseInt(model.getCartModelNum());
				}
			}
		}

		if (feiniucount <= 1) {
			isEnable = false;
		}

		return isEnable;
	}
	@Override
	public void onSuccess(int taskId, JSONObject result) {
		// Results that arrive after the activity has begun finishing are dropped.
		if (isFinishing()) {
			return;
		}

		switch (taskId) {
		case 5: {
			try {
				mSubmit.setEnabled(true);
				String FLAG = result.optString("FLAG", "-1");
				String MSG = result.optString("MSG", "");
				// cash and coin are both read from AMOUNT; pay uses cash as the amount in fen.
				mGoodsOrderList.cash = result.optDouble("AMOUNT", 0);
				mGoodsOrderList.coin = result.optDouble("AMOUNT", 0);
				mGoodsOrderList.fare = result.optDouble("FARE", 0);
				mGoodsOrderList.id = result.optString("ORDER_ID");
				mGoodsOrderList.setCatagory(result.optString("category", "2"));
				mGoodsOrderList.expireTime = result.optInt("EXPIRE_TIME", 0);

				// FLAG "0" means the order was created: a marker is saved and the payment request
				// follows. Any other flag only shows a toast.
				if ("0".equals(FLAG)) {					
					PreferenceUtil.saveValue(this, 
							"store_alliance", 
							"shopping_cart_order", "1");
					pay();
				} else {
					if (Util.isEmpty(MSG)) {
						MSG = "";
					}
					startToPayResult(1,MSG);
				}
				hideInfoProgressDialog();
			} catch (Exception e) {
				onException(5);
				LogUtil.e(LOG_TAG, "onSuccess()-TASK_SUBMIT", e);
			}
		}
			break;
		case 6: {
			try {
				mSubmit.setEnabled(true);
				String FLAG = result.optString("FLAG", "-1");
				String redirectUrl = "";
				String MSG = result.optString("MSG", "");

				// FLAG "0" opens payment. "2005" goes to the detail screen marked paid unless the
				// message says the order is closed. Every other flag goes to the detail screen
				// unpaid.
				if ("0".equals(FLAG)) {
					redirectUrl = result.optString("REDIRECT_URL");
					startPay(redirectUrl);
				} else if ("2005".equals(FLAG)) {
					if(result.optString("MSG").contains("订单已关闭")){
						goToOrderDetail(false);
					}else{
						goToOrderDetail(true);
					}
				} else {
					goToOrderDetail(false);
				}

			} catch (Exception e) {
				onException(6);
				LogUtil.e(LOG_TAG, "onSuccess()-TASK_PAY", e);
			}
		}
			break;
		default:
			super.onSuccess(taskId, result);
			break;

		}
	}
	
	@Override
	public void onException(int taskId) {
		if (isFinishing()) {
			return;
		}
		switch (taskId) {
		case 5: {
			hideInfoProgressDialog();
			mSubmit.setEnabled(true);
			
			// A failed order request shows the default toast because the message is empty.
			startToPayResult(1,"");
		}
			break;
		case 6: {
			hideInfoProgressDialog();
			mSubmit.setEnabled(true);
			goToOrderDetail(false);
		}
			break;
		default: {
			super.onException(taskId);
		}
			break;
		}
	}

	/**
	 * @param isPaySuccess 是否支付成功
	 */
	private void goToOrderDetail(boolean isPaySuccess) {
		// Without an order id nothing happens and this screen stays open.
		if (Util.isNotEmpty(mGoodsOrderList.id)) {
			Intent intent = new Intent(GoodsShoppingCartOrderActivity.this, UserMallDetailActivity.class);
			intent.putExtra("ORDER_ID", mGoodsOrderList.id);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (isPaySuccess) {
				// TYPE 2 is added only for a paid order.
				intent.putExtra("TYPE", 2);
			}
			startActivity(intent);
			finish();
		}
	}

	// 从服务器获取到支付链接
	private void startPay(String redirectUrl) {
		// An empty URL goes to the unpaid order detail; a non-empty URL that does not start with
		// "http" opens nothing.
		if (Util.isNotEmpty(redirectUrl)) {
			if (redirectUrl.startsWith("http")) {
				Intent intent = new Intent(GoodsShoppingCartOrderActivity.this, WapPayActivity.class);
				intent.putExtra("URL", redirectUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 104);
			}
		} else {
			goToOrderDetail(false);
		}
	}

	public void startToPayResult(int resultCode, String msg) {
		// Only result code 1 shows a toast; an empty message is replaced by the default text.
		if (resultCode == 1) {
			showToast(Util.isEmpty(msg) ? "喝杯茶稍作休息，马上回来": msg);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When payment returns RESULT_CANCELED with payBack set, the paid order detail opens;
		// every other outcome of request 104 finishes this screen.
		if (104 == requestCode) {
			if (resultCode == RESULT_CANCELED) {
				if (data != null && data.getBooleanExtra("payBack", false)) {
					goToOrderDetail(true);
				} else {
					finish();
				}

			} else {
				finish();
			}
		} else if (105 == requestCode) {// 绑定手机号码
			// After phone binding, prices are requested again only under Util.isJSYD.
			if (Util.isJSYD()) {
				requestPriceUpdate();
			}
		}
	}

}
