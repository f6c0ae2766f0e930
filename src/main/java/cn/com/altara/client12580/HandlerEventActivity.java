/*
 * Routes numeric event codes from menus, pushes and web pages to app screens, web views,
 * broadcasts or toasts, all through the single static handlerEvent method. The string arguments
 * after the code are positional, and their meaning changes from code to code. Most branches build
 * an Intent and hand it to the private startActivity helper, which forces FLAG_ACTIVITY_CLEAR_TOP
 * and needs an Activity context; many branches also cast the context to BaseActivity to check
 * login, show dialogs or start login. Some codes forward to others by calling handlerEvent again,
 * and URL-building branches ask isOwnHost whether a token, signature and phone number may be
 * attached. Session data is only read here, from AccountInfo's static fields and from preferences;
 * the one piece of state this class keeps is the static shareDialog.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.dravevio.service.remotecontrol.bundle.view.activity.DeviceMainActivity;
import cn.com.dravevio.service.remotecontrol.bundle.view.activity.RemoteControlActivity;
import cn.com.dravevio.service.remotecontrol.bundle.view.utils.PreferenceUtils;
import cn.com.talreza.MyLevelTaskActivity;
import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.PublishActivity;
import cn.com.talreza.ShqHomeActivity;
import cn.com.talreza.TopicMainListActivity;
import cn.com.talreza.UserCenterActivity;
import cn.com.altara.client12580.andVideo.activity.AndVideoActivity;
import cn.com.altara.client12580.dialog.ShareDialog;
import cn.com.altara.client12580.home.activity.DetailGoldActivity;
import cn.com.altara.client12580.home.activity.FriendActivity;
import cn.com.altara.client12580.home.activity.FriendFtfShowActivity;
import cn.com.altara.client12580.indexTeam.activity.GoldExchangeDetailActivity;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.movie.activity.MovieTheaterHotActivity;
import cn.com.altara.client12580.social_fund.activity.SocialFundActivity;
import cn.com.altara.client12580.traffic.activity.TrafficHomeActivity;
import cn.com.altara.client12580.utils.AESOperator;
import cn.com.altara.client12580.utils.CategoryDao;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.stonesun.mandroid.tools.Md5;
import com.altara.canyin.activity.CanyinMainActivity;
import com.altara.canyin.activity.LocalBusinessActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 统一跳转控制
 */
public class HandlerEventActivity{

	/**
	 * Tag for the LogUtil.e calls in this class, including the catch-all at the end of
	 * handlerEvent.
	 */
	public static final String LOG_TAG = "HandlerEventActivity";
	/**
	 * Cached by case -1001 across calls and activities; it is reused only when its owner is the
	 * calling context and its source matches the request, otherwise it is replaced.
	 */
	public static ShareDialog shareDialog ;

