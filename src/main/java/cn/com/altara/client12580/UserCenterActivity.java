/*
 * Shows the user centre screen, switching between a logged-in view (avatar, display name,
 * membership labels) and a logged-out view with a login button. Each onResume rebinds the views,
 * refreshes them from the static AccountInfo state and updates the unread-message badge. When the
 * user is not logged on and a network is available, it also starts an automatic login whose
 * callback, autoLoginBack, refreshes the page again. Clicks are dispatched by view id, and most
 * destinations go through the private startActivity(Class) gate, which sends users who are not
 * logged on to doLogin instead.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.UploadAvatarListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AvatarImageView;

import com.stonesun.mandroid.tools.Md5;

public class UserCenterActivity extends BaseActivity implements UploadAvatarListener{
	private static final String LOG_TAG = "UserCenterActivity";
	private Intent intent;
	private LinearLayout btn_login;
	private LinearLayout userinfo_login_layout,userinfo_notlogin_layout;
	private TextView phone,hz_member,sm_member,pushNum,tirpLbl;
	private AvatarImageView userinfo_photo;
	/**
	 * Set once a result with request code 202 arrives; while it is true, initData keeps the
	 * current image instead of reloading it from AccountInfo.userPhoto.
	 */
	private boolean avatarChanged;
	private LinearLayout userinfo_memberinfo,userinfo_layout_hz;
	//用于接收传递的参数
	private String comeFrom="";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		// 接收传递的参数
		comeFrom = getIntent().getStringExtra("comeFrom");
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up again on every resume, before initData and the badge code use them.
		initView();
		initData();
		queryMessage();
		// The badge is shown only for a positive count; zero or a negative value hides it rather
		// than displaying a number.
		if(msgNum>0){
			pushNum.setText(String.valueOf(msgNum));
			pushNum.setVisibility(View.VISIBLE);
		}else{
			pushNum.setVisibility(View.GONE);
		}
		//检查是否已登录，未登录则自动登录
		if(!AccountInfo.isLogon){
			boolean isNetwork = Util.isNetworkAvailable(this);
			if(!isNetwork){//无法连接网络
				showToast("无网络连接");
			}else{//可以连接网络
				// The progress dialog appears only when autologin() reports that a login was
				// started; the result comes back through autoLoginBack, which reruns initData.
				if(autologin()){
					showInfoProgressDialog();
				}
			}
		}
	}
	
	/**
	 * 初始化控件和事件操作
	 */
	private void initView(){
		// A failed lookup, such as a cast to the wrong widget type, is logged, and every field
		// after it stays unassigned.
		try{
			btn_login=(LinearLayout) findViewById(R.id.btn_login);
			userinfo_login_layout=(LinearLayout) findViewById(R.id.userinfo_login_layout);
			userinfo_notlogin_layout=(LinearLayout) findViewById(R.id.userinfo_notlogin_layout);
			userinfo_memberinfo = (LinearLayout) findViewById(R.id.userinfo_memberinfo);
			userinfo_layout_hz = (LinearLayout) findViewById(R.id.userinfo_layout_hz);
			
			phone=(TextView) findViewById(R.id.phone);
			userinfo_photo=(AvatarImageView) findViewById(R.id.userinfo_photo);
			hz_member=(TextView) findViewById(R.id.hz_member);
			sm_member=(TextView) findViewById(R.id.sm_member);
			pushNum=(TextView) findViewById(R.id.push_number);
			tirpLbl=(TextView) findViewById(R.id.trip_lbl);
		}catch(Exception ex){
			LogUtil.e(LOG_TAG, "initView()", ex);
		}
	}
	
	/**
	 * 初始化数据，作为通用操作
	 */
	private void initData(){
		try{
			// Marks the "my" footer tab as selected by changing its text colour and top icon.
			TextView main = (TextView) findViewById(R.id.foot_my);
			main.setTextColor(getResources().getColor(R.color.foot_selected));
			main.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_my_main_pressed, 0, 0);
			if(AccountInfo.isLogon){
				//已登录
				btn_login.setVisibility(View.INVISIBLE);
				userinfo_login_layout.setVisibility(View.VISIBLE);
				userinfo_notlogin_layout.setVisibility(View.GONE);
				userinfo_photo.onResume();
				if (!avatarChanged) {
					userinfo_photo.loadFromUrl(AccountInfo.userPhoto);
				}

				// 判断是否获取到了用户昵称
				if (Util.isEmpty(AccountInfo.userName)) {

					// 未获取到昵称，先判断是否获取到了终端账号(手机号)
					if (Util.isEmpty(AccountInfo.terminalId)) {

						// 未获取到终端账号，则显示"尚未设置"
						phone.setText("尚未设置，点击设置");
					} else {

						// 获取到终端账号，则显示隐藏后的手机号码
						phone.setText(Util.hidePhoneNo(AccountInfo.terminalId));
					}
				} else {

					// 获取到用户昵称，则显示昵称
					phone.setText(AccountInfo.userName);
				}
				// The membership row is shown for operator ZGYD only when isJiangXi is true, or
				// for JSYD regardless of region. For example, ZGYD with isJiangXi false hides it.
				// A null OPERATOR_CODE would throw here, and the catch below only logs it.
				if(((AccountInfo.OPERATOR_CODE.equals("ZGYD")) && (AccountInfo.isJiangXi ))|| (AccountInfo.OPERATOR_CODE.equals("JSYD")))
				{
					userinfo_memberinfo.setVisibility(View.VISIBLE);
				}
				else
				{
					userinfo_memberinfo.setVisibility(View.GONE);
				}
				// Without a terminal id, the life membership reads as not opened and the
				// shopping-member row is hidden, whatever isVip says.
				if (Util.isEmpty(AccountInfo.terminalId)) {
					sm_member.setText("未开通");
					userinfo_layout_hz.setVisibility(View.GONE);
				} else {
					if (AccountInfo.isMember()) {
						sm_member.setText("mo生活会员");
					} else {
						sm_member.setText("未开通");
					}
					
					if(AccountInfo.isVip){
						hz_member.setText("mo购物会员");
						userinfo_layout_hz.setVisibility(View.VISIBLE);
					}else{
						userinfo_layout_hz.setVisibility(View.GONE);
					}
					
				}
			}else{
				//未登录
				btn_login.setVisibility(View.VISIBLE);
				userinfo_login_layout.setVisibility(View.GONE);
				userinfo_notlogin_layout.setVisibility(View.VISIBLE);
			}
			
			// Bus tickets are listed only for area codes that begin with "32". With no stored
			// value, the default "320500" matches, so the longer label is shown.
			String areaCodeMall =  setting.getString("areacodeMall", "320500");
			if(areaCodeMall.startsWith("32")){
				tirpLbl.setText("汽车票、酒店、机票、惠宝袋");
			}else{
				tirpLbl.setText("酒店、机票、惠宝袋");
			}
		}catch(Exception ex){
			LogUtil.e(LOG_TAG, "initData()", ex);
		}
	}
	
	
	/**
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
			case R.id.btn_showMenu://返回
				UMengUtil.onEvent(this, "myHome");
				finish();
				break;
			case R.id.btn_logout://退出登录
				// Logging out needs confirmation; only the positive button clears the login state,
				// returns to MainActivity with CLEAR_TOP and closes this screen.
				new AlertDialog.Builder(this)
				.setTitle("退出登录")
				.setMessage("确定要退出登录吗？")
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						logout(UserCenterActivity.this);//退出登录，清空用户未登录状态
						intent=new Intent(UserCenterActivity.this,MainActivity.class);//将登录状态返回到首页
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
					    dialog.dismiss();
					}
				})
				.create().show();
				break;
				//用户未登录
			case R.id.btn_login://登录
			// Both login buttons open LoginActivity directly, without the login gate used by the
			// other entries.
			case R.id.btn_notlogin:
				intent=new Intent(UserCenterActivity.this,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				break;
				//用户已登录
			case R.id.userinfo_login_layout:
				startActivity(UserCenterProfileMsg.class);
				break;
			case R.id.userinfo_photo:
				// The avatar widget handles the pick itself and reports back through this
				// activity's result and upload callbacks.
				userinfo_photo.onClick(this, this);
				break;
				//======================流量充值===========================
			case R.id.usercenter_flow:
				if(isLogon()){
					// Flow recharge requires a logged-on user with a bound phone; a null or empty
					// terminal id shows the bind-phone dialog instead.
					if (AccountInfo.terminalId==null||AccountInfo.terminalId.length() == 0) {
						showDialog(DIALOG_BIND_PHONE);
					} else {
						intent = new Intent(UserCenterActivity.this,FlowRechargeMainActivity.class);	
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("FROM", 1);
						startActivity(intent);
					}
				}else{
					doLogin();
				}
				break;
				//========================票夹===========================
			case R.id.usercenter_ticket://卡券
				startActivity(UserCenterMyTicketActivity.class);
				break;
				//========================会员卡===========================
			case R.id.usercenter_membercard:
				startActivity(MemberCardActivity.class);
				break;
				//========================收藏===========================
			case R.id.usercenter_collect:
				startActivity(UserCenterMyStoreActivity.class);
				break;
				//========================订单===========================
			case R.id.usercenter_myorder:
				startActivity(MyOrderActivity.class);
				break;
				//========================行程===========================
			case R.id.usercenter_mytravel:
				startActivity(UserCenterMyTravelActivity.class);
				break;
				//========================购物车===========================
			case R.id.usercenter_mybuycar:
				startActivity(ShoppingCartActivity.class);
				break;
				//========================生活圈===========================
			case R.id.usercenter_mylife:
				if(isLogon()){
					// The link is signed: sign is the MD5 of the client id, terminal id, current
					// milliseconds and key, concatenated in that order, and the same m and time
					// values go into the query string.
					final String cv = "YOUR_CLIENT_ID";
					final String m = AccountInfo.terminalId;
					final long time = System.currentTimeMillis();
					final String key = "YOUR_SIGN_KEY";
					String signStr = "&m=" + m + "&time="+time;
					String sign = Md5.md5(cv + m + String.valueOf(time) + key);
					String URL = "http://m.service.example/wap5/indexr.do?v=" + cv + signStr
							+ "&sign=" + sign + "&url=user!cl.do";
					intent = new Intent(UserCenterActivity.this, WebViewActivity.class);
					intent.putExtra("URL", URL);
					startActivity(intent);
				}else{
					doLogin();
				}
				break;
				//========================消息===========================
			case R.id.usercenter_mymessage://消息列表
				startActivity(PushListActivity.class);
				break;
				//========================设置===========================
			case R.id.usercenter_mysetting://设置
				intent=new Intent(UserCenterActivity.this,MoreActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
			}
			// After the switch, every click, whether handled above or not, is also passed to the
			// base class handler. An exception in a branch skips this call and is only logged.
			super.onClick(v);
		}catch(Exception ex){
			LogUtil.e(LOG_TAG, "onClick()",ex);
		}
	}
	
	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		initData();//登录返回，刷新页面
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The avatar widget sees every result first; request code 202 then marks the avatar as
		// changed so the next initData keeps it.
		userinfo_photo.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 202:
			avatarChanged = true;
			break;
		}
	}

	@Override
	public void uploadAvatarSuccess() {
		
	}
	
	/**
	 * 页面跳转
	 */
	private void startActivity(Class<?> class1) {
		// This private overload gates each destination on login; calls that pass an Intent still
		// go to the platform method.
		if (isLogon()) {
			Intent intent = new Intent(this, class1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			doLogin();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// The slide-back transition runs only for the three listed callers; any other value, or
		// null, ends with the default animation.
		if ("MainActivity".equals(comeFrom)
				|| "TeamBuyListNewActivity".equals(comeFrom)
				|| "ChannelNewestActivity".equals(comeFrom)) {
			setLeftStartTransition();
		}
	}
}
