/*
 * Drives an order payment screen. It shows up to six payment options as radio-style images,
 * fetches the user's balances over HTTP, flags any balance below the order amount, and runs a
 * pay-before-expiry countdown. onCreate registers the activity with OrderPayProcess and then calls
 * init, initDatas and setDatas in that order, so subclass hooks run after every view field is
 * bound. HttpTask results return through onSuccess, which writes the static AccountInfo fields,
 * updates the balance texts and then calls isSelected to compare each balance with amount.
 * setCountdownInfo chooses between a static hint and a live countdown; the countdown runs on
 * TimeHandler, which calls updateTimer once a second and closes the screen when it reaches zero.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.LeftTime;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Base screen for paying an order. Subclasses fill in goods, amount and visible options through
 * the initDatas, setDatas and changeData hooks, and this class handles selection, balance queries,
 * dialogs and the countdown.
 */
public class CommitOrderBaseActivity extends BaseActivity implements HttpTaskListener{
	
	public LinearLayout od_goodLay;	
	
	public static final String	LOG_TAG						= "CommitOrderBaseActivity";
	/**
	 * Request and result codes for started activities; the TASK_ ids go to HttpTask and come back
	 * as the id argument of onSuccess so the response can be dispatched.
	 */
	public static final int		ALIPAY_REQUESTCODE			= 0;
	public static final int		RESULTCODE_ALIPAY_PAYED		= 5;
	public static final int TASK_GET_SCORE_COIN = 111;
	public static final int TASK_GET_TICKET = 222;
	
	/**
	 * The what value of the countdown tick; TimeHandler ignores any other message.
	 */
	public static final int MSG_UP_TIME = 10;
	public static final int RESULTCODE_THREE_CATEGARY = 60;
	
	public TextView phoneRemain;
	public TextView coinRemain;
	public TextView scoreRemain;
	public TextView cashAmount;
	public TextView balanceAmount;
	public TextView scoreAmount;
	public TextView coinAmount;
	public ImageView feeDeliver;
	public ImageView coinDeliver;
	public ImageView scoreDeliver;
	public ImageView ydDeliver;
	public ImageView alipayDeliver;
	public ImageView cashDeliver;
	public ImageView balanceDeliver;
	public ImageView lsScoreDeliver;
	
	public TextView lsPayToast;
	public TextView lsPhoneRemain;
	public TextView lsCoinRemain;
	public TextView lsScoreRemain;
	
	public ImageView payCoinImV;
	public ImageView payScoreImV;
	public ImageView payAlipayImV;
	public ImageView payBalanceImV;
	public ImageView payYDImV;
	public ImageView payTicketImV;
	public ImageView headImV;
	
	public ImageView typeCashImv;
	public ImageView typeBalanceImv;
	public ImageView typeScoreImv;
	public ImageView typeCoinImv;
	public TextView balPriceTxV, balanceTxV,ticketRemain;
	public Button submitBtn;
	public LinearLayout mGoodsLayout;
	public LinearLayout payBalanceLayout;
	public LinearLayout payCoinLayout;
	public LinearLayout payScoreLayout;
	public LinearLayout payAlipayLayout;
	public LinearLayout payYDLayout;
	public LinearLayout payTicketLayout;
	public LinearLayout payInfoLayout;
	public LinearLayout lsPayLayout;
	public LinearLayout llPayMethod;
	
	public LinearLayout cashPayLayout;
	public LinearLayout scoreLayout;
	public LinearLayout balanceLayout;
	public LinearLayout coinLayout;
	
	public String mExchangePayType;
	protected double singlePrice;
	public String mFromPage;
	//1:其余支付方式设为未选中 2:隐藏其余支付方式
	
	public int setOtherUnSelect = 1;
	public int hideOthers = 2;
	
	/**
	 * Parsed with the pattern yyyyMMddHHmmss in setCountdownInfo; an empty value or the literal
	 * text "null" switches to the expireTime-only branch.
	 */
	public String createTime;
	/**
	 * Minutes the user has left to pay, derived in setCountdownInfo; 48 * 60 = 2880 when no usable
	 * time is known.
	 */
	public int payTime;
	/**
	 * Read as seconds in setCountdownInfo; when createTime is usable the field is rescaled to
	 * milliseconds in place.
	 */
	public int expireTime;
	/**
	 * Order amount that isBuy and isSelected compare against each balance; for points it is first
	 * converted with amount / 0.015.
	 */
	public double amount;
	public boolean isAbled = true;
	/**
	 * When true, balance messages go to the ls* text views instead of the regular ones.
	 */
	public boolean isLS = false;//是否使用ls支付提示UI
	/**
	 * Last option passed to setSelectedBg: 1 type_phone, 2 type_coin, 3 type_score, 4
	 * type_zhifubao, 5 type_yd, 6 type_ticket; onActivityResult reads it for result code 60.
	 */
	public int selectPayType;
	
