package cn.com.altara.client12580;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Q-coins from MainActivity (#145, RechargeMainActivity) against the stand-in: the amounts and discount,
 * an order of the amount picked for the QQ number typed, and the cashier that leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class RechargeMainActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
		PaySession.loggedInAs("13812345678", "3205");
	}

	@After
	public void tearDown() {
		PaySession.loggedOut();
	}

	@Test
	public void qcoinOrderOfTheAmountPickedGoesToTheCashierUnpaid() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:145,0");
		assertTrue(s.texts(), s.texts().contains("9.9折"));
		assertTrue(s.texts().contains("售价:￥29.70"));
		s.run("type:et_qq_num=12345678;item:gv=1");
		assertEquals(WapPayActivity.class, s.current().getClass());
		String cashier = s.current().getIntent().getStringExtra("URL");
		JsonObject order = Data.find("pay_orders", "ORDER_ID", s.current().getIntent().getStringExtra("orderId"));
		assertEquals("12345678", order.get("account").getAsString());
		assertEquals("29.70", order.get("AMOUNT").getAsString());
		assertEquals(1, order.get("STATUS").getAsInt());
		try (InputStream in = new URL(cashier).openStream(); Scanner page = new Scanner(in, "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("订单未支付"));
		}
	}

	@Test
	public void gameCardOrderOfTheCardAndCountPickedGoesToTheCashierUnpaid() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:145,1");
		assertTrue(s.texts(), s.texts().contains("剑网三"));
		s.run("tap:梦幻西游;tap:point_cart_show");
		assertTrue(s.texts(), s.texts().contains("梦幻西游点卡50元"));
		s.run("item:pointCardList=1;tap:add_num;type:etValue_0=zhang3;type:etValue_0_1=zhang4;tap:buy_now");
		assertEquals("两次输入游戏账号不符!", ShadowToast.getTextOfLatestToast());
		s.run("type:etValue_0_1=zhang3;tap:buy_now");
		assertEquals(cn.com.altara.client12580.qtc.QtcConfrimOrderActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("￥47.50 x 2"));
		assertTrue(s.texts().contains("￥95.00"));
		s.run("tap:pay_now");
		assertEquals(WapPayActivity.class, s.current().getClass());
		String cashier = s.current().getIntent().getStringExtra("URL");
		JsonObject order = Data.find("pay_orders", "ORDER_ID", cashier.substring(cashier.indexOf('=') + 1));
		assertEquals("zhang3", order.get("account").getAsString());
		assertEquals(1, order.get("STATUS").getAsInt());
		// 最近充值写出买的份数; 再次购买填回这一单; 游戏的下单页提示上次购买; 订单详情是点卡的, 有账号
		s.run("event:145,1;wait:1");
		assertTrue(s.texts(), s.texts().contains("2份"));
		s.run("tap:再次购买;wait:1");
		assertTrue(s.texts(), s.texts().contains("梦幻西游点卡50元\n  ￥47.50\n  -\n  2") && s.texts().contains("zhang3"));
		s.run("back;tap:梦幻西游;wait:1");
		assertTrue(s.texts(), s.texts().contains("上次购买：梦幻西游点卡50元 × 2，账号 zhang3"));
		s.run("event:153," + order.get("ORDER_ID").getAsString() + ";wait:1");
		assertTrue(s.texts(), s.texts().contains("点卡充值") && s.texts().contains("zhang3"));
	}

	@Test
	public void qqNumberIsAskedForAndChecked() throws Exception {
		Steps s = Steps.startMain().quiet();
		int orders = Data.list("pay_orders").size();
		s.run("event:145,0;item:gv=0");
		assertEquals("请先输入QQ号码", ShadowToast.getTextOfLatestToast());
		s.run("type:et_qq_num=123;item:gv=0");
		assertEquals(RechargeMainActivity.class, s.current().getClass());
		assertEquals(orders, Data.list("pay_orders").size());
	}

	/** 充值记录里一张未支付的 Q 币订单：继续付款。 */
	@Test
	public void unpaidQcoinOrderInTheRecordsIsPaidOn() throws Exception {
		Steps s = Steps.startMain().quiet();
		Data.list("shop_orders").add(JsonParser.parseString("{\"ORDER_ID\":\"Q7001\",\"U_ID\":\"8101\",\"ORDER_TYPE\":\"330\","
				+ "\"STATUS\":\"1\",\"type\":1,\"SUBJECT\":\"30Q币\",\"gameName\":\"Q币\",\"category\":\"30Q币\","
				+ "\"account\":\"12345678\",\"CREATE_TIME\":\"20261218100000\",\"GOODS_INFOS\":[{\"COUNT\":1,\"PRICE\":29.7}]}"));
		s.run("event:145,0;tap:llOrderRecord;wait:1;tap:继续付款;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client-utility/v1/qcoins/continuepay"));
	}
}