	/**
	 * Dispatches on eventId. With no extra arguments, Java passes args as an empty array rather
	 * than null, so a branch that reads args[0] without a length check throws. That exception is
	 * caught at the bottom, logged under LOG_TAG and ends the call with nothing opened, as is any
	 * other failure: a context that is not an Activity or BaseActivity, or a non-numeric id.
	 * Callers therefore get no error back and must check the log.
	 */
	public static void handlerEvent(Context context, int eventId,String...args){
		try {
			// Printed to standard output on every call, before the switch picks a branch.
			System.out.println("eventId:"+eventId);
			switch (eventId) {
			
				// Placeholder code: it shows a not-yet-online toast and opens nothing.
				case -1000:
					Util.showToast(context, "暂未上线，敬请期待");
					break;//暂未上线，敬请期待
				// A new dialog is built from args[0] when none is cached, when the cached one
				// belongs to another context, or when its source differs from args[1]. Two args
				// are always needed, because args[1] is read on every path before the dialog is
				// shown.
				case -1001:
					if(shareDialog==null || shareDialog.getOwnerActivity()!=context){
						shareDialog = new ShareDialog(context, args[0]);
					}else {
						if(!args[1].equals(shareDialog.getSource())){
							shareDialog = new ShareDialog(context, args[0]);
						}
					}
					// A dialog built from a non-Activity context gets no owner, so the owner check
					// above fails on the next call and a fresh dialog is built each time.
					if(context instanceof Activity) shareDialog.setOwnerActivity((Activity) context);
					shareDialog.setSource(args[1]);
					// A reused dialog that is still visible is not shown again, so a repeated
					// request does not stack a second show.
					if(!shareDialog.isShowing()){
						shareDialog.show();
					}
					break;
				case 22:
					// The UMengUtil event is recorded before the theatre list is started.
					UMengUtil.onEvent(context, "homeIcon3");
					Intent sysIntent = new Intent(context,MovieTheaterHotActivity.class);
					startActivity(context,sysIntent);
					break;
				case 48://景点门票
					Intent ddIntent = new Intent(context,TourismActivity.class);
					startActivity(context,ddIntent);
					break;
				case 9://购买双会员
					// The membership check applies only to logged-in users. A user who is both a
					// member and a VIP gets a toast and the call returns; anyone else gets the
					// opening screen. Logged-out users go to login.
					if (((BaseActivity) context).isLogon()) {
						if(AccountInfo.isMember()&& AccountInfo.isVip){
							Util.showToast(context, "您已经是双会员,请勿重复开通");
							return;
						}
						Intent intent = new Intent(context, MemberShlmOpenActivity.class);
						startActivity(context,intent);
					} else {
						// The BaseActivity cast in isLogon runs first, so this branch is reached
						// only when ReceiveExternalCallActivity is itself a BaseActivity. It opens
						// LoginActivity with a COMEFROM marker instead of calling doLogin; cases
						// 39, 108 and 130 repeat this.
						if (context instanceof ReceiveExternalCallActivity) {
							Intent intent = new Intent(context, LoginActivity.class);
							intent.putExtra("COMEFROM", "ReceiveExternalCallActivity");
							startActivity(context,intent);
						} else {
							((BaseActivity) context).doLogin();
						}
					}
					break;
				case 17://摇一摇
					Intent intentShake = new Intent(context, ShakeActivity.class);
					startActivity(context,intentShake);
					break;
				case 18:// 二维码扫描
					Intent intentScan = new Intent(context, CaptureActivity.class);
					startActivity(context,intentScan);
					break;
				case 19:
					Intent settingfeedBack = new Intent(context, SettingFeedBackActivity.class);
					startActivity(context,settingfeedBack);
					break;
				case 20://爆饿赞
					// Forwards to code 112 with a URL that ends in cityid=, so case 112 appends
					// the stored area code and, for an own host, the signature and token.
					handlerEvent(context,112,"http://m.portal.example/wap5/indexr.do?v=12580client&url=live!l.do&cityid=");
					break;
				case 3:// 抢优惠券
					Intent coupon = new Intent(context, CouponListActivity.class);
					startActivity(context,coupon);
					break;
				case 4:// 精彩特券
					Intent voucher = new Intent(context, VoucherListActivity.class);
					// cateCode is sent only when args[0] is non-empty, and cateName only alongside
					// it. A name without a code is dropped, and with no args the list opens
					// unfiltered.
					if(args != null && args.length > 0 && !Util.isEmpty(args[0])){
						voucher.putExtra("cateCode",args[0]);
						if(args.length >=2 && !Util.isEmpty(args[1])){
							voucher.putExtra("cateName",args[1]);
						}
					}
					startActivity(context,voucher);
					break;
				case 1:// 快乐团购
					Intent teamBuy = new Intent(context, TeamBuyListNewActivity.class);
					// Same argument rule as case 4: args[1] is sent as cateName only when args[0]
					// supplied a cateCode.
					if(args != null&&args.length > 0&&!Util.isEmpty(args[0])){
						teamBuy.putExtra("cateCode",args[0]);
						if(args.length >=2 && !Util.isEmpty(args[1])){
							teamBuy.putExtra("cateName",args[1]);
						}
					}
					startActivity(context,teamBuy);
					break;
				case 2:// 店狗信息
					// Opens the shop list only when Util.isInJs(context) returns true; otherwise
					// the call does nothing and shows no toast.
					if (Util.isInJs(context)) {
						Intent shop_index_intent = new Intent(
								context, ShopListActivity.class);
						startActivity(context,shop_index_intent);
					}
					break;
				case 5:// 电影门票
					Intent ticket = new Intent(context, TicketMainActivity.class);
					startActivity(context,ticket);
					break;
				case 6:// 景点门票
					Intent scenery = new Intent(context,SceneryMainActivity.class);
					startActivity(context,scenery);
					break;
				case 7:// 跳转到商城
					// U_ID is always present, as an empty string when no uid is known. Mail, phone
					// and name are added only for a logged-in session.
					Intent intent = new Intent(context, B2CIndex.class);
					intent.putExtra("U_ID", AccountInfo.uid == null ? "": AccountInfo.uid);
					if (AccountInfo.isLogon) {
						intent.putExtra("E_MAIL", AccountInfo.email);
						intent.putExtra("PHONE", AccountInfo.terminalId);
						intent.putExtra("NAME", AccountInfo.userName);
					}
					startActivity(context,intent);
					break;
				case 10://账户
					// Starts MainActivity on tab index 6 and also broadcasts the same index on the
					// ChangeFragmet action. The two numbers must change together. Cases 24, 25,
					// 140, 148 and 156 follow the same pattern with indexes 5, 1, 4, 2 and 4.
					Intent acountIntent = new Intent(context, MainActivity.class);
					acountIntent.putExtra("CURRENT_FRAGMENT",6);
					acountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(context,acountIntent);
					Intent accountReceiver = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
					accountReceiver.putExtra("CURRENT_FRAGMENT",6);
					context.sendBroadcast(accountReceiver);
					break;
				case 39://礼包
					// Same login handling as case 9, without the membership check.
					if (((BaseActivity) context).isLogon()) {
						Intent intentMyGift = new Intent(context, MyGiftActivity.class);
						startActivity(context,intentMyGift);
					} else {
						if (context instanceof ReceiveExternalCallActivity) {
							Intent intentLogin = new Intent(context, LoginActivity.class);
							intentLogin.putExtra("COMEFROM", "ReceiveExternalCallActivity");
							startActivity(context,intentLogin);
						} else {
							((BaseActivity) context).doLogin();
						}
					}
					break;
				case 30:// 积分兑换
					Intent jifenIntent = new Intent(context, UserCenterExchangeActivity.class);
					startActivity(context,jifenIntent);
					break;
				case 43:// 订单列表
					if (((BaseActivity)context).isLogon()) {
						Intent order_intent = new Intent(context,OrderActivity.class);
						// args[0] is parsed as an integer tab position only when it is present and
						// non-empty. A value such as "abc" throws NumberFormatException into the
						// outer catch, so the order list does not open at all.
						if(args.length>0){
							if(args[0].length()>=1){
								order_intent.putExtra("pos",Integer.valueOf(args[0]));
							}
						}
						startActivity(context,order_intent);
					}else{
						((BaseActivity)context).doLogin();
					}
					break;
				case 38: // 兑换账单
					// Three outcomes. A logged-out user gets doLogin. A logged-in user without a
					// bound phone gets the bind dialog, or, under ReceiveExternalCallActivity, a
					// webview.refresh broadcast with type 0. A user with a bound phone gets
					// PayAndRechargeActivity on index 1.
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						if (Util.isEmpty(AccountInfo.terminalId)) { // 未绑定手机号
							// 弹出窗口
							if (!(context instanceof ReceiveExternalCallActivity)) {
								((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
							} else {
								Intent refreshIntent = new Intent("webview.refresh");
								refreshIntent.putExtra("type", "0");
								context.sendBroadcast(refreshIntent);
							}
						} else { // 执行跳转
							Intent PayAndRechargeIntent = new Intent(context,PayAndRechargeActivity.class);
							PayAndRechargeIntent.putExtra("index", "1");
							startActivity(context,PayAndRechargeIntent);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;
				case 44:// // 会员卡（非登录用户展示的领取会员卡列表）
					if (((BaseActivity) context).isLogon()) {
						Intent memberCard = new Intent(context,GetMemberCardActivity.class);
						// cardId is read from args[0] without a length check, so calling with no
						// args ends in the outer catch.
						memberCard.putExtra("cardId", args[0]);
						startActivity(context,memberCard);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;
				case 45:// 商家会员卡
					if (((BaseActivity) context).isLogon()) {
						Intent shopCardIntent = new Intent(context,MCardOfShopActivity.class);
						// storeId is required; distance from args[1] is optional and sent only
						// when non-empty.
						shopCardIntent.putExtra("storeId", args[0]);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							shopCardIntent.putExtra("distance", args[1]);
						}
						startActivity(context,shopCardIntent);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;
				case 40: // 电子会员卡
					// A non-null, non-empty terminalId counts as a bound phone. Without one,
					// BindingActivity opens with the SRC extra instead of the member confirmation
					// screen.
					if (!(AccountInfo.terminalId == null || AccountInfo.terminalId.length() < 1)) {
						Intent memberIntent = new Intent(context,MemberConfirmActivity.class);
						memberIntent.putExtra("IS_SC", false);
						memberIntent.putExtra("IS_SM", false);
						memberIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(context,memberIntent);
					} else {
						Intent intentBindingPhone = new Intent(context,BindingActivity.class);
						intentBindingPhone.putExtra("SRC", "src");
						intentBindingPhone.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(context,intentBindingPhone);
					}
					break; 
				case 41://云会员
					// Same phone check as case 40, but a bound phone leads to the membership
					// opening screen.
					if (!(AccountInfo.terminalId == null || AccountInfo.terminalId.length() < 1)) {
						Intent memberIntent = new Intent(context,MemberShlmOpenActivity.class);
						memberIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(context,memberIntent);
					} else {
						Intent intentBindingPhone = new Intent(context,BindingActivity.class);
						intentBindingPhone.putExtra("SRC", "src");
						intentBindingPhone.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(context,intentBindingPhone);	
					}
					break; 
				case 58:
					Intent wifiIntent = new Intent(context,WifiListActivity.class);
					// Calls the context directly rather than the helper, so no CLEAR_TOP flag is
					// added and no cast to Activity is made.
					context.startActivity(wifiIntent);
					break;// wifi 掘客跳转
				case 59:
					// Also bypasses the helper; CLEAR_TOP is set here by hand instead.
					Intent rechargeIntent = new Intent(context,PayAndRechargeActivity.class);
					rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(rechargeIntent);
					break;
				case 32: // 分享口令设置界面
					Intent temp = new Intent(context, ShareTokenSettingActivity.class);
					// args[0] is read unguarded; its content is sent only when non-empty.
					if(Util.isNotEmpty(args[0]))
						temp.putExtra("content",args[0]);
					startActivity(context,temp);
					break;

					
				case 16://卡券(积分,话费币,流量周,红包(3种))
					// Same login and phone checks as case 38, including the webview.refresh
					// broadcast for ReceiveExternalCallActivity.
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						if (Util.isEmpty(AccountInfo.terminalId)) { // 未绑定手机号
							// 弹出窗口
							if (!(context instanceof ReceiveExternalCallActivity)) {
								((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
							} else {
								Intent refreshIntent = new Intent("webview.refresh");
								refreshIntent.putExtra("type", "0");
								context.sendBroadcast(refreshIntent);
							}
						} else { // 执行跳转
							Intent PayAndRechargeIntent = new Intent(context,PayAndRechargeActivity.class);
							// index comes from args[0] and position from args[1], and position is
							// sent only when index is. With no usable args, the screen opens on
							// its own default.
							if (args != null) {
								if (args.length > 0) {
									if (Util.isNotEmpty(args[0])) {
										PayAndRechargeIntent.putExtra("index",args[0]);

										if (args.length > 1) {
											if (Util.isNotEmpty(args[1])) {
												PayAndRechargeIntent.putExtra("position",args[1]);
											}
										}
									}
								}
							}
							startActivity(context,PayAndRechargeIntent);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;
				case 14: // 积分兑换
					Intent userCenterExchange = new Intent(context,UserCenterExchangeActivity.class);
					startActivity(context,userCenterExchange);
					break;
				case 15: // 移动应用推荐
					Intent recommendIntent = new Intent(context,WebViewActivity.class);
					// Opens a fixed recommendation page with a fixed title. Unlike case 112, no
					// token, signature or location is attached.
					recommendIntent.putExtra("URL", "http://m.life-app.example/vip-lottery/appRecommend/appRecommend.html");
					recommendIntent.putExtra("TITLE", "移动应用推荐");
					startActivity(context,recommendIntent);
					break;
				case 24: // 发现
					Intent sIntent = new Intent(context, MainActivity.class);
					sIntent.putExtra("CURRENT_FRAGMENT",5);
					startActivity(context,sIntent);
					Intent tentBroadcast = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
					tentBroadcast.putExtra("CURRENT_FRAGMENT",5);
					context.sendBroadcast(tentBroadcast);
					break;
				case 27://登陆页面
					// Login always opens here; the COMEFROM marker is added only when the caller
					// is ReceiveExternalCallActivity.
					Intent intentLogin = new Intent(context, LoginActivity.class);
					if (context instanceof ReceiveExternalCallActivity) {
						intentLogin.putExtra("COMEFROM", "ReceiveExternalCallActivity");
					}
					startActivity(context,intentLogin);
					break;
				case 47:
					// 搜索
					Intent searchIntent = new Intent(context,SearchActivity.class);
					// page is required; keywords are added whenever a second arg exists, even an
					// empty one.
					searchIntent.putExtra("page",args[0]);
					if(args.length>1){
						searchIntent.putExtra("keywords",args[1]);
					}
					startActivity(context,searchIntent);
					break;
				case 0:// 界面跳转
					if(Util.isNotEmpty(args[0])){
						// args[0] must be a fully qualified class name. Anything else makes
						// Class.forName throw ClassNotFoundException, and the outer catch logs it.
						// Starting a class that is not a declared activity fails the same way.
						Class<?> myClass = Class.forName(args[0]);
						Intent jumpIntent = new Intent(context,myClass);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							// args[1] must be a JSON object, and each key becomes a String extra
							// read with getString. For example, {"id":"5"} yields the extra
							// id="5", so target screens see text even for numeric values.
							// Malformed JSON throws JSONException into the outer catch.
							JSONObject jo = new JSONObject(args[1]);
							Iterator<?> iterator = jo.keys();// 获取可以遍历的对象

							// 遍历
							while (iterator.hasNext()) {
								String key = (String) iterator.next();
								// 传递过来的数据为字符串
								String value = jo.getString(key);
								jumpIntent.putExtra(key, value);
							}
						}
						startActivity(context,jumpIntent);
					}
					break;
				case 12: // 跳转url
					// An empty URL opens nothing, and the title is optional. Unlike case 112, the
					// URL is passed unchanged, with no marker, token or location.
					if(Util.isNotEmpty(args[0])){
						Intent intentWap = new Intent(context,WebViewActivity.class);
						intentWap.putExtra("URL", args[0]);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							intentWap.putExtra("TITLE", args[1]);
						}
						startActivity(context,intentWap);
					}
					break;
				// Accepted but does nothing, which keeps this code from reaching the default
				// upgrade toast.
				case 21:
					break;
				case 139: //发表动态帖子
					Intent shqIntent = new Intent(context, PublishActivity.class);
					startActivity(context,shqIntent);
					break;
				case 140: //我的社区
					Intent shqHomeIntent = new Intent(context, MainActivity.class);
					// Pos goes only on the broadcast, not on the start intent, so a MainActivity
					// that is started fresh receives only the tab index.
					shqHomeIntent.putExtra("CURRENT_FRAGMENT",4);
					shqHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(context,shqHomeIntent);
					Intent shqReceiver = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
					shqReceiver.putExtra("CURRENT_FRAGMENT",4);
					if(args!=null&&args.length>0){
						shqReceiver.putExtra("Pos",args[0]);
					}
					context.sendBroadcast(shqReceiver);
					break;
				case 141:
					// Forwards to case 68 with "2","2", which selects WaterActivity and puts
					// position "2".
					handlerEvent(context,68,"2","2");
					break;
				case 142: // 物业
					// Unlike case 16, no login or phone check is made here, and args[0] is
					// required.
					Intent accountPayIntent = new Intent(context,PayAndRechargeActivity.class);
					accountPayIntent.putExtra("index",args[0]);
					if(args.length>1&&Util.isNotEmpty(args[1])){
						accountPayIntent.putExtra("position",args[1]);
					}
					startActivity(context,accountPayIntent);
					break;
				case 143:
					Intent levelTaskIntent = new Intent(context, MyLevelTaskActivity.class);
					startActivity(context,levelTaskIntent);
					break;
				case 144: { // 分享客户端
					// Defaults are share type 0 with empty content and an empty needSq. A supplied
					// args[0] must be an integer string, because Integer.parseInt throws on
					// anything else and the share is then abandoned in the outer catch.
					String shareType = "0";
					String shareContent = "";
					String needSq = "";
					if(args!=null&&args.length>0){
						if(Util.isNotEmpty(args[0])){
							shareType = args[0];
						}
						if(args.length>1&&Util.isNotEmpty(args[1])){
							shareContent = args[1];
						}
						if(args.length>2&&Util.isNotEmpty(args[2])){
							needSq = args[2];
						}
					}
					Util.shareClient(context, Integer.parseInt(shareType), shareContent, needSq);
					break;
				}
				case 146:
					// Without a bound phone, the bind dialog is shown, which needs a BaseActivity.
					// Otherwise the phone number is appended to the args[0] prefix and opened
					// through case 12. The title passed is empty, so case 12 sends none.
					if (Util.isEmpty(AccountInfo.terminalId)) {
						((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
					} else {
						String phoneUrl = args[0] + AccountInfo.terminalId;
						handlerEvent(context,12,phoneUrl,"");
					}
					break;
				case 148:
					Intent fragmentIntent = new Intent(context, MainActivity.class);
					fragmentIntent.putExtra("CURRENT_FRAGMENT",2);
					fragmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(context,fragmentIntent);
					Intent fragmentReceiver = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
					fragmentReceiver.putExtra("CURRENT_FRAGMENT",2);
					context.sendBroadcast(fragmentReceiver);
					break;
				case 149:
					if(Util.isNotEmpty(args[0])){
						Intent corpsIntent = new Intent(context,CorpsListActivity.class);
						// type is the int 2, not a string, so the target must read it as an int
						// extra.
						corpsIntent.putExtra("corps_teamId", args[0]);
						corpsIntent.putExtra("type", 2);
						startActivity(context,corpsIntent);
					}
					break;

				case 33:// 掘金易
					if(Util.isNotEmpty(args[0])){
						String TOKEN = AccountInfo.TOKEN; 
						String IMEI = AccountInfo.IMEI; 
						String IMSI = AccountInfo.IMSI; 
						// The TOKEN, IMEI and IMSI values are joined with commas and
						// DES-encrypted, but only when isOwnHost accepts args[0]; other hosts get
						// an empty token= parameter. The area code comes from preferences,
						// defaults to 320500, and is sent twice, as citycode and cityNum.
						DesUtils des = new DesUtils("YOUR_DES_KEY");
						String tokenStr = isOwnHost(args[0]) ? des.encrypt(TOKEN + "," + IMEI + "," + IMSI) : ""; // token 只带给本应用自己的站点
						String areacode_mall = PreferenceUtil.getValue(
								context, "store_alliance", "areacodeMall",
								"320500");
						String mallUrl = "";
						// Joins with & when args[0] already has a query and starts one with ?
						// otherwise. For example, a URL with no ? and no stored area code becomes
						// URL?token=…&sys=android&citycode=320500&versioncode=V&cityNum=320500,
						// where V is Util.getVersion().
						if (args[0].contains("?")) {
							mallUrl = args[0] + "&token=" + tokenStr
									+ "&sys=android&citycode=" + areacode_mall
									+ "&versioncode=" + Util.getVersion()+"&cityNum="+areacode_mall;
						} else {
							mallUrl = args[0] + "?token=" + tokenStr
									+ "&sys=android&citycode=" + areacode_mall
									+ "&versioncode=" + Util.getVersion()+"&cityNum="+areacode_mall;
						}
						Intent intentMobileMarket = new Intent(context,	WebViewMobileMarket.class);
						intentMobileMarket.putExtra("URL", mallUrl);
						intentMobileMarket.putExtra("SupportZoom", "1");
						startActivity(context,intentMobileMarket);
					}
					break;
				case 28://h5 借口
					// Built the same way as case 33, but adds the current time in milliseconds and
					// leaves out cityNum.
					if(Util.isNotEmpty(args[0])){
						String TOKEN = AccountInfo.TOKEN;
						String IMEI = AccountInfo.IMEI;
						String IMSI = AccountInfo.IMSI;
						DesUtils des = new DesUtils("YOUR_DES_KEY");
						String tokenStr = isOwnHost(args[0]) ? des.encrypt(TOKEN + "," + IMEI + "," + IMSI) : ""; // token 只带给本应用自己的站点
						String areacode_mall = PreferenceUtil.getValue(
								context, "store_alliance", "areacodeMall",
								"320500");

						String mallUrl = "";
						if (args[0].contains("?")) {
							mallUrl = args[0] + "&token=" + tokenStr
									+ "&sys=android&time=" + System.currentTimeMillis()+"&citycode=" + areacode_mall
									+ "&versioncode=" + Util.getVersion();
						} else {
							mallUrl = args[0] + "?token=" + tokenStr
									+ "&sys=android&time=" + System.currentTimeMillis()+"&citycode=" + areacode_mall
									+ "&versioncode=" + Util.getVersion();
						}
						// This intent is started directly on the Activity rather than through the
						// helper, so no CLEAR_TOP flag is set.
						Intent intentActionWeb = new Intent(context,ActionWebViewActivity.class);
						intentActionWeb.putExtra("URL", mallUrl);
						// The flag extras are chosen by comparing the raw args[0], not the built
						// mallUrl, so a page must be passed exactly as listed. Only the first
						// comparison ignores case.
						if("http://m.life-app.example/vip-lottery/flagship/index.html".equalsIgnoreCase(args[0])||"http://m.life-app.example/vip-lottery/flagship/index2.html".equalsIgnoreCase(args[0])){
							intentActionWeb.putExtra("isFlagList", true);
						}
						if("http://m.life-app.example/vip-lottery/cashGift/index.jsp".equals(args[0])){
							intentActionWeb.putExtra("isCashGift", true);
						}
						if("http://m.tieyou.com/?utm_source=12580&ad=close&top=close&buy=close&free=close".equals(args[0])){
							intentActionWeb.putExtra("isTrainTicket", true);
						}
						((Activity) context).startActivity(intentActionWeb);
					}
					break;
				case 29: // 绑定手机号
					// Also the target of forwarding from cases 145 and 158 when no phone is bound.
					Intent bindingIntent = new Intent(context,BindingActivity.class);
					bindingIntent.putExtra("COMEFROM", "handerEvent");
					startActivity(context,bindingIntent);
					break;
				case 23: // 打开地图应用，失败时打开网页
					try {
						// getLaunchIntentForPackage returns null when the map app is not
						// installed. The helper then calls setFlags on null and throws, which
						// lands in the catch below and opens the web page instead, titled by
						// args[1] when present.
						Intent mapIntent = ((BaseActivity) context).getPackageManager()
								.getLaunchIntentForPackage("com.android.suzhoumap");
						startActivity(context,mapIntent);
					} catch (Exception e) {
						Intent mapWebIntent = new Intent(context,WebViewActivity.class);
						mapWebIntent.putExtra("URL", "http://wap.city-portal.example/cx/");
						mapWebIntent.putExtra("show_bottom", true);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							mapWebIntent.putExtra("TITLE", args[1]);
						}
						startActivity(context,mapWebIntent);
					}
					break;
				case 34: // 分享
					try {
						// With more than three args, args[0] to args[3] go to Util.showShare as
						// given, args[4] is stored as share_direct (empty when absent) and args[5]
						// becomes the share type. Shorter calls take the simple path below, where
						// every arg is optional.
						if (args.length > 3) {
							String sType = "";
							if (args.length > 5) {
								sType = args[5];
							}
							// Stored in preferences before showShare runs, so the value is in
							// place when the share starts.
							PreferenceUtil.saveValue(context, "store_alliance", "share_direct", args.length > 4 ? args[4] : "");
							Util.showShare(0, false, null, args[1], "", args[3], args[2], args[0], sType, context, "");
						} else {
							int shareType = 0;
							String urlImage = "";
							if (Util.isNotEmpty(args[0])) {
								urlImage = args[0];
							}
							String text;
							if (args.length > 1 && Util.isNotEmpty(args[1])) {
								text = args[1];
							} else {
								text = context.getString(R.string.share_to_friend_content);
							}
							String urlId;
							if (args.length > 2 && Util.isNotEmpty(args[2])) {
								urlId = args[2];
							} else {
								urlId = "http://portal.example/zw";
							}
							// The local image is WelcomeActivity.TEST_IMAGE when set, otherwise
							// the shareImage setting read through BaseActivity.
							String pathImage = WelcomeActivity.TEST_IMAGE;
							if (Util.isEmpty(pathImage)) {
								pathImage = ((BaseActivity) context).setting.getString("shareImage", "");
							}
							// 网络图片优先，本地图片与网络图片只传其一
							if (Util.isNotEmpty(urlImage)) {
								// Only one image source reaches showShare. A non-empty args[0]
								// wins and clears the local path; otherwise urlImage is set to
								// null so the local file is used.
								pathImage = null;
							} else {
								urlImage = null;
							}
							Util.showShare(shareType, false, null, text, pathImage, urlImage, urlId, text, "", context, "");
						}
					} catch (Exception e) {
						// Errors in this branch are logged here and turned into a failure toast
						// instead of reaching the outer catch.
						LogUtil.e(LOG_TAG, "调用分享", e);
						((BaseActivity) context).showToast("分享失败！");
					}
					break;
				case 50:
					// WebView locate接口
					try{
						// Broadcasts webview.locate, carrying functionName only when args[0] is
						// non-empty. Its own catch keeps failures out of the outer handler.
						Intent webviewLocateIntent = new Intent(
								"webview.locate");
						if(Util.isNotEmpty(args[0]))
							webviewLocateIntent.putExtra("functionName",
									args[0]);
						context.sendBroadcast(webviewLocateIntent);
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "调用js函数", e);
					}
					break;
				case 46:
					// 调用js函数
					try{
						// Broadcasts webview.js with the function name and, when args[1] is
						// non-empty, needReLocation.
						Intent webviewJsIntent = new Intent("webview.js");
						if(Util.isNotEmpty(args[0]))
							webviewJsIntent.putExtra("functionName",
									args[0]);
						if(args.length>1&&Util.isNotEmpty(args[1]))
							webviewJsIntent.putExtra("needReLocation", args[1]);
						context.sendBroadcast(webviewJsIntent);
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "调用js函数", e);
					}
					break;
				case 49:
					// 网页分享
					try{
						// Needs at least four args. shareDirect and shareType are always put, as
						// empty strings when they are missing.
						Intent shareJsIntent = new Intent("share.js");
						shareJsIntent.putExtra("shareTitle", args[0]);
						shareJsIntent.putExtra("shareContent", args[1]);
						shareJsIntent.putExtra("shareUrl", args[2]);
						shareJsIntent.putExtra("shareImgUrl", args[3]);
						if(args.length>4){
							shareJsIntent.putExtra("shareDirect", args[4]);
							if(args.length>5){
								shareJsIntent.putExtra("shareType", args[5]);
							}else{
								shareJsIntent.putExtra("shareType", "");
							}
						}else{
							shareJsIntent.putExtra("shareDirect", "");
							shareJsIntent.putExtra("shareType", "");
						}
						context.sendBroadcast(shareJsIntent);
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "调用js函数", e);
					}
					break;
				case 26://更多
					Intent myIntent = new Intent(context, MoreActivity.class);
					startActivity(context,myIntent);
					break;
				case 36://BBC介绍
					Intent ampmintroduction = new Intent(context,
							AmPmIntroductionActivity.class);
					startActivity(context,ampmintroduction);
					break;
				case 51://掌上生活
					Intent localLife = new Intent(context,
							LocalLifeActivity.class);
					startActivity(context,localLife);
					break;
				case 35:// BBC购买
					Intent ampmbuying = new Intent(context,
							AmPmBuyingActivity.class);
					startActivity(context,ampmbuying);
					break;
				case 31://商家
					// An empty store id opens nothing; storeName is optional.
					if(Util.isNotEmpty(args[0])){
						Intent activityBusiness = new Intent(context,BusinessActivity.class);
						activityBusiness.putExtra("storeId",args[0]);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							activityBusiness.putExtra("storeName",args[1]);
						}
						startActivity(context,activityBusiness);
					}
					break;
				case 42: // 商家列表（搜索全部）
					// Opens the business search only for a non-empty args[0], sent as storeId.
					if(Util.isNotEmpty(args[0])){
						Intent businessIntent = new Intent(context,BusinessSearchActivity.class);
						businessIntent.putExtra("storeId", args[0]);
						startActivity(context,businessIntent);
					}
					break;
				case 60:// 积分商城
					Intent intentIndexCenter = new Intent(context,IntegralMainActivity.class);
					startActivity(context,intentIndexCenter);
					break;
				case 53://H5跳转附近路线图
					// Bypasses the helper and sets CLEAR_TOP by hand. It needs three args, passed
					// as the shopName, maplong and mapdim strings without any parsing.
					Intent i = new Intent(context,NearShowRouteActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		             i.putExtra("from","H5");
		             i.putExtra("shopName",args[0]);
		             i.putExtra("maplong",args[1]);
		             i.putExtra("mapdim",args[2]);
		             context.startActivity(i);
					break;
				case 54:
					Intent canteen = new Intent(context,CanteenIndexActivity.class);
					context.startActivity(canteen);
					break;
				case 52:
					try{
						Intent webviewRefreshIntent = new Intent("webview.refresh");
						context.sendBroadcast(webviewRefreshIntent);
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "AD_SEND_TOKEN", e);
					} 
					break;
				case 55://品牌街		
					Intent brand = new Intent(context,BrandStreetActivity.class);
					context.startActivity(brand);
					break;
				case 56://书城			
					Intent book = new Intent(context,BookListActivity.class);
					context.startActivity(book);
					break;	
				case 57://品牌街详情		
					Intent brandbook = new Intent(context,BrandStreetDetailActivity.class);
					// The id is parsed with Long.parseLong and sent as a long; a non-numeric value
					// ends in the outer catch.
					brandbook.putExtra("id", Long.parseLong(args[0]));
					context.startActivity(brandbook);
					break;
				// 红包功能
				case 63:// 发红包跳转
					Intent sendRedbag = new Intent(context,SendRedBagActivity.class);
					startActivity(context,sendRedbag);
					break;
				case 64:// 红包使用记录跳转
					Intent redbagList = new Intent(context,RedBagListActivity.class);
					startActivity(context,redbagList);
					break;
				case 65:// 商城
					Intent shoppingMall = new Intent(context,ShoppingMallActivity.class);
					startActivity(context,shoppingMall);
					break;
				case 66:
					/* 吃喝玩乐*/
					Intent foodPlay = new Intent(context,FoodActivity.class);
					startActivity(context,foodPlay);
					break;
				case 67:
					Intent happyTravel = new Intent(context,HappyTravelActivity.class);
					startActivity(context,happyTravel);
					break;
				case 130:// 车险
					// Same login handling as case 9; a logged-in user gets the car list.
					if (((BaseActivity) context).isLogon()) {
						Intent intentMyGift = new Intent(context,
								MyCarListActivity.class);
						startActivity(context,intentMyGift);
					} else {
						if (context instanceof ReceiveExternalCallActivity) {
							Intent loginIntent = new Intent(context,
									LoginActivity.class);
							loginIntent.putExtra("COMEFROM",
									"ReceiveExternalCallActivity");
							startActivity(context,loginIntent);
						} else {
							((BaseActivity) context).doLogin();
						}
					}
					break;
				case 70://汽车生活
					Intent canyinIntent = new Intent(context,CarServiceActivity.class);				
					startActivity(context,canyinIntent);
					break;
				case 78:// 公共自行车
					Intent intent70 = new Intent(context,PublicBicycleActivity.class);
					// City and coordinates come from preferences. Missing coordinates default to
					// "0" and give LatLng(0,0), while a stored value that is not a number throws
					// NumberFormatException into the outer catch.
					intent70.putExtra("CITY",PreferenceUtil.getValue(context, "store_alliance", "main_locate_city", ""));
					String mapDim = PreferenceUtil.getValue(context, "store_alliance", "MAP_DIM","0"); // 纬度
					String mapLong = PreferenceUtil.getValue(context, "store_alliance", "MAP_LONG","0"); // 经度
					LatLng userLatlng = new LatLng(Double.parseDouble(mapDim),Double.parseDouble(mapLong));
					intent70.putExtra("LATLNG",userLatlng);
					startActivity(context,intent70);
					break;
				case 79:// 话题列表
					Intent topicIntent = new Intent(context,TopicMainListActivity.class);
					topicIntent.putExtra("name", args[0]);
					startActivity(context,topicIntent);
					break;
				case 75:// 交通
					Intent trafficIntent = new Intent(context,TrafficHomeActivity.class);
					startActivity(context,trafficIntent);
					break;
				case 74:// 我的就诊卡
					// Requires login; a logged-out user gets doLogin and the card screen is not
					// opened afterwards by this code.
					if (((BaseActivity) context).isLogon()) {
						Intent jzk = new Intent(context,MyMedicalActivity.class);
						startActivity(context,jzk);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;
				// 手机充值
				case 145:
					if (((BaseActivity) context).isLogon()) {
						// isNotBlank also treats a whitespace-only terminalId as unbound, and
						// unbound users are forwarded to case 29. args[0] is read without a length
						// check, so at least one arg must be passed even when it is empty.
						if (StringUtils.isNotBlank(AccountInfo.terminalId)) {
							Intent sjcz = new Intent(context,
									RechargeMainActivity.class);
							if (StringUtils.isNotEmpty(args[0])) {
								sjcz.putExtra("position", args[0]);
							}
							startActivity(context,sjcz);
						} else {
							handlerEvent(context,29);
						}
					} else {
						((BaseActivity) context).doLogin();
					}
					break;

				case 62:
					Intent intentDrive = new Intent(context,JapanPavilionMainActivity.class);
					startActivity(context,intentDrive);
					break;

				case 73:// 在线挂号
					Intent intent4 = new Intent(context, RegistrationActivity.class);
					startActivity(context,intent4);
					break;
				case 101:
					// 圈子团购帖子团购跳转
					if(Util.isNotEmpty(args[0])){
						// Opens only for a non-empty args[0], sent under the upper-case key ID.
						Intent intentGroupPurchase = new Intent(context,GroupPurchaseDetailsActivity.class);
						intentGroupPurchase.putExtra("ID", args[0]);
						startActivity(context,intentGroupPurchase);
					}
					break;

				case 37:// 公告消息列表跳转
					Intent pushList = new Intent(context,PushListActivity.class);
					startActivity(context,pushList);
					break;
				case 102:// 圈子店铺帖子店铺跳转
					if(Util.isNotEmpty(args[0])){
						Intent shopDetailsintent = new Intent(context,ShopDetailActivity.class);
						shopDetailsintent.putExtra("shopid", args[0]);
						startActivity(context,shopDetailsintent);
					}
					break;
					


				case 103:// 优惠券详情
					if(Util.isNotEmpty(args[0])){
						Intent couponDetailtActivity = new Intent(context,CouponDetailtActivity.class);
						couponDetailtActivity.putExtra("id", args[0]);
						startActivity(context,couponDetailtActivity);
					}
					break;

				case 104:// 卡券详情
					if(Util.isNotEmpty(args[0])){
						Intent voucherIntent = new Intent(context, ElectronicCardVoucherDeatilActivity.class);
						voucherIntent.putExtra("ID", args[0]);
						startActivity(context,voucherIntent);
					}
					break;
					
				case 106:// b2c商品详情页的Id
					if(Util.isNotEmpty(args[0])){
						// Builds a Good that carries only a name, an id and tracking fields.
						Good good = new Good();
						good.name = "good";
						good.id = args[0];
						// args[2] picks the source and remark pair: 1 for index, 2 for push, 3 for
						// h5 and 4 for scan. Any other value leaves both unset. With type 4, a
						// non-empty args[1] becomes the remark, otherwise the remark is scan.
						if(args.length>2&&Util.isNotEmpty(args[2])){
							String typeTemp=args[2];
							if("1".equals(typeTemp)){
								good.source="index";
								good.remark="shouye";
							}else if("2".equals(typeTemp)){
								good.source="push";
								good.remark="xiaoxipush";
							}else if("3".equals(typeTemp)){
								good.source="h5";
								good.remark="h5";
							}else if("4".equals(typeTemp)){
								good.source="scan";
								if(Util.isNotEmpty(args[1])){
									good.remark=args[1];
								}else{
									good.remark="scan";
								}
							}
						}
						Intent intentB2CDetail = new Intent(context,B2CDetailActivity.class);
						intentB2CDetail.putExtra("GOOD", good);
						startActivity(context,intentB2CDetail);
					}
					break;
					
				case 105:// 实惠特购首页搜索二级列表业面
					if(Util.isNotEmpty(args[0])){
						CategoryDao categoryDao = new CategoryDao(context);
						GoodsCategory goodsCategory = null;
						// The category is looked up through CategoryDao. A parent id of "0" marks
						// a top-level category, whose own id is sent; otherwise the parent's id is
						// sent. For example, category 12 with parent 3 gives ID 3 and secondId 12.
						// A null lookup result throws on getParentId.
						goodsCategory = categoryDao.getCategoryById(args[0]);
						Intent intentB2cDetail = new Intent(context,B2CListNewActivity.class);
						if ("0".equals(goodsCategory.getParentId())) {
							intentB2cDetail.putExtra("ID",goodsCategory.getId());
						} else {// 搜索出的二级分类
							intentB2cDetail.putExtra("ID",goodsCategory.getParentId());
						}
						intentB2cDetail.putExtra("secondId", args[0]);
						startActivity(context,intentB2cDetail);
					}
					break;

				case 107:// 快乐团购列表页
					if(Util.isNotEmpty(args[0])){
						Intent intent101 = new Intent(context,
								TeamBuyListNewActivity.class);
						intent101.putExtra("cateCode", args[0]);
						if(args.length>1&&Util.isNotEmpty(args[1])){
							intent101.putExtra("cateName", args[1]);
						}
						startActivity(context,intent101);
					}
					break;

				case 111:
					// 电影院详情
					Intent detailIntent = new Intent(context,
							MovieTheaterDetailActivity.class);
					// cinemaId is read from args[0] without a check.
					detailIntent.putExtra("cinemaId",
							args[0]);
					startActivity(context,detailIntent);
					break;

				case 108:// 积分

					if (((BaseActivity) context).isLogon()) {
						Intent intentScoreCoin = new Intent(context,
								ScoreCoinActivity.class);
						startActivity(context,intentScoreCoin);
					} else {
						if (context instanceof ReceiveExternalCallActivity) {
							Intent loginIntent = new Intent(context,
									LoginActivity.class);
							loginIntent.putExtra("COMEFROM",
									"ReceiveExternalCallActivity");
							startActivity(context,loginIntent);
						} else {
							((BaseActivity) context).doLogin();
						}
					}
					break;

				case 110:
					// 电影详情ID
					Intent filmDetail = new Intent(context,
							FilmDetaiActivity.class);// 在线选座
					filmDetail.putExtra("movieId", args[0]);
					// filmName is sent whenever a second arg exists, even an empty one.
					if(args.length>1){
						filmDetail.putExtra("filmName", args[1]);
					}
					startActivity(context,filmDetail);
					break;

				case 109:
					MovieData data = null;
					// An args[0] that starts with { is parsed as MovieData JSON; otherwise
					// args[1], when present, is the JSON. With data, movieId comes from filmId and
					// the whole object is attached. Without data, args[0] is sent as the movie id.
					// The city code and name come from preferences, with defaults written in the
					// code.
					if (args[0].startsWith("{")) {
						String movie = args[0];
						if(Util.isNotEmpty(movie))
							data = new Gson().fromJson(movie, MovieData.class);
					} else {
						if(Util.isNotEmpty(args[0])){
							new Intent(context, FilmDetailActivity.class);
							if(args.length>1&&Util.isNotEmpty(args[1]))
								data = new Gson().fromJson(args[1], MovieData.class);
						}
					}
					Intent intentfilmDetail = new Intent(context,
							FilmDetaiActivity.class);// 在线选座
					if (data != null) {
						intentfilmDetail.putExtra("movieId", String.valueOf(data.filmId));
						intentfilmDetail.putExtra("filmName", data.filmName);
						intentfilmDetail.putExtra("movie", data);
					} else {
						intentfilmDetail.putExtra("movieId", args[0]);
					}
					intentfilmDetail.putExtra("cityCode",PreferenceUtil.getValue(context, "store_alliance",
							"areacode", "0512"));
					intentfilmDetail.putExtra("cityName",PreferenceUtil.getValue(context, "store_alliance",
							"city", "苏州"));
					startActivity(context,intentfilmDetail);
					break;

				case 113:
					String shopId = args[0];
					// The shop id is appended to the detail path as is, and Util.getXunQiUrl
					// combines that path with the base address.
					String shopDetailUrl = "live!d.do?r.detailId=" + shopId;
					Intent webviewIntent =new Intent(context, WebViewActivity.class);
					webviewIntent.putExtra("URL",Util.getXunQiUrl("http://m.portal.example/wap5/indexr.do?v=", shopDetailUrl));
					startActivity(context,webviewIntent);
					break;

				case 116: //我的机票
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						// Requires login and a bound phone, checked as null or zero length.
						// Otherwise this case shows the bind dialog or starts login.
						if (AccountInfo.terminalId == null ||AccountInfo.terminalId.length() == 0) {
							((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
						} else {
							Intent myticketIntent = new Intent(context,
									UserCenterMyTicketActivity.class);
							startActivity(context,myticketIntent);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;
				case 129:// 充值记录列表
					Intent rechargeRecordList = new Intent(context,RechargeRecordListActivity.class);
					startActivity(context,rechargeRecordList);
					break;

				case 117:// 放心餐
					if (((BaseActivity) context).isLogon()) {
						// A logged-in user gets a web page whose address comes from
						// Util.getXunQiUrl; no token or signature is added here.
						Intent intentAssure = new Intent(context, WebViewActivity.class);
						intentAssure.putExtra("URL",
								Util.getXunQiUrl(
								"http://m.portal.example/wap5/indexr.do?v=",
								"user!cl.do"));
						startActivity(context,intentAssure);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;

				case 118:// 我的计票
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						// Same login and phone checks as case 116, leading to the travel list.
						if (AccountInfo.terminalId == null
								|| AccountInfo.terminalId.length() == 0) {
							((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
						} else {
							Intent myViewIntent = new Intent(context,
									UserCenterMyTravelActivity.class);
							startActivity(context,myViewIntent);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;

				case 119:
					// 我的收藏入口
					Intent userCenterMyStore = new Intent(context,
							UserCenterMyStoreActivity.class);
					startActivity(context,userCenterMyStore);
					break;
				case 120:
					// 购物车入口
					if (((BaseActivity) context).isLogon()) {
						Intent intentShopingcart = new Intent(context,ShoppingCartActivity.class);						
						startActivity(context,intentShopingcart);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;
				case 121:// 便利购详情
					Intent orderIntent = new Intent(context,
							UserMallDetailActivity.class);
					// ORDER_ID comes from args[0]. TYPE is the int 2, as in cases 122 and 123.
					orderIntent.putExtra("ORDER_ID", args[0]);
					orderIntent.putExtra("TYPE", 2);
					startActivity(context,orderIntent);
					break;

				case 122:// 团购详情
					Intent orderDetailIntent = new Intent(context,
							TeamOrderDetailActivity.class);
					orderDetailIntent.putExtra("ORDER_ID", args[0]);
					orderDetailIntent.putExtra("TYPE", 2);
					startActivity(context,orderDetailIntent);
					break;

				case 123:// 卡券详情
					Intent orderVoucherDetailIntent = new Intent(context,
							VoucherOrderDetailActivity.class);
					orderVoucherDetailIntent.putExtra("ORDER_ID", args[0]);
					orderVoucherDetailIntent.putExtra("TYPE", 2);
					startActivity(context,orderVoucherDetailIntent);
					break;

				case 124:// 电影详情
					Intent orderMovieintent = new Intent(context,
							NewMovieDetailActivity.class);
					orderMovieintent.putExtra("ORDER_ID", args[0]);
					startActivity(context,orderMovieintent);
					break;

				case 125:// 流量加油包详情
					Intent orderFlowDetailIntent = new Intent(context,
							FlowOrderDetailActivity.class);
					orderFlowDetailIntent.putExtra("ORDER_ID", args[0]);
					startActivity(context,orderFlowDetailIntent);
					break;

				case 126:// 话费详情
					Intent orderPhoneFareDetailIntent = new Intent(context,
							PhoneFareOrderDetailActivity.class);
					orderPhoneFareDetailIntent.putExtra("ORDER_ID", args[0]);
					startActivity(context,orderPhoneFareDetailIntent);
					break;

				case 127:// 充值详情
					Intent orderRechardeDetailIntent = new Intent(context,
							RechargeRecordDetailActivity.class);
					// The id is parsed with Long.parseLong, so the detail screen receives a long
					// extra under the key id.
					orderRechardeDetailIntent
					.putExtra("id", Long.parseLong(args[0]));
					startActivity(context,orderRechardeDetailIntent);
					break;

				case 128:// 机票详情
					Intent orderTicketIntent = new Intent(context,
							UserTicketDetailActivity.class);
					orderTicketIntent.putExtra("orderId", args[0]);
					startActivity(context,orderTicketIntent);
					break;

				case 112: { // 通用H5跳转，带签名、定位和token
					String urlT = args[0];
					// Normalises the client marker. v=moclient is rewritten, and a URL that lacks
					// v=12580client gets it appended: /a becomes /a?v=12580client, while /a?x=1
					// becomes /a?x=1&v=12580client. After this step the URL always contains ?,
					// which the later &lon= append relies on.
					if (urlT.contains("v=moclient")) { // 字符串替换
						urlT = urlT.replace("v=moclient", "v=12580client");
					}
					if (!urlT.contains("v=12580client")) {
						// 判断是否包含"?"
						if (urlT.contains("?")) {
							urlT += "&v=12580client";
						} else {
							urlT += "?v=12580client";
						}
					}
					// When offline, the normalised URL and this eventId go to LoadAgainActivity,
					// and the case stops before any token or signature is built.
					if (!Util.isNetworkAvailable(context)) {
						Intent loadAgainIntent = new Intent(context, LoadAgainActivity.class);
						loadAgainIntent.putExtra("url", urlT);
						loadAgainIntent.putExtra("come", "handler");
						loadAgainIntent.putExtra("eventId", eventId);
						startActivity(context,loadAgainIntent);
						break;
					}
					String TOKEN = AccountInfo.TOKEN;
					String IMEI = AccountInfo.IMEI;
					String IMSI = AccountInfo.IMSI;
					DesUtils des = new DesUtils("YOUR_DES_KEY");
					// The token is always encrypted, but it is attached only for own hosts, at the
					// very end.
					String tokenStr = des.encrypt(TOKEN + "," + IMEI + "," + IMSI);
					String securityKey = "YOUR_SIGN_KEY";
					long time = System.currentTimeMillis();
					// The signature is an MD5 of the marker, the phone number, the time and the
					// sign key, made only for a logged-in user on an own host. For example, at
					// time 1000 the hash input is 12580client+phone+"1000"+key, and the URL then
					// gains &m=phone&time=1000. Otherwise md5EncryptStr stays empty and no sign is
					// appended.
					String signString = "&m=" + AccountInfo.terminalId + "&time=" + time;
					String md5EncryptStr = "";
					boolean ownHost = isOwnHost(urlT); // 签名、手机号和 token 只带给本应用自己的站点
					if (AccountInfo.isLogon && ownHost) {
						md5EncryptStr = Md5.md5("12580client"
								+ AccountInfo.terminalId
								+ String.valueOf(time)
								+ securityKey);
					}
					Intent intent2 = new Intent(context, WebViewActivity.class);
					if (Util.isEmpty(urlT)) {
						Toast toast = Toast.makeText(context, "正在筹划，敬请期待!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						break;
					}
					// URLs that end in cityid= get the stored area code appended first (default
					// 320500), with three stored codes mapped to other values; a stored 341400,
					// for example, yields cityid=340181. The signature then follows with &,
					// because the query already exists.
					if(urlT.endsWith("cityid=")){ // citycode
						String area_Mall = PreferenceUtil.getValue(
								context, "store_alliance",
								"areacodeMall", "320500");
						if ("522400".equals(area_Mall)) {
							area_Mall = "520500"; // 铜仁市市中心
						} else if ("341400".equals(area_Mall)) {
							area_Mall = "340181"; // 肥东县
						}
						else if("522200".equals(area_Mall))
						{
							area_Mall = "520600";
						}
						urlT = urlT + area_Mall;
						if (Util.isNotEmpty(md5EncryptStr)) {

							urlT = urlT + "&sign=" + md5EncryptStr + signString;
						}
					}else{
						// Outside the cityid= form, the sign joins with & or ?; after the marker
						// step, the URL already has a ?, so it is &.
						if (Util.isNotEmpty(md5EncryptStr)) {
							if (urlT.contains("?")) {
								urlT = urlT + "&sign=" + md5EncryptStr + signString;
							} else {
								urlT = urlT + "?sign=" + md5EncryptStr + signString;
							}
						}
					}
					if(args.length>1&&Util.isNotEmpty(args[1])){
						intent2.putExtra("TITLE", args[1]);
					}
					BDLocation bdLocation = BaiduLocationService.bdLocation;
					// The code treats Double.MIN_VALUE as having no fix. In that case lon and lat
					// are still appended, but empty, so both parameters are always present.
					if(bdLocation!=null&&bdLocation.getLatitude()!=Double.MIN_VALUE
							&&bdLocation.getLongitude()!=Double.MIN_VALUE){
						urlT = urlT+"&lon="+bdLocation.getLongitude()+"&lat="+bdLocation.getLatitude();
					}else{
						urlT = urlT+"&lon="+"&lat=";
					}
					//传递加密标识
					intent2.putExtra("isNeedEncrypt", ownHost);
					// isNeedEncrypt mirrors the host check. Only own hosts get the token appended;
					// other hosts get no token, sign or phone number.
					intent2.putExtra("URL", ownHost ? urlT + "&token=" + tokenStr : urlT);
					startActivity(context,intent2);
					break;
				}
				case 71:
					// 社区首页跳转
					Intent Shqindex1 = new Intent(context,
							ShqHomeActivity.class);
					startActivity(context,Shqindex1);
					break;

				case 150:// 获取优惠劵，红包，积分 活动
					Intent activityIntent = new Intent(context, ActionNewActivity.class);
					startActivity(context,activityIntent);
					break;

				case 151:// 运营属性的H5接口
					String urlTOperate = args[0];
					// Appends the device id and terminalId with no encoding or host check. A null
					// terminalId is concatenated as the text null.
					if (urlTOperate.contains("?")) {
						urlTOperate += "&deviceId="
								+ Util.getDeviceId(context)
								+ "&terminalId="
								+ AccountInfo.terminalId;
					} else {
						urlTOperate += "?deviceId="
								+ Util.getDeviceId(context)
								+ "&terminalId="
								+ AccountInfo.terminalId;
					}
					Intent operateIntent = new Intent(context, WebViewActivity.class);
					operateIntent.putExtra("URL", urlTOperate);
					startActivity(context,operateIntent);
					break;
				case 152:// 通讯录通用帮助
					Intent sIntentContact = new Intent(context,ContactsHelpActivity.class);				
					startActivity(context,sIntentContact);
					break;
				case 153: // 卡详情
					if (args != null) {
						if (args.length > 0) {
							String orderId = args[0];
							if (Util.isNotEmpty(orderId)) {
								// The intent comes from QcardDetailActivity.getIntent rather than
								// being built here; nothing opens for a missing or empty order id.
								Intent into = QcardDetailActivity.getIntent(context, orderId);
								startActivity(context, into);
							}
						}
					}
					break;

				case 154: // 加油充值详情
					if (args != null) {
						if (args.length > 0) {
							String selectOrderId = args[0];
							if (Util.isNotEmpty(selectOrderId)) {
								Intent payIntent = new Intent(context, FuelChargeDetailActivity.class);	
								payIntent.putExtra("ORDER_ID", selectOrderId);
								startActivity(context, payIntent);
							}
						}
					}
					break;
				case 155:// 在线客服
					// Login is checked through AccountInfo.isLogon directly, but the bind dialog
					// and doLogin still need a BaseActivity.
					if (AccountInfo.isLogon) { // 登陆状态
						if (AccountInfo.terminalId == null
								|| AccountInfo.terminalId.length() == 0) {
							((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
						} else {
							Intent chatIntent = new Intent(context,
									WebViewActivity.class);
							// The phone number is AES-encrypted through AESOperator and
							// substituted as the first format argument of the fixed service
							// address.
							chatIntent
							.putExtra("URL",
									String
									.format("http://wap.carrier.example/crmznkf.do?serviceId=VWZXKF&featureId=VWZXKF01&usermobile=%1$s&ch=25098",
											AESOperator
											.getInstance()
											.encrypt(
													AccountInfo.terminalId)));
							startActivity(context, chatIntent);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;

				case 156:// 生活
					Intent sIntents = new Intent(context, MainActivity.class);
					sIntents.putExtra("CURRENT_FRAGMENT", 4);
					sIntents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(context, sIntents);
					Intent tentBroadcasts = new Intent(
							"cn.com.altara.client12580.MainActivity.ChangeFragmet");
					tentBroadcasts.putExtra("CURRENT_FRAGMENT", 4);
					context.sendBroadcast(tentBroadcasts);
					break;
				case 157:// 积分领取
					// A logged-out user gets LoginActivity directly. For a logged-in user, a true
					// Util.isJSYD() opens the gold detail screen whatever the phone state.
					// Otherwise, a missing phone brings up a two-button bind dialog, and a bound
					// phone gets a toast saying the activity is limited to one operator's users.
					if(!AccountInfo.isLogon){//未登录 跳转登录页面
						context.startActivity(new Intent(context,LoginActivity.class));
					}else{
						if (Util.isJSYD()) {
							Intent dgIntent = new Intent(context, DetailGoldActivity.class);
							startActivity(context, dgIntent);
						} else if(AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0){//未绑定手机
							String msg ="请先绑定手机号";
							((BaseActivity)context).dialogShow(context, context.getString(R.string.cancel), context.getString(R.string.confirm), "", "绑定", msg, null, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									((BaseActivity)context).dialogDismis();									
								}
							}, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The confirm button opens binding and then dismisses the
									// dialog; the cancel listener above only dismisses.
									Intent it = new Intent(context,BindingActivity.class);
									it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(it);
									((BaseActivity)context).dialogDismis();
								}
							}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
						} else {
							Util.showToast(context, "该活动仅限指定运营商用户");
						}
					}
					break;
				case 158:
					// 社保基金
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						// Same login and phone handling as case 145: an unbound phone forwards to
						// case 29.
						if (StringUtils.isNotBlank(AccountInfo.terminalId)) { // 已绑定手机号
							Intent sbjj = new Intent(context,SocialFundActivity.class);
							startActivity(context,sbjj);
						} else {
							handlerEvent(context,29);
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;
				case 159:// 娱乐类 --摆渡人游戏
					Intent mediaIntent = new Intent(context, MediaActivity.class);
					startActivity(context,mediaIntent);
					break;
				case 160://订外卖
					// Util.setConstantParameters runs before the screen is started; case 161 does
					// the same.
					Util.setConstantParameters(context);
					Intent localBusinessIntent = new Intent(context, LocalBusinessActivity.class);
					startActivity(context,localBusinessIntent);
					break;
				case 161://美食/灿银
					Util.setConstantParameters(context);
					Intent canyinMainIntent = new Intent(context, CanyinMainActivity.class);
					startActivity(context,canyinMainIntent);
					break;
				case 162:
					// eventId is 162 in this branch, so neither -1 nor -2 matches and the upgrade
					// toast is shown.
					if (eventId != -1) {
						if (eventId == -2) {// 未开放
							Util.showToast(context, "暂未开放,敬请期待");
						} else {
							Util.showToast(context, "当前版本不支持此功能，请升级到最新版本进行体验");
						}
					}
					break;
				case 163:// 积分兑换 订单详情
					if (((BaseActivity) context).isLogon()) { // 登陆状态
						if (args != null) {
							if (args.length > 0) {
								String selectOrderId = args[0];
								if (Util.isNotEmpty(selectOrderId)) {
									Intent orderDetailInteget = new Intent(context, GoldExchangeDetailActivity.class);
									orderDetailInteget.putExtra("INFOID", selectOrderId);
									startActivity(context,orderDetailInteget);
								}
							}
						}
					} else { // 未登陆情况
						((BaseActivity) context).doLogin();
					}
					break;
				case 164: {//遥控器
					Intent remoteControlIntent;
                    // The stored device_connect flag chooses the target. True opens the remote
                    // control directly; false or missing opens the device screen.
                    boolean isq = PreferenceUtils.getPrefBoolean(context, "device_connect", false);
                    if(isq){
                        remoteControlIntent = new Intent(context, RemoteControlActivity.class);
                    }else{
                        remoteControlIntent = new Intent(context, DeviceMainActivity.class);
                    }
					startActivity(context,remoteControlIntent);
					break;

                }case 165: //面对面秀
					Intent FtfIntent=new Intent(context, FriendFtfShowActivity.class);
					// The helper's setFlags replaces this NEW_TASK flag with CLEAR_TOP, so only
					// CLEAR_TOP reaches the start.
					FtfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					FtfIntent.putExtra("mobile",args[0]);
					startActivity(context,FtfIntent);
					break;
				case 166:// 好友
					// Logged-out users get doLogin. Logged-in users without a phone are sent to
					// BindingActivity, as in case 40, and everyone else gets the friend list.
					if(((BaseActivity) context).isLogon()){
						if(AccountInfo.terminalId == null||AccountInfo.terminalId.length() == 0){
							Intent intentBindingPhone = new Intent(context,
									BindingActivity.class);
							intentBindingPhone.putExtra("SRC", "src");
							intentBindingPhone.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(context,intentBindingPhone);
						}else{
							Intent intentFriend = new Intent(context,FriendActivity.class);
							startActivity(context,intentFriend);
						}
					}else{
						((BaseActivity) context).doLogin();
					}
					break;

				case 167:
					Intent andVideo = new Intent(context, AndVideoActivity.class);
					startActivity(context,andVideo);
					break;// AndVideo
				case 170:
					// Opens only when at least one arg exists; args[0] is sent as source even when
					// it is empty.
					if(args != null && args.length >0){
						Intent sIntents1 = new Intent(context, ShareActivity.class);
						sIntents1.putExtra("source",args[0]);
						startActivity(context,sIntents1);
					}
					break;
				case 171://和多号
					Intent intentpay=new Intent(context,PayAndRechargeActivity.class);
					// phone is sent only together with a non-empty index. With no usable args, the
					// screen opens on its own default.
					if(args != null){
						if (args.length > 0) {
							if (Util.isNotEmpty(args[0])) {
								intentpay.putExtra("index", args[0]);

								if (args.length > 1) {
									if (Util.isNotEmpty(args[1])) {
										intentpay.putExtra("phone", args[1]);
									}
								}
							}
						}
					}
					startActivity(context, intentpay);
					break;
				case 61:// 附近
					if (args != null && args.length >= 1) {
						// An id containing _ is split into shop and team-buy category ids, so
						// 12_34 gives 12 and 34. An input such as 12_ splits to a single element,
						// because split drops trailing empty strings, and categoryIds[1] then
						// throws into the outer catch. Without _, args[1] is the team-buy id, and
						// a third arg equal to food_bdsh hides the title.
						if (args[0] != null && args[0].contains("_")) {
							String[] categoryIds = args[0].split("_");
							Intent nearbyIntent = new Intent();
							nearbyIntent.setClass(context, NearbyActivity.class);
							nearbyIntent.putExtra("defaultShopCategoryId", categoryIds[0]);
							nearbyIntent.putExtra("defaultTeamByCategoryId", categoryIds[1]);
							startActivity(context, nearbyIntent);
						} else {
							Intent nearbyIntent = new Intent();
							nearbyIntent.setClass(context, NearbyActivity.class);
							nearbyIntent.putExtra("defaultShopCategoryId", args[0]);
							if (args.length > 1) {
								nearbyIntent.putExtra("defaultTeamByCategoryId", args[1]);
							}
							if (args.length > 2 && args[2] != null && "food_bdsh".equals(args[2])) {
								nearbyIntent.putExtra("hideTitle", true);
							}
							startActivity(context, nearbyIntent);
						}
					}
					break;
				case 68:// 缴费，"2" 跳转水费
					Intent chargeIntent = new Intent(context, PayAndRechargeActivity.class);
					// An args[0] of "2" swaps the target to WaterActivity and sends no index.
					// position from args[1] is added to whichever intent is chosen.
					if (args != null && args.length > 0 && Util.isNotEmpty(args[0])) {
						if ("2".equals(args[0])) {
							chargeIntent = new Intent(context, WaterActivity.class);
						} else {
							chargeIntent.putExtra("index", args[0]);
						}
						if (args.length > 1 && Util.isNotEmpty(args[1])) {
							chargeIntent.putExtra("position", args[1]);
						}
					}
					startActivity(context, chargeIntent);
					break;
				case 69:// 医疗健康
					Intent healthCareIntent = new Intent(context, HealthCareActivity.class);
					startActivity(context, healthCareIntent);
					break;
				case 72:// 关闭网页
					Intent webviewCloseIntent = new Intent("webview.close");
					context.sendBroadcast(webviewCloseIntent);
					break;
				case 131:// 违章查询
					// Logged-in users go to the judge screen and others to the main query screen;
					// no login prompt is shown on either path.
					if (((BaseActivity) context).isLogon()) {
						Intent judgeIntent = new Intent(context, WZCXJudgeActivity.class);
						startActivity(context, judgeIntent);
					} else {
						Intent wzcxIntent = new Intent(context, WZCXMainActivity.class);
						startActivity(context, wzcxIntent);
					}
					break;
				case 132:// 加油卡充值
					// Checks the static AccountInfo.isLogon, so this case makes no BaseActivity
					// cast and a logged-out user gets LoginActivity directly.
					if (AccountInfo.isLogon) {
						Intent fuelIntent = new Intent(context, FuelRechargeActivity.class);
						startActivity(context, fuelIntent);
					} else {
						Intent fuelLoginIntent = new Intent(context, LoginActivity.class);
						startActivity(context, fuelLoginIntent);
					}
					break;
				case 133:// 导航
					// With fewer than three args nothing happens; otherwise the three values are
					// passed on unchanged as jd, wd and sh.
					if (args.length >= 3) {
						String jd = args[0];
						String wd = args[1];
						String sh = args[2];
						Intent naviIntent = new Intent(context, NAVIActivity.class);
						naviIntent.putExtra("jd", jd);
						naviIntent.putExtra("wd", wd);
						naviIntent.putExtra("sh", sh);
						startActivity(context, naviIntent);
					}
					break;
				case 134: { // 用户主页
					// A missing id or an id of 0 means the current user, and so does an id equal
					// to AccountInfo.mallUserId. For example, id 42 with mallUserId "42" opens
					// UserCenterActivity; any other id opens PetFriendDetailActivity with userId
					// 42. A non-numeric id is caught locally and nothing opens.
					long userId = 0L;
					try {
						if (args != null && args.length >= 1) {
							userId = Long.valueOf(args[0]);
						}
						if (userId != 0L) {
							// The comparison is on text, so the parsed id is turned back into a
							// string first; 042 becomes "42" before it is compared.
							if (String.valueOf(userId).equals(AccountInfo.mallUserId)) {
								Intent selfCenterIntent = new Intent(context, UserCenterActivity.class);
								startActivity(context, selfCenterIntent);
							} else {
								Intent petFriendIntent = new Intent(context, PetFriendDetailActivity.class);
								petFriendIntent.putExtra("userId", userId);
								startActivity(context, petFriendIntent);
							}
						} else if (AccountInfo.isLogon) {
							Intent userCenterIntent = new Intent(context, UserCenterActivity.class);
							startActivity(context, userCenterIntent);
						} else {
							Util.showToast(context, "请先登录");
							Intent userLoginIntent = new Intent(context, LoginActivity.class);
							startActivity(context, userLoginIntent);
						}
					} catch (Exception e) {
						// 用户ID无法解析时不跳转
					}
					break;
				}
				case 135:// 个人资料
					Intent profileIntent = new Intent(context, UserCenterProfileMsg.class);
					startActivity(context, profileIntent);
					break;
				case 136:// 我的车辆
					Intent myCarIntent = new Intent(context, MyCarListActivity.class);
					startActivity(context, myCarIntent);
					break;
				case 137:// 添加位置
					Intent addPositionIntent = new Intent(context, NearBaiduMapAddPositionActivity.class);
					startActivity(context, addPositionIntent);
					break;
				case 138:// 收货地址
					if (((BaseActivity) context).isLogon()) {
						Intent addressIntent = new Intent(context, AddressListActivity.class);
						startActivity(context, addressIntent);
					} else {
						((BaseActivity) context).doLogin();
					}
					break;
				case 301:// 连接wifi
					// Needs at least four args, all passed as strings; storeName is optional.
					// Started directly, without the helper.
					Intent connectWifiIntent = new Intent(context, ConnectWifiActivity.class);
					connectWifiIntent.putExtra("ssid", args[0]);
					connectWifiIntent.putExtra("password", args[1]);
					connectWifiIntent.putExtra("type", args[2]);
					connectWifiIntent.putExtra("storeId", args[3]);
					if (args.length > 4) {
						connectWifiIntent.putExtra("storeName", args[4]);
					}
					context.startActivity(connectWifiIntent);
					break;
				case 25:
					Intent intent2 = new Intent(context, MainActivity.class);
					// Tab index 1, kept the same on the start intent and the broadcast.
					intent2.putExtra("CURRENT_FRAGMENT",1);
					startActivity(context,intent2);
					Intent tentBroadcast1 = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
					tentBroadcast1.putExtra("CURRENT_FRAGMENT",1);
					context.sendBroadcast(tentBroadcast1);
					break;

				default:
					// An eventId of -1 is ignored silently. -2 shows a not-open toast, and any
					// other unknown code asks the user to upgrade.
					if (eventId != -1) {
						if (eventId == -2) {// 未开放
							Util.showToast(context, "暂未开放,敬请期待");
						} else {
							Util.showToast(context, "当前版本不支持此功能，请升级到最新版本进行体验");
						}
					}
					break;
			}
		} catch (Exception e) {
			// Any failure in a branch ends here: it is logged, nothing is returned to the caller,
			// and a branch that failed midway may already have sent broadcasts or started screens.
			LogUtil.e(LOG_TAG,"handlerEvent", e);
		}
	}


	private static boolean isOwnHost(String url) {
		try {
			String host = new URI(url).getHost();
			// Parses the URL with java.net.URI and lowercases the host in Locale.US before
			// matching the suffix, so SHOP.EXAMPLE matches. The leading dot keeps a bare example
			// host from matching. A URL with no host, such as a relative path, returns false, and
			// so does text that URI rejects.
			return host != null && host.toLowerCase(Locale.US).endsWith(".example");
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TOP, then starts from the
	 * context cast to Activity. A non-Activity context throws ClassCastException. A null intent
	 * throws on setFlags, which case 23 relies on for its fallback.
	 */
	private static void startActivity(Context context,Intent intent){
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity)context).startActivity(intent);	
	}

}
