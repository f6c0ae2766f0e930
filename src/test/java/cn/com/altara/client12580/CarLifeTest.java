package cn.com.altara.client12580;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** 汽车生活（#70）：本城的洗车养车店按离定位点的远近排列，附带用车小贴士。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CarLifeTest {

	@Test
	public void shopsNearestFirst() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:70");
		String shown = TravelSteps.shows(s, "三香路精洗店\n  苏州市姑苏区三香路120号\n  0.23km");
		assertTrue(shown.indexOf("胥江快修") < shown.indexOf("虎丘养车中心"));
		assertTrue(shown.indexOf("虎丘养车中心") < shown.indexOf("金鸡湖汽车美容"));
		assertTrue(shown.contains("小贴士") || shown.contains("轮胎气压"));
	}
}
