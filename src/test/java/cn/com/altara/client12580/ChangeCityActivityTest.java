package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.utils.CityDbAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 切换城市：City.db 从 assets 装入后按首字母分组列出，定位和选中城市的结果。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class ChangeCityActivityTest {

	@Before
	public void freshCityDb() throws Exception {
		// CityDbAdapter 的 helper 是静态的：每个测试的应用数据目录不同，换成新的
		Field f = CityDbAdapter.class.getDeclaredField("DBHelper");
		f.setAccessible(true);
		f.set(null, null);
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
	}

	@Test
	public void listsCitiesByLetterAndPickReturnsCityAndKeepsHistory() {
		final ChangeCityActivity act = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.elvTheatre);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0
						&& "苏州".equals(((TextView) act.findViewById(R.id.tvCityName)).getText().toString());
			}
		});
		assertEquals(View.VISIBLE, act.findViewById(R.id.flElvTheatre).getVisibility());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> letters = new ArrayList<String>();
		int sg = -1, sc = -1;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			SortModel group = (SortModel) adapter.getGroup(g);
			letters.add(group.getSortLetters());
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				CityModel city = (CityModel) adapter.getChild(g, c);
				assertEquals(group.getSortLetters(), city.getSortLetters());
				if ("苏州".equals(city.getName())) {
					sg = g;
					sc = c;
				}
			}
		}
		// 13 个江苏城市，按 AZComparator 分成字母段，同一字母只有一段
		assertEquals("[C, H, L, N, S, T, W, X, Y, Z]", letters.toString());
		assertEquals(2, adapter.getChildrenCount(letters.indexOf("S")));

		long packed = ExpandableListView.getPackedPositionForChild(sg, sc);
		int flat = list.getFlatListPosition(packed);
		list.performItemClick(null, flat, 0);
		assertTrue(act.isFinishing());
		assertEquals(200, shadowOf(act).getResultCode());
		Intent data = shadowOf(act).getResultIntent();
		assertEquals("苏州", data.getStringExtra("cityname"));
		assertEquals("0512", data.getStringExtra("citycode"));
		assertEquals("320000", data.getStringExtra("parentcode"));
		assertEquals("320500", data.getStringExtra("regioncode"));

		CityDbAdapter db = new CityDbAdapter(act);
		List<CityModel> history = db.open().getSelectHistory();
		assertEquals(1, history.size());
		assertEquals("0512", history.get(0).getAreaCode());
	}

	@Test
	public void cityPickedFromHomeIsStored() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		final SharedPreferences sp = main.getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
		assertEquals("苏州", sp.getString("city", "")); // 首次进入按定位定下城市
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.tvCity).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChangeCityActivity.class.getName(), open.getComponent().getClassName());

		final ChangeCityActivity act = Robolectric.buildActivity(ChangeCityActivity.class, open).setup().get();
		final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.elvTheatre);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if ("无锡".equals(((CityModel) adapter.getChild(g, c)).getName())) {
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
				}
			}
		}
		shadowOf(main).receiveResult(open, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0510".equals(sp.getString("areacode", ""));
			}
		});
		assertEquals("无锡", sp.getString("city", ""));
		assertEquals("320200", sp.getString("areacodeMall", ""));
		assertEquals("320000", sp.getString("parentcode", ""));
	}

	@Test
	public void givenCityReturnsAtOnceUnknownCityAsksToPick() {
		Intent known = new Intent(RuntimeEnvironment.getApplication(), ChangeCityActivity.class);
		known.putExtra("city", "无锡市");
		Activity act = Robolectric.buildActivity(ChangeCityActivity.class, known).setup().get();
		assertTrue(act.isFinishing());
		assertEquals(200, shadowOf(act).getResultCode());
		assertEquals("0510", shadowOf(act).getResultIntent().getStringExtra("citycode"));
		assertEquals("无锡市", shadowOf(act).getResultIntent().getStringExtra("cityname"));

		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ChangeCityActivity.class);
		unknown.putExtra("city", "拉萨市");
		act = Robolectric.buildActivity(ChangeCityActivity.class, unknown).setup().get();
		assertEquals("未找到该城市，请从列表中手动选择", ShadowToast.getTextOfLatestToast());
		assertTrue(!act.isFinishing());
	}

	@Test
	public void locatedCityMissingFromTheListAsksToPick() {
		// 定位到城市库里没有的城市：点定位城市时提示手动选择，而不是崩溃
		System.setProperty("baidu.location", "29.6500,91.1000,拉萨市");
		final ChangeCityActivity act = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "拉萨".equals(((TextView) act.findViewById(R.id.tvCityName)).getText().toString());
			}
		});
		act.findViewById(R.id.llGps).performClick();
		assertEquals("未找到该城市，请从列表中手动选择", ShadowToast.getTextOfLatestToast());
		assertTrue(!act.isFinishing());
	}

	@Test
	public void newAppVersionDropsStoredCityAndBackIsRefused() {
		// 上一版本存下的城市：新版本重新装入城市库时清掉，返回键不让离开，直到重新选了城市
		RuntimeEnvironment.getApplication().getSharedPreferences("store_alliance", Context.MODE_PRIVATE).edit()
				.putString("copydb", "-1").putString("city", "苏州").putString("areacode", "0512").commit();
		Activity act = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		SharedPreferences sp = act.getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
		assertEquals("", sp.getString("city", ""));
		assertEquals("", sp.getString("areacode", ""));
		assertTrue(!sp.getString("copydb", "-1").equals("-1"));
		act.findViewById(R.id.back_btn).performClick();
		assertEquals("请选择一个城市", ShadowToast.getTextOfLatestToast());
		assertTrue(!act.isFinishing());
	}

	static void waitFor(Callable<Boolean> done) {
		try {
			for (int i = 0; i < 200 && !done.call(); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
				Thread.sleep(25);
			}
			assertTrue("timed out", done.call());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
