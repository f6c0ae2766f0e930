package cn.com.altara.client12580;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import standin.Data;
import standin.StandInServer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 汽车票（#5）：出发城市和车站、到达站、班次、乘客、下单（待支付）；下单的座位这次运行里从余票里扣掉，取消的订单还回去。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CoachTicketsTest {

	@After
	public void logOut() {
		AccountInfo.clear();
	}

	@Test
	public void stationsRunPassengerOrder() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.uid = "42";
		AccountInfo.mallUserId = "42";
		s.run("event:5;wait:1;tap:ll_start;item:city_list=0;wait:1;tap:苏州汽车北站;tap:ll_end_loc;wait:1");
		assertTrue(s.texts().contains("上海长途客运总站"));
		assertEquals(Boolean.TRUE, StandInServer.secure("ticket.example:8080/client_new/v1/ticket/departureCity"));
		assertTrue(!s.texts().contains("杭州汽车东站")); // 北站没有去杭州的班次
		s.run("tap:南京中央门站;tap:query_ticket;wait:1");
		assertTrue(s.texts().contains("08:00"));
		assertTrue(s.texts().contains("13:30"));
		s.run("item:ticket_list=1;tap:buy_now");
		assertEquals("请添加乘客", ShadowToast.getTextOfLatestToast());
		s.run("tap:btnAddPassenger;wait:1;tap:张三;tap:confirm;tap:buy_now;tap:exchange_commit_order_submitBtn;wait:1");
		JsonObject order = Data.find("travel_coach_orders", "runsId", "R502");
		assertEquals(1, order.get("number").getAsInt());
		assertEquals(86, order.get("amount").getAsInt());
		assertEquals(0, order.get("payStatus").getAsInt());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/ticket/createOrder"));
		s.run("tap:exchange_pay_submitBtn;wait:1;back"); // 下单后的支付框：确认支付去收银台
		assertEquals(Boolean.TRUE, StandInServer.secure("pay-server.example:8080/client_new/v1/ticket/pay"));
		assertEquals(1, Data.find("travel_coach_runs", "runsId", "R502").getAsJsonObject("sold").get(order.get("ridedate").getAsString()).getAsInt());

		// 我的车票：待支付里有这张订单
		s.run("event:5;wait:1;tap:ticket_foot_my;wait:1");
		assertTrue(s.texts(), s.texts().contains("待付款"));

		// 无锡出发:车站列表是程序自带的无锡车站,选无锡客运站能查到去南京的班次
		s.run("back;event:5;wait:1;tap:ll_start;item:city_list=1;wait:1");
		assertTrue(s.texts(), s.texts().contains("江阴客运站") && s.texts().contains("无锡客运站"));
		s.run("tap:无锡客运站;tap:ll_end_loc;wait:1;tap:南京中央门站;tap:query_ticket;wait:1");
		assertTrue(s.texts(), s.texts().contains("07:40"));
		// 下单时作出发地代码传的是无锡的区号
		assertEquals("0510", PreferenceUtil.getValue(s.current(), "store_alliance", "startcitycode", ""));

		// 待付款的订单：详情里立即支付去收银台（不支付）；取消订单后它关闭，座位还回去，列在“失败”里
		s.run("event:5;wait:1;tap:ticket_foot_my;wait:1;item:orderlist=1;wait:1");
		assertTrue(s.texts(), s.texts().contains("未支付") && s.texts().contains("张三"));
		s.run("tap:立即支付;wait:1");
		assertTrue(s.texts(), s.texts().contains("订单 " + order.get("orderno").getAsString() + "：支付服务暂不可用，订单未支付"));
		s.run("back;wait:1;item:orderlist=1;wait:1;tap:取消订单;tap:确定;wait:1");
		assertTrue(s.texts(), s.texts().contains("订单关闭") && s.texts().contains("继续下单"));
		// 取消前的支付倒计时走完，关闭的订单也不改成“已超时”
		shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.MINUTES);
		assertTrue(s.texts(), s.texts().contains("订单关闭") && !s.texts().contains("已超时"));
		assertEquals(0, Data.find("travel_coach_runs", "runsId", "R502").getAsJsonObject("sold").get(order.get("ridedate").getAsString()).getAsInt());
		s.run("back;wait:1;tap:失败;wait:1");
		assertTrue(s.texts(), s.texts().contains("已取消"));
	}
}
