package cn.com.altara.client12580;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.AccountInfo;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 电影票（#22）：影片、影院、场次、选座、下单（待支付）；下单占的座位这次运行里一直被占着。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class MovieTicketsTest {

	@After
	public void logOut() {
		AccountInfo.clear();
	}

	@Test
	public void filmCinemaShowingSeatsOrder() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		// 登录后的会话（同登录成功时留下的）
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.uid = "42";
		AccountInfo.mallUserId = "42";
		s.run("event:22;wait:1");
		assertTrue(s.texts().contains("星河远航"));
		assertTrue(s.texts().contains("海上灯塔")); // 即将上映
		// 影片的页面：简介和评论；想看记下，再点取消；写一条评论
		s.run("tap:imgMovie;wait:1");
		assertTrue(s.texts(), s.texts().contains("近未来") && s.texts().contains("画面很震撼"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/movie/filmDetail"));
		s.run("tap:btn_like;wait:1");
		assertTrue(s.texts(), s.texts().contains("已想看"));
		assertEquals("101", Data.find("travel_movie_collects", "uuid", "42").get("collectionId").getAsString());
		s.run("tap:btn_like;wait:1");
		assertEquals(null, Data.find("travel_movie_collects", "uuid", "42"));
		s.run("tap:btn_comment;type:add_comment=特效不错;tap:comment_commit;wait:1"); // 写评论，回到影片页就有它
		assertTrue(s.texts(), s.texts().contains("特效不错"));
		s.run("back");
		s.run("tap:购票;wait:1");
		assertTrue(s.texts().contains("观前影城"));
		assertTrue(s.texts().contains("￥40"));
		assertTrue(s.texts(), s.texts().contains("观前影城\n  4.1km")); // 从定位处算的距离
		s.run("tap:观前影城;wait:1");
		assertTrue(s.texts().contains("1号厅"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.cinema-portal.example:8080/client_new/v1/movie/cinemaGoodsList"));
		assertTrue(s.texts().contains("明天"));
		s.run("tap:购票;wait:1");
		assertEquals(MovieSelectSeatActivity.class, s.current().getClass());
		View map = s.current().findViewById(R.id.mainsurfaceview);
		tap(map, 0, 0, 6);
		tap(map, 0, 1, 6);
		s.run("tap:submitorder;tap:确认购票;wait:1");
		JsonObject showing = Data.find("travel_showings", "seqNo", "S1001");
		assertTrue(showing.getAsJsonArray("taken").contains(new JsonPrimitive("1-1")));
		JsonObject order = Data.find("travel_movie_orders", "seat", "1-1|1-2");
		assertEquals("8000", order.get("payAmount").getAsString());
		assertEquals(0, order.get("payStatus").getAsInt());
		assertEquals("支付渠道未开通，订单未支付", ShadowToast.getTextOfLatestToast());

		// 再进这一场：刚买的座位已被占
		s.run("back;tap:购票;wait:1");
		tap(s.current().findViewById(R.id.mainsurfaceview), 0, 0, 6);
		assertEquals("该座位已被别人预定，请选择其他座位", ShadowToast.getTextOfLatestToast());

		// 我的电影票：待支付里有这张订单
		s.run("back;back;back;tap:view_order;wait:1");
		assertTrue(s.texts(), s.texts().contains("星河远航"));
		assertEquals(Boolean.TRUE, StandInServer.secure("orders.example:8080/client_new/v1/movie/getMyOrders"));
		// 取消订单：它离开待支付
		s.run("tap:星河远航;tap:取消订单;tap:是;wait:1");
		assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/order/cancelOrder"));
		assertTrue(s.texts(), !s.texts().contains("星河远航"));

		// 影院页：城市的影院；点一家影院，再划到它的第二部影片，看那部影片的场次
		s.run("back;tap:tv_movietab_tiltle2;wait:1");
		assertTrue(s.texts(), s.texts().contains("金鸡湖国际影城") && s.texts().contains("￥28"));
		assertTrue(s.texts(), s.texts().indexOf("狮山影院") < s.texts().indexOf("观前影城")); // 近的在前
		s.run("tap:观前影城;wait:1");
		assertTrue(s.texts(), s.texts().contains("周二半价观影") && s.texts().contains("观前影城2D通兑券")); // 活动和代金券
		((android.widget.Gallery) s.current().findViewById(R.id.glSchedule)).setSelection(1); // 划到第二张海报
		s.run("wait:2");
		assertTrue(s.texts(), s.texts().contains("江南旧事") && s.texts().contains("3号厅") && s.texts().contains("18:45"));

		// 影院页上选一个区：只列这个区的影院
		s.run("back;tap:choose_area_btn;tap:园区;wait:1");
		assertTrue(s.texts(), s.texts().contains("金鸡湖国际影城") && !s.texts().contains("观前影城"));

		// 电影频道的资讯（瓦片按类名打开）：本市的影讯，点一条打开影讯详情
		s.run("back;back;event:0,cn.com.altara.client12580.MChannelInfoActivity;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/movie/articleInfoList"));
		assertTrue(s.texts(), s.texts().contains("十二月新片看点") && !s.texts().contains("南京冬季影展开幕"));
		s.run("tap:十二月新片看点;wait:1");
		assertTrue(s.current() instanceof NewsDetailActivity);
		assertTrue(s.texts(), s.texts().contains("苏州各影城均有排片"));
		s.run("event:0,cn.com.altara.client12580.MChannelTicketActivity;wait:1"); // 电影频道的订单页
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/movie/getMyOrders"));

		// 影院的兑换券：下单按券价计，到支付页，待支付
		s.run("event:22;wait:1;tap:tv_movietab_tiltle2;wait:1;tap:观前影城;wait:1;touch:lvEvoucher=50%,50%;wait:1;tap:提交订单;wait:1");
		assertEquals(ExchangeCommitOrderNewActivity.class, s.current().getClass());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.shop.example:8080/client_new/v1/mycenter/getScoreCoinBalance"));
		assertEquals("3000", Data.find("travel_movie_orders", "filmName", "观前影城2D通兑券").get("payAmount").getAsString());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.ticketing.example:8080/client_new/v1/movie/createOrder"));
		s.run("tap:exchange_commit_order_submitBtn;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.ticketing.example:8080/client_new/v1/movie/payRequest"));

		// 即将上映的两部影片连着点想看（前一个的回复还没到）：两部都成了已想看
		s.run("event:22;wait:1");
		java.util.ArrayList<View> wanted = new java.util.ArrayList<View>();
		s.current().getWindow().getDecorView().findViewsWithText(wanted, "+ 想看", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(s.texts(), 2, wanted.size());
		wanted.get(0).performClick();
		wanted.get(1).performClick();
		s.run("wait:1");
		assertEquals(s.texts(), 2, s.texts().split("已想看", -1).length - 1);
		s.run("back");
		s.run("event:22;wait:1");
		Object channel = s.current();
		s.run("tap:vp;wait:1"); // the channel's banner at a banner's size: the shown one opens its event (60 积分商城, 22 电影)
		assertTrue(s.current().toString(), s.current() instanceof IntegralMainActivity || s.current() != channel && s.current().getClass() == channel.getClass());

		// 旧版影院页的场次和影院介绍（按类名打开）
		s.run("event:0,cn.com.altara.client12580.MovieTheaterActivity,{\"cinemaId\":\"7\"};wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew"));
		s.run("event:0,cn.com.altara.client12580.MovieTheaterJSActivity,{\"cinemaId\":\"7\"};wait:1;tap:flMovieTheater;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.movie-client.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/movie/cinemaDetail"));
	}

	/** A cinema the user keeps lists a film's showings as tiles; a showing's seats offer 话费支付 with the number's balance. */
	@Test
	public void favouriteCinemaShowingAndPhoneBalance() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		Steps s = Steps.startMain().quiet();
		s.run("event:27;wait:1;type:et_id_phone=13812345678;type:et_password_phone=abc123;tap:btn_login;wait:2");
		s.run("event:22;wait:1;tap:购票;wait:1;tap:国语3D;wait:1");
		assertEquals(MovieSelectSeatActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("(可用余额：￥52.3)\n  话费支付"));
	}

	/** 在座位图上点第 row 排第 column 格（格子大小同座位图的画法） */
	static void tap(View map, int row, int column, int columns) {
		float density = map.getResources().getDisplayMetrics().density;
		float label = 24 * density;
		float cell = Math.max((map.getWidth() - label) / columns, 24 * density);
		float x = label + (column + 0.5f) * cell, y = (row + 0.5f) * cell;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
