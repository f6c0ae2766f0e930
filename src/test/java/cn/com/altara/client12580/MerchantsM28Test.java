package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M28 merchants, against the stand-in: a store's shelves, a merchant's detail with its review, brand street, shake for nearby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class MerchantsM28Test {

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
		s.run("back;event:102,602");
		String shop = s.texts();
		assertTrue(shop, shop.contains("观前老字号") && shop.contains("人均:Rmb85") && shop.contains("1 人已评价"));
		assertTrue(shop.contains("桂鱼酸甜正好，排队久。"));
	}

	@Test
	public void unknownStoreSaysSo() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:31,599");
		assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void brandStreetAndShakeForNearby() throws Exception {
		// the host's position fix: 苏州观前一带
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		Steps s = Steps.startMain().quiet();
		s.run("event:55");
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
	}
}
