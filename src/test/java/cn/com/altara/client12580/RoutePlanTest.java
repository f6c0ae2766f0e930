package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.adapter.RoutePlanListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.RoutePlanItemModel;
import cn.com.altara.client12580.traffic.activity.InputLocActivity;
import cn.com.altara.client12580.traffic.activity.TrafficHomeActivity;
import cn.com.altara.client12580.traffic.fragment.ChangeQueryFragment;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FileCache;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 换乘查询：起点、终点交给百度路线检索（替身），查到的方案交给方案列表页；起终点相同时提示。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class RoutePlanTest {

	@Before
	public void cityDb() throws Exception {
		// 定位在南京、附近 500 米内没有公交站（附近站台列表的布局还缺它的视图）
		System.setProperty("baidu.location", "32.0000,118.7000,南京市,南京市建邺区");
		Field f = CityDbAdapter.class.getDeclaredField("DBHelper");
		f.setAccessible(true);
		f.set(null, null);
		FileCache.newInstance(RuntimeEnvironment.getApplication()).copyAssetsToDatabases("db/City.db", null, "City.db");
	}

	@Test
	public void transferSearchOpensRoutePlans() throws Exception {
		TrafficHomeActivity home = Robolectric.buildActivity(TrafficHomeActivity.class).setup().get();
		idle();
		home.findViewById(R.id.tvChangeSearch).performClick();
		idle();
		ChangeQueryFragment change = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof ChangeQueryFragment) {
				change = (ChangeQueryFragment) f;
			}
		}
		assertNotNull(change);
		// 输入起点、终点页的返回
		change.onActivityResult(ChangeQueryFragment.GET_START, ChangeQueryFragment.GET_START,
				new Intent().putExtra("NOW_LOCATION", "龙蟠路站").putExtra("NOW_LATLNG", new LatLng(32.0870, 118.7960)));
		change.onActivityResult(ChangeQueryFragment.GET_END, ChangeQueryFragment.GET_END,
				new Intent().putExtra("END_LOCATION", "夫子庙站").putExtra("END_LATLNG", new LatLng(32.0215, 118.7875)));
		shadowOf(home).clearNextStartedActivities();
		StandInServer.startHere(); // 这个沙箱自己的替身：secure() 问的是它
		AccountInfo.isLogon = true; // 登录的用户查换乘时完成当天的查公交任务
		AccountInfo.uid = "101";
		change.getView().findViewById(R.id.btnQueryLine).performClick();
		idle();
		answered();
		assertEquals(Boolean.TRUE, StandInServer.secure("service.example:8080/client-life-circle/v1/chengzhang/dailytask"));

		Intent plans = shadowOf(home).getNextStartedActivity();
		assertEquals(RoutePlanListActivity.class.getName(), plans.getComponent().getClassName());
		assertEquals("龙蟠路站", plans.getStringExtra("START_LOC"));
		assertEquals("夫子庙站", plans.getStringExtra("END_LOC"));
		@SuppressWarnings("unchecked")
		List<TransitRouteLine> lines = (List<TransitRouteLine>) plans.getSerializableExtra("BUSLINE");
		String ride = lines.get(0).getAllStep().get(0).getInstructions();
		assertTrue(ride, ride.contains("乘坐1路"));
		// 方案列表页按推荐方式再查一次并列出方案
		RoutePlanListActivity list = Robolectric.buildActivity(RoutePlanListActivity.class, plans).setup().get();
		idle();
		ListView plansView = (ListView) list.findViewById(R.id.lvRoutePlan);
		RoutePlanItemModel first = ((RoutePlanListAdapter) ((HeaderViewListAdapter) plansView.getAdapter()).getWrappedAdapter()).list.get(0);
		assertEquals("1路", first.firstBus);
		assertEquals("龙蟠路站", first.firstBustation);
		assertEquals(3, first.stations);

		// 起终点相同
		change.onActivityResult(ChangeQueryFragment.GET_END, ChangeQueryFragment.GET_END,
				new Intent().putExtra("END_LOCATION", "龙蟠路站").putExtra("END_LATLNG", new LatLng(32.0870, 118.7960)));
		change.getView().findViewById(R.id.btnQueryLine).performClick();
		idle();
		assertEquals("起终点相同，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// 输入起点页：断网时按搜索键显示重试，联网后点重试再查一次
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		InputLocActivity input = Robolectric.buildActivity(InputLocActivity.class).setup().get();
		EditText word = (EditText) input.findViewById(R.id.etTrafficSearch);
		word.setText("龙蟠路站");
		idle();
		shadowOf(net).setActiveNetworkInfo(null);
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, input.findViewById(R.id.llTrafficError).getVisibility());
		shadowOf(net).setActiveNetworkInfo(online);
		input.findViewById(R.id.btnRetryTraffic).performClick();
		idle();
		assertEquals(View.GONE, input.findViewById(R.id.llTrafficError).getVisibility());
		answered(); // 登录的用户按搜索键也完成查公交任务
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client-life-circle/v1/chengzhang/dailytask"));
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	/** 任务的请求在后台发出：等替身答完。 */
	private static void answered() throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end || !StandInServer.quietFor(300) && System.currentTimeMillis() < end + 20000) {
			Thread.sleep(50);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
