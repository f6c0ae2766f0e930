package cn.com.altara.client12580;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Phone recharge (number check, amounts, order, pay, records) and balance and data packs, from
 * MainActivity through PayAndRechargeActivity (#16) against the stand-in: the order holds the amount of
 * the amount button pressed and stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class PayAndRechargeTest {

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
	public void rechargeOrdersTheAmountPressedAndStaysUnpaidInTheRecords() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:16;type:etPhone=13912345678;tap:50元");
		assertEquals(B2CPayResult.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("支付失败！\n"));
		assertTrue(s.texts().contains("支付服务暂不可用，订单未支付"));
		JsonObject order = lastOrder("13912345678");
		assertEquals("170", order.get("ORDER_TYPE").getAsString());
		assertEquals("49.90", order.get("AMOUNT").getAsString());
		assertEquals(1, order.get("STATUS").getAsInt());

		s.run("event:16;tap:tvRechargeRecord");
		assertTrue(s.texts(), s.texts().contains("50元话费充值"));
		assertTrue(s.texts().contains("待付款"));
		s.run("tap:50元话费充值");
		assertEquals(PhoneFareOrderDetailActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains(order.get("ORDER_ID").getAsString()));
		assertTrue(s.texts().contains("13912345678"));
	}

	@Test
	public void rechargeChecksTheNumberBeforeOrdering() throws Exception {
		Steps s = Steps.startMain().quiet();
		int orders = Data.list("pay_orders").size();
		// the home tab shows the number's data left and balance (user/queryinfo)
		assertTrue(s.texts(), s.texts().contains("500.00M") && s.texts().contains("36.5元"));
		// the bound number is filled in, and its balance (fen) is shown in yuan
		s.run("event:16");
		assertEquals("13812345678", ((EditText) s.current().findViewById(R.id.etPhone)).getText().toString());
		assertTrue(s.texts(), s.texts().contains("36.50元"));
		assertEquals(Color.WHITE, ((TextView) s.current().findViewById(R.id.tvBill)).getCurrentTextColor());

		s.run("type:etPhone=;tap:10元");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		s.run("type:etPhone=1381234;tap:10元");
		assertEquals("请输入江苏移动手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts().contains("请输入正确手机号"));
		assertEquals(PayAndRechargeActivity.class, s.current().getClass());
		assertEquals(orders, Data.list("pay_orders").size());

		// a balance of 20 yuan or less is shown in red
		PaySession.loggedInAs("13912345678", "3201");
		s.run("event:16");
		assertTrue(s.texts(), s.texts().contains("12.80元"));
		assertEquals(s.current().getResources().getColor(R.color.red),
				((TextView) s.current().findViewById(R.id.tvBill)).getCurrentTextColor());
	}

	@Test
	public void dataPackOrderStaysUnpaidAndQuarterPacksAreOnceAMonth() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:16;tap:tvFlow;tap:流量季包（3个月）;tap:3072MB");
		assertEquals(FlowCreateOrderActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("￥90/3个月"));
		s.run("tap:flow_submitBtn;tap:button2");
		assertEquals(FlowPayCombineAvtivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("￥90"));
		s.run("tap:话费"); // the pay kinds show their words, and one is picked
		assertEquals(1, ((FlowPayCombineAvtivity) s.current()).selectPayType);
		s.run("tap:支付宝;tap:exchange_commit_order_submitBtn");
		assertEquals(FlowRechargeResultAvtivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("支付服务暂不可用，订单未支付"));
		JsonObject order = lastOrder("13812345678");
		assertEquals("100", order.get("ORDER_TYPE").getAsString());
		assertEquals("90", order.get("AMOUNT").getAsString());
		s.run("tap:btnOrderDetail;wait:1"); // the order's detail
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/gprscard/getOrderDetail"));

		// a second quarter pack this month is refused; the answer's message is shown
		s.run("event:16;tap:流量季包（3个月）;tap:3072MB;tap:flow_submitBtn;tap:button2");
		assertEquals(FlowRechargeResultAvtivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("同一号码每月限购一次流量季包或半年包"));

		// a number outside the province: the field says so, no order
		s.run("event:16;tap:100MB;tap:phone_otherTxV;type:flow_phoneEdV=13512340000;"
				+ "type:flow_rephoneEdV=13512340000;tap:flow_submitBtn");
		assertEquals(FlowCreateOrderActivity.class, s.current().getClass());
		EditText phone = (EditText) s.current().findViewById(R.id.flow_phoneEdV);
		assertTrue(String.valueOf(phone.getError()).contains(s.current().getString(R.string.flow_jiangsu_tip)));
		assertNull(lastOrder("13512340000"));

		// the user centre's data-pack screen: the package list's answer ends its loading dialog
		s.run("event:0,cn.com.altara.client12580.FlowRechargeMainActivity;wait:1");
		assertTrue(s.texts(), !s.texts().contains("加载中"));
		AccountInfo.OPERATOR_CODE = "JSYD"; // 我的流量 is for Jiangsu Mobile numbers: the user's data query
		s.run("tap:my_flow_tv;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/gprscard/queryGprsCard"));
		s.run("event:0,cn.com.altara.client12580.FlowOverviewActivity;wait:1"); // the data overview asks the same
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/gprscard/queryGprsCard"));
	}

	/** The newest order that the stand-in keeps for a number. */
	static JsonObject lastOrder(String phone) {
		JsonObject last = null;
		for (JsonElement e : Data.filter(Data.list("pay_orders"), "PHONE", phone)) {
			last = e.getAsJsonObject();
		}
		return last;
	}
}
