package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 活动与中奖记录 (#150): 本城的活动和本人的奖品来自服务端, 点活动打开它的页面, 页面上是这个活动. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class EventsJobTest {

	private String location;

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		// 在苏州 (别的测试可能把位置设在了别的城市)
		location = System.getProperty("baidu.location");
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
		if (location != null) {
			System.setProperty("baidu.location", location);
		}
	}

	@Test
	public void cityEventsAndMyPrizes() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:150");
		assertTrue(s.texts(), s.texts().contains("晒美食赢积分"));
		assertFalse(s.texts().contains("金陵灯会抽奖"));
		assertTrue(s.texts().contains("50积分"));
		assertFalse(s.texts().contains("100金币"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.portal.example:8080/client_new/v1/discovery/activity"));
		s.run("tap:晒美食赢积分");
		assertEquals(ActionWebViewActivity.class, s.current().getClass());
		assertTrue(s.current().getIntent().getExtras().toString(),
				s.current().getIntent().getExtras().toString().contains("http://market.example/h5-market-activity/food/index.html"));
		assertTrue(s.texts(), s.texts().contains("200 晒美食赢积分 晒美食赢积分 晒出你做的家常菜"));
	}
}
