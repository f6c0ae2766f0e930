package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import com.google.gson.JsonObject;

import standin.Data;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coupons, member cards and gift cards, against the stand-in: coupons; a card claimed once; gift cards an order can use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CouponsTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void couponsAndACardClaimedOnce() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m48");
		// 一张没有坐标的券（Mend ModelUtil.java）：有定位时照样列出，不算距离
		JsonObject noMap = Data.find("shop_coupons", "YHQ_ID", "8001").deepCopy();
		noMap.remove("google_map_dim");
		noMap.remove("google_map_long");
		noMap.remove("SHOP_TELEPHONE");
		noMap.addProperty("YHQ_ID", "8009");
		noMap.addProperty("YHQ_NAME", "平江茶室 茶点券");
		Data.list("shop_coupons").add(noMap);
		s.run("event:3");
		assertTrue(s.texts().contains("平江茶室 满100减20"));
		// 分类筛选：茶馆只有茶室的券，全部美食不含影城的券
		s.run("tap:coupon_listfilter2;tap:美食;tap:茶馆");
		assertTrue(s.texts(), s.texts().contains("平江茶室 满100减20") && !s.texts().contains("观前老字号 九折券"));
		assertTrue(s.texts(), s.texts().contains("平江茶室 茶点券"));
		Data.list("shop_coupons").remove(noMap);
		s.run("tap:coupon_listfilter2;tap:全部美食");
		assertTrue(s.texts(), s.texts().contains("观前老字号 九折券") && !s.texts().contains("观前影城"));
		// 商圈筛选：沧浪区没有券（只给推荐），平江区有观前的券
		s.run("tap:coupon_listfilter1;tap:沧浪区;tap:全部区域");
		assertTrue(s.texts(), s.texts().contains("没有找到符合条件的商户"));
		s.run("tap:coupon_listfilter1;tap:平江区;tap:全部区域");
		assertTrue(s.texts(), s.texts().contains("观前老字号 九折券") && !s.texts().contains("没有找到符合条件的商户"));
		s.run("tap:观前老字号 九折券");
		String coupon = s.texts();
		assertTrue(coupon, coupon.contains("有效期至：2027-01-31") && coupon.contains("0512-65550002"));
		// 广告、推送只带券的 id（事件 103）：详情页按 id 取这张券
		s.run("back;back;event:103,8002");
		coupon = s.texts();
		assertTrue(coupon, coupon.contains("观前老字号 九折券") && coupon.contains("有效期至：2027-01-31") && coupon.contains("已下载：140"));
		// 分享给一个号码（自己的）：短信送去，下载数多一，我的优惠里有它
		s.run("tap:btn_coupon_share;type:txt_share_tel=13812345678;tap:btn_coupon_share");
		assertEquals("已发送至13812345678", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client/GiveZkqServlet"));
		s.run("back;event:103,8002");
		assertTrue(s.texts(), s.texts().contains("已下载：141"));
		s.run("back;event:3;tap:我的优惠");
		assertTrue(s.texts(), s.current() instanceof UserCouponActivity && s.texts().contains("观前老字号 九折券"));
		s.run("back");
		s.run("back;event:44,9002;tap:receive");
		assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.cardservice.example:8080/client_new/v1/ecard/getCard"));
		assertTrue(s.current() instanceof MemberCardActivity);
		assertEquals(Boolean.TRUE, StandInServer.secure("api.cardservice.example:8080/client_new/v1/ecard/getCardDetail"));
		s.run("back;event:44,9002;tap:receive");
		assertEquals("您已领取过该会员卡", ShadowToast.getTextOfLatestToast());
		// 卡券包 → 会员卡：我的会员卡里有领到的卡
		s.run("back;event:116;tap:rlMyTicketVip");
		assertTrue(s.texts(), s.texts().contains("我的会员卡") && s.texts().contains("观前老字号会员卡"));
		// 添加会员卡：发卡的商户
		s.run("tap:add_card_lay");
		assertTrue(s.texts(), s.texts().contains("平江茶室") && s.texts().contains("观前老字号"));
		assertTrue(s.texts(), s.texts().contains("姑苏区观前街12号\n  4.3km")); // 以公里给的距离仍按公里显示
		assertEquals(Boolean.TRUE, StandInServer.secure("shop-api.example:8080/client_new/v1/ecard/getCardShopList"));
	}

	@Test
	public void membersOnlyCardIsRefusedByTheApp() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m48");
		s.run("event:45,601;tap:平江茶室会员卡");
		assertTrue(s.current() instanceof GetMemberCardActivity);
		assertEquals(Boolean.TRUE, StandInServer.secure("api.cardservice.example:8080/client_new/v1/ecard/getCardDetail"));
		// 卡的优惠各一行，点开是它的说明；两家适用门店列在下拉里，点一家打开它
		s.run("tap:折扣专享");
		assertTrue(s.texts(), s.texts().contains("茶点九折") && s.texts().contains("周一至周五可用"));
		s.run("back;tap:适用门店;tap:石路小吃店");
		assertTrue(s.current() instanceof ElectronicStoreDetailActivity);
		assertTrue(s.texts(), s.texts().contains("姑苏区石路街道45号"));
		s.run("back");
		s.run("tap:receive");
		assertEquals("您不是mo生活会员不能领取！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftCardsAndTheOrdersThatCanUseThem() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m48");
		s.run("event:39");
		String gifts = s.texts();
		assertTrue(gifts, gifts.contains("有效期：2027-03-31") && gifts.contains("有效期：2027-01-31"));
		assertEquals(Boolean.TRUE, StandInServer.secure("client-api.example:8080/client/giftServlet"));
		// 满 300 和满 500 的两张：1599 元的订单两张都能用，19.9 元的一张也不能
		s.run("back;event:106,3002;tap:detailBtnCashBuy");
		assertTrue(s.texts().contains("(2张可用)"));
		s.run("back;back;event:106,3005;tap:detailBtnCashBuy");
		assertTrue(s.texts().contains("暂无可用礼金券"));
		// 品牌街的品牌页领它的礼金券（另一个号码，不碰上面这个号码的券）
		AccountInfo.terminalId = "13700002222";
		s.run("back;back;event:55;tap:数码旗舰店 耳机音箱节;tap:voucher_image");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/xueyou/receiveGiftVoucher"));
		s.run("tap:voucher_image");
		assertEquals("您已领取过该礼金券", ShadowToast.getTextOfLatestToast());
		s.run("back;back;event:39");
		assertTrue(s.texts(), s.texts().contains("20.0") && s.texts().contains("有效期：2027-03-31"));
	}
}
