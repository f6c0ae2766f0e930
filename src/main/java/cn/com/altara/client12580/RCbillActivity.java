/*
 * Lets a logged-in user pick a top-up amount and a target phone number, place an order, and
 * continue to a payment web page. onCreate shows either the purchase panel or a login prompt, and
 * always requests the amount list. onSuccess dispatches each HttpTask reply by its task id, so the
 * flow runs: amount list reply → amount buttons; submit → order request → confirmation dialog →
 * pay request → WapPayActivity, whose return opens the order detail screen. billId, phoneNumber,
 * payId, orderTitle and payMy are shared fields filled by earlier steps and read by later
 * requests. If the amount list request fails, a fixed local list is drawn and submit is disabled.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.RCphoneBill;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that the activity itself receives HttpTask replies and
 * the clicks of chose, submit and doLog.
 */
public class RCbillActivity extends BaseActivity implements HttpTaskListener,OnClickListener
{	
	private static final String LOG_TAG = "RCbillActivity";
	/**
	 * Passed unchanged as the TIME extra of the payment page intent in toPay.
	 */
	private static final int payTime=2880;
	/**
	 * Used only as the selector in praseJson; it is distinct from TASK_GET_BILL, which tags the
	 * network request.
	 */
	public static final int GET_BILL = 888;
	/**
	 * No request in this class is started with this id, but onSuccess still handles replies tagged
	 * with it by reading the balance.
	 */
	private static final int TASK_GET_INFO = 999;
	private static final int TASK_GET_ORDER=5;
	private static final int TASK_GET_PAY=6;
	private static final int TASK_GET_BILL=7;
	/**
	 * Request codes for startActivityForResult: the contact picker and the payment page.
	 */
	private static final int GET_PHONE_NUMBER=4;
	private static final int ALIPAY_REQUESTCODE=0;
	private TextView userName;
	private TextView userBill;
	private EditText phone;
	private TextView title;
	private LinearLayout llbills;
	private ImageView chose;
	private Button submit;
	private Button now;
	/**
	 * Goods id of the selected amount. Zero means nothing is selected, and submit then refuses to
	 * order. It is set by addBillView to the entry priced "100" and changed by amount button
	 * clicks.
	 */
	private int billId;
	private List<RCphoneBill> bills;
	private LinearLayout showll;
	private LinearLayout turnLog;
	private Button doLog;
	private ScrollView sv;
	private InputMethodManager imm;
	private String payMy;
	/**
	 * Each task reference is kept so that starting the same kind of request again cancels the
	 * earlier one first.
	 */
	private HttpTask placeOrder;
	private String phoneNumber;
	private String orderTitle;
	private String payId;
	private String payUrl;
	/**
	 * Replaced on every initDialog call; back() checks it to close an open dialog before leaving.
	 */
	private Dialog dialog;
	private HttpTask pay;
	/**
	 * The amount button that is currently highlighted, so a click can restore its normal style.
	 */
	private Button previouBt;
	private TextView charPhone;
	private TextView payMenoy;
	private HttpTask reGood;
	private TextView warn1;
	private TextView warn2;
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_phone_bill);
	    initView();	    
		title.setText("话费直充");	
		// initData runs only for a logged-in user; otherwise only the login prompt is shown.
		if(!isLogon())
		{
			showll.setVisibility(View.GONE);
			turnLog.setVisibility(View.VISIBLE);
		}else
		{
			showll.setVisibility(View.VISIBLE);
			turnLog.setVisibility(View.GONE);
			initData();
		}		
		// Created before the request starts, because praseJson and initList append to it when the
		// reply or failure arrives.
		bills=new ArrayList<RCphoneBill>();
		requestJson(TASK_GET_BILL);
	}
    
	private void initView()
	{
		warn1=((TextView) findViewById(R.id.rcb_warn1));
		warn2=((TextView) findViewById(R.id.rcb_warn2));
		userName = (TextView) findViewById(R.id.rcb_uname);
		title=((TextView) findViewById(R.id.head_title));
		userBill=((TextView) findViewById(R.id.rcb_ubill));
		phone=((EditText) findViewById(R.id.rcb_et));
		llbills=((LinearLayout) findViewById(R.id.rcb_ll));
		chose=((ImageView) findViewById(R.id.rcb_cm));
		submit=((Button) findViewById(R.id.rcb_submit));
		showll=((LinearLayout) findViewById(R.id.rcb_play));
		turnLog=(LinearLayout) findViewById(R.id.rcb_log);
		doLog=((Button) findViewById(R.id.rcb_doLog));
		sv=((ScrollView) findViewById(R.id.rcb_sv));	
		SpannableStringBuilder ss = new SpannableStringBuilder(getString(R.string.warn1));
		ForegroundColorSpan fc = new ForegroundColorSpan(Color.parseColor("#F0474D"));
		// Colours characters 9 through 18 of the warning text, so the warn1 string must be at
		// least 19 characters long.
		ss.setSpan(fc,9,19,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		warn1.setText(ss);
		warn2.setText(getString(R.string.warn2));
		chose.setOnClickListener(this);
		submit.setOnClickListener(this);
		doLog.setOnClickListener(this);
		imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Touching the scroll area hides the keyboard and drops focus from the number field. It
		// returns false so that scrolling still happens.
		sv.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
				phone.clearFocus();
				return false;
			}
		}); 
	}
	/**
	 * Every branch posts a JSON body built from the current fields, with four HttpTask arguments:
	 * URL, body, verify string and stored SID. The progress dialog shown here is hidden in
	 * onSuccess or onException.
	 */
	private void requestJson(int TASK)
	{
		showInfoProgressDialog();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		switch(TASK)
		{
		// Goods list request; its reply is routed to praseJson through onSuccess.
		case TASK_GET_BILL:
			if(reGood!=null)
			{
				reGood.cancel(true);
			}
			reGood=new HttpTask(TASK_GET_BILL, this);
			JSONObject jsong=new JSONObject();
			try
			{
				jsong.put("VERSION",version);
				reGood.execute(new String[]{"http://mall.example:8080/client_new/v1/gprscard/getRechargeList", jsong.toString(), kw, sid});	
			}catch(Exception e)
			{
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_BILL", e);
			}
			break;
		// MOBILE is the account's own number, while RECHARGE_PHONE is the number typed by the
		// user. GOODS holds one unit of the selected billId, sent as a string.
		case TASK_GET_ORDER:	
			if(placeOrder!=null)
			{
				placeOrder.cancel(true);
			}
			placeOrder=new HttpTask(TASK_GET_ORDER,this);
			JSONObject json = new JSONObject();
			JSONObject goodjson = new JSONObject();
			JSONArray goods = new JSONArray();
			try
			{	
				json.put("SUBJECT", "");
				json.put("ORDER_TYPE", "170");
				json.put("MOBILE",AccountInfo.terminalId);
				json.put("PAYMENT_TYPE", "1");
				json.put("USER_REMARK", "");
				json.put("VERSION",version);
				goodjson.put("GOOD_ID",""+billId);
				goodjson.put("COUNT",1);
				goods.put(goodjson);
				json.put("GOODS", goods);
				json.put("INVOICE_TYPE", "0");
				json.put("U_ID", AccountInfo.mallUserId);
				json.put("RECHARGE_PHONE",phoneNumber);
				placeOrder.execute(new String[]{"http://mall.example:8080/client/newCreateB2COrder", json.toString(), kw, sid});
			}catch(Exception e)
			{
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_ORDER", e);
			}
			break;
		// Relies on payId from the order reply, used both as ORDER_ID and in RETURN_URL. Balance,
		// coin and score are all sent as zero.
		case TASK_GET_PAY:
			if(pay!=null)
			{
				pay.cancel(true);
			}
			pay=new HttpTask(TASK_GET_PAY,this);
			JSONObject jsonn = new JSONObject();
			try
			{	
				jsonn.put("BALANCE", "0");
				jsonn.put("COIN","0");
				jsonn.put("ORDER_ID",payId);
				jsonn.put("VERSION",version);
				jsonn.put("SCORE","0");
				jsonn.put("PAY_TYPE","unify.wap.alipay");
				jsonn.put("RETURN_URL","umsg://126_"+payId);
				jsonn.put("U_ID", AccountInfo.mallUserId);
				jsonn.put("TERMINAL_ID",AccountInfo.terminalId);
				jsonn.put("PAY_FORM_NEW", "all");
                
				pay.execute(new String[]{"http://mall.example:8080/client/payB2cOrder", jsonn.toString(), kw, sid});
			}catch(Exception e)
			{
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_PAY", e);
			}
			break;
		}
		
	}
	
	/**
	 * Fallback list used only by onException. Each id must parse as an int, because addBillView
	 * uses it as the button id.
	 */
	private void initList()
	{		
		RCphoneBill bill=new RCphoneBill("10元","64237432","10");
		bills.add(bill);
		RCphoneBill bill1=new RCphoneBill("30元","64237653","30");
		bills.add(bill1);
		RCphoneBill bill2=new RCphoneBill("50元","64237940","50");
		bills.add(bill2);
		RCphoneBill bill3=new RCphoneBill("100元","64238334","100");
		bills.add(bill3);
		RCphoneBill bill4=new RCphoneBill("200元","64237497","200");
		bills.add(bill4);
		RCphoneBill bill5=new RCphoneBill("500元","64237898","500");
		bills.add(bill5);
		RCphoneBill bill6=new RCphoneBill("1000元","64238110","1000");
		bills.add(bill6);		
	}
	
	/**
	 * Each object entry becomes an RCphoneBill from its name, id and price; optString yields ""
	 * for a missing key, and non-object entries are skipped.
	 */
	private void praseJson(JSONArray jsona,int id)
	{
		switch(id)
		{
			case GET_BILL:
				try
				{
					if(jsona!=null&&jsona.length()!=0)
					{
						int length=jsona.length();
						for(int i=0;i<length;i++)
						{
							JSONObject json=jsona.optJSONObject(i);
							if(json!=null)
							{
								String name=json.optString("name");
								String bid=json.optString("id");
								String prc=json.optString("price");
								RCphoneBill bill=new RCphoneBill(name, bid, prc);
								bills.add(bill);
							}
						}
					}
				}catch(Exception e)
				{
					LogUtil.e(LOG_TAG, "praseJson#TASK_GET_BILL", e);					
				}
				// Runs even when the array was null or empty, in which case addBillView draws
				// nothing.
				addBillView();
				break;
		}
	}
	
	/**
	 * Lays out the amounts in rows of three, using h = ceil(length/3). For example, 7 bills give
	 * (7+2)/3 = 3 rows, and the last row holds one real button plus two invisible placeholders, so
	 * every column keeps equal width.
	 */
	private void addBillView()
	{
		if(bills!=null&&bills.size()!=0)
		{		
			int length=bills.size();
			int h=(length+2)/3;
			for(int i=0;i<h;i++)
			{
				LinearLayout rowLayout;
				rowLayout=new LinearLayout(this);	
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(this, 38f));							
				lp.setMargins(0, Util.dip2px(this, 15f),0, 0);
				LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
				lp2.weight=1;
				LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
				lp3.weight=1;
				// Only buttons after the first in a row get the left gap.
				lp3.setMargins(Util.dip2px(this, 10f), 0, 0, 0);
				rowLayout.setLayoutParams(lp);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				for(int j=0;j<3;j++)
				{
					int m=i*3+j;
					if(m<length)
					{			
					    RCphoneBill b=bills.get(m);
					    if(b!=null)
					    {
					    	// Makes the amount priced "100" the default selection; if no entry has
					    	// that price, billId keeps its previous value.
					    	if("100".equals(b.getPrice()))
					    	{
					    		billId=Integer.parseInt(b.getId());
					    	}
					    	Button bt=new Button(this);	
					    	if(j>0)
					    	{
					    		bt.setLayoutParams(lp3);
					    	}else
					    	{
					    		bt.setLayoutParams(lp2);
					    	}
					    	bt.setGravity(Gravity.CENTER);
				    		bt.setText(b.getName());
				    		// The goods id becomes the view id, and the click handler reads it
				    		// back as billId. A non-numeric id makes parseInt throw.
				    		bt.setId(Integer.parseInt(b.getId()));
				    		// Compared with billId as it stands while drawing. With initList, the
				    		// buttons before the "100" entry are drawn while billId is still 0, so
				    		// only the "100" button is highlighted.
				    		if(Integer.parseInt(b.getId())==billId)
				    		{
				    			bt.setTextColor(Color.parseColor("#FFFFFF"));
				    			bt.setBackgroundColor(Color.parseColor("#FF2961"));
				    			previouBt=bt;
				    		}else
				    		{		
					    		bt.setBackground(getResources().getDrawable(R.drawable.buttonstyle));
					    		bt.setTextColor(Color.parseColor("#FF2961"));
				    		}
				    		rowLayout.addView(bt);
				    		// Moves the highlight from previouBt to the clicked button. Clicking
				    		// the already selected button leaves its style unchanged.
				    		bt.setOnClickListener(new OnClickListener() {								
								@Override
								public void onClick(View v) 
								{	
									now=(Button)v;
									if(previouBt!=null)
									{
										if(previouBt.getId()!=now.getId())
										{
											now.setTextColor(Color.parseColor("#FFFFFF"));
							    			now.setBackgroundColor(Color.parseColor("#FF2961"));
							    			previouBt.setTextColor(Color.parseColor("#FF2961"));
							    			previouBt.setBackground(getResources().getDrawable(R.drawable.buttonstyle));
										}
									}else
									{
										now.setTextColor(Color.parseColor("#FFFFFF"));
						    			now.setBackgroundColor(Color.parseColor("#FF2961"));
									}
					    			previouBt=now;
					    			billId=v.getId();
					    			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
					    			phone.clearFocus();
								}
							});
					    }
					    
					}else
                    {
                    	// Placeholder kept INVISIBLE rather than GONE, so it still takes its
                    	// weighted share of the row.
                    	Button bt=new Button(this);
                    	if(j>0)
				    	{
				    		bt.setLayoutParams(lp3);
				    	}else
				    	{
				    		bt.setLayoutParams(lp2);
				    	}
                    	bt.setVisibility(View.INVISIBLE);
                    	rowLayout.addView(bt);
                    }
					
				}	
				llbills.addView(rowLayout);
			}
		}
	}
	
	private void initData()
	{		
		// Shows the user name if set, else the masked own number, else nothing.
		if(Util.isNotEmpty(AccountInfo.userName))
		{
			userName.setText(AccountInfo.userName);
		}else if(Util.isNotEmpty(AccountInfo.terminalId))
		{
			userName.setText(Util.hidePhoneNo(AccountInfo.terminalId));
		}else
		{
			userName.setText("");
		}
		// When not logged on, tries autologin only if a network is available; a successful attempt
		// shows the progress dialog.
		if(AccountInfo.isLogon==false){
			boolean isNetwork = Util.isNetworkAvailable(this);                  
			if(!isNetwork){
				showToast("无网络连接");
			}else{
				boolean  isAutoLogSuccess = autologin();
				if(isAutoLogSuccess){
					showInfoProgressDialog();
				}
			}
		}else
		{
			if(Util.isNotEmpty(AccountInfo.terminalId))
			{
				// The balance lookup is started only for accounts with a bound number that pass
				// Util.isJSYD.
				if(Util.isJSYD())
				{
					GetUserInfoUtil.getInstance(this).getInfo(this,true);
				}else
				{
					userBill.setText("非江苏移动用户");
				}				
			}else
			{
				userBill.setText("你还没有绑定手机号码，暂无话费余额");
			}
		}
		// Pre-fills the target number with the user's own number and puts the cursor at its end.
		if(Util.isNotEmpty(AccountInfo.terminalId))
		{
			if(Util.isJSYD())
			{
				phone.setText(AccountInfo.terminalId);
				phone.setSelection(AccountInfo.terminalId.length());
			}else
			{
				showToast("本机号码非江苏移动用户");
			}
			
		}else
		{
			showToast("账号未绑定手机号码");
		}	
	}
	
	@Override
	public void onClick(View v) 
	{	
		switch(v.getId())
		{
			case R.id.btn_return:
				back();
				break;
			case R.id.rcb_doLog:
				doLogin();
				break;
			case R.id.rcb_cm:
				chose.setClickable(false);
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_PICK);
				// Opens the contact picker; the chosen contact comes back in onActivityResult
				// under GET_PHONE_NUMBER.
				intent.setData(ContactsContract.Contacts.CONTENT_FILTER_URI);
				intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
				startActivityForResult(intent, GET_PHONE_NUMBER);
				chose.setClickable(true);
				break;
			// Checks run in order: logged on, own number bound, Util.isJSYD, valid mobile number
			// typed, amount selected. Only when all pass is the order placed; an unbound account
			// gets the binding dialog instead.
			case R.id.rcb_submit:
			if(!isLogon())
			{
				doLogin();
			}else
			{
				if(Util.isNotEmpty(AccountInfo.terminalId))
				{
					if(Util.isJSYD())
					{
						phoneNumber=String.valueOf(phone.getText());
						if(Util.isMobileNO(phoneNumber))
						{
							if(billId!=0)
							{
								requestJson(TASK_GET_ORDER);
							}else
							{
								showToast("请选择充值金额");
							}
						}else
						{
							showToast("请输入江苏移动手机号码");
						}
					}else
					{
						showToast("不支持非江苏移动用户购买");
					}
									
				}else
				{
					initDialog(1);
					dialog.show();						
				}
				
			}
				break;
		}		
	}
	
	/**
	 * Same visibility switch and data load as the logged-in branch of onCreate.
	 */
	@Override
	public void autoLoginBack() 
	{
		showll.setVisibility(View.VISIBLE);
		turnLog.setVisibility(View.GONE);
		initData();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) 
	{
		// Replies arriving after the activity is finishing are ignored, and so is the dialog hide
		// at the end.
		if(!isFinishing())
		{
			if(id==TASK_GET_INFO)
			{
				try
				{
					// A missing CODE defaults to 4, so the reply is treated as a failure.
					int code=jsonObject.optInt("CODE",4);
					if(code==0)
					{
						// BALANCE is divided by 100; for example, 1234 becomes 12.34.
						AccountInfo.fee=jsonObject.optDouble("BALANCE",0)/100;
						if(Util.isJSYD())
						{
							userBill.setText("话费余额: \u00a5 "+ Util.getNumber(AccountInfo.fee));
						}
					}
				}catch(Exception ex)
				{
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_INFO", ex);
				}
			}else if(id==TASK_GET_ORDER)
			{
				// FLAG "0" means success; a missing FLAG defaults to "-1" and shows MSG.
				String reflag=jsonObject.optString("FLAG","-1");
				String msg = jsonObject.optString("MSG");
				if("0".equals(reflag))
				{
					try
					{
						payId=jsonObject.optString("ORDER_ID");
						if(payId!=null&&!Util.isEmpty(payId))
						{
							// The first goods entry supplies orderTitle for toPayfail. If
							// GOODS_INFOS is absent, the null access is caught and logged, and no
							// dialog appears.
							JSONArray shopgoods = jsonObject.optJSONArray("GOODS_INFOS");                                                
							JSONObject somegoods = shopgoods.optJSONObject(0); 
							orderTitle=somegoods.optString("GOODS_NAME");
							payMy=jsonObject.optString("AMOUNT");
							initDialog(0);
							dialog.show();
						}
					}catch(Exception e)
					{
						LogUtil.e(LOG_TAG, "onSucess#TASK_GET_ORDER", e);
					}
				}else
				{
					showToast(msg);
				}
			}else if(id==TASK_GET_PAY)
			{
				try
				{
					String mes=jsonObject.optString("MSG");
					String flag=jsonObject.optString("FLAG","-1");
					if("0".equals(flag))
					{
						payUrl=jsonObject.optString("REDIRECT_URL");
						toPay();
					}else
					{
						toPayfail(mes);
					}
				}catch(Exception e)
				{
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_PAY", e);
				}
				
			}else if(id==TASK_GET_BILL)
			{
				try
				{
					// The goods list reply uses a lowercase "flag" with "00-00" for success,
					// unlike the order and pay replies.
					String flag=jsonObject.optString("flag");
					if("00-00".equals(flag))
					{
						JSONArray jsona = new JSONArray();
						jsona = jsonObject.optJSONArray("DATA");
						praseJson(jsona, GET_BILL);
					}else
					{
						showToast("界面初始化失败");
					}
				}catch(Exception e)
				{
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_BILL", e);
				}
			}
			hideInfoProgressDialog();
		}		
	}

	@Override
	public void onException(int id) 
	{
		// Only a goods list failure has a recovery path: the local list is drawn, and submit is
		// greyed out and made unclickable. Other failures only hide the progress dialog.
		if(id==TASK_GET_BILL)
		{
			initList();
			addBillView();
			submit.setBackgroundColor(Color.parseColor("#E6E6E6"));
			submit.setClickable(false);
			showToast("网络异常，请退出重试");
		}
		hideInfoProgressDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==GET_PHONE_NUMBER)
		{
			if (resultCode == RESULT_OK && data != null) 
			{
			     Uri result = data.getData();
			     // The last path segment of the returned contact URI is the contact id used to
			     // look up its numbers.
			     String contactId = result.getLastPathSegment();
			     String contactNum = getContactPhone(contactId).trim();
			     if(Util.isEmpty(contactNum))
			     {
			    	 showToast("获取号码失败，请重试");
			     }else
			     {
			    	 // Strips the country prefix; for example, "+86" followed by 11 digits leaves
			    	 // the 11 digits. replace removes every occurrence, not only the leading one.
			    	 if(contactNum.startsWith("+86"))
			 		{
			 			contactNum=contactNum.replace("+86","");
			 		}else if(contactNum.startsWith("0086"))
			 		{
			 			contactNum=contactNum.replace("0086","");
			 		}
			    	 if(Util.isMobileNO(contactNum))
			    	 {
			    		 phone.setText(contactNum);
			    		 phone.setSelection(contactNum.length());
			    	 }else
			    	 {
			    		 phone.setText("");
			    		 showToast("此号码非手机号码");
			    	 }
			     }		     
			}
		}else if(resultCode==RESULT_CODE)
		{
			showll.setVisibility(View.VISIBLE);
			turnLog.setVisibility(View.GONE);
			initData();
		}else if(requestCode==ALIPAY_REQUESTCODE)
		{
		    Intent intent = new Intent(this, PhoneFareOrderDetailActivity.class);           
	        intent.putExtra("ORDER_ID", payId);     
	        intent.putExtra("TYPE", 2);            
	        intent.putExtra("payStaus", "2");
	        startActivity(intent);		
	        finish();
		}	
	}
	
	/**
	 * Only a URL starting with "http" opens the payment page; a non-empty URL of another form does
	 * nothing. An empty URL goes to the failure screen with an empty message.
	 */
	private void toPay()
	{
		if(Util.isNotEmpty(payUrl))
		{
			if(payUrl.startsWith("http"))
			{
				Intent wapIntent=new Intent(this, WapPayActivity.class);
		        wapIntent.putExtra("URL", payUrl);
		        wapIntent.putExtra("TIME",payTime);
		        wapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivityForResult(wapIntent,ALIPAY_REQUESTCODE);
			}
		}else
		{
			toPayfail(""); 
		}
	}
	/**
	 * Opens the result screen as type 4 with the order title, message and id, then finishes, so
	 * back does not return here.
	 */
	private void toPayfail(String msg)
	{
		Intent intent=new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 4);
		intent.putExtra("title",orderTitle);
		intent.putExtra("msg",msg);
		intent.putExtra("orderId",payId);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Reads every phone row of the given contact; when the contact has several numbers, the last
	 * row read wins. The local cursor named phone hides the EditText field of the same name inside
	 * this method.
	 */
	public String getContactPhone(String contactId) 
	{	    
	  	  Cursor phone =null;
	  	  String phoneResult="";
	  	  try
	  	  {
	  		  String[] selPhoneCols = new String[]
			  {
	  		      ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.TYPE
              };
			  phone =
							getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							selPhoneCols,
		               ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);            	        	  
			  while (phone.moveToNext()) 
			  {
				  phoneResult=phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	          }	        	 
	  	  }catch(Exception e)
	  	  {
	  		 LogUtil.w(LOG_TAG, "getContactPhone", e);
	  	  }finally
	  	  {
	  		if(phone != null) 
	  		{
		       phone.close();
		    }
	  	  }
	  	//此处做过滤操作
        return phoneResult.trim().replace(" ", "").replace("-", "");
	}
	
	/**
	 * An id of 0 builds the order confirmation, showing the target number and amount, whose
	 * confirm button starts the pay request. Any other id builds the binding prompt, reusing the
	 * same layout with the amount section hidden.
	 */
	private void initDialog(int id)
	{
		dialog=new Dialog(this, R.style.loadingdialogBlackTranslucent);
		
		View dl = LayoutInflater.from(this).inflate(R.layout.bill_dialog, null);
		if(id==0)
		{
			charPhone=((TextView) dl.findViewById(R.id.bd_phone));
			payMenoy=((TextView) dl.findViewById(R.id.bd_bill));
			charPhone.setText(phoneNumber);
			payMenoy.setText(payMy);
			View view = dl.findViewById(R.id.v_button1);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{	
		            requestJson(TASK_GET_PAY);
		            dialog.dismiss();
				}
			});
			
		}else
		{
			LinearLayout cz=(LinearLayout) dl.findViewById(R.id.bd_cz);
			TextView ts=(TextView) dl.findViewById(R.id.bd_ts);
			TextView title=(TextView) dl.findViewById(R.id.alertTitle);
			Button qd=(Button) dl.findViewById(R.id.v_button1);
			cz.setVisibility(View.GONE);
			ts.setVisibility(View.VISIBLE);
			title.setText("是否绑定手机号码");
			ts.setText("您还没有绑定手机号码，无法充值");
			qd.setText("绑定");
			qd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					Intent intent=new Intent(v.getContext(),BindingActivity.class);
			        intent.putExtra("COMEFROM","handerEvent");
			        startActivity(intent);
					dialog.dismiss();
				}
			});
		}		
		View cancle = dl.findViewById(R.id.v_button3);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(dl);
		// Stretches the dialog to the width returned by Util.getWidth.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = Util.getWidth(this);
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
	}
	
	@Override
	public boolean onKeyDown(int kcode, KeyEvent event)
	{
		boolean result = true;
		// A first back press is sent to back() and consumed by returning true; repeats from a held
		// key fall through to the default handling.
		if (kcode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) 
		{		
		back();
		 }
		else
		{
			result = super.onKeyDown(kcode, event);
		}
		return result;
	}
	
	/**
	 * A showing dialog is closed first; only a later press, with no dialog showing, finishes the
	 * activity.
	 */
	public void back()
	{
		if(dialog!=null)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}else
			{
				finish();
			}
		}else
		{
			finish();
		}
	}
}
