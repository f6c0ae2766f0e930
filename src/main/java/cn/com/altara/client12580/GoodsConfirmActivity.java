/*
 * Confirms the purchase of a single good and turns it into an order. initDatas reads the Good from
 * the intent, decides whether delivery, pickup or no address applies, and fixes the unit price and
 * quantity cap. setDatas renders the price and pickup state. onClick routes the captcha, submit
 * and address-picker taps. doSubmit and doSendSms post JSON through HttpTask, and onSuccess and
 * onException route the replies by task id. A good reply opens the payment screen with goodorder;
 * a failure opens the result page. The base class supplies isSelectZiti, address, giftBean and the
 * views.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.GoodOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SMSUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买商品确认页面
 */
public class GoodsConfirmActivity extends CreateOrderBaseActivity implements
		HttpTaskListener {

	private static final String LOG_TAG = "GoodsConfirmActivity";

	/**
	 * Task ids passed to HttpTask; onSuccess and onException switch on them to tell the submit
	 * reply from the captcha reply.
	 */
	private static final int TASK_SUBMIT = 0;// 提交订单任务标识符
	private static final int SMS_TASK = 6;


	/**
	 * Comes from the intent extra "mode" (default 1) and is only forwarded to AddressListActivity.
	 */
	private int addressModel;

	// begin:data，页面数据
	private GoodOrder goodorder;

	private String INVOICE_TYPE = "0";

	private String INVOICE_CONTENT;

	private String INVOICE_SUBJECT;

	// end:data

	// begin:control
	private HttpTask submitTask;

	private HttpTask smsTask;

	// end:control

	private boolean PayNew = false;

	public ImageView 
	payBalanceImV,
	payAlipayImV, 
	payCoinImV,
	payScoreImV,
	coinDeliver,
	ydDeliver,
			feeDeliver,
	scoreDeliver;

	private SMSUtil smsUtil;

	public int type = 0;

	/**
	 * Per-user purchase limit from "maxBuyNumber"; the default 0 means no extra limit when the
	 * quantity cap is computed.
	 */
	public int limitPurchase;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initDatas() {
		channel = "10001";
		mFromPage = getIntent().getStringExtra("from");
		if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
			mPayType = getIntent().getStringExtra("payType");
		}
		
		goodorder = new GoodOrder();
		// Precondition: the intent must carry a Good under "GOOD", because the following lines
		// dereference it without a null check.
		goodorder.good = (Good) getIntent().getSerializableExtra("GOOD");
		addressModel = getIntent().getIntExtra("mode", 1);
		storeId = goodorder.good.storeId;
		// PayNew becomes true only when the good's catagory is "3".
		PayNew = "3".equals(goodorder.good.catagory);
		goodId = goodorder.good.id;
		// The id is trimmed and split on underscores, so "12_34" gives ["12","34"]; an empty id
		// leaves goodIdArray untouched.
		if(!TextUtils.isEmpty(goodId)){
			goodIdArray=goodId.trim().split("_");
		}
		limitPurchase = getIntent().getIntExtra("maxBuyNumber", 0);
		super.initDatas();

		
		// 判断是否要显示地址
		if("0".equals(goodorder.good.itemMode)){
			// itemMode "0" means the good needs a delivery choice, so the address and bill area is
			// shown; any other mode hides both.
			findViewById(R.id.od_billDeliverLayout).setVisibility(View.VISIBLE);
			// postFlag "0" means pickup only: isSelectZiti is forced on and a red note replaces
			// the postage line, so no default address is fetched.
			if("0".equals(goodorder.good.postFlag)){
				isSelectZiti = true;
				findViewById(R.id.postage_area).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.postage_title)).setText("自提地址在详情页查看或直接与商户联系确认");
				((TextView)findViewById(R.id.postage_title)).setTextColor(Color.RED);
				good_postage.setVisibility(View.GONE);
			}else{
				doSearchAddress();// 获取默认地址
			}
		}else{
			LogUtil.e(LOG_TAG, "123");
			findViewById(R.id.postage_area).setVisibility(View.GONE);
			findViewById(R.id.od_billDeliverLayout).setVisibility(View.GONE);
		}
		// 最大购买数量
		maxPurchase = goodorder.good.store;
		// VIP or charge members pay memberPrice, but only when it is non-zero; otherwise everyone
		// pays mallPrice.
		if ((AccountInfo.isVip||AccountInfo.isChargeMember())&&goodorder.good.memberPrice!=0) {
			singlePrice = goodorder.good.memberPrice;// VIP单价
		} else {
			singlePrice = goodorder.good.mallPrice;// 单价
		}
		// The stock count is clamped to 1..99 style bounds: negative or above 99 becomes 99, then
		// a smaller positive limit wins. With store 150 and limit 5 the cap goes 150→99→5; with
		// store 3 and limit 5 it stays 3.
		if (maxPurchase < 0 || maxPurchase > 99) {
			maxPurchase = 99;
		}
		if (limitPurchase < maxPurchase && limitPurchase > 0) {
			maxPurchase = limitPurchase;
		}

	
	}

	@Override
	public void onResult() {
		// Debounces: any pending message 99 is dropped and a new one is posted 800 ms later, so a
		// burst of calls yields one message after the last call.
		handler.removeMessages(99);
		Message msg = handler.obtainMessage();
		msg.what = 99;
		handler.sendMessageDelayed(msg,800);		
	}

	@Override
	public void setDatas() {
		super.setDatas();
		((TextView) findViewById(R.id.od_goodsNameTxV))
				.setText(goodorder.good.name);
		
		// On exchange pages the price format depends on mPayType: "3" shows score, "2" shows coin,
		// anything else shows cash. Any formatting error sends the user to the failure page.
		if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
			try {
				TextView singlePerPriceTxV = (TextView) findViewById(R.id.od_goodsPriceTxV);
				String singlePrePoint = "";
				if (String.valueOf(singlePrice) != null) {
					singlePrePoint = Util.getNumber(Double.valueOf(singlePrice));
				}
				
				if("3".equals(mPayType)){
					singlePerPriceTxV
							.setText(singlePrePoint != null ? Util.getScoreStyle(Util
									.getScorePrice(Double.valueOf(singlePrePoint))) : "");
				}else if("2".equals(mPayType)){
					singlePerPriceTxV
							.setText(singlePrePoint != null ? Util.getCoinStyle4Exchange(Util
									.getNumber(Double.valueOf(singlePrePoint))) : "");
				}else{
					singlePerPriceTxV
							.setText(singlePrePoint != null ? Util.getCashStyle(Util
									.getNumber(Double.valueOf(singlePrePoint))) : "");
				}
	
			}catch (Exception e) {
				startToFail("");
				LogUtil.e(LOG_TAG, "setVoucherPrice", e);
			}
		}else{
			((TextView) findViewById(R.id.od_goodsPriceTxV))
			.setText(Util.getCashStyle(Util.getNumber(singlePrice)));
		}

		if("0".equals(goodorder.good.postFlag) && "0".equals(goodorder.good.itemMode)){
			// 只支持自提
			deliverInfo1.setText("用户自取");
			// For pickup-only goods the delivery row is fixed to self-pickup, its click handler is
			// removed, and the gift list is loaded behind a progress dialog.
			deliverInfo2.setVisibility(View.GONE);
			findViewById(R.id.od_deliver_view).
			setOnClickListener(null);
			
			showInfoProgressDialog();
			getGiftList();
		}

		// 设置图片
		ImageLoadUtil.loadImg(this, goodorder.good.icon, headImV,
				R.drawable.shop_pic_default);
	}


	/**
	 * 发送短信
	 */
	private void doSendSms() {
		// The request carries version, terminalId and type "1", plus the verify string and the
		// stored SID as extra arguments; the reply comes back to onSuccess or onException under
		// SMS_TASK.
		smsTask = new HttpTask(SMS_TASK, this);

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this,
				"store_alliance", "SID",
				"");

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("terminalId", AccountInfo.terminalId);
			json.put("type", "1");

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		smsTask.execute(new String[] { "http://hi.service.example:8080/client_new/v1/captcha/sendMobileCaptcha", json.toString(), kw,
				sid });//request_url
	
				
	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reSend:// 获取验证码，请求验证码
			// A captcha needs a bound phone, and is only requested while the countdown
			// timeToResend is 0. SMSUtil is created and registered once, then unregistered in
			// onDestroy.
			if (AccountInfo.terminalId == null
					|| AccountInfo.terminalId.length() == 0) {
				showDialog(DIALOG_BIND_PHONE);
			} else {
				if (timeToResend == 0) {
					if (smsUtil == null) {
						smsUtil = new SMSUtil(validEdV);
						smsUtil.registerBc(this);
					}
					doSendSms(); // 请求验证码
					mGetVerifyTxV.setEnabled(false);
					mGetVerifyTxV.setText("正在获取");
				}
			}
			break;
		case R.id.od_buyBtn:// 立即支付
			String amountstr=editText.getText().toString();
			// The quantity must be non-empty and above zero before login, phone and address checks
			// run.
			if(!TextUtils.isEmpty(amountstr)&&Integer.parseInt(amountstr)>0){
					// 预先判断是否可以下单
			if (!isLogon()) {
				doLogin();
			} else {
				// 判断手机号是否为空
				if ((AccountInfo.terminalId == null || AccountInfo.terminalId
						.length() == 0)
						&& !(goodorder.good.supportCash && !isSelectZiti)) {
					// Reached when no phone is bound, unless the good supports cash and pickup is
					// not selected; only that case may submit without a phone.
					showDialog(DIALOG_BIND_PHONE);
				} else {
					// 满足则提交
					if (buy()){
						// The count is stored only after buy() has validated the address, so
						// doSubmit always sends the quantity confirmed here.
						goodorder.count = Integer
								.parseInt(amountstr);
						doSubmit();
					}
				}
			}
		}else{
			showToast("商品数量至少选择1件");
		}
			break;
		case R.id.od_deliver_view:
			// Opens the address picker preselected with the current address; postFlag "2" also
			// offers pickup and marks it when it is chosen. The result returns under request code
			// 2.
			intent = new Intent(this, AddressListActivity.class);
			if (address != null && !TextUtils.isEmpty(address.id)) {
				intent.putExtra("id", address.id);
			}
			if ("2".equals(goodorder.good.postFlag)) {
				intent.putExtra("supportZiTi", true);
				if (isSelectZiti) {
					intent.putExtra("selectZiTi", true);
				}
			}
			
			intent.putExtra("mode", addressModel);
			startActivityForResult(intent, 2);
			break;

		}
	}

	/**
	 * 提交订单
	 */
	private synchronized void doSubmit() {
		// The button is disabled and any earlier submit task is cancelled, so only the newest
		// request reports back.
		orderBtn.setEnabled(false);
		orderBtn.setText(R.string.httptask_waittip);
		showInfoProgressDialog();

		if (submitTask != null) {
			submitTask.cancel(true);
		}
		submitTask = new HttpTask(TASK_SUBMIT, this);

		JSONObject json = new JSONObject();
		JSONObject goodjson = new JSONObject();
		JSONArray GOODS = new JSONArray();
		try {
			json.put("VERSION", version);
			json.put("SOURCE", goodorder.good.source);// 来源
			if ("8".equals(goodorder.good.good_source)) {
				json.put("ORDER_TYPE", "190");
			}
			json.put("REMARK", goodorder.good.remark);

			json.put("ISSECKILL", goodorder.good.isSecKill);
			json.put("U_ID", AccountInfo.mallUserId);// 用户id

			goodjson.put("GOOD_ID", goodorder.good.id);
			goodjson.put("COUNT", goodorder.count);
			GOODS.put(goodjson);
			json.put("GOODS", GOODS);

			// Only itemMode "0" sends delivery data: an address id normally, or EXPRESS_FLAG
			// "ziti" for pickup. buy() has already ensured address exists in the first case.
			if("0".equals(goodorder.good.itemMode)){
				if (!isSelectZiti) {
					json.put("ADDRESS_ID", address.id);
				} else {
					json.put("EXPRESS_FLAG", "ziti");
				}
			}

			json.put("USER_REMARK", remarkEditText.getText().toString());
		
			// With a bill chosen, the invoice is type "1" with subject "context - cata". Without
			// one, only the type is reset to "0" and subject and content keep their previous
			// values.
			if(bill != null){
					goodorder.INVOICE_TYPE = "1" ;
					goodorder.INVOICE_CONTENT = bill.bill_sort ;
					goodorder.INVOICE_SUBJECT = bill.bill_context + " - " +
														bill.bill_cata;
 			} else {
			goodorder.INVOICE_TYPE = "0";
			}

			json.put("INVOICE_TYPE", goodorder.INVOICE_TYPE);
			json.put("INVOICE_SUBJECT", goodorder.INVOICE_SUBJECT);
			json.put("INVOICE_CONTENT", goodorder.INVOICE_CONTENT);
			
			if(giftBean != null) {
				json.put("MOBILE",AccountInfo.terminalId);
				json.put("orderAmount",price+"");
				json.put("userId",AccountInfo.mallUserId);
				json.put("GIFTID",giftBean.giftId);
				json.put("CHANNEL",channel);
				json.put("irrigationDitch","20003");
				json.put("TOTALCOST",price+""); // 商品金额
				JSONArray items = new JSONArray();
				items.put(goodId);
				json.put("items", items);
				JSONArray payMents = new JSONArray();
				JSONObject amount = new JSONObject();
				amount.put("itemId",goodId);
				// The gift price is sent in cents as a double string: 12.345 becomes 1234.5,
				// rounds to 1235 and is sent as "1235.0".
				amount.put("payAmount",(double) Math.round(giftBean.price * 100.0)+"");
				payMents.put(amount);
				json.put("PAYMENT", payMents);
			}
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID",
					"");
			// A null verify string or SID is sent as an empty string.
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);

			String url = "https://hi.service.example:8080/client/createB2COrderTest";
			submitTask.execute(new String[] { url,
					json.toString(), kw, sid });// /执行请求动作

		} catch (Exception e) {
			hideInfoProgressDialog();
			LogUtil.e(LOG_TAG, "doSubmit()", e);
		}
	}

	/**
	 * 购买商品前验证用户是否填写收货地址、联系人和联系号码
	 * 
	 * @return 是否可以提交
	 */
	private boolean buy() {
		boolean valid = false;
		try {
			// Checks run in order: address text, then contact name, then phone (empty or the
			// literal "null" fails). Only the first failure is shown. Pickup, or itemMode "1",
			// skips them all.
			if (!isSelectZiti && 
			!"1".equals(goodorder.good.itemMode)) {// 不是选择的自提
				if (TextUtils.isEmpty(deliverInfo1.getText().toString())) {
					showToast("请填写收货地址");
				} else if (address == null
						|| TextUtils.isEmpty(address.name)) {
					showToast("请填写收货联系人");
				} else if (address == null
						|| TextUtils.isEmpty(address.phone)
						|| "null".equals(address.phone)) {
					showToast("请填写收货联系号码");
				} else {
					valid = true;
				}
			} else {// 自提或无需收货地址
				valid = true;
			}
		} catch (Exception e) {
			// Any exception during the checks lets the order through.
			valid = true;
		}
		return valid;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		// Replies arriving after the activity started finishing are ignored.
		if (!isFinishing()) {
			switch (id) {
			case SMS_TASK:
				mGetVerifyTxV.setEnabled(true);
				String Flag = jsonObject.optString("flag", "-1");// 短信发送标志//"00-00"大发送成功，否则重发
				// Flag "00-00" sets timeToResend to 60; any other flag shows a failure and resets
				// it to 0. Handler message 0 then refreshes the countdown either way.
				if ("00-00".equals(Flag)) {
					timeToResend = 60;
					handler.sendEmptyMessage(0);
				} else {
					showToast("发送失败");
					timeToResend = 0;
					handler.sendEmptyMessage(0);
				}
				hideInfoProgressDialog();
				break;
			case TASK_SUBMIT:
				orderBtn.setEnabled(true);
				orderBtn.setText(R.string.commit);
				// 当前是提交订单上的处理
				try {
					String flag = jsonObject.optString("FLAG", "-1");

					goodorder.cash = jsonObject.optDouble("AMOUNT", 0);
					goodorder.coin = jsonObject.optDouble("AMOUNT", 0);
					goodorder.good.fare = jsonObject.optDouble("FARE", 0);
					goodorder.id = jsonObject.optString("ORDER_ID");
					goodorder.expireTime = jsonObject.optInt(
							"EXPIRE_TIME", 0);

					// FLAG "0" opens the combined payment screen with the order under request code
					// 4. Exchange orders also pass the pay type and parse it into
					// goodorder.payType, so mPayType must be numeric there.
					if ("0".equals(flag)) {
						Intent intent = new Intent(this,
								B2CPayCombineActivity.class);
						intent.putExtra("ORDER", goodorder);
						
						if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
							intent.putExtra("from", "exchange");
							intent.putExtra("payType", mPayType);
							goodorder.payType = Integer.parseInt(mPayType);
						}
						
						startActivityForResult(intent, 4);
						validEdV.setText("");
					
					} else {
						String msg = jsonObject.optString("MSG",
								"");
						// Server messages containing "Null" are blanked before the failure page
						// shows them.
						if (msg.contains("Null")) {
							msg = "";
						}
						startToFail(msg);
					}
				} catch (Exception e) {
					// A parse error in the reply is handled exactly like a failed request.
					onException(id);
					LogUtil.e(LOG_TAG, "onsucess", e);
				}
				hideInfoProgressDialog();
				break;
		
			default:
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			switch (id) {
			// Restores the submit button and shows the failure page; unknown ids fall through to
			// the base class.
			case TASK_SUBMIT:
				orderBtn.setEnabled(true);
				orderBtn.setText(R.string.commit);
			
				startToFail("");
				
				hideInfoProgressDialog();
				break;
			case SMS_TASK:
				showToast("发送失败");
				mGetVerifyTxV.setEnabled(true);
				timeToResend = 0;
				handler.sendEmptyMessage(0);
				hideInfoProgressDialog();
				break;
			
			default:
				super.onException(id);
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsUtil != null) {
			smsUtil.unregisterBc(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 18 asks the user whether payment succeeded. "Yes" opens that order's detail with
		// TYPE 2 over a cleared stack, finishes this screen and exits OrderPayProcess.
		if (requestCode == 18) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
					.setMessage("是否成功支付？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(GoodsConfirmActivity.this,
									UserMallDetailActivity.class);
							intent.putExtra("ORDER_ID", goodorder.id);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("TYPE", 2);
							startActivity(intent);
							finish();
							OrderPayProcess.getInstance().exit();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
		// After payment returns result code 14, the gift list is reloaded, but only if a gift was
		// attached.
		if(4 == requestCode) { // 支付完成
			if(14 == resultCode) {
				if(giftBean != null) { // 支付完成后互动不为空
					showInfoProgressDialog();
					getGiftList(); // 重新加载互动
				}
			}
		}
	}

	/**
	 * 处理支付失败的提示
	 */
	public void startToFail(String msg){
		// Uses request code 4, the same code as the payment screen, so its result also passes
		// through the code-4 branch of onActivityResult.
		Intent intent = new Intent(this,
				B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type",1);
		intent.putExtra("title",goodorder.good.name);
		intent.putExtra("msg",msg);
		startActivityForResult(intent, 4);
	}
}
