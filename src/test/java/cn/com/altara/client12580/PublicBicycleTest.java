package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 公共自行车（#78）：定位点附近的停车点（由近到远，可借车数和车位数），收藏和取消收藏站点。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class PublicBicycleTest {

	@After
	public void logOut() {
		AccountInfo.clear();
		BaseActivity.userCode = null;
		BaseActivity.password = null;
	}

	@Test
	public void stationsNearThePosition() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:78");
		String shown = TravelSteps.shows(s, "三香路桐泾路口\n  144米\n  12\n  30\n  三香广场\n  281米\n  0\n  24\n  胥江路公园\n  928米");
		assertTrue(!shown.contains("石路步行街")); // 离定位点超过 1 公里
		// 收藏：未登录先去登录，登录后点星收藏，收藏列表里有它；再点取消
		s.run("tap:view_fav");
		assertEquals(LoginActivity.class, s.current().getClass());
		s.run("type:et_id_phone=13812345678;type:et_password_phone=abc123;tap:btn_login");
		TravelSteps.shows(s, "公共自行车");
		assertEquals(PublicBicycleActivity.class, s.current().getClass());
		s.run("tap:view_fav");
		TravelSteps.shows(s, "928米\n  7\n  20\n  更多\n  三香路桐泾路口\n  12\n  30"); // 收藏站点
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		s.run("tap:view_fav");
		TravelSteps.shows(s, "928米\n  7\n  20\n  更多\n  暂无收藏站点");
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}
}
