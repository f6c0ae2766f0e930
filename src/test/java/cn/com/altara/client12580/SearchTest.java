package cn.com.altara.client12580;

import cn.com.altara.client12580.utils.PreferenceUtil;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search, against the stand-in: suggestions while typing, results by kind, a result's detail, no result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class SearchTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void suggestionsResultsAndDetail() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m44");
		s.run("event:47,4;type:search_key=耳机");
		String typed = s.texts();
		assertTrue(typed, typed.contains("蓝牙耳机 青春版") && typed.contains("头戴耳机 降噪款"));
		assertFalse(typed.contains("智能手机"));
		s.run("tap:search_main_cancel_lbl");
		assertTrue(s.current() instanceof SearchResultActivity);
		assertTrue(s.texts().contains("已有17人购买"));
		s.run("tap:头戴耳机 降噪款");
		assertTrue(s.current() instanceof B2CDetailActivity);
		assertTrue(s.texts().contains("9份"));
		// 商品和电子券一起搜:排序选价格从高到低,分类筛选选电子券
		s.run("back;back;back;event:47,1;type:search_key=耳机;tap:search_main_cancel_lbl");
		s.run("tap:b2c_list_left_filter;tap:价格从高到低");
		String byPrice = s.texts();
		assertTrue(byPrice, byPrice.indexOf("蓝牙耳机 青春版") > byPrice.indexOf("头戴耳机 降噪款")
				&& byPrice.contains("数码旗舰店 耳机100元券"));
		s.run("tap:b2c_list_right_filter;tap:电子券");
		String vouchers = s.texts();
		assertTrue(vouchers, vouchers.contains("数码旗舰店 耳机100元券") && !vouchers.contains("头戴耳机 降噪款"));
	}

	@Test
	public void groupBuyKindAndNoResult() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:47,3;type:search_key=套餐;tap:search_main_cancel_lbl");
		String found = s.texts();
		assertTrue(found, found.contains("平江路 双人下午茶套餐") && !found.contains("松鼠桂鱼"));
		// 同一个词在商品里没有结果
		s.run("back;back;event:47,4;type:search_key=套餐;tap:search_main_cancel_lbl");
		assertTrue(s.current() instanceof SearchResultActivity);
		assertFalse(s.texts().contains("平江路"));
		// 商户：门户的商户搜索页列出名字、行业或地址里有这个词的商户
		s.run("back;back;event:47,2;type:search_key=茶;tap:search_main_cancel_lbl");
		assertTrue(s.texts(), s.texts().contains("平江茶室 茶馆 姑苏区平江路88号") && !s.texts().contains("石路小吃店"));
		assertEquals(Boolean.TRUE, StandInServer.secure("m.portal.example/wap5/indexr.do"));
		// 商城地区码还没存过（首次启动）：搜索页照样打开
		PreferenceUtil.removeValue(s.current(), "store_alliance", "areacodeMall");
		s.run("back;back;event:47,3");
		assertTrue(s.current() instanceof SearchActivity);
	}
}
