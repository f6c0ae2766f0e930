/*
 * Shows the payment page for a mall order and drives it from order loading to a pay request to a
 * result screen. The order is either a combined shopping-cart CartOrder or a single GoodOrder,
 * chosen by the fromShopCart flag, and almost every method branches on that flag. initDatas reads
 * the order from the launching Intent. setDatas then fills the inherited views, picks a pay type
 * and starts the countdown. A submit click calls pay, which posts JSON through HttpTask. onSuccess
 * and onException handle the reply, startPay opens WapPayActivity, and onActivityResult either
 * shows the result screen or queries the payment state.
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

/**
 * 商城订单支付页面
 */

public class B2CPayCombineActivity extends CommitOrderBaseActivity {

	/**
	 * Single-goods order. It is set only when fromShopCart is false and is read by every non-cart
	 * branch.
	 */
	private GoodOrder order;

	private static final String LOG_TAG = "B2CPayActivityNew";

	/**
	 * Request id given to HttpTask and matched in onSuccess and onException.
	 */
	private static final int TASK_PAY = 0x01;

	/**
	 * Most recent pay request. pay cancels any earlier task before creating a new one, so only one
	 * request is in flight.
	 */
	private HttpTask payTask;
	
	/**
	 * Intent built by startToPayResult, replaced on every call.
	 */
	private Intent intent ;
	
