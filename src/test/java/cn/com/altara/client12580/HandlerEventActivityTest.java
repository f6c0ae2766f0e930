package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** handlerEvent routes event ids to their screens, behind the login and bound-number guards. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class HandlerEventActivityTest {

	private BaseActivity screen;

	@Before
	public void setUp() {
		AccountInfo.clear();
		screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	@After
	public void logOut() {
		AccountInfo.clear();
		AccountInfo.IMEI = "";
		AccountInfo.IMSI = "";
	}

	@Test
	public void eventsOpenTheirScreens() throws Exception {
		HandlerEventActivity.handlerEvent(screen, 12, "http://news.example/a.html", "新闻");
		Intent web = next();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://news.example/a.html", web.getStringExtra("URL"));
		assertEquals("新闻", web.getStringExtra("TITLE"));

		// the mall page gets the user's token, DES-encrypted, and the saved mall city
		AccountInfo.TOKEN = "tk1";
		AccountInfo.IMEI = "860000000000001";
		AccountInfo.IMSI = "460001234567890";
		PreferenceUtil.saveValue(screen, "store_alliance", "areacodeMall", "320100");
		HandlerEventActivity.handlerEvent(screen, 33, "http://shop.example/index.html?from=app");
		Intent mall = next();
		assertEquals(WebViewMobileMarket.class.getName(), mall.getComponent().getClassName());
		Uri url = Uri.parse(mall.getStringExtra("URL"));
		assertEquals("app", url.getQueryParameter("from"));
		assertEquals("320100", url.getQueryParameter("citycode"));
		assertEquals("tk1,860000000000001,460001234567890",
				new DesUtils("YOUR_DES_KEY").decrypt(url.getQueryParameter("token")));

		// a film given by its plain id opens its showings by that id
		HandlerEventActivity.handlerEvent(screen, 109, "101");
		Intent film = next();
		assertEquals(FilmDetaiActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("101", film.getStringExtra("movieId"));

		HandlerEventActivity.handlerEvent(screen, 999);
		assertEquals("当前版本不支持此功能，请升级到最新版本进行体验", ShadowToast.getTextOfLatestToast());
		HandlerEventActivity.handlerEvent(screen, -2);
		assertEquals("暂未开放,敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedPagesGetTheTokenOnlyOnTheAppsOwnHosts() throws Exception {
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.TOKEN = "tk1";
		HandlerEventActivity.handlerEvent(screen, 112, "http://m.portal.example/wap5/indexr.do?url=live!l.do");
		Intent own = next();
		Uri url = Uri.parse(own.getStringExtra("URL"));
		assertEquals("13812345678", url.getQueryParameter("m"));
		assertTrue(url.getQueryParameter("sign").length() > 0);
		assertTrue(url.getQueryParameter("token").length() > 0);
		assertTrue(own.getBooleanExtra("isNeedEncrypt", false));

		// another host's page still opens, without the user's sign, number or token
		HandlerEventActivity.handlerEvent(screen, 112, "http://news.other.org/a.html");
		Intent other = next();
		assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
		url = Uri.parse(other.getStringExtra("URL"));
		assertEquals("/a.html", url.getPath());
		assertNull(url.getQueryParameter("sign"));
		assertNull(url.getQueryParameter("m"));
		assertNull(url.getQueryParameter("token"));
		assertFalse(other.getBooleanExtra("isNeedEncrypt", true));
		// nor does the mall page's event (33) give it the token
		HandlerEventActivity.handlerEvent(screen, 33, "http://news.other.org/a.html");
		assertEquals("", Uri.parse(next().getStringExtra("URL")).getQueryParameter("token"));
		// nor the H5 pages' event (28), which still gives it to the app's own and partner hosts
		HandlerEventActivity.handlerEvent(screen, 28, "http://news.other.org/a.html");
		assertEquals("", Uri.parse(next().getStringExtra("URL")).getQueryParameter("token"));
		HandlerEventActivity.handlerEvent(screen, 28, "http://registration.partner.example/portal/tokenredirect");
		assertTrue(Uri.parse(next().getStringExtra("URL")).getQueryParameter("token").length() > 0);
	}

	@Test
	public void guardedEventsAskForLoginOrANumber() throws Exception {
		// logged out: the order list opens the login screen for a result
		HandlerEventActivity.handlerEvent(screen, 43, "2", "");
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(BaseActivity.REQUEST_LOGIN, login.requestCode);
		shadowOf(screen).clearNextStartedActivities();
		HandlerEventActivity.handlerEvent(screen, 134);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		// logged in: the order list opens on the given tab
		AccountInfo.isLogon = true;
		HandlerEventActivity.handlerEvent(screen, 43, "2", "");
		Intent order = next();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(2, order.getIntExtra("pos", -1));

		// logged in without a bound number: card coupons ask to bind one (dialog 21)
		HandlerEventActivity.handlerEvent(screen, 16, "3", "1");
		assertNull(next());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请先绑定手机号", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BindingActivity.class.getName(), next().getComponent().getClassName());

		// with a number they open
		AccountInfo.terminalId = "13812345678";
		HandlerEventActivity.handlerEvent(screen, 16, "3", "1");
		Intent pay = next();
		assertEquals(PayAndRechargeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3", pay.getStringExtra("index"));
		assertEquals("1", pay.getStringExtra("position"));
	}

	private Intent next() {
		return shadowOf(screen).getNextStartedActivity();
	}
}
