package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.fragment.MovieSeatSelectFragment;
import cn.com.altara.client12580.model.MovieSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 旧版影院页：场次能否购买（网页选座）、按日期列出的场次、选座部分没有排期时。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class OlderMovieScreensTest {

	@Before
	public void holdRequests() throws Exception {
		FreshProcess.reset();
		// 这里没有影院的服务器：页面发出的请求不执行，接口返回体由测试交给页面
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
	}

	@After
	public void releaseRequests() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void aScreeningSellsUntilItsCloseTimeOrTenMinutesBeforeItStarts() throws Exception {
		MovieTheaterActivity act = start(MovieTheaterActivity.class, new Intent().putExtra("cinemaId", "7")
				.putExtra("filmId", 1L).putExtra("token", "tk"));
		String yesterday = day(-1), tomorrow = day(1);
		act.onSuccess(5, new JSONObject("{\"datas\":[" + film(1, "电影",
				show("s1", tomorrow, "10:00", "09:50") + "," + show("s2", yesterday, "10:00", "09:50") + ","
						+ show("s3", tomorrow, "10:00", "") + "," + show("s4", yesterday, "23:50", ""))
				+ "," + film(2, "别的电影", show("s5", tomorrow, "10:00", "")) + "]}"));
		idle();
		ListView list = (ListView) act.findViewById(R.id.lvScreenings);
		assertEquals(4, list.getAdapter().getCount());
		boolean[] sells = { true, false, true, false };
		for (int i = 0; i < sells.length; i++) {
			assertEquals("场次 " + i, sells[i], price(list, i).isEnabled());
		}

		price(list, 2).performClick();
		Intent seats = shadowOf(act).getNextStartedActivity();
		assertEquals(MovieTheaterSeatsActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("s3", ((MovieSchedule) seats.getSerializableExtra("movieSchedule")).agentListId);
		MovieTheaterSeatsActivity seatsPage = Robolectric.buildActivity(MovieTheaterSeatsActivity.class, seats).setup().get();
		idle();
		String url = shadowOf((WebView) seatsPage.findViewById(R.id.wbSeats)).getLastLoadedUrl();
		assertTrue(url, url.contains("'showid':'s3'") && url.contains("'token':'tk'"));
		assertTrue(url, url.startsWith("https://203.0.113.10:8080/klmovie/querySeats?"));
		seatsPage.findViewById(R.id.btn_return).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(seatsPage).getResultCode());
		assertTrue(seatsPage.isFinishing());
	}

	@Test
	public void theCinemaListsTheChosenDaysScreenings() throws Exception {
		MovieTheaterJSActivity act = start(MovieTheaterJSActivity.class, new Intent().putExtra("cinemaId", "7"));
		act.onSuccess(5, new JSONObject("{\"datas\":[" + film(1, "电影", show("a", "2026-12-15", "19:30", "") + ","
				+ show("b", "2026-12-16", "10:00", "") + "," + show("c", "2026-12-16", "12:00", "")) + "]}"));
		idle();
		ListView list = (ListView) act.findViewById(R.id.lvMoviePlay);
		assertEquals("今天 12月15日", ((Button) act.findViewById(R.id.btnScrToday)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("a", ((MovieSchedule) list.getAdapter().getItem(0)).agentListId);

		act.findViewById(R.id.btnScrTomorrow).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("b", ((MovieSchedule) list.getAdapter().getItem(0)).agentListId);

		act.findViewById(R.id.btnScrAcquired).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.tvNoScreenings).getVisibility());
	}

	@Test
	public void theSeatPartWithoutScheduleTellsSoAndTheCinemaHidesItsFilms() throws Exception {
		MovieTheaterDetailActivity act = start(MovieTheaterDetailActivity.class, new Intent().putExtra("cinemaId", "7"));
		MovieSeatSelectFragment seats = new MovieSeatSelectFragment();
		act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, seats).commitNow();
		idle();
		View page = seats.getView();
		seats.onSuccess(5, new JSONObject("{\"datas\":[" + film(1, "电影", show("a", "2026-12-15", "19:30", "")) + "]}"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.llChildrenLay).getVisibility());
		assertEquals("电影", ((TextView) page.findViewById(R.id.tvScreenings)).getText().toString());
		assertEquals(1, ((ListView) page.findViewById(R.id.lvMoviePlay)).getAdapter().getCount());

		seats.onSuccess(5, new JSONObject("{\"datas\":[]}"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmptyAlert).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.llChildrenLay).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.llChildrenLay).getVisibility());
	}

	@Test
	public void aFilmWithAWholeNumberScoreKeepsTheCinemasSchedule() throws Exception {
		MovieTheaterDetailActivity act = start(MovieTheaterDetailActivity.class, new Intent().putExtra("cinemaId", "7"));
		act.onSuccess(5, new JSONObject("{\"sysdate\":\"2026-12-15\",\"datelist\":[\"2026-12-15\"],\"filmlist\":[{\"filmId\":1,"
				+ "\"filmName\":\"电影\",\"score\":\"9\"}],\"datas\":[" + show("a", "2026-12-15", "19:30", "") + "]}"));
		idle();
		assertEquals(View.VISIBLE, act.findViewById(R.id.flSchedule).getVisibility());
		assertEquals("电影    9", ((TextView) act.findViewById(R.id.tvScreenings)).getText().toString());
	}

	private static Button price(ListView list, int row) {
		return (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.btnGeneralPrice);
	}

	private static String film(long id, String name, String shows) {
		return "{\"localDate\":\"20261215\",\"simpleCinemaFilmVo\":{\"filmId\":" + id + ",\"filmName\":\"" + name
				+ "\"},\"simpleSchedulesVo\":{\"filmId\":" + id + ",\"simpleScheduleVo\":[" + shows + "]}}";
	}

	private static String show(String id, String date, String start, String close) {
		return "{\"agentListId\":\"" + id + "\",\"listDate\":\"" + date + "\",\"listTime\":\"" + start
				+ "\",\"closeTime\":\"" + close + "\",\"hallName\":\"1号厅\",\"type\":\"2D\",\"priceSale\":\"40\"}";
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
