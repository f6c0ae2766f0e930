/*
 * Drives the payment-method step of committing a shopping-cart order: it binds the method rows,
 * tracks which method is chosen in `type`, fetches the user's balances and marks a method when its
 * balance is below `amount`. onCreate registers the screen with OrderPayProcess, then runs init,
 * initDatas and setDatas in that order, so hooks overridden there see views that are already
 * bound. Clicks and returns from payment screens go through setSelectedBg, which either switches
 * the radio images or collapses the screen to one method. getRemain, getCoinScore and getTicket
 * start HTTP tasks whose results come back to onSuccess, keyed by task id; onSuccess writes the
 * static AccountInfo fields and refreshes the balance texts. The back key and the return button
 * ask for confirmation, and queryDialog hands a confirmed payment to the AlipaySucess hook.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * initDatas and AlipaySucess are empty here and only do work when overridden. The field amount
 * must be set before any balance response arrives, because isBuy and isSelected compare balances
 * against it.
 */
public class ShoppingCartCommitOrderBaseActivity extends BaseActivity implements HttpTaskListener{
	
	protected static final String LOG_TAG = "ShoppingCartCommitOrderBaseActivity";
	
	/**选择的支付方式type，默认为0*/
	protected int type;
	/**
	 * Task id that onSuccess matches for the coin and score query; the ticket query uses id 222
	 * and the phone-balance branch handles id 999.
	 */
	protected static final int TASK_GET_SCORE_COIN = 111;
	
	protected String mFromPage;			//支付入口标示
	
	//全局控件变量
	protected LinearLayout mGoodsLayout; //动态添加Item;
	protected TextView balanceTxV; // 总金额包含运费
	protected TextView balPriceTxV; //单本总金额
	protected TextView phoneRemain; //话费余额
	protected TextView coinRemain; //积分余额,联动余额
	protected TextView ticketRemain; //兑换券余额
	protected ImageView payCoinImV; //联动支付img
	protected ImageView payYDImV;
	protected ImageView payAlipayImV; //支付宝
	protected ImageView payBalanceImV;//话费
	protected ImageView payTicketImV;
	protected Button submitBtn;
	
	protected LinearLayout payYDLayout;
	protected LinearLayout payCoinLayout;
	protected LinearLayout payBalanceLayout;
	protected LinearLayout payAlipayLayout;
	protected LinearLayout payTicketLayout;

	
	protected ImageView coinDeliver; 
	protected ImageView ydDeliver; 
	
	protected ImageView feeDeliver;
	protected ImageView alipayDeliver;
	
	protected ImageView headImV; //头部框	
	
	/**
	 * Compared against each balance in isBuy and isSelected. While it stays 0, only a negative
	 * balance counts as short.
	 */
	protected double amount;//商品总金额
	
	protected boolean isAbled = true;
	
	protected String mPayType;
	
	protected LinearLayout llPayMethod;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OrderPayProcess.getInstance().addActivity(ShoppingCartCommitOrderBaseActivity.this);
		