	//true:是三期商品
	private boolean threePeriodGoods = false;
	/**
	 * Cart order, set only when fromShopCart is true.
	 */
	private CartOrder mGoodsOrderList;
	/**
	 * Selects the order source that every method reads. It is false when the extra is absent.
	 */
	private boolean fromShopCart ;
	private ShoppingCartCommitOrderGoodsView mGoodsView;
	private TextView mBtnMore;
	/**
	 * Whether the collapsed goods are currently expanded. The more button toggles it.
	 */
	private boolean mSeeMore;
	/**
	 * Read from the launching Intent and used only when building the goods view.
	 */
	private boolean isSelectZiti;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears a progress dialog left open by pay when the page comes back to the foreground.
		hideInfoProgressDialog();
	}
	
	@Override
	public void initDatas() {
		try {
			super.initDatas();
			Intent intent = getIntent();
			// Both branches read the "ORDER" extra but cast it to different types. A flag that
			// does not match the serialized object throws ClassCastException, which the catch
			// below turns into the result screen.
			fromShopCart = intent.getBooleanExtra("fromShopCart", false);
			if (fromShopCart) {
				mGoodsOrderList = (CartOrder) intent.getExtras().getSerializable("ORDER");
				isSelectZiti = intent.getBooleanExtra("isSelectZiti", false);
				// An order without an id cannot be paid. The result screen opens with code 1, and
				// return stops before amount is set.
				if(mGoodsOrderList == null || Util.isEmpty(mGoodsOrderList.id)){

					startToPayResult(1,"");
					
					finish();
					
					return;
				}
				
				// Category "3" switches pay type selection, the request payload and the return
				// handling to their three-period variants.
				threePeriodGoods = "3".equals(mGoodsOrderList.getCatagory());
				// Total to pay. In the three-period payload pay converts it with parseYuanToFen
				// for the one non-cash field it fills.
				amount = mGoodsOrderList.cash;
			}else{
				order = (GoodOrder) intent.getExtras().getSerializable("ORDER");
				if(order == null || Util.isEmpty(order.id)){

					startToPayResult(1,"");
					
					finish();
					
					return;
				}
				
				// A from value of "exchange" makes the page read payType here and show
				// exchange-style prices in setDatas.
				mFromPage = intent.getStringExtra("from");
				
				if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
					mExchangePayType = intent.getStringExtra("payType");
				}
				
				threePeriodGoods = "3".equals(order.good.catagory);
				amount = order.cash;
			}
		} catch (Exception e) {
			// Any failure here, such as getExtras returning null or a failed cast, also ends on
			// the result screen with code 1.
			LogUtil.e(LOG_TAG, "initDatas", e);
			
			startToPayResult(1,"");
			
			finish();
		}	
	}
	
	@Override
	public void setDatas() {
		try {

			super.setDatas();
			
			if(fromShopCart){
				
				// The cart path shows the multi-goods layout and hides the single-goods row.
				mGoodsLayout.setVisibility(View.VISIBLE);
				od_goodLay.setVisibility(View.GONE);
				
				setGoodsView();
				
				balPriceTxV.setText(Util.getCashStyle(Util.getNumber(mGoodsOrderList.cash)));
				
				balanceTxV.setText(Html.fromHtml("合计<font color = #FF3333>"+mGoodsOrderList.count+"件</font>商品，需要支付"));
				
				// The fare note is shown only for a nonzero fare.
				if (mGoodsOrderList.fare != 0) {
					String sourTxt = "（含<font color = #FF3333>运费："+Util.getCashStyle(Util.getNumber(mGoodsOrderList.fare))+"</font>）";
					findViewById(R.id.TvServicePrice).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.TvServicePrice)).setText(Html.fromHtml(sourTxt));
				}
				
			}else{

				mGoodsLayout.setVisibility(View.GONE);
				od_goodLay.setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.od_goodsNameTxV)).setText(""+order.good.name);
	
				((TextView) findViewById(R.id.od_goodsNumTxV)).setText(String.valueOf(order.count));
				
				//显示运费
				if(order.good.fare > 0){
					findViewById(R.id.od_goods_fare).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.od_goods_fareTxV)).setText(
							Html.fromHtml("<font color = #FF3333>"+Util.getCashStyle(Util.getNumber(order.good.fare))+"</font>"));
				}
	
				//如果是vip会员显示vip价格
				if(AccountInfo.isVip || AccountInfo.isChargeMember()){
					if(order.good.memberPrice != 0){
						singlePrice = order.good.memberPrice;
					}else{
						singlePrice = order.good.mallPrice;
					}
				}else{
					singlePrice = order.good.mallPrice;				
				}
				
				//积分现金兑换
				if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
					try {
						TextView tv = (TextView) findViewById(R.id.od_goodsPriceTxV);
						// The exchange pay type selects one formatting style for both the unit
						// price and the total: "3" uses score style through getScorePrice, "2"
						// uses coin style, and any other value uses cash style.
						if("3".equals(mExchangePayType)){
							tv.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getScoreStyle(Util.getScorePrice(singlePrice))
									+"</font>"));
							balPriceTxV.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getScoreStyle(Util.getScorePrice(order.cash))
									+"</font>"));
						}else if("2".equals(mExchangePayType)){
							tv.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getCoinStyle(Util.getNumber(singlePrice))
									+"</font>"));
							balPriceTxV.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getCoinStyle(Util.getNumber(order.cash))
									+"</font>"));
						}else{
							tv.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getCashStyle(Util.getNumber(singlePrice))
									+"</font>"));
							balPriceTxV.setText(Html.fromHtml(
									"<font color = #FF3333>"+
									Util.getCashStyle(Util.getNumber(order.cash))
									+"</font>"));
						}					
					} catch (Exception e) {
						// A formatting failure is only logged, and the price views keep their
						// previous text.
						LogUtil.e("B2CPayActivityNew", "setDatas", e);
					}
				}else{
					((TextView) findViewById(R.id.od_goodsPriceTxV)).setText(Html.fromHtml(
							"<font color = #FF3333>"+
							Util.getCashStyle(Util.getNumber(singlePrice))
							+"</font>")
							);
					balPriceTxV.setText(Util.getCashStyle(Util.getNumber(order.cash)));
				}			
				// The default picture is set first so it stays visible until the loaded icon
				// replaces it.
				headImV.setImageResource(R.drawable.shop_pic_default);
				ImageLoadUtil.loadImg(B2CPayCombineActivity.this,order.good.icon,headImV);
				balanceTxV.setText(Html.fromHtml("合计<font color = #FF3333>"+order.count+"件</font>商品，需要支付"));
			}
			
			// The pay type must be chosen here, before the user can press submit.
			if(threePeriodGoods){
				setThreePeriodData();
			}else{
				setTwoPeriodData();
			}
			
			// Times come from whichever order is active and feed setCountdownInfo.
			if(fromShopCart){
				createTime = mGoodsOrderList.createTime;
				expireTime = mGoodsOrderList.expireTime;
			}else{
				createTime = order.createTime;
				expireTime = order.expireTime;
			}
			
			
			setCountdownInfo();
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setDatas", e);
			
			startToPayResult(1,"");
			
			finish();
		}
		
	};

	private void setGoodsView() {
		// With more than three goods the view starts collapsed and a more button is added. For
		// example, 5 goods are collapsed with a button, while 3 goods are all shown and no button
		// is added.
		mGoodsView = new ShoppingCartCommitOrderGoodsView(B2CPayCombineActivity.this, mGoodsOrderList , mGoodsOrderList.getGoods().size() > 3,isSelectZiti);
		mGoodsLayout.addView(mGoodsView.getGoodsView());
		if(mGoodsOrderList.getGoods().size() > 3){
			View btnView = LayoutInflater.from(B2CPayCombineActivity.this).inflate(R.layout.sigle_button,null);
			mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
			mBtnMore.setText(getString(R.string.btn_more));
			// Clicks reach the btn_more case in onClick.
			mBtnMore.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT;
			lp.topMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 5;
			btnView.setLayoutParams(lp);
			mGoodsLayout.addView(btnView);
		}
	}

	/**
	 * 三期数据显示
	 */
	private void setThreePeriodData(){
		
		// 根据后台传给的支付方式的值进行页面信息的初始化显示
		if(fromShopCart){
			// Only the first allowed method, in the fixed order cash 4, bill 1, coin 2, ticket 6,
			// score 3, HeDou 10, is added, so the list holds at most one entry. Coin, score and
			// HeDou also need their global checks to pass.
			List<Integer> paySupport = new ArrayList<Integer>();
			
			if (mGoodsOrderList.isAllowCash()) {
				paySupport.add(4);
				selectPayType = 4;
			} else if (mGoodsOrderList.isAllowBill()) {
				paySupport.add(1);
				selectPayType = 1;
			} else if (mGoodsOrderList.isAllowCoin() && AccountInfo.ALLOW_COIN) {
				paySupport.add(2);
				selectPayType = 2;
			} else if (mGoodsOrderList.isAllowTicket()) {
				paySupport.add(6);
				selectPayType = 6;
			} else if (mGoodsOrderList.isAllowScore() && Util.canOpenScore()) {
				paySupport.add(3);
				selectPayType = 3;
			} else if (mGoodsOrderList.isAllowHeDou() && Util.isJSYD()) {
				paySupport.add(10);
				selectPayType = 10;
			}
			// No allowed method disables submit and labels it enable_buy. selectPayType keeps its
			// previous value.
			if(paySupport.size() == 0){
		
				showToast(R.string.enable_buy);
				
				submitBtn.setText(R.string.enable_buy);
				
				submitBtn.setEnabled(false);
					
			}
		} else {
			// Same fixed priority for a single order, stored in a fresh Pay_support list on the
			// goods.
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
			} else if (order.good.supportScore && Util.canOpenScore()) {
				order.good.Pay_support.add(3);
				selectPayType = 3;
			} else if (order.good.supportHeDou && Util.isJSYD()) {
				order.good.Pay_support.add(10);
				selectPayType = 10;
			}
			if(order.good.Pay_support.size() == 0){

				showToast(R.string.enable_buy);

				submitBtn.setText(R.string.enable_buy);

				submitBtn.setEnabled(false);

			}
		}
		
		// The method picker stays hidden because at most one method can be chosen.
		llPayMethod.setVisibility(View.GONE);
	}
	
	/**
	 * 非三期数据显示
	 */
	private void setTwoPeriodData(){
		
		// Non-three-period orders always use type 4.
		selectPayType = 4;
			
		llPayMethod.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_commit_order_submitBtn://点击支付
			// A selectPayType of 0 means no method has been chosen.
			if(selectPayType != 0){
				pay(selectPayType);
			}else{
				showToast("请选择支付方式");
			}
			break;
		case R.id.btn_more:
			// Each click flips between the expanded and collapsed goods view and swaps the button
			// text.
			if(mSeeMore){
				mBtnMore.setText(getString(R.string.btn_more));
				mGoodsView.hideMoreView();
				mSeeMore = false;
			}else{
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
	 * 支付调用
	 * 
	 * @param type 支付方式
	 */
	private void pay(int type) {
		try {
			// 设置页面的选择类型
			if(fromShopCart){
				// Stores the chosen type on the active order object.
				mGoodsOrderList.payType = selectPayType;
			}else{
				order.payType = selectPayType;
			}
			
			// 生成支付请求task
			if (payTask != null) {
				payTask.cancel(true);
			}
			payTask = new HttpTask(TASK_PAY, this);

			// Submit stays disabled until onSuccess or onException enables it again, which blocks
			// repeat submissions.
			submitBtn.setEnabled(false);

			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);

			if(fromShopCart){
				json.put("ORDER_ID", mGoodsOrderList.id);
				// The order id string is Base64-encoded and appended to a fixed prefix to form the
				// return address.
				json.put("RETURN_URL", "umsg://121_"+new String(Base64.encode((String.valueOf(mGoodsOrderList.id)).getBytes())));
			}else{
				json.put("ORDER_ID", order.id);
				json.put("RETURN_URL", "umsg://121_"+new String(Base64.encode((String.valueOf(order.id)).getBytes())));
			}

			// In the three-period payload each type puts the converted amount into one field:
			// BALANCE for 1, COIN for 2, SCORE for 3, TICKET for 6, HEDOU for 10. The other fields
			// are sent as "0", and type 4 sends all of them as "0".
			if(threePeriodGoods){//三期的
				if (type == 4) { // 使用现金支付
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
					json.put("BALANCE", ""+Util.parseYuanToFen(amount));
				} else if (type == 2) {
					
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("PAY_FORM_NEW", "all");
					json.put("COIN", ""+Util.parseYuanToFen(amount));
				} else if (type == 3) {
					
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", ""+Util.parseYuanToFen(amount));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				}else if(type == 6){
					
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("TICKET",""+Util.parseYuanToFen(amount));	
				} else if(type == 10){
					
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("HEDOU",""+Util.parseYuanToFen(amount));	
				}
			}else{
				// Only type 4 adds fields here, which matches setTwoPeriodData always choosing 4.
				if (type == 4) { // 使用现金支付
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}

			// kw and sid go into the JSON and are also passed as task arguments. Only the JSON
			// copies replace null with an empty string.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW",kw == null ?"":kw);
			json.put("CHECK_SID",sid == null ?"":sid);
			payTask.execute("http://api.example:8080/client/payB2cOrder", json.toString(), kw, sid);
			// The dialog is hidden again by onException or onResume.
			showInfoProgressDialog();
		} catch (JSONException e) {

			LogUtil.e(LOG_TAG, "pay()", e);
			hideInfoProgressDialog();
			// A JSON build error goes to the result screen with code 4.
			startToPayResult(4,"");
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		// A reply that arrives after the page started finishing is ignored.
		if (isFinishing())
			return;
		switch (id) {
		case TASK_PAY:
			try {
				submitBtn.setEnabled(true);
				submitBtn.setText(R.string.storealliance_ticket_buy_now);
				// A missing FLAG defaults to "-1" and falls into the last branch. "0" opens the
				// redirect. "2005" sends a closed-order MSG to code 4 with that message, and any
				// other MSG to code 3.
				String flag = jsonObject.optString("FLAG", "-1");
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					
					startPay(url);
					
				}else if("2005".equals(flag)){
					if(jsonObject.optString("MSG").contains("订单已关闭")){
						startToPayResult(4, jsonObject.optString("MSG",""));
					}else{
						startToPayResult(3,"");
					}
				} else {//处理错误，跳转到支付失败页面
					startToPayResult(4, jsonObject.optString("MSG",""));
				}
				
			} catch (Exception e) {
				LogUtil.e("B2CPayActivityNew", "onsucess_pay", e);
				// Errors while handling the reply take the same path as a failed request.
				onException(id);
			}
			break;

		}
	}

	@Override
	public void onException(int id) {
		if (isFinishing())
			return;
		hideInfoProgressDialog();
		switch (id) {
		case TASK_PAY:
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
			startToPayResult(4,"");	
			break;
		}
	}

	private void startPay(String url) {
		// An empty URL opens the result screen with code 4. A non-empty URL that does not start
		// with "http" opens nothing.
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TIME", payTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 is matched in onActivityResult.
				startActivityForResult(intent, 0);
			}
		} else {
			// 没有支付地址时跳转到支付失败页面
			startToPayResult(4,"");
		}
	}

	/**
	 * 跳转到支付结果页面
	 * @param type
	 * @param msg
	 */
	public void startToPayResult(int type, String msg) {
		intent = new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type",type);
		// The cart path sends an empty title and sends orderId only when the cart order exists.
		// initDatas can call this before that check has passed.
		if(fromShopCart){
			intent.putExtra("title","");
			if(mGoodsOrderList != null){
				intent.putExtra("orderId", mGoodsOrderList.id);
			}
		}else if(order != null){
			intent.putExtra("title",order.good != null ? order.good.name : "");
			intent.putExtra("orderId", order.id);
		}
		intent.putExtra("msg",msg);
		startActivity(intent);
		// Code 3 also calls exit on OrderPayProcess.
		if(type == 3){
			OrderPayProcess.getInstance().exit();
		}
	}
	
	/**
	 * 支付成功跳转到订单详情页面
	 */
	@Override
	public void AlipaySucess(){
		super.AlipaySucess();
		// Opens the order detail page for the active order with TYPE 2, then finishes this page
		// and calls exit on OrderPayProcess.
		Intent intent = new Intent(this, UserMallDetailActivity.class);
		if(fromShopCart){
			intent.putExtra("ORDER_ID",mGoodsOrderList.id);
		}else{
			intent.putExtra("ORDER_ID",order.id);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			try {
				// Three-period orders always call changeData and then query, whatever data was
				// returned. Other orders go to code 3 only when STATUS is "OK"; a null or other
				// result queries instead.
				if(threePeriodGoods){
					changeData();
					//查询支付结果
					queryDialog();
				}else{
					if (data != null && "OK".equals(data.getStringExtra("STATUS"))) {
						startToPayResult(3,"");
					} else {
						//未返回成功状态时查询支付结果
						queryDialog();
					}
				}
				
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onActivityResult", e);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	};
	
	
}
