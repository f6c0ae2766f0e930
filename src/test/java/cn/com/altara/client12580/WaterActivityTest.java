package cn.com.altara.client12580;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Water, power and gas bills from MainActivity (#68 "2", WaterActivity) against the stand-in: a bill
 * account of a company of the family's city, its amount due, paying it (an order that stays unpaid, the bill
 * stays due) and the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class WaterActivityTest {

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
	public void powerBillOfANewAccountIsPaidUnpaidAndRecorded() throws Exception {
		Steps s = Steps.startMain().quiet();
		// 生活页的水电煤 (#68, 它的 ID "2")
		s.run("tap:生活;wait:2;tap:水电煤");
		assertTrue(s.texts(), s.texts().contains("100200300"));
		s.run("tap:电费");
		assertEquals(Boolean.TRUE, StandInServer.secure("pay.example:8080/client-utility/v1/account/companynew"));
		assertTrue(s.texts(), s.texts().contains("苏州供电公司"));
		s.run("type:etPayInput=2088001234;tap:btnPayNext");
		assertEquals(Boolean.TRUE, StandInServer.secure("pay.example:8080/client-utility/v1/account/add"));
		assertEquals(PayBillActivity.class, s.current().getClass());
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client-utility/v1/bill/query"));
		assertTrue(s.texts(), s.texts().contains("128.45\n"));
		assertTrue(s.texts().contains("(含滞纳金1.25元)"));

		s.run("tap:btnPayNow");
		assertEquals(WapPayActivity.class, s.current().getClass());
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client-utility/v1/bill/pay"));
		String cashier = s.current().getIntent().getStringExtra("URL");
		assertTrue(cashier, cashier.startsWith("http://pay-gateway.example/cashier?orderId="));
		JsonObject order = Data.find("pay_bill_orders", "id", cashier.substring(cashier.indexOf('=') + 1));
		assertEquals(128.45, order.get("amount").getAsDouble(), 0.001);
		assertEquals("未支付", order.get("statusMsg").getAsString());
		// back from the cashier: the bill is asked again and is still due
		s.run("back");
		assertEquals(PayBillActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("128.45\n"));

		s.run("event:68,2;tap:缴费记录");
		assertEquals(RechargeRecordListActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("2088001234"));
	}

	@Test
	public void accountNumbersAreChecked() throws Exception {
		Steps s = Steps.startMain().quiet();
		// the parents' family is in another city, with its own companies
		s.run("event:68,2;tap:爸妈家");
		assertTrue(s.texts(), s.texts().contains("玄武区北京东路8号"));
		s.run("tap:电费");
		assertTrue(s.texts(), s.texts().contains("南京供电公司"));
		s.run("type:etPayInput=123456789012345678901;tap:btnPayNext");
		assertEquals("用户号码不能超过20位", ShadowToast.getTextOfLatestToast());
		assertEquals(AddPayAccountActivity.class, s.current().getClass());
		// a number the company doesn't have: the bill screen says so and offers no payment
		s.run("type:etPayInput=3099009999;tap:btnPayNext");
		assertEquals(PayBillActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("用户号不存在，请核对后重新输入"));
		assertTrue(!s.texts().contains("立即缴费"));
		// gas: two companies in the city, one is chosen before the number
		s.run("event:68,2;tap:煤气费");
		assertTrue(s.texts(), s.texts().contains("请选择"));
		// no company chosen yet: the number alone submits nothing
		s.run("type:etPayInput=66001234;tap:btnPayNext");
		assertEquals(AddPayAccountActivity.class, s.current().getClass());
		s.run("tap:llPayCompany;tap:苏州港华燃气;type:etPayInput=66001234;tap:btnPayNext");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client-utility/v1/account/companynew"));
		assertEquals(PayBillActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("当前没有待缴账单"));
		// the account's number is edited from its bill screen
		s.run("tap:payAccount_edit;type:etPayInput=66001235;tap:btnPayNext");
		assertEquals(Boolean.TRUE, StandInServer.secure("pay.example:8080/client-utility/v1/account/update"));
	}
}
