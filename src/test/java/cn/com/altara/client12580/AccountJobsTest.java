package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.widget.AvatarImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import standin.AccountUsers;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area 1's jobs (account and personal centre) from MainActivity's screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class AccountJobsTest {

	@Before
	public void loggedOut() throws Exception {
		FreshProcess.reset();
		AccountInfo.clear();
	}

	@After
	public void logOut() {
		AccountInfo.clear();
		BaseActivity.userCode = null;
		BaseActivity.password = null;
	}

	/** A wrong password is refused, the right one logs in and the home tab shows the user. */
	@Test
	public void passwordLogin() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27");
		type(s, R.id.et_id_phone, "13812345678");
		type(s, R.id.et_password_phone, "abc999");
		s.run("tap:btn_login");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountInfo.isLogon);
		type(s, R.id.et_password_phone, "abc123");
		s.run("tap:btn_login");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.service.example:8080/client_new/v1/user/login"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.current() instanceof MainActivity);
		assertTrue(s.texts(), s.texts().contains("张晓明"));
		assertEquals("101", AccountInfo.userId);
	}

	/** An SMS code the server sent logs in; a QQ account is bound to a number once, then logs in alone. */
	@Test
	public void smsCodeAndThirdPartyLogin() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27;tap:loginbysms");
		type(s, R.id.et_phonenum, "13900001111");
		type(s, R.id.verificode, "00000");
		s.run("tap:tv_getverificode;tap:btn_smslogin");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(s, R.id.verificode, AccountUsers.lastCode("13900001111"));
		s.run("tap:btn_smslogin");
		assertTrue(s.current() instanceof MainActivity);
		assertEquals("13900001111", AccountInfo.terminalId);

		s.run("event:27;tap:llQQ");
		type(s, R.id.etPhone, "13900001111");
		s.run("tap:btnGetverificodeLogin");
		type(s, R.id.etPassword, AccountUsers.lastCode("13900001111"));
		s.run("tap:btnLogin");
		assertTrue(s.current() instanceof MainActivity);
		AccountInfo.clear();
		s.run("event:27;tap:llQQ");
		assertTrue(s.current() instanceof MainActivity);
		assertEquals("102", AccountInfo.userId);
	}

	/** A number registers with the code sent to it, its password is reset with a new code, and the new one logs in. */
	@Test
	public void registerAndResetPassword() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27;tap:head_register");
		type(s, R.id.et_id_phone, "13700003333");
		s.run("tap:tv_getverificode");
		type(s, R.id.et_password_phone, AccountUsers.lastCode("13700003333"));
		type(s, R.id.et_id_password, "reg2026");
		s.run("tap:btn_register;tap:forget");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.service.example:8080/client_new/v1/user/register"));
		assertEquals("reg2026", AccountUsers.byPhone("13700003333").get("PASSWORD").getAsString());
		type(s, R.id.et_phonenum, "13700003333");
		s.run("tap:tv_getverificode");
		type(s, R.id.verificode, "99999");
		type(s, R.id.et_passwordNew, "new2027");
		s.run("tap:resetpasword");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(s, R.id.verificode, AccountUsers.lastCode("13700003333"));
		s.run("tap:resetpasword");
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client_new/v1/user/resetUserPass"));
		assertTrue(s.current() instanceof LoginActivity);
		type(s, R.id.et_id_phone, "13700003333");
		type(s, R.id.et_password_phone, "new2027");
		s.run("tap:btn_login");
		assertTrue(s.texts(), s.texts().contains("137****3333"));
	}

	/** The profile's 登录密码: a password is set, a wrong old one is refused when it is changed, the new one logs in. */
	@Test
	public void changePassword() throws Exception {
		Steps s = loggedIn("13812345678", "abc123");
		s.run("event:135;tap:rlModifyPwd");
		type(s, R.id.resetpassword_newpwd, "xyz789");
		type(s, R.id.resetpassword_newpwd_confim, "xyz789");
		s.run("tap:resetpasword;tap:rlModifyPwd");
		assertEquals(Boolean.TRUE, StandInServer.secure("app.example:8080/client_new/v1/user/newChangeUserPass"));
		type(s, R.id.oldpassword, "abc123");
		type(s, R.id.resetpassword_newpwd, "new456");
		type(s, R.id.resetpassword_newpwd_confim, "new456");
		s.run("tap:resetpasword");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		type(s, R.id.oldpassword, "xyz789");
		s.run("tap:resetpasword;back;event:27");
		assertEquals(Boolean.TRUE, StandInServer.secure("app.example:8080/client_new/v1/user/changeUserPass"));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		type(s, R.id.et_id_phone, "13812345678");
		type(s, R.id.et_password_phone, "new456");
		s.run("tap:btn_login");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	/** The profile shows the user's fields; a nickname and an avatar are saved; the me tab's QR card is made. */
	@Test
	public void profileAvatarAndQrCard() throws Exception {
		Steps s = loggedIn("13900001111", "pass99");
		s.run("event:135");
		assertTrue(s.texts(), s.texts().contains("1995-11-02"));
		s.run("tap:rlNickName");
		type(s, R.id.et_username, "华仔");
		s.run("tap:btn_save");
		assertTrue(s.current() instanceof UserCenterProfileMsg);
		assertTrue(s.texts(), s.texts().contains("华仔"));
		assertEquals("华仔", AccountUsers.byPhone("13900001111").get("USER_NAME").getAsString());
		assertEquals(Boolean.TRUE, StandInServer.secure("app.example:8080/client_new/v1/user/changeUserOther"));
		s.run("tap:生日;tap:取消"); // 日期框的取消关掉它, 生日不变
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(s.texts(), s.texts().contains("1995-11-02"));
		s.run("tap:rlNickSex;tap:男"); // 性别选回原来的男
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.client.example:8080/client_new/v1/user/changeUserOther"));

		s.run("tap:uc_icon;tap:拍照"); // the camera is outside the app: it hands back a picture
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
		shadowOf(s.current()).callOnActivityResult(AvatarImageView.REQUEST_CAMERA, Activity.RESULT_OK, photo);
		s.run("back");
		assertTrue(AccountInfo.userPhoto, AccountInfo.userPhoto.startsWith("http://img.example/avatar/upload/102_"));
		assertEquals(Boolean.TRUE, StandInServer.secure("portal.example:8080/client_new/v1/user/changeUserOther"));

		s.run("tap:我的;tap:btn_code");
		ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgCode);
		assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
	}

	/** An address needs its region; one is added with the region picker, another is edited, one deleted. */
	@Test
	public void deliveryAddresses() throws Exception {
		Steps s = loggedIn("13900001111", "pass99");
		s.run("event:138");
		assertTrue(s.texts(), s.texts().contains("浙江省杭州市西湖区文三路20号1单元"));
		s.run("tap:btAdd");
		type(s, R.id.etName, "赵六");
		type(s, R.id.etPhone, "13611112222");
		type(s, R.id.etDetail, "东环路1号");
		s.run("tap:bt_aaa_submit");
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		s.run("tap:tvChose;tap:江苏省;tap:苏州市;tap:吴中区;tap:bt_aaa_submit");
		assertTrue(s.texts(), s.texts().contains("江苏省苏州市吴中区东环路1号"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client/updateUserAddress"));

		s.run("tap:编辑"); // the first address, 李华's: its row shows 编辑 and 删除
		type(s, R.id.etName, "李华华");
		s.run("tap:bt_aaa_submit");
		assertTrue(s.texts(), s.texts().contains("李华华"));
		s.run("tap:删除;tap:llEnter");
		assertFalse(s.texts(), s.texts().contains("李华华"));
		assertEquals(1, Data.filter(Data.list("account_addresses"), "U_ID", "8102").size());
		// a new overseas address asks for the ID card's photos
		s.run("tap:tv_aaa_world;wait:1;tap:btAdd");
		assertTrue(s.texts(), s.current() instanceof AddressWorldActivity && s.texts().contains("上传身份证照片"));
	}

	/** The home tab shows its city's weather; another city from the picker brings its own, and its days. */
	@Test
	public void cityAndWeather() throws Exception {
		Steps s = Steps.startMain().quiet();
		assertTrue(s.texts(), s.texts().contains("17℃"));
		s.run("tap:苏州;tap:无锡");
		assertTrue(s.texts(), s.texts().contains("无锡") && s.texts().contains("15℃"));
		s.run("tap:15℃");
		assertTrue(s.current() instanceof WeatherInfoDetailActivity);
		// 温度用 assets/fonts/CE38.otf 的字体画（缺了字体就是默认字体）
		assertTrue(((TextView) s.current().findViewById(R.id.tvCurTemp)).getTypeface() != Typeface.DEFAULT);
		assertTrue(s.texts(), s.texts().contains("阴 10-16°") && s.texts().contains("8-17°"));
	}

	/** The update check finds this version the latest; feedback needs its text and is kept; logout ends the session. */
	@Test
	public void settingsUpdateFeedbackAndLogout() throws Exception {
		Steps s = loggedIn("13812345678", "abc123");
		s.run("event:26;tap:more_update");
		assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.portal.example:8080/client/pakUpdate"));
		assertEquals(Boolean.TRUE, StandInServer.secure("portal.example:8080/client/pakUpdate")); // 首页启动时的检查
		s.run("tap:more_about");
		assertTrue(s.texts(), s.texts().contains("V1.0"));
		s.run("tap:服务条款");
		assertTrue(s.texts(), s.texts().contains("未支付的订单不生效"));
		s.run("back;tap:免责声明"); // 应用自带的页面 (assets)
		assertTrue(s.texts(), s.texts().contains("本应用所提供的信息仅供参考"));
		s.run("back");
		s.run("back;tap:more_recommend");
		assertTrue(s.texts(), s.texts().contains("随身公交 实时公交到站查询"));
		s.run("back;tap:服务介绍;wait:1");
		assertTrue(s.texts(), s.texts().contains("生活缴费：水费、电费、燃气费"));
		s.run("back;tap:意见反馈;wait:1");
		assertTrue(s.texts(), s.texts().contains("快速帮助") && s.texts().contains("忘记密码"));
		TravelSteps.homeAdAside(); // 首页的大广告（一天一次）不挡这次返回
		s.run("back;event:19;tap:btnFeed");
		assertTrue(s.current() instanceof SettingFeedBackActivity);
		assertTrue(((EditText) s.current().findViewById(R.id.editText01)).getError() != null);
		type(s, R.id.editText01, "地址页能否支持地图选点");
		s.run("tap:btnFeed");
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(Data.list("account_feedback").toString().contains("地址页能否支持地图选点"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.app.example:8080/client_new/v1/market/getFeedBack"));
		s.run("tap:more_mark;tap:radioButton9;tap:btnConfirm"); // 应用评分
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.app.example:8080/client_new/v1/market/getNPS"));

		s.run("tap:btnLogout;tap:确定;tap:我的");
		assertFalse(AccountInfo.isLogon);
		assertFalse(s.texts(), s.texts().contains("张晓明"));
		// 再登录：首页带着五个标签回来
		s.run("event:27");
		type(s, R.id.et_id_phone, "13812345678");
		type(s, R.id.et_password_phone, "abc123");
		s.run("tap:btn_login");
		assertTrue(s.texts(), s.texts().contains("张晓明") && s.texts().contains("首页\n  生活\n  悦聊\n  商城\n  我的"));
	}

	/** The points page shows the user's points and its floors' goods; a sign-in adds points once a day. */
	@Test
	public void pointsSignInAndExchange() throws Exception {
		Steps s = loggedIn("13900001111", "pass99");
		s.run("event:60");
		assertTrue(s.texts(), s.texts().contains("350.00") && s.texts().contains("100M流量包"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client_new/v1/gprscard/query"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client_new/v1/gprscard/fareArea"));
		s.run("tap:sign;tap:popupwindow_calendar_bt_enter");
		assertEquals("签到成功，话贝+5", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("已连续签到1天"));
		int toasts = ShadowToast.shownToastCount();
		s.run("tap:popupwindow_calendar_bt_enter"); // 已签到：按钮不再接受点击，话贝不再加（下面仍是 355）
		assertEquals(toasts, ShadowToast.shownToastCount());
		s.run("back;event:30");
		assertTrue(s.texts(), s.texts().contains("积分:355") && s.texts().contains("阳山水蜜桃 6只装") && !s.texts().contains("加载中..."));
		s.run("tap:阳山水蜜桃 6只装"); // 换购的是商城的商品：详情来自商城
		assertTrue(s.texts(), s.texts().contains("阳山水蜜桃 6只装\n  210人已购买"));
		s.run("event:60;tap:100M流量包"); // 话贝的商品也是商城的：详情、下单页的支付方式
		assertTrue(s.texts(), s.texts().contains("100M流量包\n  95人已购买"));
		s.run("tap:detailBtnCashBuy;tap:商城币支付");
		assertTrue(s.texts(), s.texts().contains("话费支付") && s.texts().contains("现金支付"));
		assertEquals(2, ((ShoppingCartCreateOrderBaseActivity) s.current()).selectPayType);
	}

	/** The messages fetched after login are the public ones and the user's own, grouped by kind; one opens. */
	@Test
	public void messages() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// the device's clock shows daytime: the app fetches messages from 6:00 to 21:00 only
		int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)));
		try {
			Steps s = loggedIn("13900001111", "pass99");
			s.run("wait:5;tap:my_lbl;tap:llMsgPush");
			assertTrue(s.texts(), s.texts().contains("您的会员将于12月31日到期。"));
			assertTrue(s.texts(), s.texts().contains("12月5日凌晨系统升级，部分服务暂停。"));
			assertFalse(s.texts(), s.texts().contains("您的保温杯订单已发货。"));
			s.run("tap:ll_not_push");
			assertTrue(s.current() instanceof SysPushActivity);
			assertTrue(s.texts(), s.texts().contains("会员即将到期"));
			// an activity message opens with its text; one without a picture shows no picture box
			s.run("back;tap:ll_act_push;tap:双十二话贝翻倍");
			assertTrue(s.current() instanceof PushDetailActivity);
			assertTrue(s.texts(), s.texts().contains("12月12日签到话贝翻倍，快来参加。"));
			View picture = s.current().findViewById(R.id.image);
			assertTrue(picture == null || !picture.isShown());
			// its event (60, the points mall) shows 查看详情, which opens it
			s.run("tap:showDetail");
			assertTrue(s.current().toString(), s.current() instanceof IntegralMainActivity);
			// the details screen opened by name, with no message and not from a notification, stays open
			s.run("event:0,cn.com.altara.client12580.push.NotificationDetailsActivity");
			assertTrue(s.texts(), s.current() instanceof cn.com.altara.client12580.push.NotificationDetailsActivity);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** A user without a number binds one (not another user's) with its code; a QQ account is bound and unbound. */
	@Test
	public void bindNumberAndThirdAccounts() throws Exception {
		Steps s = loggedIn("wangwu@mail.example", "mail2026");
		s.run("event:135;tap:rlPhone");
		type(s, R.id.binding_mobile, "13812345678");
		s.run("tap:get_verify_code");
		type(s, R.id.binding_verify_code, AccountUsers.lastCode("13812345678"));
		s.run("tap:validate_mobile");
		assertEquals("该号码已绑定其他账号", ShadowToast.getTextOfLatestToast());
		type(s, R.id.binding_mobile, "13655556666");
		s.run("tap:get_verify_code");
		type(s, R.id.binding_verify_code, AccountUsers.lastCode("13655556666"));
		s.run("tap:validate_mobile");
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client_new/v1/user/newBindTerminalId"));
		assertTrue(s.texts(), s.current() instanceof UserCenterProfileMsg && s.texts().contains("136****6666"));
		assertEquals("103", AccountUsers.byPhone("13655556666").get("USER_ID").getAsString());

		s.run("back;event:26;tap:tvThirdAccount;tap:tvBindQQ");
		assertTrue(s.current() instanceof ThirdAccountActivity);
		assertTrue(AccountInfo.isBindQQ);
		s.run("tap:tvBindQQ;tap:llEnter");
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountUsers.byPhone("13655556666").has("THIRD_1"));
		// 修改手机号码, opened by name: a code for the bound number is asked for
		s.run("event:0,cn.com.altara.client12580.ModifyPhoneNoOldActivity;tap:btn_getverificode");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.client-service.example:8080/client_new/v1/captcha/sendCaptcha"));
	}

	/** The membership's fees come from the server; an application stays reserved and unpaid; a member is refused. */
	@Test
	public void vipMembership() throws Exception {
		Steps s = loggedIn("13812345678", "abc123");
		s.run("event:41;tap:会员权益");
		assertTrue(s.texts(), s.texts().contains("合作商家消费享会员价"));
		s.run("back;tap:type_year");
		assertTrue(s.texts(), s.texts().contains("50元/年"));
		s.run("tap:member_request;tap:member_open_confirm");
		assertEquals("已预约开通，待扣费后生效", ShadowToast.getTextOfLatestToast());
		JsonObject order = AccountUsers.byPhone("13812345678").getAsJsonObject("MEMBER_ORDER");
		assertEquals("y", order.get("TYPE").getAsString());
		assertEquals("unpaid", order.get("STATE").getAsString());
		s.run("back;back;event:40;tap:member_open_confirm");
		assertTrue(s.current() instanceof MemberOpenResult);
		s.run("event:116;tap:会员中心");
		assertTrue(s.texts(), s.texts().contains("包月 5元 包年 50元"));

		AccountInfo.clear();
		s = loggedIn("13900001111", "pass99");
		s.run("event:41;tap:member_request;tap:member_open_confirm");
		assertEquals("您已经是会员", ShadowToast.getTextOfLatestToast());
		// a member sees a store's member prices
		s.run("event:31,501;wait:1");
		assertTrue(s.texts(), s.texts().contains("会员价:￥119.0"));
	}

	/** A share takes its content from the server; a finished share is reported, and the day's first one rewarded. */
	@Test
	public void shareWithRewards() throws Exception {
		Steps s = loggedIn("13900001111", "pass99");
		JsonObject user = AccountUsers.byPhone("13900001111");
		int before = user.get("SCORE").getAsInt();
		s.run("event:170,0;tap:llQQ");
		assertTrue(s.current() instanceof ShareActivity);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 10, user.get("SCORE").getAsInt());
		s.run("wait:1;tap:llSina");
		assertEquals(before + 10, user.get("SCORE").getAsInt());
		// the lottery's share has its content too
		s.run("back;event:170,1;wait:1;tap:llQQ");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** Starts the program and logs the user in with a password. */
	static Steps loggedIn(String phone, String password) throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27");
		type(s, R.id.et_id_phone, phone);
		type(s, R.id.et_password_phone, password);
		s.run("tap:btn_login");
		assertTrue(AccountInfo.isLogon);
		return s;
	}

	/** Types into a field of the shown screen, as the user does. */
	static void type(Steps s, int id, String text) {
		((EditText) s.current().findViewById(id)).setText(text);
	}
}
