package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Group-buy and local food, against the stand-in: the deals, an order of two that stays unpaid; sold out; the food portal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class GroupBuyTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void dealOrderIsUnpaidAndShowsInMyOrders() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m45");
		// 列表按离我最近排：分类甜点饮品只剩平江路的下午茶
		s.run("event:1,1;wait:1;tap:btn_category;tap:美食;tap:甜点饮品");
		assertTrue(s.texts(), s.texts().contains("￥68") && !s.texts().contains("观前街 电影双人票"));
		s.run("tap:平江路 双人下午茶套餐");
		// 适用商铺：商户数据里同名的店
		assertTrue(s.texts(), s.texts().contains("适用商铺(1)") && s.texts().contains("0512-65550001"));
		// 本店其他团购：同一家店的另一份团购，不含这一份自己
		assertTrue(s.texts(), s.texts().contains("本店其他团购") && s.texts().contains("平江茶室 单人茶点"));
		assertTrue(s.texts(), s.texts().contains("现金")); // 支付方式
		s.run("tap:立即购买;type:tuan_num=2");
		assertTrue(s.texts().contains("￥136.00"));
		s.run("tap:od_buyBtn");
		assertTrue(s.current() instanceof TeamOrderDetailActivity);
		String detail = s.texts();
		assertTrue(detail, detail.contains("待付款") && detail.contains("￥136.0") && detail.contains("× 2"));
		s.run("back;back;back;event:43");
		String orders = s.texts();
		assertTrue(orders, orders.contains("平江路 双人下午茶套餐") && orders.contains("待付款"));
	}

	@Test
	public void dealBelowTheFirstScreenIsReachedByScrolling() throws Exception {
		Steps s = Steps.startMain().quiet();
		// 列表的行带图，第四个团购在第一屏下面：在下拉列表（PullDownListView）里往上滑才看得到
		s.run("event:1,1;wait:1");
		assertFalse(s.texts(), s.texts().contains("平江路 双人下午茶套餐"));
		s.run("scroll:fl_layout;tap:平江路 双人下午茶套餐");
		assertTrue(s.texts(), s.current() instanceof GroupPurchaseDetailsActivity && s.texts().contains("￥68"));
		s.run("back;scroll:fl_layout=-100%;item:fl_layout=3");
		assertTrue(s.texts(), s.current() instanceof GroupPurchaseDetailsActivity && s.texts().contains("平江路 双人下午茶套餐"));
	}

	@Test
	public void soldOutDealIsNotOrdered() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m45");
		// 圈子帖子里的团购（事件 101）
		s.run("event:101,4003;tap:立即购买");
		assertEquals("抱歉，您来晚了，卖光了！", ShadowToast.getTextOfLatestToast());
		assertTrue(s.current() instanceof GroupPurchaseDetailsActivity);
		// 掌上生活（#51）：一类一行，它的小类是格子，点一格进团购列表
		s.run("event:51;wait:1");
		assertTrue(s.texts(), s.texts().contains("休闲娱乐") && s.texts().contains("足疗按摩"));
		s.run("tap:苏帮菜");
		assertTrue(s.texts(), s.current() instanceof TeamBuyListNewActivity && s.texts().contains("苏帮菜"));
	}

	@Test
	public void foodPortalLeadsToTheDeals() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:66");
		assertTrue(s.texts().contains("电子卡券"));
		// 吃货指南：点一篇打开它的页，“更多”打开全部指南的页
		s.run("tap:平江路茶点地图");
		assertTrue(s.texts(), s.texts().contains("从平江茶室到路口的老字号"));
		s.run("back;tap:更多");
		assertTrue(s.texts(), s.texts().contains("十全街的一碗面"));
		// 瓦片和吃货指南下面是猜您喜欢的团购
		s.run("back;scroll:recycler_view");
		String portal = TravelSteps.shows(s, "猜您喜欢");
		assertTrue(portal, portal.contains("平江路 双人下午茶套餐") && portal.contains("¥68.0"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.server.example:8080/client_new/v1/groupbuy/groupbuyList"));
		s.run("scroll:recycler_view=-100%");
		// 附近美食按餐段分在标签下：茶室在下午茶
		s.run("tap:下午茶");
		assertTrue(s.texts(), s.texts().contains("平江茶室") && s.texts().contains("¥45/人"));
		s.run("tap:晚餐");
		assertTrue(s.texts(), s.texts().contains("金鸡湖火锅"));
		s.run("tap:快乐团购");
		assertTrue(s.current() instanceof TeamBuyListNewActivity);
		assertTrue(s.texts().contains("观前街 电影双人票"));
		s.run("tap:team_buy_ticket;wait:1;tap:team_buy_home"); // 猜你喜欢
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/groupbuy/groupBuyGuessYLike"));
		// 离我最近（观前街在前）改成价格最低：汤面排到最前
		s.run("tap:btn_sort;tap:价格最低");
		String cheapest = s.texts();
		assertTrue(cheapest, cheapest.indexOf("苏式汤面 单人餐") >= 0 && cheapest.indexOf("苏式汤面 单人餐") < cheapest.indexOf("观前街 电影双人票"));
		// 附近 → 团购：区域筛选来自启动时的区域目录，一个区只列它的团购，另一个区列另外的
		s.run("back;back;event:61,-1_-1;tap:btnTuan;tap:全城;tap:吴中区");
		String wuzhong = s.texts();
		assertTrue(wuzhong, wuzhong.contains("太湖农家菜 四人餐") && !wuzhong.contains("观前街 电影双人票"));
		assertEquals(Boolean.TRUE, StandInServer.secure("groupbuy.example:8080/client_new/v1/groupbuy/groupbuyList"));
		s.run("tap:吴中区;tap:姑苏区");
		String gusu = s.texts();
		assertTrue(gusu, gusu.contains("观前街 电影双人票") && !gusu.contains("太湖农家菜"));
	}
}