	public TextView timebg;
	public TextView payLeftTxV;
	/**
	 * Gates setCountdownInfo; when false no countdown or expiry hint is set up.
	 */
	public boolean isStartCutdown = true;
	/**
	 * Remaining minute and second, decremented in place by updateTimer on each tick.
	 */
	public LeftTime leftTime;
	
	/**
	 * Static, and holds the activity only through a WeakReference, so a queued delayed tick does
	 * not keep a closed screen in memory; each tick schedules the next one itself.
	 */
	private static class TimeHandler extends Handler {			
		
		private WeakReference<CommitOrderBaseActivity> activity;
		
		public TimeHandler(CommitOrderBaseActivity nActivity) {
			activity = new WeakReference<CommitOrderBaseActivity>(nActivity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UP_TIME) {
				// A collected or finishing activity gets no reschedule, which ends the one-second
				// chain.
				if (activity.get() != null && !activity.get().isFinishing()) {
					if (activity.get().updateTimer()) {
						// updateTimer returned true, so time is left; the next tick is posted one
						// second later.
						activity.get().mHandler.sendEmptyMessageDelayed(MSG_UP_TIME, 1000);
					} else {
						// The count reached 00分00秒, so the user is told the wait timed out and the
						// screen closes.
						Toast.makeText(activity.get(), "支付等待超时，请重新下单，请勿多次点击付款按钮", Toast.LENGTH_LONG).show();
						activity.get().finish();
					}
				}
			}					
		}
	}
	
