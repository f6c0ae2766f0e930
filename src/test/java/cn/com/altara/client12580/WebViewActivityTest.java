package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The operator's web services from MainActivity (#15 #23 #113 #117 #151 WebViewActivity): the address
 * each event builds, and the page the stand-in serves for it, as the web view asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class WebViewActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
		PaySession.loggedInAs("13812345678", "3205");
	}

	@After
	public void tearDown() {
		PaySession.loggedOut();
	}

	@Test
	public void eventsOpenThePagesServedForTheirAddresses() throws Exception {
		Steps s = Steps.startMain().quiet();
		assertTrue(page(s, "event:15").contains("随身公交"));
		assertTrue(page(s, "event:23,0,出行").contains("公交线路查询"));
		// the portal's signed links: a shop's page, the safe-meal list
		assertTrue(page(s, "event:113,5002").contains("观前街72号"));
		String meals = page(s, "event:117");
		assertTrue(meals, meals.contains("得月楼") && meals.contains("松鹤楼") && !meals.contains("同得兴"));
		// an operator page gets the device and the user's number
		String gift = page(s, "event:151,http://m.life-app.example/vip-lottery/cashGift/index.jsp");
		assertTrue(gift, gift.contains("充50送5元话费券") && gift.contains("138****5678"));
		// #48 tourism: the flights page of the user's city (ActionWebViewActivity)
		s.run("event:48;tap:机票");
		assertEquals(ActionWebViewActivity.class, s.current().getClass());
		String flights = fetch(s.current().getIntent().getStringExtra("URL"));
		assertTrue(flights, flights.contains("<title>机票预订</title>") && flights.contains("出发城市：苏州市"));
	}

	@Test
	public void unknownShopAndForgedLinkGetTheirPages() throws Exception {
		Steps s = Steps.startMain().quiet();
		assertTrue(page(s, "event:113,9999").contains("商家不存在或已下线"));
		String forged = "http://m.portal.example/wap5/indexr.do?v=dXNlciFjbC5kbw%3D%3D&sign=0";
		assertTrue(fetch(forged).contains("链接已失效"));
	}

	/** Takes the step, then fetches the address that the screen it opened loads in its web view. */
	private static String page(Steps s, String step) throws Exception {
		s.run(step);
		assertEquals(WebViewActivity.class, s.current().getClass());
		String url = s.current().getIntent().getStringExtra("URL");
		s.run("back");
		return fetch(url);
	}

	/** The page for an address, through this JVM's proxy setting, as the web view would ask for it. */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner page = new Scanner(in, "UTF-8")) {
			return page.useDelimiter("\\A").next();
		}
	}
}
