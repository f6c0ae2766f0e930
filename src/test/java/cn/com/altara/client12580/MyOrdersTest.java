package cn.com.altara.client12580;

import android.widget.TextView;

import cn.com.altara.client12580.model.B2CComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders, against the stand-in's orders of the users of account_users (mall users 8101 and 8102, who log
 * in as 13812345678 and 13900001111): paid, on its way, finished: a refund that stays asked, the parcel's
 * tracking page, a review long enough.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class MyOrdersTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void refundTrackingAndReview() throws Exception {
		Steps s = Steps.startMain().quiet();
		// 碧螺春那单的收货人带英文名（姓名/英文名，没有证件号）
		Data.find("shop_orders", "ORDER_ID", "900002").addProperty("DELIVERY_NAME", "张三/ZHANG SAN");
		ShopSession.logIn("8101");
		s.run("event:43");
		String orders = s.texts();
		assertTrue(orders, orders.contains("已付款") && orders.contains("待收货"));
		assertEquals(Boolean.TRUE, StandInServer.secure("shop.example:8080/client_new/v1/order/userGoodOrderList"));
		// 已付款的券单：两张券各一个券码
		s.run("scroll:recyclerview=50%;tap:十全街面馆 20元代金券");
		assertTrue(s.texts(), s.texts().contains("900004001") && s.texts().contains("900004002"));
		s.run("back;scroll:recyclerview=-50%");
		// 搜索：按状态和种类筛订单，待收货只有碧螺春那单
		s.run("tap:teambuy_share;tap:待收货");
		assertTrue(s.texts(), s.texts().contains("洞庭碧螺春 250克") && !s.texts().contains("阳山水蜜桃 6只装"));
		s.run("back;back");

		s.run("tap:阳山水蜜桃 6只装;tap:btn_goodsRejected;tap:refund_btn");
		// 退款已申请：详情页换成“查看退货”
		assertTrue(s.current() instanceof UserMallDetailActivity);
		assertTrue(s.texts().contains("查看退货单"));
		assertFalse(s.texts().contains("申请退款"));
		// 退货单: createRefund 记下的那次退款
		s.run("tap:查看退货单");
		assertTrue(s.current() instanceof RefundOrderDetailActivity);
		assertTrue(s.texts(), s.texts().contains("阳山水蜜桃 6只装等商品") && s.texts().contains("订 单 号：900001"));
		s.run("back");

		s.run("back;tap:洞庭碧螺春 250克");
		assertEquals("张三", ((TextView) s.current().findViewById(R.id.orderdetail_receiver)).getText().toString());
		s.run("tap:btn_showDeliver");
		assertTrue(s.current() instanceof WebViewActivity);
		assertEquals("http://express.shop.example/track?code=SL20261205001", s.current().getIntent().getStringExtra("URL"));
		assertTrue(s.texts(), s.texts().contains("派送中，派送员 13900003333")); // 承运方的物流页
		// 确认收货：订单已完成
		s.run("back;tap:btn_conFirmGoods;tap:submit");
		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("已完成"));

		for (int i = 0; i < 3 && !(s.current() instanceof OrderActivity); i++) {
			s.run("back");
		}
		// 另一位用户的已完成订单
		s.run("back");
		ShopSession.logIn("8102");
		s.run("event:43");
		assertTrue(s.texts(), s.texts().contains("已完成"));
		s.run("tap:手机壳 透明款;tap:btn_comment;type:et_cont=很好;tap:od_showCommentBtn");
		// 点评太短：应用自己的提示
		assertTrue(s.texts().contains("点评内容不能少于十个字"));
		ShadowDialog.getLatestDialog().dismiss();
		s.run("type:et_cont=手机壳很合适，透明不发黄。;tap:od_showCommentBtn");
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		// 已评价的订单不再给评价按钮
		s.run("back;back;event:43;tap:手机壳 透明款");
		assertFalse(s.current().findViewById(R.id.btn_comment).isShown());
		// 商品详情的商品评价：数据里的一条好评和刚写的这条（默认五星），点开是这件商品的评价
		s.run("back;back;event:106,3005");
		assertTrue(s.texts(), s.texts().contains("100%好评"));
		s.run("tap:detailCustomerComment");
		assertTrue(s.current() instanceof B2CCommentListActivity);
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/order/commentList"));
		assertEquals(2, ((B2CComment) s.current().getIntent().getSerializableExtra("comment")).getTotlecount());
	}
}
