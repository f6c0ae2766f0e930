package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Vouchers, against the stand-in: the list, a voucher's detail, an order of two that stays unpaid and gets no codes; sold out; unknown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class VoucherTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void voucherOrderIsUnpaid() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("8101");
		s.run("event:4,1;wait:1");
		assertTrue(s.texts().contains("十全街面馆 20元代金券"));
		assertEquals(Boolean.TRUE, StandInServer.secure("voucher.example:8080/client_new/v1/voucher/getVoucherList"));
		// 分类筛选：购物只有耳机券，美食只有两家店的券
		s.run("tap:voucher_listfilter2;tap:购物");
		assertTrue(s.texts(), s.texts().contains("数码旗舰店 耳机100元券") && !s.texts().contains("平江茶室 50元代金券"));
		s.run("tap:voucher_listfilter2;tap:美食");
		assertTrue(s.texts(), s.texts().contains("平江茶室 50元代金券") && !s.texts().contains("数码旗舰店"));
		// 底栏：订单是已付款的券单，猜你喜欢列出券
		s.run("tap:订单");
		assertTrue(s.texts(), s.texts().contains("共2件商品，实付：￥30.0"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/order/userGoodOrderList"));
		s.run("tap:猜你喜欢;wait:1");
		assertTrue(s.texts(), s.texts().contains("数码旗舰店 耳机100元券"));
		s.run("tap:代金券;tap:平江茶室 50元代金券");
		assertTrue(s.texts().contains("已售210"));
		assertTrue(s.texts(), s.texts().contains("本店其他代金券") && s.texts().contains("平江茶室 100元代金券"));
		s.run("tap:立即购买;type:tuan_num=2;tap:od_buyBtn");
		assertEquals(Boolean.TRUE, StandInServer.secure("shop.example:8080/client/newCreateB2COrder"));
		assertEquals(Boolean.TRUE, StandInServer.secure("shop.example:8080/client/payB2cOrder"));
		assertTrue(s.current() instanceof VoucherOrderDetailActivity);
		String detail = s.texts();
		assertTrue(detail, detail.contains("待付款") && detail.contains("￥80.0") && detail.contains("× 2"));
		// 我的订单（全部订单）里有它
		s.run("event:43;wait:1");
		String orders = s.texts();
		assertTrue(orders, orders.contains("平江茶室 50元代金券"));
		// 卡券包 → 票券 → 电子卡券：只有付了款的订单的券有码（数据里付过款的两张），待付款的没有
		s.run("event:116;tap:rlMyTicketStore;tap:foot_voucher;wait:1");
		String codes = s.texts();
		assertEquals(codes, 2, codes.split("十全街面馆 20元代金券", -1).length - 1);
		assertFalse(codes, codes.contains("平江茶室 50元代金券"));
		// 券码详情：券和它的商户
		s.run("tap:十全街面馆 20元代金券");
		assertTrue(s.current() instanceof UserCodeDetailActivity);
		assertTrue(s.texts(), s.texts().contains("凭券号到店使用") && s.texts().contains("姑苏区十全街5号"));
		// 卡券包 → 会员券：同样的两张券码
		s.run("back;back;tap:rlMyTicketMemberShop");
		assertTrue(s.texts(), s.texts().contains("900004001") && s.texts().contains("900004002"));
		// 票券 → 团购：数据里的团购订单，一张券已使用（核销记录），另一张已过期（下单三个月后）
		s.run("back;tap:rlMyTicketStore;tap:foot_tuan;tap:code_use;wait:1");
		assertTrue(s.texts(), s.texts().contains("平江路 双人下午茶套餐") && s.texts().contains("使用时间：2026-08-20"));
		s.run("tap:code_fail;wait:1");
		assertTrue(s.texts(), s.texts().contains("过期时间：2026-11-10"));
	}

	@Test
	public void soldOutAndUnknownVouchers() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m47");
		s.run("event:104,5003;tap:立即购买");
		assertEquals("抱歉，您来晚了，卖光了！", ShadowToast.getTextOfLatestToast());
		s.run("back;event:104,5999");
		assertEquals("电子卡券详细读取失败，请返回重试！", ShadowToast.getTextOfLatestToast());
	}
}
