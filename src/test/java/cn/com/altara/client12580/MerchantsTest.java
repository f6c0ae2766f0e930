package cn.com.altara.client12580;

import android.widget.EditText;
import android.widget.RatingBar;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Merchants, against the stand-in: a store's shelves and its search, the pavilion's goods, a merchant's detail with its review, check-in, brand street, shake for nearby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class MerchantsTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void storeShelvesAndMerchantReview() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m46");
		s.run("event:31,503");
		String store = s.texts();
		assertTrue(store, store.contains("苏州鲜果园") && store.contains("水果") && store.contains("洞庭碧螺春 250克"));
		assertFalse(store.contains("蓝牙耳机"));
		assertEquals(Boolean.TRUE, StandInServer.secure("store-api.example:8080/client_new/v1/store/home"));
		assertEquals(Boolean.TRUE, StandInServer.secure("store-api.example:8080/client_new/v1/store/shelf"));
		// 店内搜索（#42 的页面）：空关键字由页面拦下，有关键字只列本店名中含它的商品
		s.run("tap:search_business;tap:search_text");
		assertNotNull(((EditText) s.current().findViewById(R.id.search_edit)).getError());
		s.run("type:search_edit=碧螺春;tap:search_text");
		String found = s.texts();
		assertTrue(found, found.contains("洞庭碧螺春 250克") && !found.contains("阳山水蜜桃"));
		s.run("back;back;event:102,602");
		String shop = s.texts();
		assertTrue(shop, shop.contains("观前老字号") && shop.contains("人均:￥85") && shop.contains("1 人已评价"));
		assertTrue(shop.contains("桂鱼酸甜正好，排队久。"));
		assertEquals(3, ((android.widget.Gallery) s.current().findViewById(R.id.glHotelImage)).getCount()); // 招牌菜的图
		// 场馆（#62）的更多：列出货架的商品，销量优先；分类打开侧栏，返回先关侧栏，再回场馆
		s.run("event:62;wait:2;tap:更多;wait:2");
		String more = s.texts();
		assertTrue(more, s.current() instanceof JapanMoreGoodsActivity && more.contains("便携音箱 迷你款")
				&& more.indexOf("蓝牙耳机 青春版") < more.indexOf("便携音箱 迷你款"));
		s.run("tap:分类;back");
		assertTrue(s.current() instanceof JapanMoreGoodsActivity);
		s.run("back");
		assertTrue(s.current() instanceof JapanPavilionMainActivity);
	}

	/** A store's 全部商品: the goods of all its shelves. */
	@Test
	public void storeAllGoods() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m46");
		s.run("event:31,503;tap:全部商品");
		assertTrue(s.texts(), s.current() instanceof BusinessCateActivity && s.texts().contains("阳山水蜜桃 6只装"));
		assertEquals(Boolean.TRUE, StandInServer.secure("shop-api.example:8080/client_new/v1/store/goodlist"));
	}

	/** Check-in, review and 收藏 from a merchant's detail: an empty text is refused on the page, a check-in heads the shop's list, a review is published, the 收藏 shows in the shop list's 收藏. */
	@Test
	public void checkInAndReview() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m47");
		s.run("event:102,601;tap:tv_checkin;tap:btn_check_in;tap:checkin_enter");
		assertNotNull(((EditText) s.current().findViewById(R.id.et_checkin)).getError());
		s.run("type:et_checkin=临窗喝茶听评弹;tap:checkin_enter;wait:1");
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		String list = s.texts();
		assertTrue(list, list.indexOf("临窗喝茶听评弹") >= 0 && list.indexOf("临窗喝茶听评弹") < list.indexOf("听评弹，喝碧螺春。"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client/shopCheckinList"));
		s.current().finish();
		s.settle(0);
		s.run("tap:tv_remark_foot");
		for (int id : new int[] { R.id.ratingbar0, R.id.ratingbar1, R.id.ratingbar2, R.id.ratingbar3 }) {
			((RatingBar) s.current().findViewById(id)).setRating(4);
		}
		s.run("type:et_grade=60;type:et_cont=临河的座位很好，评弹也好听，茶很香。;tap:btn_submit");
		assertEquals("点评发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.12580.com:8080/client/addcomment"));
		// 收藏：商户列表的收藏页有它
		s.run("tap:tv_collect");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		s.run("back;event:2;tap:收藏");
		assertTrue(s.texts(), s.texts().contains("我的收藏") && s.texts().contains("平江茶室"));
		// 我的签到：刚才的签到
		s.run("tap:签到;tap:shop_sign_list_btn_signed");
		assertTrue(s.texts(), s.current() instanceof UserCheckinActivity && s.texts().contains("临窗喝茶听评弹"));
		// 点这条签到：它的详情
		s.run("tap:临窗喝茶听评弹");
		assertTrue(s.texts(), s.current() instanceof UserCheckCommActivity && s.texts().contains("临窗喝茶听评弹"));
		s.run("event:0,cn.com.altara.client12580.UserCommentsActivity;wait:1"); // 我的点评
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client/ucListComments"));
	}

	@Test
	public void unknownStoreSaysSo() throws Exception {
		System.setProperty("baidu.location", "31.3010,120.5900,苏州市"); // 就在石路小吃店
		Steps s = Steps.startMain().quiet();
		s.run("event:31,599");
		assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
		// 附近的商家：150 米内有 Wi-Fi 的店排第一，点它连它的 Wi-Fi
		s.run("back;event:61,-1_-1;tap:石路小吃店");
		assertEquals("wifi连接中", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.nearby.example:8080/client_new/v1/shop/getShopList"));
	}

	@Test
	public void nearbyOpensBeforeTheCitysAreasArrive() throws Exception {
		// 刚换成南京就打开附近：南京的商区还没有，附近照样打开（全部商区）
		Steps s = Steps.startMain().quiet();
		s.run("tap:苏州;tap:南京;wait:2;event:61,-1_-1;wait:1");
		assertTrue(s.texts(), s.current() instanceof NearbyActivity);
	}

	@Test
	public void brandStreetAndShakeForNearby() throws Exception {
		// the host's position fix: 苏州观前一带
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		Steps s = Steps.startMain().quiet();
		// 附近的商家：有优惠券的店给出券的图标，点开是券的页
		s.run("event:61,-1_-1;tap:优惠券");
		assertTrue(s.texts(), s.texts().contains("观前老字号 九折券：全单九折"));
		// 地图：点石路小吃店的标记看它的详情；选 2000 米后分类只剩范围内商家的（美食）
		s.run("back;tap:btnMap;wait:1;touch:bmapView=579,381;tap:详情");
		assertTrue(s.texts(), s.texts().contains("姑苏区石路街道45号 生煎和小馄饨。"));
		s.run("back;tap:btn_space;tap:range_2000;wait:1;tap:btn_category");
		assertTrue(s.texts(), s.texts().contains("美食") && !s.texts().contains("休闲娱乐"));
		s.run("tap:btn_category;back;back;event:55");
		String brands = s.texts();
		assertTrue(brands, brands.contains("7折起") && brands.contains("58元起"));
		s.run("tap:苏州鲜果园 太湖鲜果季");
		assertTrue(s.texts().contains("洞庭碧螺春 250克"));
		s.run("back;back;event:17");
		((ShakeActivity) s.current()).onShake();
		s.run("wait:1");
		// 3 公里内只有石路小吃店
		String near = s.texts();
		assertTrue(near, near.contains("石路小吃店") && !near.contains("观前老字号"));
		// 附近（#61）的商家列表点开一家：它的页面
		s.run("event:61,0,0,x;wait:1;tap:石路小吃店;wait:1");
		assertTrue(s.texts(), s.texts().contains("姑苏区石路街道45号"));
		s.run("back;back");
		// 城市选南京、不切回定位的苏州：南京没有商户，应用自己的提示
		s.run("back;back;tap:苏州;tap:南京;wait:2;event:17");
		((ShakeActivity) s.current()).onShake();
		s.run("tap:取消;wait:1");
		assertEquals("抱歉，附近没有找到合适商户！", ShadowToast.getTextOfLatestToast());
	}
}
