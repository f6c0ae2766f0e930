package cn.com.altara.client12580;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.BusRealTimeBean;
import cn.com.altara.client12580.model.BusStationModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FileCache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 公交站台、公交线路页：百度检索（替身）有结果时列出线路/站点，查不到时显示空结果。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class BusScreensTest {

	@Before
	public void cityDb() throws Exception {
		System.setProperty("baidu.location", "32.0420,118.7845,南京市");
		Field f = CityDbAdapter.class.getDeclaredField("DBHelper");
		f.setAccessible(true);
		f.set(null, null);
		// 启动时 WelcomeActivity 装入的城市库
		FileCache.newInstance(RuntimeEnvironment.getApplication()).copyAssetsToDatabases("db/City.db", null, "City.db");
	}

	@Test
	public void stationListsItsLinesOrShowsEmpty() {
		BusStationActivity act = start(BusStationActivity.class, station("鼓楼站", "1路"));
		ListView list = (ListView) act.findViewById(R.id.lvBusStation);
		assertEquals(1, list.getAdapter().getCount());
		BusStationModel line = (BusStationModel) list.getAdapter().getItem(0);
		assertEquals("1路", line.name);
		assertEquals("龙蟠路站", line.startStationName);
		assertEquals("夫子庙站", line.endStationName);
		assertEquals("06:00", line.firstTime);
		assertEquals(View.VISIBLE, act.findViewById(R.id.llBusStationResult).getVisibility());

		act = start(BusStationActivity.class, station("鼓楼站", "999路"));
		assertEquals("暂未查到相关线路", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, act.findViewById(R.id.llBusStationError).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.llBusStationResult).getVisibility());
		assertEquals("暂未查询到相关途径线路", ((TextView) act.findViewById(R.id.tvTrafficEmpty)).getText().toString());
	}

	@Test
	public void lineListsItsStationsOrShowsEmpty() {
		Application app = RuntimeEnvironment.getApplication();
		BusLineActivity act = start(BusLineActivity.class,
				BusLineActivity.getIntent(app, "1路", "line-nj-1", "南京", "", ""));
		ListView list = (ListView) act.findViewById(R.id.lvBusLine);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("鼓楼站", ((BusRealTimeBean) list.getAdapter().getItem(1)).name);
		assertEquals("龙蟠路站", ((TextView) act.findViewById(R.id.tvStartStation)).getText().toString());
		assertEquals("夫子庙站", ((TextView) act.findViewById(R.id.tvEndStation)).getText().toString());
		assertEquals("22:00", ((TextView) act.findViewById(R.id.tvEndTime)).getText().toString());

		// 线路不在所选城市
		act = start(BusLineActivity.class, BusLineActivity.getIntent(app, "游1路", "line-sz-y1", "南京", "", ""));
		assertEquals(View.VISIBLE, act.findViewById(R.id.llLineError).getVisibility());
		assertEquals("暂未获取到线路信息", ((TextView) act.findViewById(R.id.tvTrafficEmpty)).getText().toString());
	}

	@Test
	public void historyEntryWithNoBusLineShowsEmpty() {
		// 历史记录里的地铁线：检索有结果，但没有公交线路；再点反向也不崩溃
		Intent i = BusLineActivity.getIntent(RuntimeEnvironment.getApplication(), "地铁1号线", "", "南京", "", "");
		i.putExtra("ISHIS", "1");
		BusLineActivity act = start(BusLineActivity.class, i);
		assertEquals(View.VISIBLE, act.findViewById(R.id.llLineError).getVisibility());
		act.findViewById(R.id.imgReverse).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, act.findViewById(R.id.llLineError).getVisibility());
	}

	private static Intent station(String name, String lines) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BusStationActivity.class);
		i.putExtra("BUS_STATION", name);
		i.putExtra("BUS_ADDRESS", lines);
		i.putExtra("CITY", "南京市");
		return i;
	}

	private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		T act = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return act;
	}
}
