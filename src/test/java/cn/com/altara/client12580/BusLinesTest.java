package cn.com.altara.client12580;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 公交地铁（#75）：定位到苏州后按线路名查线路、看线路的站和车辆位置，收藏线路；附近的地铁站。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class BusLinesTest {

	@Test
	public void lineByNameAndNearSubway() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		// 第一次进入时定位记下本城（苏州），线路查询此后由本城的服务器回答
		s.run("event:75;wait:1");
		assertTrue(s.texts(), s.texts().contains("三香路\n  87米\n  2路")); // 附近的站和经过的线路
		assertTrue(s.texts(), !s.texts().contains("暂无实时信息")); // 线路的车到这一站的实时
		s.run("back;event:67;wait:1;tap:查公交;wait:1"); // 公共交通（#67）的查公交：附近的站、经过它的线路和开往哪一站
		assertTrue(s.texts(), s.texts().contains("三香路\n  87米\n  10路\n  开往 留园"));
		s.run("tap:线路查询;type:etSearchBus=游;wait:1;tap:游1路;wait:1"); // 线路名里没有括号
		assertEquals(BusLineActivity.class, s.current().getClass());
		s.run("back;back;tap:查公交;wait:1;tap:线路查询;tap:imgHistoryClean;tap:确定"); // 清空线路的查询历史
		assertTrue(s.texts(), s.texts().contains("您还未有查询记录，开始查询你所需的线路吧~"));
		s.run("back");
		s.run("back;event:75;tap:线路;type:etTrafficSearch=1");
		TravelSteps.shows(s, "1路\n  游1路\n  10路");
		s.run("type:etTrafficSearch=99");
		TravelSteps.shows(s, "暂未查询到相关线路");
		s.run("type:etTrafficSearch=游");
		TravelSteps.shows(s, "游1路");
		s.run("tap:游1路");
		assertEquals(BusLineActivity.class, s.current().getClass());
		String line = TravelSteps.shows(s, "进站");
		assertTrue(line, line.indexOf("虎丘") < line.indexOf("留园") && line.indexOf("留园") < line.lastIndexOf("观前街"));
		assertTrue(line.contains("07:00")); // 进站：车辆现在的位置
		// 登录后收藏这条线路，它列在“收藏”的线路里
		AccountInfo.isLogon = true;
		AccountInfo.uid = "101";
		s.run("tap:pic_collect;wait:1");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		s.run("tap:pic_collect;wait:1;tap:pic_collect;wait:1"); // 取消收藏，再收藏
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/trainsport/uncollection"));
		s.run("back;tap:收藏;wait:1;tap:线路;wait:1");
		assertTrue(s.texts(), s.texts().contains("游1路"));
		s.run("tap:delete_collect_line;tap:确定;wait:1"); // 删除收藏的线路
		assertEquals(Boolean.TRUE, StandInServer.secure("api.transit.example:8080/client_new/v1/trainsport/uncollection"));
		s.run("back;tap:三香路;wait:1;tap:pic_collect;wait:1;tap:pic_collect;wait:1"); // 站点的收藏，取消收藏
		assertEquals(Boolean.TRUE, StandInServer.secure("api.transit.example:8080/client_new/v1/trainsport/uncollection"));
		s.run("tap:pic_collect;wait:1;back;tap:收藏;wait:1;tap:collect_station_delete;tap:确定;wait:1"); // 再收藏，在“收藏”里删除
		assertEquals(Boolean.TRUE, StandInServer.secure("api.transit.example:8080/client_new/v1/trainsport/uncollection"));
		// 添加位置（#137）：输入地址，定位后存为我的单位
		AccountInfo.terminalId = "13812345678";
		s.run("event:137;type:et_address=观前街;tap:tv_confirm;wait:1");
		assertEquals("位置保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我的公司", Data.find("travel_places", "address", "江苏省苏州市姑苏区观前街").get("name").getAsString());
		s.run("back");
		AccountInfo.clear();
		TravelSteps.homeAdAside(); // 回到首页时弹出的本城大广告在首页上
		// 断网时打开地铁页，联网后点重试，再点换站：列出线路和站
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		s.run("back;tap:地铁");
		assertTrue(s.texts(), s.texts().contains("您的当前网络不太给力，请稍后再试"));
		shadowOf(net).setActiveNetworkInfo(online);
		s.run("tap:btnRestart");
		TravelSteps.shows(s, "三香广场"); // 离定位点最近的地铁站
		TravelSteps.shows(s, "2号线\n  苏州火车站方向\n  06:10 ~ 22:00"); // 它的线路, 两个方向和下一班车
		s.run("tap:tvChangeStation;wait:1");
		assertTrue(s.texts(), s.texts().contains("1号线") && s.texts().contains("苏州乐园"));
		s.run("item:lvCateRight=0"); // 另选一站
		assertTrue(s.texts(), s.texts().contains("附近站点："));
		// 定位的城市名里没有“市”（自治州）：公共交通（#67）照样打开
		System.setProperty("baidu.location", "30.2720,109.4880,恩施土家族苗族自治州");
		s.run("event:67;wait:1");
		assertEquals(HappyTravelActivity.class, s.current().getClass());
	}
}
