package cn.com.altara.client12580;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 景点门票（#6）：按名称搜景区、看门票、预订（合作方的 XML 服务）；订出的票这次运行里从库存扣掉，订单记在本方服务器。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class SceneryTicketsTest {

	@After
	public void logOut() {
		AccountInfo.clear();
	}

	@Test
	public void searchSpotPriceOrder() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:6;tap:btn_scenery_search");
		assertEquals("请输入景点名称", ShadowToast.getTextOfLatestToast());
		s.run("type:et_scenery_name=园;tap:btn_scenery_search;wait:1");
		assertTrue(s.texts().contains("拙政园"));
		assertTrue(s.texts().contains("留园"));
		assertTrue(!s.texts().contains("虎丘"));
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.uid = "42";
		AccountInfo.mallUserId = "42";
		s.run("tap:拙政园;wait:1");
		assertTrue(s.texts().contains("拙政园成人票"));
		s.run("tap:btn_team_buy;type:ticket_user=张三;type:ticket_phone=13812345678;type:ticket_num=2;tap:buy_now;wait:1");
		JsonObject order = Data.find("travel_scenery_orders", "USER_ID", "42");
		assertEquals("2", order.get("AMOUNT").getAsString());
		assertEquals("140", order.get("TOTAL_PRICE").getAsString());
		assertEquals("0", order.get("STATUS").getAsString());
		JsonObject spot = Data.find("travel_sceneries", "id", "3001");
		assertEquals(98, spot.getAsJsonArray("prices").get(0).getAsJsonObject().get("stock").getAsInt());
		s.run("event:6;tap:btn_scenery_mine;wait:1"); // 我的门票
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client/sceneryorder"));
		// 身边景点：离定位处的距离（米）显示成公里
		s.run("event:6;tap:附近景点;wait:1");
		assertTrue(s.texts(), s.texts().contains("留园\n  相距:2.2公里"));
		// 切换城市:热门城市里选南京,列出南京的景点
		s.run("event:6;tap:btn_scenery_city;tap:南京;wait:1");
		assertTrue(s.texts(), s.texts().contains("中山陵") && !s.texts().contains("拙政园"));
		// 中山陵的预约票要实名但不用证件：证件号一栏不显示，也不拦着下单
		s.run("tap:中山陵;wait:1;tap:btn_team_buy;type:ticket_user=李四;type:ticket_phone=13812345678;tap:buy_now;wait:1");
		assertEquals("1", Data.find("travel_scenery_orders", "SCENERY_NAME", "中山陵").get("AMOUNT").getAsString());
	}
}
