package cn.com.altara.client12580;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Fuel card recharge from MainActivity (#132, FuelRechargeActivity) against the stand-in: the order holds
 * the amount chosen for the card given and stays unpaid; the records list it and the card is offered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class FuelRechargeActivityTest {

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
	public void fuelOrderOfTheChosenAmountStaysUnpaidAndIsListed() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:132;type:etNum=9030123456789012345;item:gridView=2;tap:btnRecharge");
		assertEquals("支付服务暂不可用，订单未支付", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.host.example:8080/client-utility/v1/oil/createOrder"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.host.example:8080/client-utility/v1/oil/payOrder"));
		JsonObject order = Data.find("pay_orders", "cardId", "9030123456789012345");
		assertEquals("310", order.get("ORDER_TYPE").getAsString());
		assertEquals("497.50", order.get("AMOUNT").getAsString());
		assertEquals(1, order.get("STATUS").getAsInt());

		s.run("tap:tvRight");
		assertTrue(s.texts(), s.texts().contains("加油卡充值500元"));
		assertTrue(s.texts().contains("待付款"));
		s.run("tap:加油卡充值500元");
		assertEquals(FuelChargeDetailActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("9030123456789012345"));

		// the card recharged before is filled in next time
		s.run("event:132");
		assertEquals("9030 1234 5678 9012 345", ((EditText) s.current().findViewById(R.id.etNum)).getText().toString());
	}

	@Test
	public void cardNumbersAreChecked() throws Exception {
		Steps s = Steps.startMain().quiet();
		int orders = Data.list("pay_orders").size();
		s.run("event:132;type:etNum=100012345678901234;tap:btnRecharge");
		assertEquals("请输入19位加油卡号码", ShadowToast.getTextOfLatestToast());
		s.run("type:etNum=2000123456789012345;tap:btnRecharge");
		assertEquals("加油卡号不正确，请核对后重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, Data.list("pay_orders").size());
	}
}
