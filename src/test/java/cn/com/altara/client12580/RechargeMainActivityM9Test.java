package cn.com.altara.client12580;

import com.google.gson.JsonObject;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * M9 Q-coins from MainActivity (#145, RechargeMainActivity) against the stand-in: the amounts and discount,
 * an order of the amount picked for the QQ number typed, and the cashier that leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class RechargeMainActivityM9Test {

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
	public void qqNumberIsAskedForAndChecked() throws Exception {
		Steps s = Steps.startMain().quiet();
		int orders = Data.list("pay_orders").size();
		s.run("event:145,0;item:gv=0");
		assertEquals("请先输入QQ号码", ShadowToast.getTextOfLatestToast());
		s.run("type:et_qq_num=123;item:gv=0");
		assertEquals(RechargeMainActivity.class, s.current().getClass());
		assertEquals(orders, Data.list("pay_orders").size());
	}
}