	/**
	 * Built at construction time; TimeHandler reaches it back through activity.get().mHandler to
	 * reschedule.
	 */
	public Handler mHandler = new TimeHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before init so the activity is registered with OrderPayProcess even if a later hook
		// throws.
		OrderPayProcess.getInstance().addActivity(this);
		// init must come first because it sets content and binds every view that the data hooks
		// and setPayType use.
		init();
		initDatas();
		setDatas();
	}

	/**
	 * Inflates the pay layout and binds every field. All option layouts, the return button,
	 * pay_tip and submit are routed to this activity's onClick.
	 */
	public void init() {
		setContentView(R.layout.activity_commit_pay);

		setHeadTitle(R.string.commit_pay);
		
		phoneRemain = (TextView) findViewById(R.id.phone_remain);
		scoreRemain = (TextView) findViewById(R.id.score_remain);
		coinRemain = (TextView) findViewById(R.id.coin_remain);
		ticketRemain = (TextView) findViewById(R.id.ticket_remain);
		
		lsPhoneRemain =(TextView) findViewById(R.id.ls_phone_remain); 
		lsCoinRemain =(TextView) findViewById(R.id.ls_coin_remain);
		lsScoreRemain =(TextView) findViewById(R.id.ls_score_remain);
		
		cashAmount = (TextView) findViewById(R.id.cashAmount);
		balanceAmount = (TextView) findViewById(R.id.balanceAmount);
		scoreAmount = (TextView) findViewById(R.id.scoreAmount);
		coinAmount = (TextView) findViewById(R.id.coinAmount);		
		
		lsPayToast = (TextView) findViewById(R.id.lsPayToast);
		
		headImV = (ImageView) findViewById(R.id.od_picImV);
		payCoinImV = (ImageView) findViewById(R.id.type_coin);
		payScoreImV = (ImageView) findViewById(R.id.type_score);
		payAlipayImV = (ImageView) findViewById(R.id.type_zhifubao);
		payBalanceImV = (ImageView) findViewById(R.id.type_phone);
		payYDImV = (ImageView) findViewById(R.id.type_yd);
		payTicketImV = (ImageView) findViewById(R.id.type_ticket);
		
		typeCashImv = (ImageView) findViewById(R.id.typeCashImv);
		typeBalanceImv = (ImageView) findViewById(R.id.typeBalanceImv);
		typeScoreImv = (ImageView) findViewById(R.id.typeScoreImv);
		typeCoinImv = (ImageView) findViewById(R.id.typeCoinImv);
		
		payBalanceLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_phone);
		payCoinLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_coin);
		payScoreLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_score);
		payAlipayLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_zhifubao);
		payYDLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_yd);	
		payTicketLayout = (LinearLayout) findViewById(R.id.exchange_commit_order_type_ticket);	
		payInfoLayout = (LinearLayout) findViewById(R.id.payInfoLayout);
		lsPayLayout = (LinearLayout) findViewById(R.id.lsPayLayout);
		
		cashPayLayout = (LinearLayout) findViewById(R.id.cashPayLayout);
		scoreLayout = (LinearLayout) findViewById(R.id.scoreLayout);
		balanceLayout = (LinearLayout) findViewById(R.id.balanceLayout);
		coinLayout = (LinearLayout) findViewById(R.id.coinLayout);
		
		feeDeliver = (ImageView) findViewById(R.id.exchange_feeDeliver);
		coinDeliver = (ImageView) findViewById(R.id.exchange_coinDeliver);
		scoreDeliver = (ImageView) findViewById(R.id.exchange_scoreDeliver);
		ydDeliver = (ImageView) findViewById(R.id.exchange_ydDeliver);
		alipayDeliver = (ImageView) findViewById(R.id.exchange_zhifubaoDeliver);
		cashDeliver = (ImageView) findViewById(R.id.cashDeliver);
		balanceDeliver = (ImageView) findViewById(R.id.balanceDeliver);
		lsScoreDeliver = (ImageView) findViewById(R.id.scoreDeliver);
		
		balanceTxV = (TextView)findViewById(R.id.commit_pay_balance);
		balPriceTxV = (TextView)findViewById(R.id.commit_pay_price);
		submitBtn = (Button)findViewById(R.id.exchange_commit_order_submitBtn);
		llPayMethod = (LinearLayout)findViewById(R.id.llPayMethod);
		mGoodsLayout = (LinearLayout) findViewById(R.id.shopping_cart_commit_goods_layout);
		od_goodLay = (LinearLayout) findViewById(R.id.od_goodLay);
		
		// Both the on-screen return button and the hardware back key lead to backDialog.
		findViewById(R.id.btn_return1).setOnClickListener(this);
		payBalanceLayout.setOnClickListener(this);
		payAlipayLayout.setOnClickListener(this);
		payCoinLayout.setOnClickListener(this);
		payScoreLayout.setOnClickListener(this);
		payYDLayout.setOnClickListener(this);	
		payTicketLayout.setOnClickListener(this);
		cashPayLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
		findViewById(R.id.pay_tip).setOnClickListener(this);
		
		timebg = (TextView) findViewById(R.id.exchange_pay_timetag);
		payLeftTxV = (TextView)findViewById(R.id.exchange_pay_left);
	}
	
	/**
	 * Hook for subclasses; empty here. Runs after initDatas in onCreate.
	 */
	public void setDatas() {
		
	}

	/**
	 * Hook for subclasses; empty here. Runs right after init, before setDatas.
	 */
	public void initDatas() {
		
	}
	

	/**
	 * Hook for subclasses; empty here. Called from onActivityResult for result code 60 before the
	 * query dialog.
	 */
	public void changeData() {
		
	}
	
	/**
	 * Preselects the first visible option in a fixed order: phone, coin, score, yd, zhifubao,
	 * ticket, so yd (5) wins over zhifubao (4). With no option visible, submit is disabled and
	 * relabelled.
	 */
	public void setPayType(){
		if(payBalanceLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "话费");
			setSelectedBg(1,setOtherUnSelect);
		}else if(payCoinLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "商城币");
			setSelectedBg(2,setOtherUnSelect);
		}else if(payScoreLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "积分");
			setSelectedBg(3,setOtherUnSelect);
		}else if(payYDLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "移动");
			setSelectedBg(5, setOtherUnSelect);
		}else if(payAlipayLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "支付宝");
			setSelectedBg(4,setOtherUnSelect);
		}else if(payTicketLayout.getVisibility()==View.VISIBLE){
			LogUtil.d(LOG_TAG, "电子券");
			setSelectedBg(6,setOtherUnSelect);
		}else{
			submitBtn.setEnabled(false);
			submitBtn.setText(R.string.enable_buy);
		}
	}
	
	/**
	 * Stores the code in selectPayType, then marks that option's image selected. Flag 1 sets the
	 * other five images to unselected; flag 2 hides the other five layouts plus all five divider
	 * images. Any other flag changes only the chosen image. A code outside 1 to 6 is stored, but
	 * no view changes.
	 */
	public void setSelectedBg(int mSelectPayType, int flag){
		selectPayType = mSelectPayType;
        switch (mSelectPayType) {
            case 1:
            	payBalanceImV.setImageResource(R.drawable.rbtn_selected);
            	if(flag ==setOtherUnSelect){
            		payCoinImV.setImageResource(R.drawable.rbtn_unselected);
	            	payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
	            	payScoreImV.setImageResource(R.drawable.rbtn_unselected);
	            	payYDImV.setImageResource(R.drawable.rbtn_unselected);
                	payTicketImV.setImageResource(R.drawable.rbtn_unselected);
            	}else if(flag ==hideOthers){
            		payCoinLayout.setVisibility(View.GONE);
                	payAlipayLayout.setVisibility(View.GONE);
                	payScoreLayout.setVisibility(View.GONE);
                	payYDLayout.setVisibility(View.GONE);	
                	payTicketLayout.setVisibility(View.GONE);
                	
                	// The five dividers are hidden in every case, including the one next to the
                	// kept option, so only one bare row remains.
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}
                break;
            case 2:
                payCoinImV.setImageResource(R.drawable.rbtn_selected);
                if(flag ==setOtherUnSelect){
            		payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
                    payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
                    payScoreImV.setImageResource(R.drawable.rbtn_unselected);
                    payYDImV.setImageResource(R.drawable.rbtn_unselected);
                	payTicketImV.setImageResource(R.drawable.rbtn_unselected);
            	}else if(flag ==hideOthers){
            		payBalanceLayout.setVisibility(View.GONE);
                	payAlipayLayout.setVisibility(View.GONE);
                	payScoreLayout.setVisibility(View.GONE);
                	payYDLayout.setVisibility(View.GONE);	
                	payTicketLayout.setVisibility(View.GONE);
                	
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}
                
                break;
            case 3:
                payScoreImV.setImageResource(R.drawable.rbtn_selected);
                if(flag ==setOtherUnSelect){
	                payCoinImV.setImageResource(R.drawable.rbtn_unselected);
	                payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
	                payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
	                payYDImV.setImageResource(R.drawable.rbtn_unselected);
	            	payTicketImV.setImageResource(R.drawable.rbtn_unselected);
                }else if(flag ==hideOthers){
            		payCoinLayout.setVisibility(View.GONE);
                	payBalanceLayout.setVisibility(View.GONE);
                	payAlipayLayout.setVisibility(View.GONE);
                	payYDLayout.setVisibility(View.GONE);	
                	payTicketLayout.setVisibility(View.GONE);
                	
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}

                break;
            case 4:
                payAlipayImV.setImageResource(R.drawable.rbtn_selected);
                if(flag ==setOtherUnSelect){
                	payCoinImV.setImageResource(R.drawable.rbtn_unselected);
                    payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
                    payScoreImV.setImageResource(R.drawable.rbtn_unselected);
                    payYDImV.setImageResource(R.drawable.rbtn_unselected);
                	payTicketImV.setImageResource(R.drawable.rbtn_unselected);
            	}else if(flag ==hideOthers){
            		payCoinLayout.setVisibility(View.GONE);
                	payBalanceLayout.setVisibility(View.GONE);
                	payScoreLayout.setVisibility(View.GONE);
                	payYDLayout.setVisibility(View.GONE);
                	payTicketLayout.setVisibility(View.GONE);
                	
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}
                break;
            case 5:
                payYDImV.setImageResource(R.drawable.rbtn_selected);
                if(flag ==setOtherUnSelect){
                	payCoinImV.setImageResource(R.drawable.rbtn_unselected);
                	payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
                	payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
                	payScoreImV.setImageResource(R.drawable.rbtn_unselected);
                	payTicketImV.setImageResource(R.drawable.rbtn_unselected);
            	}else if(flag ==hideOthers){
            		payCoinLayout.setVisibility(View.GONE);
                	payBalanceLayout.setVisibility(View.GONE);
                	payScoreLayout.setVisibility(View.GONE);
                	payAlipayLayout.setVisibility(View.GONE);	
                	payTicketLayout.setVisibility(View.GONE);
                	
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}
                break;
            case 6:
                payTicketImV.setImageResource(R.drawable.rbtn_selected);
                if(flag ==setOtherUnSelect){
                	payCoinImV.setImageResource(R.drawable.rbtn_unselected);
                	payAlipayImV.setImageResource(R.drawable.rbtn_unselected);
                	payBalanceImV.setImageResource(R.drawable.rbtn_unselected);
                	payScoreImV.setImageResource(R.drawable.rbtn_unselected);
                	payYDImV.setImageResource(R.drawable.rbtn_unselected);
            	}else if(flag ==hideOthers){
            		payCoinLayout.setVisibility(View.GONE);
                	payBalanceLayout.setVisibility(View.GONE);
                	payScoreLayout.setVisibility(View.GONE);
                	payAlipayLayout.setVisibility(View.GONE);	
                	payYDLayout.setVisibility(View.GONE);
                	
                	feeDeliver.setVisibility(View.GONE);
                	coinDeliver.setVisibility(View.GONE);
                	scoreDeliver.setVisibility(View.GONE);
                	ydDeliver.setVisibility(View.GONE);
                	alipayDeliver.setVisibility(View.GONE);
            	}
                break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return1:
			backDialog();
			break;

		case R.id.exchange_commit_order_type_phone:
			setSelectedBg(1,setOtherUnSelect);
			break;
		case R.id.exchange_commit_order_type_coin:
			setSelectedBg(2,setOtherUnSelect);
			break;
		case R.id.exchange_commit_order_type_score:			
			setSelectedBg(3,setOtherUnSelect);
			break;
		case R.id.exchange_commit_order_type_yd:
			setSelectedBg(5,setOtherUnSelect);
			break;
		case R.id.exchange_commit_order_type_zhifubao:
			setSelectedBg(4,setOtherUnSelect);
			break;
		case R.id.exchange_commit_order_type_ticket:
			setSelectedBg(6,setOtherUnSelect);
			break;
		case R.id.pay_tip:
			// Opens the payment help page in WebViewActivity, passing the page address and title
			// as the URL and TITLE extras; CLEAR_TOP reuses an existing instance on the stack.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("URL", "http://m.payhelp.example/payHelp/payhelp.jsp");
			intent.putExtra("TITLE", "支付方式常见问题");
			startActivity(intent);
			break;
		}
	}
	
	
	
	/**
	 * Thin wrapper so callers can refresh coin and score without checking visibility.
	 */
	public void getCoinScoreRemain() {
		getCoinScore();
	}
	
	public void getBalanceRemain() {		
		// Asks GetUserInfoUtil for the account info with this activity as the listener.
		GetUserInfoUtil.getInstance(this).getInfo(this, true);
	}
	
	 /**
	  * Fetches only balances whose option is visible; coin and score share one request, so it is
	  * sent once even when both are shown.
	  */
	 public void getRemain() {
		if(payBalanceLayout.getVisibility() == View.VISIBLE) {
			GetUserInfoUtil.getInstance(this).getInfo(this, true);
		}
		if(payCoinLayout.getVisibility() == View.VISIBLE || payScoreLayout.getVisibility() == View.VISIBLE) {
			getCoinScore();
		}
		if(payTicketLayout.getVisibility()==View.VISIBLE){
			getTicket();
		}
	}
	
	public void getCoinScore() {		
		// Each request carries a verify string and the SID saved under store_alliance, which
		// defaults to an empty string when none was saved.
		String kw = Util.getVerifyString();
		String path = "https://api.shop.example:8080/client/getUserScoreCoin";
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION",  version);
			json.put("TERMINAL_ID",  AccountInfo.terminalId);
		} catch (Exception ex) {
			// A JSON error is only logged; the request is still sent with whatever fields were
			// added.
			LogUtil.w(LOG_TAG, "getCoinScore", ex);	
		}
		// The response returns to onSuccess with TASK_GET_SCORE_COIN.
		new HttpTask(TASK_GET_SCORE_COIN, this).execute(path, json.toString(), kw, sid);
	}

	 @Override
	 public void getTicket(){
		   // No request is sent when the terminal id is null or shorter than 10 characters, so the
		   // ticket text keeps its layout default.
		   if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() < 10) {
			   return;
		   }
		//getScoreCoinBalance
		  	 String kw = Util.getVerifyString();
		     String path = "https://api.shop.example:8080/client_new/v1/mycenter/getScoreCoinBalance";
		     String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		     JSONObject json = new JSONObject();
		    try {
		     json.put("type", "ticket");
				json.put("terminalId",  AccountInfo.terminalId);
			} catch (Exception ex) {
				LogUtil.w(LOG_TAG, "getTicket", ex);
			}
		     // The response returns to onSuccess with TASK_GET_TICKET.
		     new HttpTask(TASK_GET_TICKET, this).execute(path, json.toString(), kw, sid);
	 }
	 
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
			case 999:
				try {
					// A missing CODE defaults to 4, so the response is treated like any other
					// non-zero code and ignored.
					int code = jsonObject.optInt("CODE", 4);
					if(code == 0) {
						if(jsonObject.has("PAYFEE")) {
							// The fee arrives in hundredths: 1250 becomes 12.5. A negative result
							// is displayed as 0, and a result of exactly 0 leaves the text
							// unchanged.
							AccountInfo.payFee = jsonObject.optDouble("PAYFEE") / 100;// 余额
							if(AccountInfo.payFee != 0) {
								if(isLS){
									lsPhoneRemain.setText(Html.fromHtml("（话费余额：<font color=#DD4327>" + Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0 ? 0 : AccountInfo.payFee)) + "</font>）"));
								}else{
									phoneRemain.setText(Html.fromHtml("（余额：<font color=#DD4327>" + Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0 ? 0 : AccountInfo.payFee)) + "</font>）"));
								}
							}
							
							// Runs after the plain balance text is set, so an amount above the
							// balance replaces it with the insufficient message.
							isSelected(1);
						}				
					}else{
						return;
					}
				} catch (Exception ex) {
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_INFO", ex);
				}
				break;
			case TASK_GET_SCORE_COIN:
				try {
					AccountInfo.mScore = jsonObject.optInt("SCORE");
					// COIN_POINT is also divided by 100 (a missing value gives 0), and SCORE
					// defaults to 0 when absent.
					AccountInfo.money = jsonObject.optDouble("COIN_POINT", 0) / 100;
					AccountInfo.type = jsonObject.optInt("TYPE");
					// The text is written only when the value is not -9999; isSelected and isBuy
					// skip the same value.
					if (AccountInfo.money != -9999) {
						if(isLS){
							lsCoinRemain.setText(Html.fromHtml("（商城币余额：<font color=#DD4327>" + AccountInfo.money + "个</font>）"));
						}else{
							coinRemain.setText(Html.fromHtml("（余额：<font color=#DD4327>" + AccountInfo.money + "个</font>）"));
						}
					}
					if (AccountInfo.mScore != -9999) {
						if(isLS){
							lsScoreRemain.setText(Html.fromHtml("（积分余额：<font color=#DD4327>" + Util.getScoreStyle(Util.getNumber(AccountInfo.mScore)) +"</font>）"));
						}else{
							scoreRemain.setText(Html.fromHtml("（余额：<font color=#DD4327>" + Util.getScoreStyle(Util.getNumber(AccountInfo.mScore)) + "</font>）"));
						}
					}
					// Coin and score come from one response, so both options are checked here.
					isSelected(2);
					isSelected(3);
				} catch (Exception ex) {
					LogUtil.e(LOG_TAG, "TASK_GET_SCORE_COIN" , ex);
				}
				break;
			case TASK_GET_TICKET:
				try {
					// Any failure while reading data, including an absent object, ends in the
					// catch below and leaves the ticket text unchanged.
					JSONObject jo = jsonObject.optJSONObject("data");
				
					// Defaults to 0.0 when missing; a zero balance skips the text update but still
					// goes through isSelected(6).
					AccountInfo.ticket =  jo.optDouble("ticket", 0.0);
				
					if (AccountInfo.ticket != 0) {
						ticketRemain.setText(Html.fromHtml("（余额：<font color=#DD4327>"+Util.getCashStyle(Util.getNumber(AccountInfo.ticket < 0 ? 0 : AccountInfo.ticket))+"</font>）"));
					}
					
					isSelected(6);
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
				}
				break;
		}
	}

	@Override
	public void onException(int id) {
	}
	
	/**
	 * 按下返回键的动作监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and shows the abandon dialog instead of closing; other keys go
		// to the default handling.
		boolean consume = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backDialog();
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}
	
	/**
	 * Asks whether to abandon payment. 否 just dismisses. 是 sets result code 14 for the caller,
	 * dismisses and finishes.
	 */
	public void backDialog() {
		dialogShow(this, "否", "是", "", "提示", "是否放弃付款？", null, new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				dialogDismis();
			}
		}, new View.OnClickListener() {								
			@Override
			public void onClick(View v) {
				setResult(14);
				dialogDismis();
				finish();
			}
		}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
	}
	/**
	 * 查询是否完成支付的dialog显示
	 */
	public void queryDialog() {
		// Asks whether payment succeeded. 是 broadcasts the order-list refresh and dismisses, but
		// the screen stays open; 否 only dismisses.
		dialogShow(this, "否", "是", "", "提示", "是否成功支付？", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismis();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlipaySucess();
				dialogDismis();
			}
		}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);

	}
	
	public void AlipaySucess(){
		// Sent through LocalBroadcastManager, so only receivers in this process registered for
		// this action string get it, with flag set to 1.
		Intent intentRefresh = new Intent("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		intentRefresh.putExtra("flag", 1);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intentRefresh);
	}
	
	/**
	 * 判断兑换量是否足够
	 */
	public boolean isBuy(int type){
		boolean enable=true;
		if(type==2){
			if(AccountInfo.money!=-9999){
				if(AccountInfo.money<amount){
					enable=false;
				}
			}
		}else if(type==3){
			if(AccountInfo.mScore!=-9999){
				if(AccountInfo.mScore<(int)(amount/0.015)){
					enable=false;
				}
			}
		}else if(type==1){
			if(AccountInfo.payFee!=-9999){
				if(AccountInfo.payFee<amount){
					enable=false;
				}
			}
		}
		return enable;
	}
	
	/**
	 * 显示是否可以用来购买
	 */
	public void isSelected(int type){		
		switch(type){
			case 1:
				if(AccountInfo.payFee!=-9999){
					if(AccountInfo.payFee<amount){
						if(isLS){
							// Negative fees are shown as 0 here as well, matching onSuccess.
							lsPhoneRemain.setText(Html.fromHtml("（<font color=#DD4327>余额不足："+Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0 ? 0 : AccountInfo.payFee))+"</font>）"));
						}else{
							phoneRemain.setText(Html.fromHtml("（<font color=#DD4327>余额不足："+Util.getCashStyle(Util.getNumber(AccountInfo.payFee < 0 ? 0 : AccountInfo.payFee))+"</font>）"));
						}
					}
				}		
				break;
			case 2:
				if(AccountInfo.money!=-9999){
					if(AccountInfo.money<amount){
						String mMoney = "<font color=#DD4327>余额不足</font>";
						if (AccountInfo.money != -9999) {
							mMoney = "<font color=#DD4327>余额不足：" + AccountInfo.money + "个</font>";	
						}
						if(isLS){
							lsCoinRemain.setText(Html.fromHtml("（" + mMoney + "）"));
						}else{
							coinRemain.setText(Html.fromHtml("（" + mMoney + "）"));	
						}
					}
				}		
				break;
			case 3:	
				if(AccountInfo.mScore!=-9999){
					// Same conversion as isBuy: amount 1.5 needs (int)(1.5 / 0.015) = 100 points,
					// so 99 shows the insufficient message.
					if(AccountInfo.mScore<(int)(amount/0.015)){					
						if(isLS){
							lsScoreRemain.setText(Html.fromHtml("（<font color=#DD4327>余额不足："+Util.getScoreStyle(Util.getNumber(AccountInfo.mScore))+"</font>）"));
						}else{
							String mScore = "<font color=#DD4327>余额不足</font>";
							if (AccountInfo.mScore != -9999) {
								mScore = "<font color=#DD4327>余额不足：" + Util.getScoreStyle(Util.getNumber(AccountInfo.mScore)) + "</font>";
							}
							scoreRemain.setText(Html.fromHtml("（" + mScore + "）"));
						}
					}
				}				
				break;
			case 6:
				if(AccountInfo.ticket !=-9999 ){
					if(AccountInfo.ticket<amount){
						ticketRemain.setText(Html.fromHtml("（<font color=#DD4327>余额不足："+Util.getCashStyle(Util.getNumber(AccountInfo.ticket < 0 ? 0 : AccountInfo.ticket))+"</font>）"));
					}
				}
				break;
			}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==4){
			selectPayType = 0;
			setSelectedBg(4,hideOthers);
		}else if(resultCode==RESULTCODE_ALIPAY_PAYED){
			selectPayType = 0;
			setSelectedBg(4, hideOthers);
			queryDialog();
		}else if(resultCode == 6){
			queryDialog();
		}else if(resultCode == RESULTCODE_THREE_CATEGARY){
			int temp = selectPayType;
			selectPayType = 0;
			setSelectedBg(temp, hideOthers);
			changeData();
			queryDialog();
		}
	}
	
	/**
	 * Decides how the pay deadline is shown and sets payTime in minutes. With a parsable
	 * createTime it takes expireTime seconds minus the time elapsed since creation. Without one it
	 * uses expireTime alone, and when that is not positive it falls back to a 48-hour hint.
	 */
	public void setCountdownInfo() {
		if(isStartCutdown) {
			if(!Util.isEmpty(createTime) && !"null".equals(createTime)) {
				try {
					// Rescales the field itself, so the value stays in milliseconds after this
					// call.
					expireTime = expireTime * 1000;
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					Date creatDate = df.parse(createTime);
					long expire = new Date().getTime() - creatDate.getTime();
					// Integer division truncates to whole minutes: expireTime 7,200,000 ms with
					// 600,000 ms elapsed gives (6,600,000) / 1000 / 60 = 110.
					int cut = (int) ((expireTime - expire) / 1000 / 60);
					if(cut <= 0) {
						// Expired: the countdown area and the submit button are hidden, and the
						// text reads 订单已过期.
						findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);
						timebg.setText("订单已过期");
						findViewById(R.id.exchange_commit_order_submitBtn).setVisibility(View.GONE);
						
					}else {
						// Up to 60 minutes gets a live countdown; for example 45 starts from 45
						// minutes and 0 seconds.
						if(cut <= 60) {
			                startLeftTime("0天0小时" + cut + "分0秒");
			                payTime = cut;
						}else {
							int h = cut / 60;
			                // Longer waits show whole hours, with 1 raised to 2: 110 minutes gives
			                // h = 1, shown as 2; 130 minutes gives 2.
			                setLeftView("请在" + ((h == 1) ? h + 1 : h) + "小时内完成支付！");
			                payTime = cut;
						}
					}
				} catch(Exception ex) {
					// An unparsable createTime falls back to a generic hint and a 2880-minute
					// payTime.
					setLeftView("请尽快完成支付！");
					payTime = 48 * 60;
				}
			}else {
				if(expireTime>0) {
					// Here expireTime is still in seconds: 1800 gives 30 minutes and a live
					// countdown, and 7200 gives 120 minutes, shown as 2 hours.
					int min = expireTime / 60;
					if(min <= 60) {
		                startLeftTime("0天0小时" + min + "分0秒");
					}else {
						int h = min / 60;
		                setLeftView("请在" + ((h == 1) ? h + 1 : h) + "小时内完成支付！");
					}
	                payTime = min;
				}else {
					setLeftView("请在48小时内完成支付！");
	                payTime = 48 * 60;
				}
			}
		}
	
	}
	
	/**
	 * Swaps the static hint for the countdown area, builds leftTime from the text through
	 * Util.getLeftTime, and posts the first tick with no delay.
	 */
	public void startLeftTime(String msg_time) {
		timebg.setVisibility(View.GONE);
		findViewById(R.id.exchange_pay_timebg).setVisibility(View.VISIBLE);	
		leftTime = new LeftTime();
		leftTime = Util.getLeftTime(msg_time, 0);
		mHandler.sendEmptyMessage(MSG_UP_TIME);
	}
	
	/**
	 * Shows a static deadline message and hides the countdown area; no tick is posted, so no
	 * timeout will close the screen.
	 */
	public final void setLeftView(String time) {
		timebg.setVisibility(View.VISIBLE);
		findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);	
		timebg.setText(time);
	}

	
	/**
	 * Displays the remaining time as two-digit minutes and seconds, then counts down one second;
	 * only minute and second are read. When second is 0 it borrows a minute: 1:00 is shown as
	 * 01分00秒 and becomes 0:59. It returns false only after 00分00秒 has been shown, and TimeHandler
	 * then finishes the activity.
	 */
	private boolean updateTimer() {
		StringBuffer timeBuffer = new StringBuffer();
		if (leftTime.minute < 10) {
			timeBuffer.append("0" + leftTime.minute);
		} else {
			timeBuffer.append(String.valueOf(leftTime.minute));
		}
		timeBuffer.append("分");
		
		if (leftTime.second < 10) {
			timeBuffer.append("0" + leftTime.second);
		} else {		
			timeBuffer.append(String.valueOf(leftTime.second));
		}
		timeBuffer.append("秒");
		payLeftTxV.setText(timeBuffer.toString());
		
		if (leftTime.second == 0 && leftTime.minute == 0) {	
			return false;
		} else {
			if (leftTime.second == 0) {
				leftTime.second = 60;
				leftTime.minute--;
			}
			leftTime.second--;
			return true;
		}
	}
		
}
