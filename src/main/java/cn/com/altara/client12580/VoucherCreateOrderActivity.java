/*
 * Builds the voucher order screen, places the order, then starts payment and routes the user to
 * the outcome. initDatas reads the voucher and purchase limits from the intent and setDatas fills
 * the views; initPayType then picks one payment type. Pressing the buy button checks the quantity,
 * login and bound phone, validates the delivery choice in buy() and sends the order through
 * doSubmit. The order reply (token 4) fills voucherNewOrder and calls pay(). The payment reply
 * (token 5) opens a web payment page, the success screen or the order details. The two requests
 * share voucherNewOrder, selectPayType and the order button, so pay() depends on the reply to the
 * order request.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品下单页面
 */
public class VoucherCreateOrderActivity extends CreateNewOrderBaseActivity {
        private static final String LOG_TAG = "VoucherCreateOrderActivity";
        private VoucherNewOrder voucherNewOrder;
        private VoucherNew voucherNew;
        /**
         * Invoice flag sent with the order: "1" when an invoice bill was chosen, otherwise "0".
         */
        private String invoceType = "0";
        /**
         * Per-user purchase limit from the intent; 0 or less means no limit was passed.
         */
        private int maxBuyNumber;
        private String invoceContent;
        private String invoceSubject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

        }

        @Override
        public void initDatas() {
                try {
                        // Channel code that doSubmit sends only when a gift is attached.
                        channel = "10002";
                        voucherNew = (VoucherNew) getIntent().getSerializableExtra("voucherNew");
                        maxBuyNumber = getIntent().getIntExtra("maxBuyNumber", 0);
                        mFromPage = getIntent().getStringExtra("from");
                        // 换购时传递支付类型
                        if (!Util.isEmpty(mFromPage) && ("exchange".equals(mFromPage))) {
                                mPayType = getIntent().getStringExtra("payType");
                        }
                        goodId = voucherNew.id;
                        storeId = voucherNew.storeId;
                        if (!TextUtils.isEmpty(goodId)) {
                                // Splits the id on "_"; for example "12_34" gives {"12", "34"}.
                                goodIdArray = goodId.trim().split("_");
                        }
                        // Missing or non-numeric stock or price throws here, and the catch below
                        // closes the screen with a toast.
                        maxPurchase = Integer.parseInt(voucherNew.stockNum);//库存限制
                        singlePrice = Double.parseDouble(voucherNew.price);
                        // Stock is clamped to 1..99: stock "0" or "150" both become 99, while "40"
                        // stays 40.
                        if (maxPurchase <= 0 || maxPurchase > 99) {
                                maxPurchase = 99;
                        }

                        // A per-user limit below the stock cap wins; with stock 40 and
                        // maxBuyNumber 5 the cap becomes 5. A limit of 0 is ignored.
                        if (maxBuyNumber < maxPurchase && maxBuyNumber > 0) {//限购数量小于库存限制时，取限购数量
                                maxPurchase = maxBuyNumber;
                        }
                        // Runs the base setup only after maxPurchase and singlePrice are set.
                        super.initDatas();
                } catch (Exception e) {
                        showToast("下单失败，请重新下单！");
                        LogUtil.e(LOG_TAG, "init", e);
                        finish();
                }

        }

        @Override
        public void setDatas() {
                super.setDatas();
                ((TextView) findViewById(R.id.od_goodsNameTxV)).setText(voucherNew.name);
                if (!Util.isEmpty(mFromPage) && ("exchange".equals(mFromPage))) {// 换购显示换购价格
                        try {
				TextView tv = (TextView) findViewById(R.id.od_goodsPriceTxV);
				String curPrice = String.valueOf(singlePrice) != null ? Util
						.showTwoNumAfterPoint(Double.valueOf(singlePrice)) : "";
				// Pay type "3" shows the price converted to points, "2" shows it in coin style,
				// and any other value shows it as cash, each at two decimals.
				if ("3".equals(mPayType)) {
					tv.setText(curPrice != null ? Util
							.getScoreStyle(Util.getScorePrice(Double
									.valueOf(curPrice).doubleValue())) : "");
				} else if ("2".equals(mPayType)) {
					tv.setText(curPrice != null ? Util
							.getCoinStyle4Exchange(Util
									.showTwoNumAfterPoint(Double
											.valueOf(curPrice).doubleValue())) : "");
				} else {
					tv.setText(curPrice != null ? Util
							.getCashStyle(Util.showTwoNumAfterPoint(Double
									.valueOf(curPrice).doubleValue())) : "");
				}
                        } catch (Exception e) {
                                showToast("下单失败，请重新下单！");
                                LogUtil.e(LOG_TAG, "setDatas", e);
                                finish();
                        }
                } else {
                        ((TextView) findViewById(R.id.od_goodsPriceTxV)).setText(Util.getCashStyle(Util.showTwoNumAfterPoint(singlePrice)));
                }
                // Only item mode "0" reads the delivery flag and offers an invoice; otherwise
                // postFlag is left as it was and buy() skips the delivery checks when it is empty.
                if ("0".equals(voucherNew.itemMode)) {
                        postFlag = voucherNew.postFlag;
                        setInvoice();
                }
                ImageLoadUtil.loadImg(this, voucherNew.bigImg, headImV);
                initPayType();
        }

        /**
         * Rebuilds Pay_support on every call. For category "3" the first enabled option wins, in
         * this order: payCash gives 4, payBill gives 1, payCoin gives 2 (only if ALLOW_COIN) and
         * payTicket gives 6, so the list holds at most one type. Any other category always uses 4.
         * With no supported type the order button is disabled. Otherwise, for category "3" when
         * Util.isJSYD() holds, every enabled payment flag is raised and the premium is fetched.
         */
        public void initPayType() {
                voucherNew.Pay_support = new ArrayList<Integer>();
                if ("3".equals(voucherNew.catagory)) {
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
                        }
                } else {
                        selectPayType = 4;
                        voucherNew.Pay_support.add(4);
                }

                if (voucherNew.Pay_support.size() == 0) {
                        showToast(R.string.enable_buy);
                        orderBtn.setText(R.string.enable_buy);
                        orderBtn.setEnabled(false);
                } else if (Util.isJSYD() && "3".equals(voucherNew.catagory)) {
                        if ("1".equals(voucherNew.payCash)) {
                                payCash = true;
                        }
                        if ("1".equals(voucherNew.payBill)) {
                                payBill = true;
                        }
                        if ("1".equals(voucherNew.payCoin) && AccountInfo.ALLOW_COIN) {
                                payCoin = true;
                        }
                        if ("1".equals(voucherNew.payTicket)) {
                                payTicket = true;
                        }
                        getPremium();
                }
        }

        @Override
        public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                case R.id.od_buyBtn:
                        // 点击确认订单时下单

                        String num = editText.getText().toString();

			// A non-numeric quantity makes parseInt throw, so it depends on the edit text
			// accepting only digits.
			if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
				if (isLogon()) {
					// Without a bound phone number the bind screen opens instead of ordering; its
					// result is handled in onActivityResult.
					if (AccountInfo.terminalId == null
							|| (AccountInfo.terminalId.length() == 0)) {
						Intent intent = new Intent(this, BindingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent,
								REQUESTCODE_BIND_PHONENUMBER);
					}

					// 下单前的判断
					else if (buy()) {
						if (bill != null) {
							// With a bill the subject joins its context and category, e.g.
							// "Company - Office".
							invoceType = "1";
							invoceContent = bill.bill_sort;
							invoceSubject = bill.bill_context + " - "
									+ bill.bill_cata;
						} else {
							invoceType = "0";
						}
						voucherNewOrder = new VoucherNewOrder();
						voucherNew.count = String.valueOf(buyNum);
						voucherNew.amount = Util.getNumber(price);
						if (address != null
								&& !TextUtils.isEmpty(address.id)) {
							voucherNewOrder.address = address.id;
						}
						voucherNewOrder.userRemark = remarkEditText.getText()
								.toString();
						voucherNewOrder.invoceType = invoceType;
						voucherNewOrder.invoceContent = invoceContent;
						voucherNewOrder.invoceSubject = invoceSubject;
						voucherNewOrder.amount = Util.getNumber(price);
						// The voucher carrying count and amount is the single entry in goodOrders.
						voucherNewOrder.goodOrders.add(voucherNew);
						doSubmit();
					}
				} else {
					doLogin();
				}

			} else {
				showToast("商品数量至少选择1件");
			}

                        break;
                }
        }

        /**
         * Returns false after showing a toast when a check fails. With premium pay, bill (1) or
         * coin (2) payment needs a balance of at least price. For postFlag "0" self-pickup is
         * forced. "1" needs address text, a contact name and a phone that is not empty or the
         * literal "null". "2" accepts either an address or self-pickup. An empty postFlag skips
         * the delivery checks.
         */
        private boolean buy() {
                try {
                        if (isPremiumPay) {//如果是溢价支付
                                if (selectPayType == 1 && remainFee < price) {
                                        showToast("您的话费不足，请选择其他支付方式");
                                        return false;
                                }
                                if (selectPayType == 2 && remainCoin < price) {
                                        showToast("您的商城币不足，请选择其他支付方式");
                                        return false;
                                }
                        }

                        // 如果需要配送，判断地址和联系人是否为空
                        if (Util.isNotEmpty(postFlag)) {
                                // 不需要配送
                                if ("0".equals(postFlag)) {
                                        isSelectZiti = true;
                                } else if ("1".equals(postFlag)) {
                                        if (TextUtils.isEmpty(deliver_address.getText().toString())) {
                                                showToast("请填写收货地址");
                                                return false;
                                        }

                                        if (address == null || TextUtils.isEmpty(address.name)) {
                                                showToast("请填写收货联系人");
                                                return false;
                                        }

                                        if (address == null || TextUtils.isEmpty(address.phone) || "null".equals(address.phone)) {
                                                showToast("请填写收货联系号码");
                                                return false;
                                        }
                                } else if ("2".equals(postFlag)) {
                                        if (address == null && !isSelectZiti) {
                                                showToast("请选择收货地址或者自提");
                                                return false;
                                        }
                                }
                        }

                        return true;
                } catch (Exception ex) {
                }

                return true;
        }

        /**
         * 提交
         */
        private synchronized void doSubmit() {
                // Cancels any order request still running so that only one token-4 reply is
                // handled.
                if (submitTask != null) {
                        submitTask.cancel(true);
                }
                orderBtn.setEnabled(false);
                orderBtn.setText(R.string.httptask_waittip);

                // Token 4 routes the reply to the order-result branch of onSuccess.
                int token = 4;
                submitTask = new HttpTask(token, this);
                JSONObject json = new JSONObject();
                JSONObject goodjson = new JSONObject();
                JSONArray goods = new JSONArray();
                try {
                        json.put("VERSION", version);
                        json.put("U_ID", AccountInfo.mallUserId);
                        json.put("ORDER_TYPE", "2");
                        json.put("MOBILE", AccountInfo.terminalId);
                        goodjson.put("GOOD_ID", voucherNew.id);
                        goodjson.put("COUNT", buyNum);
                        goods.put(goodjson);
                        json.put("GOODS", goods);
                        json.put("PAYMENT_TYPE", "1"); // 支付方式
                        // The self-pickup marker is sent only when buy() or the base screen set
                        // isSelectZiti.
                        if (isSelectZiti) {// 自提参数
                                json.put("EXPRESS_FLAG", "ziti");
                        }

                        json.put("ADDRESS_ID", voucherNewOrder.address);
                        json.put("USER_REMARK", voucherNewOrder.userRemark);
                        json.put("SUBJECT", voucherNew.name);
                        json.put("INVOICE_TYPE", voucherNewOrder.invoceType);
                        json.put("INVOICE_SUBJECT", voucherNewOrder.invoceSubject);
                        json.put("INVOICE_CONTENT", voucherNewOrder.invoceContent);

			// A gift adds gift fields: orderAmount is the price plus the gift price (10.0 + 5.0
			// gives "15.0"), and payAmount is the gift price times 100 (5.0 gives "500.0").
			if (giftBean != null) {
				json.put("orderAmount", String.valueOf(price + giftBean.price));
				json.put("userId", AccountInfo.mallUserId);
				json.put("GIFTID", giftBean.giftId);
				json.put("CHANNEL", channel);
				json.put("irrigationDitch", "20003");
				json.put("TOTALCOST", String.valueOf(price));
				JSONArray ja1 = new JSONArray();
				ja1.put(goodId);
				json.put("items", ja1);

				JSONArray items = new JSONArray();
				JSONObject payment = new JSONObject();
				payment.put("itemId", goodId);
				payment.put("payAmount",String.valueOf(giftBean.price * 100));
				items.put(payment);
				json.put("PAYMENT", items);
			}

                        String kw = Util.getVerifyString();
                        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                        // The progress dialog stays open until the reply arrives; error paths and
                        // non-zero replies hide it.
                        showInfoProDialog();
                        submitTask.execute("https://shop.example:8080/client/newCreateB2COrder", json.toString(), kw, sid);
                } catch (Exception ex) {
                        hideInfoProDialog();
                        showToast("下单失败，请重新下单！");
                        LogUtil.e(LOG_TAG, "doSubmit", ex);
                }
        }

        /**
         * 网络请求回调
         */
        @Override
        public void onSuccess(int token, JSONObject result) {
                super.onSuccess(token, result);
                switch (token) {
                case 4:// 提交结果
                        // The button is re-enabled before the reply is parsed, so it stays usable
                        // whether the order succeeded or not.
                        orderBtn.setEnabled(true);
                        orderBtn.setText("确认订单");
			try {
				String FLAG = result.optString("FLAG");
				if ("0".equals(FLAG)) {
					voucherNewOrder.payAmountNew = result.optString("AMOUNT");
					// A missing or non-numeric FARE becomes 0.0 instead of aborting the order.
					try {
						voucherNewOrder.fare = Double.valueOf(result
								.optString("FARE"));
					} catch (Exception e) {
						voucherNewOrder.fare = 0.0;
					}
					voucherNewOrder.orderId = result.optString("ORDER_ID");
					voucherNewOrder.isAdd = result.optString("ISADD");
					// expireTime stays at its previous value unless the reply has EXPIRE_TIME;
					// startPay reads it in seconds.
					if (result.has("EXPIRE_TIME")) {
						voucherNewOrder.expireTime = result.optInt("EXPIRE_TIME", 0);
					}
					pay();
				} else {
					hideInfoProDialog();

					String MSG = result.optString("MSG");
					showToast(MSG);
				}
			} catch (Exception e) {
				hideInfoProDialog();
				onException(token);
				LogUtil.e(LOG_TAG, "onsucess_order", e);
			}

                        break;
                case 5:// 支付结果

			try {
				orderBtn.setEnabled(true);
				// A missing FLAG reads as "-1" and ends in the failure branch.
				String retFlag = result.optString("FLAG", "-1");
				if ("0".equals(retFlag)) {
					String redirect_url = result.optString("REDIRECT_URL");
					startPay(redirect_url);
				} else if ("2005".equals(retFlag)) {
					startToPaySuccess();
				} else {
					showToast(result.optString("MSG", "支付失败，请稍后再试！"));
					goVourcherOrderDetail();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onsucess_pay", e);
				showToast("支付失败，请稍后再试！");
				goVourcherOrderDetail();
			}

                        break;

                }

        }

	/**
	 * Only a URL starting with "http" opens the payment page; any other non-empty value does
	 * nothing. TIME is passed in minutes. Without a create time, expireTime 3600 gives 60, and 0
	 * or less gives the default 2880.
	 */
	private void startPay(String redirect_url) {
		if (Util.isNotEmpty(redirect_url)) {
			if (redirect_url.startsWith("http")) {
				String createTime = voucherNewOrder.createTime;
				int time = voucherNewOrder.expireTime;
				if (Util.isEmpty(createTime) || "null".equals(createTime)) {
					if (time > 0) {
						time = time / 60;
					} else {
						time = 2880;
					}
				} else {
					// Converts expireTime from seconds to milliseconds, e.g. 1800 becomes
					// 1,800,000.
					time = time * 1000;
					try {
						SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
						Date createDate = s.parse(createTime);
						Date now = new Date();
						//毫秒数差  
						long diff = now.getTime() - createDate.getTime();
						//相差的分钟数  
						long diffMinutes = (time - diff) / (1000 * 60);
						// An expired window hides the timer and submit views and passes 0; an
						// unparseable create time falls back to 2880.
						if (diffMinutes <= 0) {
							findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);
							findViewById(R.id.exchange_commit_order_submitBtn).setVisibility(View.GONE);
							time = 0;
						} else if (diffMinutes > 60) {
							time = (int) diffMinutes;
						} else {
							time = (int) diffMinutes;
						}
					} catch (Exception e) {
						time = 2880;
					}
				}
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", redirect_url);
				intent.putExtra("TIME", time);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, REQUEST_ORDER);
			}
		} else {
			showToast("支付失败，请稍后再试！");
			goVourcherOrderDetail();
		}
	}

        /**
         * Passes order_id, wap_title and team_price to the success screen, then closes this one.
         */
        public void startToPaySuccess() {
                intent = new Intent(this, VoucherBuySucessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("wap_title", voucherNew.name);
                intent.putExtra("order_id", voucherNewOrder.orderId);
                intent.putExtra("team_price", voucherNewOrder.payAmountNew);
                startActivity(intent);
                finish();
        }

        /**
         * 支付方式接口
         */
        private void pay() {
                try {
                        double amount = 0.00;
			// amount stays 0.00 when the reply amount is zero or negative.
			if (Double.parseDouble(voucherNewOrder.payAmountNew) > 0) {
				amount = Double.parseDouble(voucherNewOrder.payAmountNew);
			}
                        voucherNewOrder.payType = selectPayType;
                        orderBtn.setEnabled(false);
                        orderBtn.setText(R.string.httptask_waittip);
                        // Replaces any running payment request; token 5 routes its reply to the
                        // payment branch of onSuccess.
                        if (payTask != null) {
                                payTask.cancel(true);
                        }

                        int token = 5;
                        payTask = new HttpTask(token, this);
                        JSONObject json = new JSONObject();
                        json.put("VERSION", Util.getVersionName(this));
                        json.put("TERMINAL_ID", AccountInfo.terminalId);
                        json.put("U_ID", AccountInfo.mallUserId);
                        json.put("ORDER_ID", voucherNewOrder.orderId);

                        // selectPayType decides which field carries the amount, converted from
                        // yuan to fen: 4 uses CASH, but only for category "3" with premium pay; 1
                        // uses BALANCE, 2 uses COIN, 6 uses TICKET and 3 uses SCORE. The other
                        // amount fields are sent as "0".
                        if (selectPayType == 4) {
                                json.put("PAY_TYPE", "unify.wap.alipay");
				if ("3".equals(voucherNew.catagory)) {
					json.put("PAY_FORM_NEW", isPremium);
					if (isPremiumPay) {
						json.put("CASH", "" + Util.parseYuanToFen(amount));
					}
				} else {
					json.put("PAY_FORM", "only_cash");
				}
				json.put("SCORE", "0");
				json.put("BALANCE", "0");
				json.put("COIN", "0");
			} else if (selectPayType == 1) {
				json.put("PAY_TYPE",
						"unify.wap.alipay");
				json.put("PAY_FORM_NEW", isPremium);
				json.put("SCORE", "0");
				json.put("BALANCE", "" + Util.parseYuanToFen(amount));
				json.put("COIN", "0");
			} else if (selectPayType == 2) {
				json.put("PAY_TYPE",
						"unify.wap.alipay");
				json.put("PAY_FORM_NEW", isPremium);
				json.put("SCORE", "0");
				json.put("BALANCE", "0");
				json.put("COIN", "" + Util.parseYuanToFen(amount));
			} else if (selectPayType == 6) {
				json.put("PAY_TYPE",
						"unify.wap.alipay");
				json.put("PAY_FORM_NEW", isPremium);
				json.put("SCORE", "0");
				json.put("BALANCE", "0");
				json.put("COIN", "0");
				json.put("TICKET", "" + Util.parseYuanToFen(amount));
			} else if (selectPayType == 3) {
				json.put("PAY_TYPE",
						"unify.wap.alipay");
				json.put("PAY_FORM_NEW", isPremium);
				json.put("SCORE",Util.parseYuanToFen(amount)+"");
				json.put("BALANCE", "0");
				json.put("COIN", "0");
			} else {
				showToast("无可用的支付方式");
				goVourcherOrderDetail();
				return;
			}
			// The return address embeds the Base64-encoded order id.
			json.put("RETURN_URL", "umsg://123_"
					+ new String(Base64.encode(String.valueOf(voucherNewOrder.orderId).getBytes())));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			payTask.execute("https://shop.example:8080/client/payB2cOrder", json.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "pay()", e);
			showToast("支付失败，请稍后再试！");
			goVourcherOrderDetail();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_ORDER == requestCode) {
			// Result code 0 with the payBack extra opens the order details; any other result
			// closes this screen.
			if (resultCode == 0) {
				if (data != null && data.getBooleanExtra("payBack", false)) {
					goVourcherOrderDetail();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else if (REQUESTCODE_BIND_PHONENUMBER == requestCode) {
			// After phone binding, raises the same payment flags as initPayType and fetches the
			// premium again.
			if (Util.isJSYD() && "3".equals(voucherNew.catagory)) {
				if ("1".equals(voucherNew.payCash)) {
					payCash = true;
				}
				if ("1".equals(voucherNew.payBill)) {
					payBill = true;
				}
				if ("1".equals(voucherNew.payCoin) && AccountInfo.ALLOW_COIN) {
					payCoin = true;
				}
				if ("1".equals(voucherNew.payTicket)) {
					payTicket = true;
				}
				getPremium();
			}
		}
	}

        /**
         * TYPE 2 is passed to the detail screen along with the order id, and this screen closes so
         * that Back does not return to it.
         */
        public void goVourcherOrderDetail() {
                Intent intent = new Intent(this, VoucherOrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ORDER_ID", voucherNewOrder.orderId);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                finish();
        }

}
