/*
 * Shows the detail of one data-plan recharge order. init reads the order id and type from the
 * launching intent, and doSearch sends the request through HttpTask. onSuccess and onException
 * then receive the result as listener callbacks. A reply with flag "0" is parsed into flowOrder,
 * and setDetailData fills the goods block and the payment and status block; any failure hides both
 * blocks and shows the reload button. flowOrder is shared state that onClick and startToPay read
 * later, and the orderId, type and view fields used here are inherited from
 * OrderDetailBaseActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowOrderDetailActivity extends OrderDetailBaseActivity{
	private static final String TAG="FlowOrderDetailActivity";
	/**
	 * Request code passed to HttpTask and matched in onSuccess and onException to route this
	 * request's result.
	 */
	private static final int REQUEST_FLOW_INFO = 1;
	/**
	 * Holds the request in flight so that a new search can cancel it before starting another.
	 */
	private HttpTask task; 
	/**
	 * Null until a load succeeds; onSuccess sets it, and setDetailData, the re-buy click and
	 * startToPay read it.
	 */
	private FlowOrder flowOrder;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init();
	}
	
	@Override
	public void init() {
	    super.init();
	    setHeadTitle(R.string.flow_charge_order);
	    orderId=getIntent().getStringExtra("ORDER_ID");
	    // Defaults to 0 when the extra is absent; only type 2 shows the payment tip and the
	    // refresh button.
	    type=getIntent().getIntExtra("TYPE",0);
	    if (type==2) {
            findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.Alipay_tip)).setText("套餐预计在您成功支付后1-10分钟内开通生效, 请注意查收您的短信信息. (如果套餐开通失败,请拨打4000000000)");
            findViewById(R.id.orderRefresh).setVisibility(View.VISIBLE);
        }
        doSearch();
	}
	
	private void doSearch(){
		// Clears the buttons and shows progress before each load, so a refresh starts from an
		// empty state.
		setAllBtnGone();
	    showInfoProgressDialog();
		// Cancels the previous request, and a fresh task is created for every search.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(REQUEST_FLOW_INFO, this);
	    JSONObject jObj = new JSONObject();
	    String url = "https://api.example:8080/client_new/v1/gprscard/getOrderDetail";
	    try {
	    	// The body carries the order id with GOOD_TYPE fixed to "1". The task gets the URL,
	    	// the body, a verify string and the saved SID, which is "" when none is stored.
	    	jObj.put("ORDER_ID", orderId);
	        jObj.put("GOOD_TYPE", "1");
	        String kw = Util.getVerifyString(); 
	        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
	        task.execute(url,jObj.toString(),kw,sid);
		} catch (JSONException e) {
			// A body that fails to build is reported through the same failure path, so the user
			// still gets the reload button.
			onException(REQUEST_FLOW_INFO);
			LogUtil.e(TAG,"getFlowDetailData()",e);
		}
	}
	
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
	        case R.id.orderRefresh:// 刷新
	        	doSearch();
	            break;
	        case R.id.btn_reBuy:
	        	// Re-buy goes to payment only while the order is awaiting payment (status "1").
	        	if("1".equals(flowOrder.status)){
	        		startToPay();
	        	}
	            break;
	        case R.id.orderGoodsName:
	        	Intent intent = new Intent(this,PayAndRechargeActivity.class);
	        	intent.putExtra("index", "1");
	        	// With CLEAR_TOP, if the recharge screen is already in the back stack, the
	        	// activities above it are closed instead of a new copy being stacked.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        	break;
	        case R.id.btn_reSearch:// 重新加载
	            doSearch();
	            break;
	        default:
	            super.onClick(v);
	            break;
		 }
	}
	
	@Override
	public void onSuccess(int method, JSONObject data) {
		super.onSuccess(method,data);
		// Stops here if the reply arrives after the activity has begun finishing, so no view is
		// touched.
		if(isFinishing())
			return;
		hideInfoProgressDialog();
		switch(method){
		case REQUEST_FLOW_INFO:
			try {
				// Only flag "0" counts as success, and a null parse result is also treated as
				// failure. The catch also covers number-parsing errors thrown later inside
				// setDetailData.
				if ("0".equals(data.optString("flag"))) {
					flowOrder=ModelUtil.readFlowOrder(data);
					if(flowOrder!=null)
						setDetailData();
					else
						onException(method);
				}else{
					onException(method);
				}
			} catch (Exception e) {
				onException(method);
				LogUtil.e(TAG,"onSuccess()-REQUEST_FLOW_INFO",e);
			}
			break;
		default:break;
		}
	}
	
	@Override
	public void onException(int method) {
		super.onException(method);
		if(isFinishing())
			return;
		hideInfoProgressDialog();
		switch(method){
		case REQUEST_FLOW_INFO:
			showToast("订单详情加载失败");
			// Hides both detail blocks and shows the reload button, which calls doSearch again.
			goodsDetailLayout.setVisibility(View.GONE);
			orderDetailInfoLayout.setVisibility(View.GONE);
			btn_reSearch.setVisibility(View.VISIBLE);
			setBtnLlToGone();
			break;
		default:break;
		}
	}

	private void setDetailData() {
		goodsDetailLayout.setVisibility(View.VISIBLE);
		orderDetailInfoLayout.setVisibility(View.VISIBLE);
		setGoodsDetail();
		setBalanceDetail();
		setBtnLlToGone();
	}
	
	private void setGoodsDetail(){
		findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
		orderGoodsName.setText("流量充值");
		orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fee),null,null,null);
		String title = "订单名称获取失败";
		String imgUrl = "";
		String price="";
		// Only the first goods entry is used, and the default title stays when the list is null or
		// empty.
		if(flowOrder.goodOrders!=null&&flowOrder.goodOrders.size()>=1){
			FlowRecharge goodOrder = flowOrder.goodOrders.get(0);
			if(Util.isNotEmpty(goodOrder.name))
				title=goodOrder.name;
			if (Util.isNotEmpty(goodOrder.img)) {
				imgUrl=goodOrder.img;
				flowOrder.goodOrders.get(0).img = imgUrl;
			}
			if (Util.isNotEmpty(goodOrder.price))
				price=goodOrder.price;
		}
		// A non-empty order subject overrides the goods name as the title.
		if(Util.isNotEmpty(flowOrder.subject))
			title= flowOrder.subject;
		// The title is HTML-escaped before it goes into the markup for Html.fromHtml, so
		// characters such as "<" in a name display as text.
		goodItemName.setText(Html.fromHtml("<font color = #252525>套餐信息：</font><font color = #5D5D5D>"+TextUtils.htmlEncode(title)+"</font>"));
		// The price is parsed with Double.valueOf, so a non-numeric value such as "abc" throws and
		// the load is reported as failed.
		goodItemPrice.setText(Util.isNotEmpty(price) ? getString(R.string.rmb)+" "+Util.showMoreOneNumAfterPoint(Double.valueOf(price)) : "");
		goodItemNum.setText("× "+flowOrder.count);
		// The default picture is set first and stays if the URL is empty or loading does not
		// replace it.
		goodItemImg.setImageResource(R.drawable.shop_pic_default);
		if (Util.isNotEmpty(imgUrl)) {
			ImageLoadUtil.loadImg(this,imgUrl, goodItemImg,R.drawable.shop_pic_default);
		}
	}
	
	private void setBalanceDetail(){
		if(Util.isNotEmpty(flowOrder.orderId)){
			od_orderId.setVisibility(View.VISIBLE);
			od_orderIdTxV.setText(flowOrder.orderId);
		}
		else
			od_orderId.setVisibility(View.GONE);
		
		if(Util.isNotEmpty(flowOrder.createTime)){
			od_buyTime.setVisibility(View.VISIBLE);
			od_buyTimeTxV.setText(Util.formatTimeString(flowOrder.createTime));
		}
		else
			od_buyTime.setVisibility(View.GONE);
		
		// The fare row appears only for a positive fare; 0 hides it.
		if (flowOrder.fare>0) {
			od_fare.setVisibility(View.VISIBLE);
			od_fareTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(flowOrder.fare)));
		}
		else
			od_fare.setVisibility(View.GONE);
		
		if (Util.isNotEmpty(flowOrder.phone)) {
			od_preferences.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.od_preferencesIndex)).setText("充值账号：");
			od_preferencesTxV.setText(flowOrder.phone);
		}
		else
			od_preferences.setVisibility(View.GONE);
		
		// amount is parsed with parseDouble, so a null or non-numeric amount throws and the whole
		// load is reported as failed.
		od_totalPriceTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.parseDouble(flowOrder.amount))));
		String payType="";
		String orderStatus="";
		// Each payment with a known currency sets payType and its label, and a later entry
		// overwrites an earlier one. An unknown currency changes nothing. A per-currency deduction
		// row shows only when there are several payments, the amount is non-empty and the status
		// is paid (2, 3 or 4).
		if(flowOrder.payments!=null&&flowOrder.payments.size()>0){
			for (int i = 0; i < flowOrder.payments.size(); i++) {
				String currency=flowOrder.payments.get(i).currency;
				String amount=flowOrder.payments.get(i).amount;
				if(Util.isNotEmpty(currency)){
					if("coin".equalsIgnoreCase(currency)) {
						flowOrder.payType=2;
						payType="商城币";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_coinDeduction.setVisibility(View.VISIBLE);
							// Amounts are divided by 100 before display, e.g. "1250" becomes 12.5.
							od_coinDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_coinDeduction.setVisibility(View.GONE);
						}
					}
					else if("balance".equalsIgnoreCase(currency)) {
						flowOrder.payType=1;
						payType="话费";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_balanceDeduction.setVisibility(View.VISIBLE);
							od_balanceDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_balanceDeduction.setVisibility(View.GONE);
						}
					}
					else if("cash".equalsIgnoreCase(currency)){
						flowOrder.payType=4;
						payType="现金";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_cashDeduction.setVisibility(View.VISIBLE);
							od_cashDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_cashDeduction.setVisibility(View.GONE);
						}
					}else if("score".equalsIgnoreCase(currency)){
						flowOrder.payType=3;//积分
						payType="积分";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_scoreDeduction.setVisibility(View.VISIBLE);
							od_scoreDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_scoreDeduction.setVisibility(View.GONE);
						}
					}else if("redpack".equalsIgnoreCase(currency)){
						flowOrder.payType=7;
						payType="红包";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_redpackDeduction.setVisibility(View.VISIBLE);
							od_redpackDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_redpackDeduction.setVisibility(View.GONE);
						}
					}else if("ticket".equalsIgnoreCase(currency)){
						flowOrder.payType=6;
						payType="电子券";
						if(flowOrder.payments.size()>1&&Util.isNotEmpty(amount)
								&& ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
							od_ticketDeduction.setVisibility(View.VISIBLE);
							od_ticketDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.valueOf(amount)/100)));
						}else{
							od_ticketDeduction.setVisibility(View.GONE);
						}
					}
				}
			}
			// Several payments become the combined type 5 with the label "组合", and re-buy is
			// hidden for them.
			if(flowOrder.payments.size()>1){
				payType="组合";
				flowOrder.payType=5;
				btn_reBuy.setVisibility(View.GONE);
			}
		}
			
		// Status codes: 1 awaiting payment, 2 paid, 3 awaiting receipt, 4 completed, 5 cancelled.
		// Any other code leaves orderStatus empty and hides its row.
		if ("1".equals(flowOrder.status)) {
			orderStatus = "待付款";
			if(flowOrder.payType!=5){
				// Types 1, 2 and 3 (balance, coin, score) allow re-buy only when
				// AccountInfo.supportNonCashPayment is set; any other non-combined type always
				// shows it.
				if(flowOrder.payType==1||flowOrder.payType==2||flowOrder.payType==3){
					if(AccountInfo.supportNonCashPayment){
						btn_reBuy.setVisibility(View.VISIBLE);
					}else{
						btn_reBuy.setVisibility(View.GONE);
					}
				}else{
					btn_reBuy.setVisibility(View.VISIBLE);
				}
			}
			btn_orderCancle.setVisibility(View.VISIBLE);
		} else if ("2".equals(flowOrder.status))
			orderStatus = "已付款";
		else if ("3".equals(flowOrder.status))
			orderStatus = "待收货";
		else if ("4".equals(flowOrder.status))
			orderStatus = "已完成";
		else if ("5".equals(flowOrder.status)){
			orderStatus = "已取消";
			btn_orderDelete.setVisibility(View.VISIBLE);
		}
		
		// The pay type row appears only for the paid statuses 2, 3 and 4 and only when a known
		// currency was seen.
		if(Util.isNotEmpty(payType)&&("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status))){
			od_payType.setVisibility(View.VISIBLE);
			od_payTypeTxV.setText(payType);
		}else{
			od_payType.setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(orderStatus)) {
			od_payState.setVisibility(View.VISIBLE);
			od_payStateTxV.setText(orderStatus);
		}
		else
			od_payState.setVisibility(View.GONE);
        od_czState.setVisibility(View.VISIBLE);
        String pri_value = flowOrder.rechargeStatus;
        // An empty or "0" recharge status shows as pending in purple, "2" as failed in red and "1"
        // as opened in green. Any other value hides the row.
        if (Util.isEmpty(pri_value)||"0".equals(pri_value)) {
        	od_czStateTxV.setText("预约中");
            od_czStateTxV.setTextColor(getResources().getColor(R.color.flow_new_purple));
        }else if ("2".equals(pri_value)) {
        	od_czStateTxV.setText("开通失败");
            od_czStateTxV.setTextColor(getResources().getColor(R.color.flow_new_red));
        }else if ("1".equals(pri_value)) {
        	od_czStateTxV.setText("已开通");
            od_czStateTxV.setTextColor(getResources().getColor(R.color.flow_new_green));
        }else {
            od_czState.setVisibility(View.GONE);
        }
        // Paid orders show the same activation tip that init shows for type 2.
        if ("2".equals(flowOrder.status)||"3".equals(flowOrder.status)||"4".equals(flowOrder.status)) {
          findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
          ((TextView)findViewById(R.id.Alipay_tip)).setText("套餐预计在您成功支付后1-10分钟内开通生效, 请注意查收您的短信信息. (如果套餐开通失败,请拨打4000000000)");
      } 
	}
	
	public void startToPay(){
		Intent intent = new Intent(this,FlowPayCombineAvtivity.class);
		// The whole order is passed as an extra, so FlowOrder must be Serializable or Parcelable
		// for this putExtra overload.
		intent.putExtra("FLOWORDER", flowOrder);
		startActivity(intent);
	}
}
