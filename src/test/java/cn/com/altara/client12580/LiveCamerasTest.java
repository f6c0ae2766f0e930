package cn.com.altara.client12580;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交通路况（#159）：本城的路况摄像头列表，点一个进播放页；视频（#167）：频道页的推荐和分区。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class LiveCamerasTest {

	@Test
	public void citysCamerasAndVideoChannels() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:159;wait:1");
		String shown = s.texts();
		assertTrue(shown, shown.contains("SZ-001\n  人民路干将路口\n  SZ-002\n  南环高架盘胥路"));
		assertTrue(!shown.contains("中山北路鼓楼")); // 南京的摄像头
		s.run("tap:人民路干将路口");
		assertEquals(MediaPlayActivity.class, s.current().getClass());
		s.run("back;back;back;event:167;wait:1");
		shown = s.texts();
		assertTrue(shown, shown.contains("冬日片单"));
		assertTrue(shown.contains("院线电影"));
	}
}
