package cn.com.altara.client12580;

import cn.com.altara.client12580.andVideo.activity.AndVideoWebViewActivity;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交通路况（#159）：本城的路况摄像头列表，点一个进播放页；视频（#167）：频道页的推荐、分区和视频，点一个视频打开它的页面。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class LiveCamerasTest {

	@Test
	public void citysCamerasAndVideoChannels() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:159");
		String shown = TravelSteps.shows(s, "南环高架盘胥路");
		assertTrue(shown, shown.contains("SZ-001\n  人民路干将路口\n  SZ-002\n  南环高架盘胥路"));
		assertTrue(!shown.contains("中山北路鼓楼")); // 南京的摄像头
		s.run("tap:城市;wait:1"); // 切换城市：省内的城市一行一个
		assertTrue(s.texts(), s.texts().contains("南京市\n  无锡市") && s.texts().contains("宿迁市"));
		s.run("tap:南京市;wait:1");
		assertTrue(s.texts(), s.texts().contains("中山北路鼓楼"));
		s.run("tap:城市;wait:1;tap:苏州市;wait:1");
		s.run("tap:人民路干将路口");
		assertEquals(MediaPlayActivity.class, s.current().getClass());
		s.run("back;back;back;event:167"); // 加载框、播放页、摄像头列表
		shown = TravelSteps.shows(s, "歌声江南");
		assertTrue(shown, shown.contains("冬日片单\n  热播剧\n  更多\n  江南往事\n  城市之光")); // 精选：推荐、分区和它的视频
		assertTrue(shown, shown.contains("综艺节目\n  更多\n  周末大派对\n  歌声江南")); // 综艺页
		s.run("tap:电影");
		TravelSteps.shows(s, "熊猫快递"); // 电影页（type 1）的院线电影
		// 电影页的更新时间记在电影的键下，下次请求作 movieTime 发出
		assertEquals("201612010000", PreferenceUtil.getValue(RuntimeEnvironment.getApplication(), "index_update_time",
				Util.getAndVideoMovieTimeKey(RuntimeEnvironment.getApplication()), ""));
		s.run("tap:星河远航;wait:1");
		assertEquals(AndVideoWebViewActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("[page http://video.example/play/m101] 200 星河远航 星河远航 科幻"));
		s.run("back;tap:卫视");
		TravelSteps.shows(s, "卫视直播\n  江苏卫视\n  东方卫视"); // 卫视页（type 3）
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client-video/v1/video/channel"));
		s.run("tap:风景;wait:1;tap:ll_mljs_more;wait:1"); // 风景页的更多：有实景直播的景点
		assertTrue(s.texts(), s.texts().contains("200 实景直播 实景直播 雨花台景区北门 南京高淳老街 苏州金鸡湖"));
		s.run("back;tap:ll_3;wait:1"); // 一个景点的实景页：地址里的中文按 UTF-8 转义发出
		assertTrue(s.texts(), s.texts().contains("200 苏州金鸡湖 苏州金鸡湖 实景直播"));
	}
}
