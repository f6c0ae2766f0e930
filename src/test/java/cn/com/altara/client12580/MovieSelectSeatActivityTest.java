package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.MovieSchedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 选座：影厅座位（接口返回体交给选座页）画成座位图，点选座位、情侣座成对、已售、非座位和一单 4 张的上限。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class MovieSelectSeatActivityTest {

	// 第 1 排：可选、已售、可选、可选；第 2 排：一对情侣座（第 3、4 格补成非座位）
	private static final String HALL = "{\"flag\":\"0\",\"cashPrice\":\"4000\",\"balancePrice\":\"3500\",\"hallAllSeatsDatas\":[["
			+ seat("1", "1", "1", "1", "") + "," + seat("1", "0", "1", "2", "") + "," + seat("1", "1", "1", "3", "") + ","
			+ seat("1", "1", "1", "4", "") + "],[" + seat("2", "1", "2", "1", "L1") + "," + seat("2", "1", "2", "2", "L1") + "]]}";

	private static String seat(String type, String status, String row, String col, String love) {
		return "{\"type\":\"" + type + "\",\"status\":\"" + status + "\",\"rowNum\":\"" + row + "\",\"colNum\":\"" + col
				+ "\",\"loveCode\":\"" + love + "\",\"code\":\"" + row + "-" + col + "\"}";
	}

	@Test
	public void choosingSeatsFollowsTheHallRules() throws Exception {
		MovieSchedule schedule = new MovieSchedule();
		schedule.cinemaName = "影城";
		schedule.filmName = "电影";
		schedule.hallName = "1号厅";
		schedule.listDate = "2026-12-16";
		schedule.listTime = "19:30";
		Bundle bundle = new Bundle();
		bundle.putSerializable("movieSchedule", schedule);
		bundle.putString("today", "20261215");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieSelectSeatActivity.class);
		intent.putExtra("bundle", bundle);
		MovieSelectSeatActivity act = Robolectric.buildActivity(MovieSelectSeatActivity.class, intent).setup().get();
		idle();
		assertEquals("明天12月16日 19:30", ((TextView) act.findViewById(R.id.film_start_time)).getText().toString());

		// 这里连不上服务器：页面自己发出的请求先取消（失败提示不会再盖住选座的提示），座位图由测试交给页面
		cancelRequests(act);
		act.onSuccess(MovieSelectSeatActivity.SEAT_TASK, new JSONObject(HALL));
		idle();
		View map = act.findViewById(R.id.mainsurfaceview);
		LinearLayout chosen = (LinearLayout) act.findViewById(R.id.ll_selectseat);

		tap(map, 0, 0, 4);
		assertEquals(1, chosen.getChildCount());
		assertEquals("1排1座", ((TextView) chosen.getChildAt(0).findViewById(R.id.selectseat)).getText().toString());

		cancelRequests(act); // 选中座位后页面去取礼品
		tap(map, 0, 1, 4);
		assertEquals("该座位已被别人预定，请选择其他座位", ShadowToast.getTextOfLatestToast());
		tap(map, 1, 3, 4);
		assertEquals("这里不是座位", ShadowToast.getTextOfLatestToast());
		assertEquals(1, chosen.getChildCount());

		tap(map, 1, 1, 4); // 情侣座两个一起选
		assertEquals(3, chosen.getChildCount());
		tap(map, 0, 2, 4);
		assertEquals(4, chosen.getChildCount());
		cancelRequests(act); // 选满座位后页面又去取礼品
		tap(map, 0, 3, 4);
		assertEquals("一个订单一次只能选择4张座位票", ShadowToast.getTextOfLatestToast());
		assertEquals(4, chosen.getChildCount());

		// 选了一张 5 元的礼金券，又在礼金券页选不用：总价回到 4 张的原价
		TextView submit = (TextView) act.findViewById(R.id.submitorder);
		GiftBean gift = new GiftBean();
		gift.giftId = "g1";
		gift.price = 5;
		act.onActivityResult(MovieSelectSeatActivity.GIFT_REQUESTID, 11, new Intent().putExtra("gift", gift));
		assertEquals("确认￥155", submit.getText().toString());
		act.onActivityResult(MovieSelectSeatActivity.GIFT_REQUESTID, 12, null);
		assertEquals("确认￥160", submit.getText().toString());
	}

	/** 在座位图上点第 row 排第 column 格（格子大小同座位图的画法） */
	private static void tap(View map, int row, int column, int columns) {
		float density = map.getResources().getDisplayMetrics().density;
		float label = 24 * density;
		float cell = Math.max((map.getWidth() - label) / columns, 24 * density);
		float x = label + (column + 0.5f) * cell, y = (row + 0.5f) * cell;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void cancelRequests(MovieSelectSeatActivity act) throws Exception {
		for (String task : new String[] { "mSeatTask", "userBillTask", "giftTask" }) {
			java.lang.reflect.Field f = MovieSelectSeatActivity.class.getDeclaredField(task);
			f.setAccessible(true);
			android.os.AsyncTask<?, ?, ?> t = (android.os.AsyncTask<?, ?, ?>) f.get(act);
			if (t != null) {
				t.cancel(true);
			}
		}
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
