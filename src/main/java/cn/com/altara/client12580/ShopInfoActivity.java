/*
 * Shows the merchant and amount for a scanned payment order and lets the user pay it with one of
 * two payment modes. The order id arrives as the "orderId" intent extra; initUi hides the
 * payment-mode section and starts the shop request. Each HttpTask reports back through onSuccess
 * or onException with its task id, which selects the branch. A shop reply with flag "0" fills the
 * screen and seeds payType; other replies, or a failed request, send the user to CodeFailActivity.
 * Pressing pay checks the chosen mode, login and a bound terminal id before the pay request, whose
 * reply goes to PayResultActivity with the shared shopInfo.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShopInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/** 
 * 扫码支付之展示店铺信息
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {
	
	private static final String TAG = "ShopInfoActivity";
	
	/**
	 * Request ids passed to HttpTask and echoed back in onSuccess and onException, so the shop
	 * lookup can be told apart from the payment call.
	 */
	private static final int TASK_GET_SHOP_INFO = 100;
	private static final int TASK_GET_PAY_INFO = 116;
	
	/**
	 * One request of each kind is kept here; a new request cancels the previous one, and
	 * cancelTask cancels both.
	 */
	private HttpTask shopTask;
	private HttpTask payTask;
	
	private String orderIdString;
	/**
	 * Filled from the shop reply; it later also carries the order id, the chosen mode and the pay
	 * result, and is the object passed to PayResultActivity.
	 */
	private ShopInfo shopInfo;
	
	private TextView shopName;
	private TextView payAmount;
	private LinearLayout typeScore;//积分支付
	private LinearLayout typeCoin;//话费支付
	private ImageView imgTypeCoin;
	private ImageView imgTypeScore;
	private Button payBtn;
	private TextView noPayType;
	
	/**
	 * "1" means the phone-bill mode (typeCoin) and "2" the points mode (typeScore); any other
	 * value, including null, counts as no choice and blocks payment in onClick.
	 */
	private String payType; //用户选择的支付方式
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shop_info);
		
		initUi();
	}
	
	private void initUi() {
		shopName = (TextView) findViewById(R.id.shop_name);
		payAmount = (TextView) findViewById(R.id.pay_amount);
		noPayType = (TextView) findViewById(R.id.no_payType);
		typeScore = (LinearLayout) findViewById(R.id.type_score);
		typeCoin = (LinearLayout) findViewById(R.id.type_coin);
		imgTypeScore = (ImageView) findViewById(R.id.img_type_score);
		imgTypeCoin = (ImageView) findViewById(R.id.img_type_coin);
		payBtn = (Button) findViewById(R.id.commit_to_submit);
		
		setHeadTitle(R.string.scan_code_pay);
		// The mode section stays hidden until the shop reply arrives and showPayType decides which
		// modes to show.
		findViewById(R.id.choosePayTv).setVisibility(View.GONE);
		findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		payBtn.setOnClickListener(this);
		
		// A missing extra leaves this null, and that value is sent as ORDER_ID in the lookup.
		orderIdString = getIntent().getStringExtra("orderId");
		typeScore.setOnClickListener(this);
		typeCoin.setOnClickListener(this);
		
		getShopInfoData();
	}
	
	/**
	 * 功能：获取店铺信息
	 */
	private void getShopInfoData() {
		showInfoProgressDialog();
		
		if (null != shopTask) {
			shopTask.cancel(true);
		}
		shopTask = new HttpTask(TASK_GET_SHOP_INFO, this);

		JSONObject json = new JSONObject();
		try {
			json.put("ORDER_ID", orderIdString);
		
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			// The task gets a four-element array: the endpoint, the JSON body, the verify string
			// from Util.getVerifyString, and the SID saved in the store_alliance preferences (an
			// empty string if none is stored).
			shopTask.execute(new String[] {"http://hi.shop.example:8080/SoftPos/shop/verifyQRCode", json.toString(), kw, sid});
		} catch (Exception e) {
			showToast("商户信息数据获取失败，请返回重试！");
			LogUtil.w(TAG, "getShopInfoData()", e);
		}
	}
	
	/** 
	 * @see cn.com.altara.client12580.task.HttpTaskListener#onSuccess(int, org.json.JSONObject)
	 */
	@Override
	public final void onSuccess(final int id, final JSONObject jsonObject) {
		// Replies that arrive after the activity has begun finishing are dropped, so no views are
		// touched and no screen is started.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			
			switch (id) {
			case TASK_GET_SHOP_INFO:
				shopInfo = ModelUtil.readShopInfo(jsonObject);
				if (null != shopInfo){
					// Flag "0" marks a valid order; the order id is copied into shopInfo here
					// because the pay request reads it from there, not from orderIdString.
					if("0".equals(shopInfo.flag)){
						shopInfo.orderId = orderIdString;
						//获取商家信息成功
						setShopInfoData();
			        } else{
			        	// Any other flag goes to the failure screen with the server's description
			        	// when present, else with a fixed message; a null parse result gets its
			        	// own message.
			        	if(shopInfo.description != null){
			        		toActivity(shopInfo.description);
			        	} else {
			        		toActivity("商户信息数据加载失败，请重新扫描！");
			        	}
			        }
				}else{
					toActivity("商户信息数据获取失败，请重新扫描！");
				}
				break;
			case TASK_GET_PAY_INFO:
                // The pay button was disabled in onClick; it is re-enabled before the reply is
                // checked.
                setButtonEnable(true);
                // optString returns an empty string for a missing key, so an absent FLAG reaches
                // Util.isNotNull as "" rather than null.
                String flag = jsonObject.optString("FLAG");
                String description = jsonObject.optString("DESCRIPTION");
                if (Util.isNotNull(flag)) {
                	// FLAG and DESCRIPTION are copied onto shopInfo, which travels whole to
                	// PayResultActivity, and this screen finishes, leaving the result screen in
                	// its place.
                	Intent intent = new Intent(this, PayResultActivity.class);
                	shopInfo.flag = flag;
					shopInfo.description = description;
                	intent.putExtra("shopInfo", shopInfo);
                	startActivity(intent);
                	finish();
                } else {
                    showToast("支付失败，请重试！");
                }
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 功能：设置店铺信息
	 */
	private void setShopInfoData() {
		shopName.setText(Util.isNotNull(shopInfo.name) ? shopInfo.name : "无商户名称");
		double priceDouble;
		try {
			// The amount is parsed and printed again, so "12" shows as "12.0" and "12.50" as
			// "12.5" after the currency prefix; text that is not a number leaves the amount blank.
			priceDouble = Double.valueOf(shopInfo.payAmount);
			String priceString = String.valueOf(priceDouble);
			payAmount.setText(getResources().getString(R.string.rmb) + priceString);
		} catch (NumberFormatException e) {
			payAmount.setText("");
		}
		
		// The server's mode becomes the preselected one, which selectPayType marks at the end of
		// showPayType.
		payType = shopInfo.payType;
		showPayType();
		
		String payStateString = shopInfo.state;
		// States 1, 3 and 4 are checked after showPayType, so the state message and the hidden
		// button replace whatever the mode section set.
		if ("1".equals(payStateString)
				|| "3".equals(payStateString)
				|| "4".equals(payStateString)) {
			setPayState(); //显示已付款、处于退款中、已退款
		}
	}
	
	private void setPayState() {
		String payStateId = shopInfo.state;
		// Stays null for any other state, but setShopInfoData calls this only for states 1, 3 and
		// 4.
		String payStateString = null;
		if ("1".equals(payStateId)) {
			payStateString = "已支付";
		} else if ("3".equals(payStateId)) {
			payStateString = "处于退款中";
		} else if ("4".equals(payStateId)) {
			payStateString = "已退款";
		}
		
		noPayType.setVisibility(View.VISIBLE);
		noPayType.setText("该订单" + payStateString);
		payBtn.setVisibility(View.GONE);
	}
	
	/**
	 * 功能：显示店铺所支持的支付方式
	 */
	private void showPayType() {
		findViewById(R.id.ll_pay_type).setVisibility(View.VISIBLE);
		findViewById(R.id.choosePayTv).setVisibility(View.VISIBLE);
		// Each mode row is shown only when the shop allows that mode; with neither allowed, the
		// whole section and the pay button are hidden and noPayType is shown instead.
		if (shopInfo.coinAuth) {
    		typeCoin.setVisibility(View.VISIBLE);
    	} else {
    		typeCoin.setVisibility(View.GONE);
    	}
		if (shopInfo.scoreAuth) {
    		typeScore.setVisibility(View.VISIBLE);
    	} else {
    		typeScore.setVisibility(View.GONE);
    	}
		if (!shopInfo.coinAuth && !shopInfo.scoreAuth) {
    		findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
			findViewById(R.id.choosePayTv).setVisibility(View.GONE);
			noPayType.setVisibility(View.VISIBLE);
			payBtn.setVisibility(View.GONE);
    	}
		
		selectPayType();
	}
	
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.type_coin:
			// Clicking the mode already chosen does nothing; otherwise the new choice is stored
			// and both indicator images are redrawn.
			if (!"1".equals(payType)) {
				payType = "1";//话费
				selectPayType();
			}
			break;
		case R.id.type_score:
			if (!"2".equals(payType)) {
				payType = "2";//积分
				selectPayType();
			}
			break;
		case R.id.commit_to_submit:
			// The button is disabled at once to stop repeat taps, and every path that does not
			// start the pay request re-enables it.
			setButtonEnable(false);
			if ("1".equals(payType) || "2".equals(payType)) {
				if (!isLogon()) { //未登录
					setButtonEnable(true);
					doLoginDialog();
				} else {
					// A logged-in user without a terminal id is offered the binding dialog
					// instead; the early return skips super.onClick below.
					if (null == AccountInfo.terminalId || AccountInfo.terminalId.length() == 0) {
						setButtonEnable(true);
						showDialogView();
						return;
					}
					// The chosen mode is written into shopInfo because getPayResultData reads
					// EXCHANGE_MODE from there.
					shopInfo.payType = payType;
					getPayResultData();
				}
			} else {
				setButtonEnable(true);
				showToast("请选择支付方式!");
			}
			break;
		default:
			break;
		}

		// Every handled click except the missing-terminal case also reaches BaseActivity.onClick.
		super.onClick(v);
	}
	
	/**
	 * 功能：获取支付结果数据
	 */
	private void getPayResultData(){
		showInfoProgressDialog();
		
		if (null != payTask) {
			payTask.cancel(true);
		}
		payTask = new HttpTask(TASK_GET_PAY_INFO, this);

		JSONObject json = new JSONObject();
		try {
			// The body combines the order id and verify code from the shop reply with the terminal
			// id held in AccountInfo.
			json.put("ORDER_ID", shopInfo.orderId);
			json.put("EXCHANGE_MODE", shopInfo.payType); //支付方式
			json.put("VERIFY_CODE", shopInfo.verifyCode);
			json.put("TERMINAL_ID", AccountInfo.terminalId);
		
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			payTask.execute(new String[] {"https://hi.shop.example:8080/SoftPos/shop/payQRCode", json.toString(), kw, sid});
		} catch (Exception e) {
			setButtonEnable(true);
			showToast("支付失败，请重试！");
			LogUtil.w(TAG, "getPayResultData()", e);
		}
	}
	
	/** 
	 * 功能：点击支付，如果没有绑定终端号，弹出该对话框
	 */
	public final Dialog showDialogView() {
        // The positive button opens BindingActivity and the negative one calls changeActivity; the
        // shown dialog is also returned to the caller.
        Dialog bindingDialog = new AlertDialog.Builder(this).setTitle(R.string.binding_title)
                .setPositiveButton(R.string.binding_now, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(ShopInfoActivity.this, BindingActivity.class);
                        startActivity(intent);
                        if (ShopInfoActivity.this.getClass().equals(LoginActivity.class)) {
                            if (!ShopInfoActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    }
                }).setNegativeButton(R.string.next_time, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        changeActivity();
                        if (ShopInfoActivity.this.getClass().equals(LoginActivity.class)) {
                            if (!ShopInfoActivity.this.isFinishing()) {
                                finish();
                            }
                        }
                    }
                }).setMessage(R.string.binding_msg).create();
        bindingDialog.show();
        return bindingDialog;
    }
	
	/**
	 * 功能：设置支付方式（积分兑换、话费）
	 */
	private void selectPayType() {
		// Only the image matching payType gets the selected drawable; with no valid choice, both
		// show as unselected.
		imgTypeScore.setBackgroundResource("2".equals(payType) ? R.drawable.rbtn_selected : R.drawable.rbtn_unselected);
		imgTypeCoin.setBackgroundResource("1".equals(payType) ? R.drawable.rbtn_selected : R.drawable.rbtn_unselected);
	}
	
	/** 
	 * @see cn.com.altara.client12580.task.HttpTaskListener#onException(int)
	 */
	@Override
	public final void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			
			// A failed shop lookup ends on the failure screen, while a failed payment keeps the
			// user here with the button enabled for another try.
			switch (id) {
			case TASK_GET_SHOP_INFO:
				toActivity("系统忙，请返回重试。");
				break;
			case TASK_GET_PAY_INFO:
				setButtonEnable(true);
				showToast("系统忙，支付失败。");
				break;
			default:
				break;
			}
		}
	}

	private void setButtonEnable(boolean isEnable) {
		if (isEnable) {
			payBtn.setEnabled(true);
		} else {
			payBtn.setEnabled(false);
		}
	}
	
	@Override
	protected final void cancelTask() {
		super.cancelTask();
		if (null != shopTask) {
			shopTask.cancel(true);
		}
		if (null != payTask) {
			payTask.cancel(true);
		}
	}
	
	/**
	 * 商户信息展示失败，进入失败页面重试
	 * @param cause
	 */
	private void toActivity(String cause) {
		// The cause text is passed as the "cause" extra and this screen finishes, so closing the
		// failure screen does not lead back here.
		Intent intent = new Intent(this, CodeFailActivity.class);
		intent.putExtra("cause", cause);
		startActivity(intent);
		finish();
	}

}
