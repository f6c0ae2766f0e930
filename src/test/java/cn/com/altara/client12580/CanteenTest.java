package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Canteen, against the stand-in: a staff member's canteen card, its spending by month, menu and meals, a meal booked (an unpaid order); someone on no canteen's staff. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CanteenTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void staffSeeTheirCanteenOthersAreTold() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn(); // m42 有收货地址
		s.run("event:54");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/canteen/getActivities"));
		String canteen = s.texts();
		assertTrue(canteen, canteen.contains("红烧狮子头") && canteen.contains("午餐套餐B") && canteen.contains("18.5"));
		assertTrue(canteen, canteen.contains("126.5"));
		s.run("tap:消费明细;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.canteen.example:8080/client_new/v1/canteenquery/getexpenseinfo"));
		String spent = s.texts();
		assertTrue(spent, spent.contains("2026年12月10日") && spent.contains("15.5元") && spent.contains("午餐套餐B"));
		s.run("back");
		// 更多：一周的菜谱，打开在今天那页（周一为第一页），周二有糖醋排骨
		s.run("tap:更多");
		int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
		assertEquals(today, ((android.support.v4.view.ViewPager) s.current().findViewById(R.id.re_cp)).getCurrentItem());
		s.run("tap:tuesday");
		assertTrue(s.texts(), s.current() instanceof RecipeActivity && s.texts().contains("糖醋排骨"));
		s.run("back");
		// 食堂充值：充值的额度是食堂店铺的商品，去下单页
		s.run("tap:recharge_btn;tap:100元;tap:confirm");
		assertTrue(s.texts(), s.current() instanceof CanteenGoodsShoppingCartOrderActivity && s.texts().contains("食堂卡充值100元"));
		s.run("back;back");
		s.run("tap:午餐套餐A;tap:detailBtnCashBuy;tap:submit;wait:1");
		assertTrue(s.current().toString(), s.current() instanceof UserMallDetailActivity);
		assertEquals(Boolean.TRUE, StandInServer.secure("api.canteen.example:8080/client/createB2COrderTest"));
		String order = s.texts();
		assertTrue(order, order.contains("午餐套餐A") && order.contains("￥15.5") && order.contains("园区员工食堂 午餐预订"));
		AccountInfo.terminalId = "13700009999";
		s.run("back;back;back;back;event:54");
		assertEquals("暂未获取到您的食堂信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weekMenuOfWeekdaysOnlyOpens() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn();
		// 周末不开伙的食堂：一周的菜谱只有周一到周五
		JsonArray week = Data.find("shop_canteens", "storeId", "801").getAsJsonArray("week");
		week.remove(6);
		week.remove(5);
		s.run("event:54;tap:更多;tap:tuesday");
		assertTrue(s.texts(), s.current() instanceof RecipeActivity && s.texts().contains("糖醋排骨"));
	}
}
