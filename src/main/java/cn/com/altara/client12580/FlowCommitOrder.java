/*
 * Confirm-payment screen for a flow recharge order, built on CommitOrderBaseActivity and sharing
 * its inherited fields such as amount, selectPayType and the payment-row views. initDatas reads a
 * FlowOrder extra, takes its first FlowRecharge item and its amount, and restyles the shared
 * layout. setDatas then decides which payment rows appear, using the recharge's pay flags and the
 * AccountInfo switches. On submit, the order is handed with the chosen pay type to
 * FlowPayCombineAvtivity. An Alipay success opens the order detail screen instead.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class FlowCommitOrder extends CommitOrderBaseActivity{
	private static final String LOG_TAG = "FlowCommitOrder";
	private FlowRecharge flowRecharge;
	private FlowOrder flowOrder;
	/**
	 * True when the recharge category is "3". In that case setDatas builds Pay_support itself and
	 * hides the pay-method chooser.
	 */
	private boolean PayNew = false;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initDatas() {
		flowOrder = (FlowOrder) getIntent().getSerializableExtra("FLOWORDER");
		// A missing extra, an empty goodOrders list or a non-numeric amount lands in the catch.
		// flowRecharge then stays null and PayNew stays false.
		try{
			amount = Double.parseDouble(flowOrder.amount);
			flowRecharge = flowOrder.goodOrders.get(0);
			PayNew = "3".equals(flowRecharge.category);
		}catch(Exception ex){
			LogUtil.e(LOG_TAG, "初始化值", ex);
		}
		findViewById(R.id.activitybg).setBackgroundColor(getResources().getColor(R.color.flow_graybg));
		findViewById(R.id.flow_titlebg).setVisibility(View.VISIBLE);
		findViewById(R.id.flow_guideView).setVisibility(View.VISIBLE);
		findViewById(R.id.od_goodLay).setVisibility(View.GONE);
		((TextView)findViewById(R.id.flow_tv3)).setTextColor(getResources().getColor(R.color.flow_new_purple));
		setHeadTitle("确认支付");
		super.initDatas();
	}
	
	@Override
	public void AlipaySucess()
	{
		super.AlipaySucess();
		intent = new Intent(this, FlowOrderDetailActivity.class);
		// The detail screen is opened with CLEAR_TOP as order type 2, this screen finishes, and
		// the shared OrderPayProcess instance is told to exit.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ORDER_ID", flowOrder.orderId);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
	}

	@Override
	public void setDatas() {
		super.setDatas();
		try{
			((TextView)findViewById(R.id.flow_type)).setText(flowRecharge.name);
			((TextView)findViewById(R.id.flow_phone)).setText(flowOrder.phone);
			((TextView)findViewById(R.id.flow_order)).setText(flowOrder.orderId);
			balanceTxV.setText("共需要支付");
			balPriceTxV.setText(Util.getCashStyle(Util.getNumber(amount)));
			// For PayNew, cashPay "1" adds all four codes 1 to 4 and shows the cash row. Otherwise
			// each flag adds its own code: phone 1, coin 2 (only when ALLOW_COIN is set), score 3.
			// For example, phonePay and scorePay "1" with the others "0" gives [1, 3].
			if(PayNew){
				flowRecharge.Pay_support = new ArrayList<Integer>();
				if("1".equals(flowRecharge.cashPay)){
					flowRecharge.Pay_support.add(1);
					flowRecharge.Pay_support.add(2);
					flowRecharge.Pay_support.add(3);
					flowRecharge.Pay_support.add(4);
					payAlipayLayout.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
					alipayDeliver.setVisibility(View.VISIBLE);
				}else{
					payAlipayLayout.setVisibility(View.GONE);
					((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
					alipayDeliver.setVisibility(View.GONE);
					if("1".equals(flowRecharge.phonePay)){
						flowRecharge.Pay_support.add(1);
						payBalanceLayout.setVisibility(View.VISIBLE);
						feeDeliver.setVisibility(View.VISIBLE);
					}else{
						payBalanceLayout.setVisibility(View.GONE);
						feeDeliver.setVisibility(View.GONE);
					}
					if("1".equals(flowRecharge.coinPay) && AccountInfo.ALLOW_COIN){
						flowRecharge.Pay_support.add(2);
						payCoinLayout.setVisibility(View.VISIBLE);
						coinDeliver.setVisibility(View.VISIBLE);
					}else{
						payCoinLayout.setVisibility(View.GONE);
						coinDeliver.setVisibility(View.GONE);
					}
					if("1".equals(flowRecharge.scorePay)){
						flowRecharge.Pay_support.add(3);
						payScoreLayout.setVisibility(View.VISIBLE);
						scoreDeliver.setVisibility(View.VISIBLE);
					}else{
						payScoreLayout.setVisibility(View.GONE);
						scoreDeliver.setVisibility(View.GONE);
					}
				}
				// With no supported code, the submit button is disabled and labelled with the
				// enable_buy string.
				if(flowRecharge.Pay_support.size()==0){
					showToast(R.string.enable_buy);
					submitBtn.setText(R.string.enable_buy);
					submitBtn.setEnabled(false);
				}
				findViewById(R.id.llPayMethod).setVisibility(View.GONE);
			}else{
				findViewById(R.id.llPayMethod).setVisibility(View.VISIBLE);
				// When the order has no id or no stored pay type, the rows whose flag is not "1"
				// are hidden. Otherwise the stored payType is preselected.
				if(TextUtils.isEmpty(flowOrder.orderId) || flowOrder.payType == 0){
					if(!"1".equals(flowRecharge.coinPay) || !AccountInfo.ALLOW_COIN){
						payCoinLayout.setVisibility(View.GONE);
						coinDeliver.setVisibility(View.GONE);
					}
					if(!"1".equals(flowRecharge.cashPay)){
						payAlipayLayout.setVisibility(View.GONE);
						alipayDeliver.setVisibility(View.GONE);
					}
					if(!"1".equals(flowRecharge.phonePay)){
						payBalanceLayout.setVisibility(View.GONE);
						feeDeliver.setVisibility(View.GONE);
					}
					if(!"1".equals(flowRecharge.scorePay)){
						payScoreLayout.setVisibility(View.GONE);
						scoreDeliver.setVisibility(View.GONE);
					}
				}else{
					setSelectedBg(flowOrder.payType,2);
				}
			}
			// This applies after both branches: without non-cash support, the coin, score and
			// balance rows are hidden and the selection resets to 0.
			if(!AccountInfo.supportNonCashPayment){
				payCoinLayout.setVisibility(View.GONE);
				coinDeliver.setVisibility(View.GONE);
				payScoreLayout.setVisibility(View.GONE);
				scoreDeliver.setVisibility(View.GONE);
				payBalanceLayout.setVisibility(View.GONE);
				feeDeliver.setVisibility(View.GONE);
				selectPayType = 0;
			}
			setPayType();
			getRemain();
		}catch(Exception ex){
			// Any exception, such as a null flowRecharge left by initDatas, is logged and the
			// remaining setup is skipped.
			LogUtil.e(LOG_TAG, "setdatas", ex);
		}
	}
	
	/**
	 * 显示支持的付款方式
	 */
	private void ShowPayType() {
		// Codes here are phone 1, coin 2, score 3 and cash 4. Coin is left out when Util.isSuZhou
		// is true.
		flowRecharge.Pay_support = new ArrayList<Integer>();
		if ("1".equals(flowRecharge.phonePay)) {
			flowRecharge.Pay_support.add(1);
			findViewById(R.id.exchange_commit_order_type_phone).setVisibility(
					View.VISIBLE);
			feeDeliver.setVisibility(View.VISIBLE);
		}
		if ("1".equals(flowRecharge.cashPay)) {
			flowRecharge.Pay_support.add(4);
			findViewById(R.id.exchange_commit_order_type_zhifubao)
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
		}
		if ("1".equals(flowRecharge.coinPay)) {
			if (Util.isSuZhou()) {// 如果是苏州
				payCoinLayout.setVisibility(View.GONE);
				coinDeliver.setVisibility(View.GONE);
			} else {
				flowRecharge.Pay_support.add(2);
				findViewById(R.id.exchange_commit_order_type_coin)
						.setVisibility(View.VISIBLE);
				coinDeliver.setVisibility(View.VISIBLE);
			}
		}
		if ("1".equals(flowRecharge.scorePay)) {
			flowRecharge.Pay_support.add(3);
			findViewById(R.id.exchange_commit_order_type_score).setVisibility(
					View.VISIBLE);
			scoreDeliver.setVisibility(View.VISIBLE);
		}
		if (!AccountInfo.supportNonCashPayment) {
			payCoinLayout.setVisibility(View.GONE);
			coinDeliver.setVisibility(View.GONE);
			payScoreLayout.setVisibility(View.GONE);
			scoreDeliver.setVisibility(View.GONE);
			payBalanceLayout.setVisibility(View.GONE);
			feeDeliver.setVisibility(View.GONE);
			selectPayType = 0;
		}
		setPayType();
		// With exactly two codes, the chooser is shown for a new or untyped order; otherwise the
		// stored type is preselected.
		if (flowRecharge.Pay_support.size() == 2) {
			if (TextUtils.isEmpty(flowOrder.orderId)
					|| flowOrder.payType == 0) {
				findViewById(R.id.llPayMethod).setVisibility(View.VISIBLE);
			} else {
				selectPayType = 0;
				setSelectedBg(flowOrder.payType,2);
			}
			getRemain();
		} else if (flowRecharge.Pay_support.size() == 0) {
			findViewById(R.id.llPayMethod).setVisibility(View.GONE);
			showToast(R.string.enable_buy);
			submitBtn.setText(R.string.enable_buy);
			submitBtn.setEnabled(false);
		} else {
			findViewById(R.id.llPayMethod).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.exchange_commit_order_submitBtn:
				// isAbled is cleared before dispatch. A selectPayType of 0 means no method is
				// chosen and only a toast is shown.
				isAbled = false;
				if(selectPayType != 0){
					if(PayNew){
						startToPay();
					}else if(selectPayType == 1 || selectPayType == 2 || selectPayType == 3){
						requestCode();
					}else{
						startToPay();
					}
				}else{
					showToast("请选择支付方式");
				}
			break;
			default:
				break;
		}
	}
	
	public void requestCode(){
		if(isBuy(selectPayType)){
			// isValided is set to "1" only when isBuy accepts the selected type. Both branches
			// then continue to startToPay.
			flowOrder.isValided = "1";
			startToPay();
		}else{
			startToPay();
		}
	}
	
	public void startToPay(){
		intent = new Intent(this, FlowPayCombineAvtivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The chosen type is written onto the order before it is put in the intent. After launch,
		// isValided and payType are reset on this screen's copy, so a later setDatas sees the
		// order as untyped.
		flowOrder.payType = selectPayType;
		intent.putExtra("FLOWORDER", flowOrder);
		startActivityForResult(intent, 1);
		flowOrder.isValided = "0";
		flowOrder.payType = 0;
	}
}
