package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.GoodOrder;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 旧版下单与支付页：汽车票张数、商品确认页的下单条件、购物车订单的支付方式与余额。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class OlderOrderScreensTest {

	@Before
	public void holdRequests() throws Exception {
		FreshProcess.reset();
		// 这里没有商城的服务器：页面发出的请求不执行，接口返回体由测试交给页面
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
	}

	@After
	public void loggedOut() {
		ShadowPausedAsyncTask.reset();
		AccountInfo.isLogon = false;
		AccountInfo.terminalId = null;
		AccountInfo.payFee = -9999;
	}

	@Test
	public void busTicketCountsKeepChildrenWithinAdultsAndTheLimit() {
		Ticket ticket = new Ticket();
		ticket.startSite = "苏州";
		ticket.endSite = "南京";
		ticket.price = 30;
		ticket.priceChild = 15;
		ticket.maxNum = 3;
		TicketDetailActivity act = start(TicketDetailActivity.class, new Intent().putExtra("ticket", ticket));
		ImageButton addAdult = (ImageButton) act.findViewById(R.id.add_ticket_a);
		ImageButton cutAdult = (ImageButton) act.findViewById(R.id.cut_ticket_a);
		ImageButton addChild = (ImageButton) act.findViewById(R.id.add_ticket_h);
		assertEquals("￥30", text(act, R.id.ticket_cost));
		assertFalse(cutAdult.isClickable());

		addChild.performClick(); // 儿童票不多于成人票
		assertEquals("1", text(act, R.id.ticket_h));
		assertFalse(addChild.isClickable());
		addAdult.performClick(); // 共 3 张到了上限
		assertEquals("￥75", text(act, R.id.ticket_cost));
		assertFalse(addAdult.isClickable());
		cutAdult.performClick();
		assertTrue(addAdult.isClickable());
		assertFalse(addChild.isClickable());
		assertEquals("￥45", text(act, R.id.ticket_cost));

		Button buy = (Button) act.findViewById(R.id.buy_now);
		buy.performClick(); // 未登录先登录
		ShadowActivity.IntentForResult login = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		buy.performClick();
		Intent pay = shadowOf(act).getNextStartedActivity();
		assertEquals(NanTongTicketOrderPayActivity.class.getName(), pay.getComponent().getClassName());
		TicketOrder order = (TicketOrder) pay.getSerializableExtra("order");
		assertEquals(1, order.adultNum);
		assertEquals(1, order.childNum);
		assertEquals(45.0, order.orderPrice, 0);

		ticket.maxNum = 1; // 限购一张：一张成人票已到上限
		TicketDetailActivity one = start(TicketDetailActivity.class, new Intent().putExtra("ticket", ticket));
		assertFalse(((ImageButton) one.findViewById(R.id.add_ticket_a)).isClickable());
		assertFalse(((ImageButton) one.findViewById(R.id.add_ticket_h)).isClickable());
	}

	@Test
	public void goodsConfirmAsksForCountAndAddressThenSubmitsAndPays() throws Exception {
		Good good = new Good();
		good.id = "g1";
		good.storeId = "s1";
		good.name = "保温杯";
		good.itemMode = "0";
		good.postFlag = "1";
		good.mallPrice = 39;
		good.store = 5;
		GoodsConfirmActivity act = start(GoodsConfirmActivity.class, new Intent().putExtra("GOOD", good));
		assertEquals("保温杯", text(act, R.id.od_goodsNameTxV));
		assertEquals("￥39", text(act, R.id.od_goodsPriceTxV));
		Button order = (Button) act.findViewById(R.id.od_buyBtn);

		((EditText) act.findViewById(R.id.tuan_num)).setText("");
		order.performClick();
		assertEquals("商品数量至少选择1件", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.tuan_num)).setText("2");
		idle();
		order.performClick(); // 未登录先登录
		assertEquals(LoginActivity.class.getName(),
				shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		order.performClick();
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

		// 只能自提的商品不要地址，提交后去支付
		good.postFlag = "0";
		act = start(GoodsConfirmActivity.class, new Intent().putExtra("GOOD", good));
		assertEquals("用户自取", text(act, R.id.deliver_address));
		order = (Button) act.findViewById(R.id.od_buyBtn);
		order.performClick();
		assertFalse(order.isEnabled());
		act.onSuccess(0, new JSONObject("{\"FLAG\":\"0\",\"ORDER_ID\":\"o9\",\"AMOUNT\":39}"));
		Intent pay = shadowOf(act).getNextStartedActivity();
		assertEquals(B2CPayCombineActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("o9", ((GoodOrder) pay.getSerializableExtra("ORDER")).id);
		assertEquals(1, ((GoodOrder) pay.getSerializableExtra("ORDER")).count);
	}

	@Test
	public void cartOrderPaysByItsTypeOrAsksToChangeItWhenTheBalanceIsShort() throws Exception {
		AccountInfo.supportNonCashPayment = true;
		CartOrder cart = cartOrder(0);
		cart.setAllowBill(true);
		cart.setGoods(new ArrayList<ShoppingCartModel>());
		GoodsShoppingCartCommitOrderActivity commit = start(GoodsShoppingCartCommitOrderActivity.class,
				new Intent().putExtra("ORDER", cart));
		commit.findViewById(R.id.exchange_commit_order_submitBtn).performClick(); // 话费支付（唯一允许的）
		ShadowActivity.IntentForResult toPay = shadowOf(commit).getNextStartedActivityForResult();
		assertEquals(GoodsShoppingCartBuyActivity.class.getName(), toPay.intent.getComponent().getClassName());

		AccountInfo.payFee = 5; // 话费余额不够 20 元
		GoodsShoppingCartBuyActivity buy = start(GoodsShoppingCartBuyActivity.class, new Intent().putExtra("ORDER", cartOrder(1)));
		assertFalse(buy.isFinishing());
		assertEquals("￥20", text(buy, R.id.commit_pay_price));
		assertEquals("请更换支付方式", text(buy, R.id.exchange_pay_submitBtn));
		buy.findViewById(R.id.exchange_pay_submitBtn).performClick();
		assertEquals(2, shadowOf(buy).getResultCode());
		assertTrue(buy.isFinishing());

		AccountInfo.payFee = 100;
		buy = start(GoodsShoppingCartBuyActivity.class, new Intent().putExtra("ORDER", cartOrder(1)));
		buy.findViewById(R.id.exchange_pay_submitBtn).performClick();
		assertFalse(buy.findViewById(R.id.exchange_pay_submitBtn).isEnabled());
		buy.onSuccess(2, new JSONObject("{\"FLAG\":\"0\"}"));
		Intent result = shadowOf(buy).getNextStartedActivity();
		assertEquals(B2CPayResult.class.getName(), result.getComponent().getClassName());
		assertEquals(3, result.getIntExtra("type", 0));
	}

	private static CartOrder cartOrder(int payType) {
		CartOrder order = new CartOrder();
		order.id = "c1";
		order.cash = 20;
		order.count = 2;
		order.fare = 0.0;
		order.payType = payType;
		return order;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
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