		// Order matters: setDatas attaches listeners to fields that init assigns, so running it
		// first would throw a NullPointerException on payBalanceLayout.
		init();
		initDatas();
		setDatas();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 4){
			//未支付
			type = 0;
			// type was just set to 0, so the guard passes: type becomes 4, the Alipay image is
			// marked selected, and every other method row and divider is hidden.
			setSelectedBg(4, 2);
		}else if(resultCode == 5){
			//支付成功 切换到未支付的状态
			type = 0;
			setSelectedBg(4, 2);
			queryDialog();
		}else if (resultCode == 6) {
			queryDialog();
		}else if(resultCode == 60){
			// Keeps the current choice so it can be reapplied after type is cleared. Example: with
			// type 2, temp is 2, type becomes 0, and setSelectedBg(2, 2) sets it back to 2 while
			// hiding the other rows. If temp was 0, no case matches and type stays 0.
			int temp = type;
			type = 0;
			setSelectedBg(temp, 2);
			queryDialog();
		}
	}

	public void init(){
		setContentView(R.layout.shopping_cart_commit_pay);
		setHeadTitle(R.string.commit_pay);
		mGoodsLayout = (LinearLayout) findViewById(R.id.shopping_cart_commit_goods_layout);
		phoneRemain = (TextView) findViewById(R.id.phone_remain);
		coinRemain = (TextView) findViewById(R.id.coin_remain);
		headImV = (ImageView) findViewById(R.id.od_picImV);
		
		payCoinImV = (ImageView) findViewById(R.id.type_coin);//联动支付
		payAlipayImV = (ImageView) findViewById(R.id.type_zhifubao);//支付宝
		payBalanceImV = (ImageView) findViewById(R.id.type_phone);//话费
		payYDImV = (ImageView) findViewById(R.id.type_yd);
		payTicketImV = (ImageView) findViewById(R.id.type_ticket);//兑换券
		
		payBalanceLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_phone);
		payCoinLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_coin);
		payAlipayLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_zhifubao);
		payYDLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_yd);
		payTicketLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_ticket);
		
		
		feeDeliver = (ImageView) findViewById(R.id.exchange_feeDeliver);
		coinDeliver = (ImageView) findViewById(R.id.exchange_coinDeliver);
		ydDeliver = (ImageView) findViewById(R.id.exchange_ydDeliver);
		alipayDeliver = (ImageView) findViewById(R.id.exchange_zhifubaoDeliver);
		
		balanceTxV = (TextView) findViewById(R.id.commit_pay_balance);
		balPriceTxV = (TextView) findViewById(R.id.commit_pay_price);
		submitBtn = (Button) findViewById(R.id.exchange_commit_order_submitBtn);
		
		//支付方式的布局
		llPayMethod= (LinearLayout) findViewById(R.id.llPayMethod);
	}
	
	public void initDatas() {
		
	}

	
	public void setDatas() {
		//设置点击事件
		findViewById(R.id.btn_return1).setOnClickListener(this);
		payBalanceLayout.setOnClickListener(this);
		payAlipayLayout.setOnClickListener(this);
		payCoinLayout.setOnClickListener(this);
		payYDLayout.setOnClickListener(this);
		payTicketLayout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
		//设置支付帮助提示
		findViewById(R.id.pay_tip).setOnClickListener(this);
		
	}
	
	
	/**
	 * Pre-selects the first visible row in the fixed order phone, coin, yd, Alipay, ticket. It
	 * must run after row visibility is final. If no row is visible, submitting is disabled
	 * instead.
	 */
	public void setPayType(){
		if(payBalanceLayout.getVisibility() == View.VISIBLE){
			setSelectedBg(1, 1);
		}else if(payCoinLayout.getVisibility() == View.VISIBLE){
			setSelectedBg(2, 1);
		}else if(payYDLayout.getVisibility() == View.VISIBLE){
			setSelectedBg(5, 1);
		}else if(payAlipayLayout.getVisibility() == View.VISIBLE){
			setSelectedBg(4, 1);
		}else if(payTicketLayout.getVisibility() == View.VISIBLE){
			LogUtil.d(LOG_TAG,"电子券");
			setSelectedBg(6, 1);
		}else{
			submitBtn.setEnabled(false);
			submitBtn.setText(R.string.enable_buy);
		}
	}
	
	/**
	 * Sends one request for each visible row that has a balance. The results arrive later in
	 * onSuccess, so the remaining-balance texts are not filled when this returns.
	 */
	public void getRemain(){
		if(payBalanceLayout.getVisibility() == View.VISIBLE){
			GetUserInfoUtil.getInstance(this).getInfo(this,true);
		}
		if(payCoinLayout.getVisibility() == View.VISIBLE){
			getCoinScore();
		}
		if(payTicketLayout.getVisibility() == View.VISIBLE){
			getTicket();
		}
	}
	
	/**
	 * 设置选中背景
	 * @param mType
	 */
	public void setSelectedBg(int mType,int flag){
		// flag 1 is radio mode: the chosen image is set to selected and the other four to
		// unselected. flag 2 is collapse mode: the other rows and the dividers are hidden, but
		// their images are not reset. If type already equals mType, nothing changes, which is why
		// callers clear type first to force a collapse. Any code outside 1, 2, 4, 5 and 6 is
		// ignored.
		switch (mType) {
		case 1:
			if(type != 1){
				type = 1;
				payBalanceImV.setImageResource(R.drawable.rbtn_selected);
				if(flag == 1){
					payCoinImV.setImageResource(R.drawable.rbtn_unselected);
					payYDImV.setImageResource(R.drawable.rbtn_unselected);
					payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
					payTicketImV.setImageResource(R.drawable.rbtn_unselected);
				}
				else if(flag == 2){
					payCoinLayout.setVisibility(View.GONE);
					payAlipayLayout.setVisibility(View.GONE);
					payYDLayout.setVisibility(View.GONE);
					payTicketLayout.setVisibility(View.GONE);
					
					feeDeliver.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
					ydDeliver.setVisibility(View.GONE);
					alipayDeliver.setVisibility(View.GONE);
				}
			}
			break;
		case 2:
			if(type != 2){
				type = 2;
				payCoinImV.setImageResource(R.drawable.rbtn_selected);
				if(flag == 1){
					payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
					payYDImV.setImageResource(R.drawable.rbtn_unselected);
					payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
					payTicketImV.setImageResource(R.drawable.rbtn_unselected);
				}
				else if(flag == 2){
					payBalanceLayout.setVisibility(View.GONE);
					payAlipayLayout.setVisibility(View.GONE);
					payYDLayout.setVisibility(View.GONE);
					payTicketLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
					ydDeliver.setVisibility(View.GONE);
					alipayDeliver.setVisibility(View.GONE);
				}
			}
			break;
		case 5:
			if(type != 5){
				type = 5;
				payYDImV.setImageResource(R.drawable.rbtn_selected);
				if(flag == 1){
					payCoinImV.setImageResource(R.drawable.rbtn_unselected);
					payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
					payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
					payTicketImV.setImageResource(R.drawable.rbtn_unselected);
				}
				else if(flag == 2){
					// In collapse mode this case hides three of the four dividers and leaves
					// ydDeliver visible.
					payCoinLayout.setVisibility(View.GONE);
					payBalanceLayout.setVisibility(View.GONE);
					payAlipayLayout.setVisibility(View.GONE);
					payTicketLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
					
					alipayDeliver.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
			if(type != 4){
				type = 4;
				payAlipayImV.setImageResource(R.drawable.rbtn_selected);
				if(flag == 1){
					payCoinImV.setImageResource(R.drawable.rbtn_unselected);
					payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
					payYDImV.setImageResource(R.drawable.rbtn_unselected);
					payTicketImV.setImageResource(R.drawable.rbtn_unselected);
				}
				else if(flag == 2){
					payCoinLayout.setVisibility(View.GONE);
					payBalanceLayout.setVisibility(View.GONE);
					payYDLayout.setVisibility(View.GONE);
					payTicketLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
					ydDeliver.setVisibility(View.GONE);
					alipayDeliver.setVisibility(View.GONE);
				}
			}
			break;
		case 6:
			if(type != 6){
				type = 6;
				payTicketImV.setImageResource(R.drawable.rbtn_selected);
				if(flag == 1){
					payCoinImV.setImageResource(R.drawable.rbtn_unselected);
					payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
					payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
					payYDImV.setImageResource(R.drawable.rbtn_unselected);
				}
				else if(flag == 2){
					payCoinLayout.setVisibility(View.GONE);
					payBalanceLayout.setVisibility(View.GONE);
					payAlipayLayout.setVisibility(View.GONE);
					payYDLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
					
					ydDeliver.setVisibility(View.GONE);
					alipayDeliver.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
	
	/**
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each method row maps to its type code in radio mode. The help link opens WebViewActivity
		// with a fixed address and title.
		switch (v.getId()) {
		case R.id.pay_tip:
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("URL", "http://m.shoplife.example/payHelp/payhelp.jsp");
			intent.putExtra("TITLE", "支付方式常见问题");
			startActivity(intent);
			break;
		case R.id.btn_return1:
			backDialog();
			break;
		case R.id.exchange_commit_order_type_phone:	//话费支付
			setSelectedBg(1, 1);
			break;
		case R.id.exchange_commit_order_type_coin:	//积分支付
			setSelectedBg(2, 1);
			break;
		case R.id.exchange_commit_order_type_yd:
			setSelectedBg(5, 1);
			break;
		case R.id.exchange_commit_order_type_zhifubao://支付宝支付
			setSelectedBg(4, 1);
			break;
		case R.id.exchange_commit_order_type_ticket://电子券支付
			setSelectedBg(6, 1);
			break;
		}
	}
	
	/**
	 * 总米币查询
	 */
	public void getCoinScore(){
		// HttpTask receives four positional strings: endpoint, JSON body, verify string and the
		// stored SID, which defaults to an empty string when no SID is saved.
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("TERMINAL_ID", AccountInfo.terminalId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "getCoinScore", e);
		}
		HttpTask task = new HttpTask(TASK_GET_SCORE_COIN, this);
		task.execute(new String[]{"https://hi.shop.example:8080/client/getUserScoreCoin",json.toString(),kw,sid});
	}
	
	//获取兑换券
	@Override
	public void getTicket() {
		// The request is skipped unless terminalId is non-null and at least 10 characters long; in
		// that case the ticket balance text is never refreshed.
		if (AccountInfo.terminalId != null&&AccountInfo.terminalId.length()>=10) {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,"store_alliance", "SID", "");
			JSONObject json = new JSONObject();
			try {
				json.put("type","voucher");
				json.put("TERMINAL_ID", AccountInfo.terminalId);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "getTicket", e);
			}
			HttpTask task = new HttpTask(222, this);
			task.execute(new String[]{"https://hi.shop.example:8080/client_new/v1/mycenter/getScoreCoinBalance",json.toString(),kw,sid});
		}
	}
	
	/**
	 * 获取余额返回值
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_GET_SCORE_COIN:
			try {
				// optInt returns 0 when a key is missing. COIN_POINT is divided by 100, so 2550
				// becomes 25.5; money therefore equals -9999 only when COIN_POINT is -999900.
				AccountInfo.mScore = jsonObject.optInt("SCORE");
				AccountInfo.money = jsonObject.optDouble("COIN_POINT", 0) / 100.0;
				AccountInfo.type = jsonObject.optInt("TYPE");
				if(AccountInfo.money != -9999){
					coinRemain.setText(Html.fromHtml("（"+"余额：<font color=#DD4327>" + AccountInfo.money + "个</font>"+ "）"));
				}
				isSelected(2);
				// Code 3 has no case in isSelected, so this call has no effect.
				isSelected(3);
				
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "TASK_GET_SCORE_COIN", e);
			}
			break;
		case 222:
			try {
				// optJSONObject returns null when "data" is absent, and the resulting
				// NullPointerException is caught and logged below. A value of 0 leaves the text
				// unchanged, and negative values are shown as 0.
				AccountInfo.ticket  = jsonObject.optJSONObject("data").optDouble("voucher", 0);
				if(AccountInfo.ticket != 0){
					ticketRemain.setText(Html.fromHtml("（"+"余额：<font color=#DD4327>" + Util.getCashStyle(Util.getNumber(AccountInfo.ticket < 0? 0:AccountInfo.ticket)) + "</font>"+ "）"));
				}
				isSelected(6);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			break;
		case 999:
			try {

				// A missing CODE defaults to 4, which skips the update. PAYFEE is divided by 100,
				// so 1234 becomes 12.34.
				int code = jsonObject.optInt("CODE", 4);
				
				if(code == 0 && jsonObject.has("PAYFEE")){
					AccountInfo.payFee = jsonObject.optDouble("PAYFEE")/100f;
					if(AccountInfo.payFee != 0){
						//话费余额
						phoneRemain.setText(Html.fromHtml("（"+"余额：<font color=#DD4327>" + Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0? 0:AccountInfo.payFee)) + "</font>"+ "）"));
					}
					isSelected(1);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG,  "onSucess#TASK_GET_INFO", e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A failed request leaves both AccountInfo and the balance texts as they were.
	 */
	@Override
	public void onException(int id) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity closes only through the dialog's
		// confirm action.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			backDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void backDialog() {
		dialogShow(this, "否", "是", "", "提示", "是否放弃付款？",null, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sets result code 14 before finish so that the launching activity
						// receives it.
						setResult(14);
						dialogDismis();
						finish();
					}
				}, 
				 null, 0, R.drawable.btn_blue_selector,R.drawable.btn_version_selector, R.drawable.btn_version_selector, -1);
	}
	
	/**
	 * 支付返回后询问是否支付成功
	 */
	public void queryDialog() {
		dialogShow(this, "否", "是", "", "提示", "是否成功支付？",null, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the second listener calls this hook, and it does so before closing
						// the dialog.
						AlipaySucess();
						dialogDismis();
					}
				}, 
				 null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
	}

	public void AlipaySucess() {
		//支付宝支付时重写
	}
	
	/**
	 * A balance equal to -9999 skips its comparison and counts as enough. Code 3 needs mScore of
	 * at least amount/0.015 cast to int, which drops the fraction. Any code other than 1, 2 or 3
	 * returns true.
	 */
	public boolean isBuy(int type){
		boolean flag = true;
		if(type == 2){	//积分
			if((AccountInfo.money != -9999) && (AccountInfo.money < amount)){
				flag = false;
			}
		}else if(type == 3){	//米币
			if(AccountInfo.mScore != -9999 && AccountInfo.mScore < (int)(amount/0.015)){
				flag = false;
			}
		}else if(type == 1){	//话费余额
			if(AccountInfo.payFee != -9999 && AccountInfo.payFee < amount){
				flag = false;
			}
		}
		return flag;
	}
	//根据余额判断支付方式是否可选
	public void isSelected(int type){
		switch (type) {
		case 2: //积分
			if(AccountInfo.money != -9999 && AccountInfo.money < amount){
				coinRemain.setText(Html.fromHtml("（" + "<font color=#DD4327>" + "余额不足" 
						+ (AccountInfo.money != -9999? ("：" +AccountInfo.money + "个</font>"): "</font>") + "）"));
			}
			break;
		case 1: //余额
			if(AccountInfo.payFee != -9999 && AccountInfo.payFee < amount){
				phoneRemain.setText(Html.fromHtml("（" + "<font color=#DD4327>" + "余额不足" 
						+ "：" + ((Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0? 0:AccountInfo.payFee))) + "</font>")
						+ "）"));
			}
			break;
		case 6: //兑换券
			if(AccountInfo.ticket != -9999 && AccountInfo.ticket < amount){
				ticketRemain.setText(Html.fromHtml("（" + "<font color=#DD4327>" + "余额不足" 
						+ "：" + ((Util.getCashStyle(Util.getNumber(AccountInfo.ticket < 0? 0:AccountInfo.ticket))) + "</font>")
						+ "）"));
			}
			break;
		default:
			break;
		}
	}
}
