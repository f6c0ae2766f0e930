/*
 * Shows one order's details and lets the user cancel or delete that order. Subclasses load the
 * order through requsetOrderList, fill the public view fields and choose which action buttons are
 * visible. init is not called from onCreate here, so a subclass must call it after onCreate has
 * set the layout and before it touches any view field. Pressing cancel or delete opens a yes/no
 * dialog, and confirming sends one HTTP request. Its reply comes back to onSuccess or onException,
 * matched by task id, which show a toast and, on success, finish with ORDER_RESULT.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public abstract class NewOrderDetailBaseActivity extends BaseActivity implements HttpTaskListener{
	public static final String TAG = "NewOrderDetailBaseActivity";
    /**
     * Result code passed to setResult only after a cancel or delete succeeds, so the calling
     * screen can tell that the order changed.
     */
    public   static final int ORDER_RESULT = 4;
	//Layout Ids
	public LinearLayout goodsDetailLayout;// 第一个订单模块
	public TextView 	orderGoodsName;
	public LinearLayout llGameInfos,od_cashDeduction;
	public TextView tvQtcInfo,gameInfos, tv_game;
	public TextView	goodItemPrice,od_cashDeductionTxV;
	public TextView	goodItemNum;
	public LinearLayout ll_telephone;
	public RelativeLayout od_totalPriceLayout;
	public TextView	od_totalPrice;
	public TextView	od_totalPriceTxV;
	public Button 	btn_orderCancle,btn_comment,btn_orderDelete,btn_conFirmGoods,btn_reBuy;
	// 第二个订单信息模块
	public LinearLayout orderDetailInfoLayout;
	public LinearLayout od_orderId;
	public TextView od_orderIdTxV;
	
	public LinearLayout od_buyTime;// 购买时间
	public TextView od_buyTimeTxV;
	
	public LinearLayout od_payState;
	public TextView od_payStateTxV;
	// 按钮
	public LinearLayout orderButtonLayout;
	public ScrollView scrollView;
	public TextView tvAccountOr;
	public LinearLayout orderSingleGoodLayout ;
	public TextView tvAccount;
	public TextView telephone;
	public LinearLayout orderGoodsLayout;
	public LinearLayout orderCall;
	public LinearLayout fail_layout;
	//data
	public boolean isNeedHideBtnLayout = false;
	//other
	private static final int ORDER_CANCEL = 2;
	/**
	 * Task ids given to HttpTask, which come back as the id argument of onSuccess and onException
	 * to choose the branch (2 is cancel, 3 is delete).
	 */
	private static final int ORDER_DELETE = 3;
	private AlertDialog call_dlg;
	/**
	 * orderId goes into both the cancel and the delete request body, and tel is shown and dialed
	 * by the call dialog; subclasses are expected to set both.
	 */
	public String orderId,tel;
	public int type = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_order_detail_base);
	}
	/**
	 * Binds the shared layout's views to the public fields and registers this activity as click
	 * listener, so every registered click reaches onClick below.
	 */
	public void init(){
		setHeadTitle(R.string.my_scenery_order);
		//findView
		goodsDetailLayout = (LinearLayout) findViewById(R.id.goodsDetailLayout);
		orderGoodsName = (TextView)findViewById(R.id.orderGoodsName);
		orderCall = (LinearLayout)findViewById(R.id.orderCall);
		
		telephone = (TextView) findViewById(R.id.tv_telephone_num);
		ll_telephone = (LinearLayout) findViewById(R.id.ll_telephone);
		tvAccountOr = (TextView) findViewById(R.id.tv_account_or);
		tvAccount = (TextView) findViewById(R.id.tv_qtc_account);
		orderGoodsLayout  = (LinearLayout)findViewById(R.id.orderGoodsLayout);
		orderSingleGoodLayout  = (LinearLayout)findViewById(R.id.orderSingleGoodLayout);
		tvQtcInfo = (TextView)findViewById(R.id.tv_qtc_info); 
		goodItemPrice = (TextView) findViewById(R.id.goodItemPrice);
		goodItemNum = (TextView) findViewById(R.id.goodItemNum);
		btn_orderDelete = (Button)findViewById(R.id.btn_orderDelete);
		
		od_totalPriceLayout = (RelativeLayout) findViewById(R.id.od_totalPriceLayout);
		od_totalPrice = (TextView) findViewById(R.id.od_totalPrice);
		od_totalPriceTxV = (TextView) findViewById(R.id.od_totalPriceTxV);
		
		llGameInfos = (LinearLayout) findViewById(R.id.ll_game_infos);
		gameInfos = (TextView) findViewById(R.id.ll_game_infosTV);
		tv_game = (TextView) findViewById(R.id.tv_game);
		
		od_cashDeduction = (LinearLayout) findViewById(R.id.od_cashDeduction);
		od_cashDeductionTxV = (TextView)findViewById(R.id.od_cashDeductionTxV);
		
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_conFirmGoods = (Button) findViewById(R.id.btn_conFirmGoods);
		orderDetailInfoLayout = (LinearLayout) findViewById(R.id.orderDetailInfoLayout);
		od_orderId = (LinearLayout) findViewById(R.id.od_orderId);
		od_orderIdTxV = (TextView) findViewById(R.id.od_orderIdTxV);
		od_buyTime = (LinearLayout) findViewById(R.id.od_buyTime);
		od_buyTimeTxV= (TextView) findViewById(R.id.od_buyTimeTxV);
		
		od_payState = (LinearLayout) findViewById(R.id.od_payState);
		od_payStateTxV = (TextView) findViewById(R.id.od_payStateTxV);
		orderButtonLayout = (LinearLayout) findViewById(R.id.orderButtonLayout);
		btn_orderCancle = (Button) findViewById(R.id.btn_orderCancle);
		btn_reBuy = (Button) findViewById(R.id.btn_reBuy);
		scrollView = (ScrollView) findViewById(R.id.sv_card_detail);
		fail_layout = (LinearLayout)findViewById(R.id.llLoading);
		
		// Neither id has a case in onClick, so these clicks fall through to the default branch and
		// BaseActivity's handling.
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.orderRefresh).setOnClickListener(this);
		btn_comment.setOnClickListener(this);
		btn_conFirmGoods.setOnClickListener(this);
		orderSingleGoodLayout.setOnClickListener(this);
		orderGoodsName.setOnClickListener(this);
		orderCall.setOnClickListener(this);
		
		btn_orderCancle.setOnClickListener(this);
		btn_reBuy.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Retry reloads the order through the subclass's requsetOrderList.
		case R.id.btn_retry:
			requsetOrderList();
			break;
		case R.id.btn_orderCancle:
			backDialog("是否取消订单？");
			Util.uMengLog(NewOrderDetailBaseActivity.this, "取消订单", "NewOrderDetailBaseAcitivity");
			break;
		case R.id.orderCall:
			showCallDialog();
			Util.uMengLog(NewOrderDetailBaseActivity.this, "客服热线dialog", "NewOrderDetailBaseAcitivity");
			break;

		case R.id.btn_orderDelete:
			backDialog("是否删除订单?");
			break;
		default:
			super.onClick(v);
		}
	}
	
	/**
	 * Swaps the detail content and button bar for the failure layout.
	 */
	protected void showErrorLaout(){
		scrollView.setVisibility(View.GONE);
		orderButtonLayout.setVisibility(View.GONE);
		fail_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 查看用户对订单进行拨打电话操作
	 */
	private void showCallDialog() {
		// A new dialog replaces call_dlg on each tap; the row listener dismisses whichever dialog
		// call_dlg holds at that moment.
		call_dlg = new AlertDialog.Builder(this).create();
		call_dlg.setCanceledOnTouchOutside(true);
		View v = getLayoutInflater().inflate(
				R.layout.order_call_layout_new, null);
		TextView mOrderCallTxtV = (TextView) v.findViewById(R.id.order_call);
		mOrderCallTxtV.setText(tel);
		call_dlg.setView(v);
		call_dlg.show();
		// The row is looked up on the dialog after show(), because the dialog's view is only
		// attached once it is shown.
		LinearLayout orderCallLayout  = (LinearLayout) call_dlg
				.findViewById(R.id.orderCallLayout);
		// 查看用户拨打电话,用户可以取消拔打动作
		orderCallLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				call_dlg.dismiss();
				Util.call( NewOrderDetailBaseActivity.this, tel);
			}
		});
	}

	/**
	 * Hides every action button plus the game-info and phone rows. A subclass then shows what the
	 * order state allows and calls setBtnLlToGone.
	 */
	public void setAllBtnGone(){
		btn_orderCancle.setVisibility(View.GONE);
		btn_comment.setVisibility(View.GONE);
		btn_conFirmGoods.setVisibility(View.GONE);
		btn_reBuy.setVisibility(View.GONE);
		llGameInfos.setVisibility(View.GONE);//隐藏游戏信息
		ll_telephone.setVisibility(View.GONE);//隐藏手机号信息
	}
	
	public void setBtnLlToGone(){
		// Example: with cancel visible and the other three hidden, isAllBtnGone is false, so the
		// bar shows unless isNeedHideBtnLayout is true.
		if(isAllBtnGone() || isNeedHideBtnLayout){
			orderButtonLayout.setVisibility(View.GONE);//如果都不显示，隐藏该Layout
		}else{
			orderButtonLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isAllBtnGone(){
		// btn_orderDelete is not part of this check.
		return isGone(btn_comment) && isGone(btn_conFirmGoods) && isGone(btn_orderCancle) && isGone(btn_reBuy);
	}
	
	private boolean isGone(View v){
		// INVISIBLE counts as gone here too, not just GONE.
		return v.getVisibility()!=View.VISIBLE;
	}
	
	/**
	 * Loads the order and fills the views; called again from the retry button.
	 */
	public abstract void requsetOrderList();
	/**
	 * 取消订单提示框
	 * @param mesg
	 */
	public void backDialog(String mesg){
		String dialogTitle = "提示";
		String singleButtonStr = "";
		String leftButtonStr = "否";
		String rightButtonStr = "是";
		int gravity = 0;
		// The left "否" button only dismisses the dialog. The right "是" button dismisses it and
		// then runs doCancelOrDelete. Which request is sent depends on button visibility, not on
		// the message shown.
		dialogShow(this, leftButtonStr, rightButtonStr, singleButtonStr,
				dialogTitle, mesg, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
						doCancelOrDelete();
					}
				}, null, gravity, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
				-1);
		
	}
	//取消或者删除订单
	public void doCancelOrDelete(){
		JSONObject json = new JSONObject();
		// Cancel wins when both buttons are visible. If neither is visible, no progress dialog is
		// shown and nothing is sent.
		if(btn_orderCancle.getVisibility() == View.VISIBLE){
			// The progress dialog is hidden again in onSuccess or onException.
			showInfoProgressDialog();
			HttpTask cancelTask = new HttpTask(ORDER_CANCEL, this);
			try {
				json.put("VERSION", version);
				json.put("actOrderId", orderId);
				json.put("closeDescription", AccountInfo.mallUserId + "取消了订单");
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				// Task parameters in order are the URL, the JSON body, a verify string, and the
				// SID read from the "store_alliance" preferences (empty if unset).
				cancelTask.execute(new String[] { "https://api.example:8080/client_new/v1/order/cancelOrder",
						json.toString(), kw, sid });
			} catch (Exception e) {
				// A failure while building the request goes down the same path as a failed reply,
				// so the progress dialog is hidden and the failure toast appears.
				onException(ORDER_CANCEL);
				LogUtil.e(TAG, "doCancel()", e);
			}
		}else if(btn_orderDelete.getVisibility() == View.VISIBLE){
			showInfoProgressDialog();
			HttpTask deleteTask = new HttpTask(ORDER_DELETE, this);
			try {
				json.put("VERSION", version);
				json.put("orderId", orderId);
				json.put("userId", AccountInfo.mallUserId);
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
				deleteTask.execute(new String[]{"https://api.example:8080/client_new/v1/order/deleteOrder",json.toString(), kw, sid});
			} catch (Exception e) {
				onException(ORDER_DELETE);
				LogUtil.e(TAG, "doDelete()", e);
			}
		}
	}
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Replies that arrive after the activity has begun finishing are ignored, so no toast or
		// result is set on a closing screen.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case ORDER_CANCEL:
				try {
					String flag = jsonObject.optString("flag");
					// Cancel succeeds only when flag is "0", while delete needs "00-00". optString
					// gives "" for a missing flag, which counts as failure.
					if ("0".equals(flag)) {
						showToast("取消订单成功！");
						setResult(ORDER_RESULT);
						this.finish();
					} else {
						onException(id);
					}
				} catch (Exception e) {
					onException(id);
					LogUtil.e(TAG, "onSuccess()-ORDER_CANCEL", e);
				}
				break;
			case ORDER_DELETE:
				try {
					String flag = jsonObject.optString("flag");
					if ("00-00".equals(flag)) {
						showToast("删除订单成功！");
						setResult(ORDER_RESULT);
						// finish follows setResult, so the caller receives ORDER_RESULT.
						this.finish();
					} else {
						onException(id);
					}
				} catch (Exception e) {
					onException(id);
					LogUtil.e(TAG, "onSuccess()-ORDER_DELETE", e);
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
			case ORDER_CANCEL:
				showToast("取消订单失败！");
				break;
			case ORDER_DELETE:
				showToast("删除订单失败！");
				break;

			}
		}
	}
	

	
}
