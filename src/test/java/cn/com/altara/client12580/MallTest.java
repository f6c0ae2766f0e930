package cn.com.altara.client12580;

import android.widget.Gallery;

import cn.com.altara.client12580.model.AccountInfo;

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

/** The mall, against the stand-in: a category's goods, a good's detail, its and its store's 收藏, the cart, an order that stays unpaid, cancelled and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class MallTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void cartOrderIsUnpaidAndShowsInMyOrders() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn();
		AccountInfo.terminalId = "13900001111"; // 开了专户的江苏号码
		AccountInfo.AREA_CODE = "320500";
		s.run("event:7;tap:数码家电");
		assertTrue(s.texts().contains("智能手机 X8 64G"));
		// 价格排序:从高到低,最贵的在前;再回到默认排序
		s.run("tap:b2c_list_right_filter;tap:价格从高到低");
		String byPrice = s.texts();
		assertTrue(byPrice, byPrice.indexOf("智能手机 Y5 32G") > byPrice.indexOf("智能手机 X8 64G")
				&& byPrice.contains("智能手机 X8 64G") && !byPrice.contains("蓝牙耳机 青春版"));
		s.run("tap:b2c_list_middle_filter;tap:默认排序");
		s.run("tap:蓝牙耳机 青春版");
		assertTrue(s.texts().contains("40份"));
		// 猜你喜欢：同一大类卖得最多的别的商品；分享先让人选平台
		assertTrue(s.texts(), s.texts().contains("猜你喜欢") && s.texts().contains("钢化膜 两片装"));
		s.run("tap:teambuy_share");
		assertTrue(s.texts(), s.texts().contains("分享到"));
		s.run("back");
		s.run("tap:detailBtnAddShoppingCart;type:num=2;tap:goods_confirm_btn");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		s.run("back;back;tap:b2c_buy_car");
		assertTrue(s.current() instanceof ShoppingCartActivity);
		assertTrue(s.texts().contains("×2"));
		s.run("tap:scs_item_radiobtn;tap:sct_item_buy_btn;wait:1");
		assertTrue(s.texts().contains("江苏省苏州市姑苏区人民路１００号"));
		assertTrue(s.texts(), s.texts().contains("每月限用500") && s.texts().contains("可用余额320.00元"));
		// 蓝牙耳机可用话费和商城币，不可用电子券；选话费支付
		String pays = s.texts();
		assertTrue(pays, pays.contains("话费支付") && pays.contains("商城币支付") && !pays.contains("电子券支付"));
		s.run("tap:话费支付");
		assertEquals(1, ((ShoppingCartCreateOrderBaseActivity) s.current()).selectPayType);
		// 收货地址一行有字，点它进地址列表
		s.run("tap:收货地址");
		assertTrue(s.current() instanceof AddressListActivity);
		s.run("back;tap:submit");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.shop.example:8080/client/createB2COrderTest"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.shop.example:8080/client/payB2cOrder"));
		// 下单后支付未完成：订单详情是待付款，金额是 2 × 129
		assertTrue(s.current() instanceof UserMallDetailActivity);
		String detail = s.texts();
		assertTrue(detail, detail.contains("待付款") && detail.contains("￥258.0") && detail.contains("× 2"));

		s.run("back;back;back;event:43");
		String orders = s.texts();
		assertTrue(orders, orders.contains("蓝牙耳机 青春版") && orders.contains("待付款"));
		// 取消订单：订单成了已取消；删除订单：它离开我的订单
		s.run("tap:蓝牙耳机 青春版;tap:取消订单;tap:是");
		assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/order/cancelOrder"));
		s.run("event:43");
		assertTrue(s.texts(), s.texts().contains("已取消") && !s.texts().contains("待付款"));
		s.run("tap:蓝牙耳机 青春版;tap:删除订单;tap:是");
		assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/order/deleteOrder"));
		s.run("event:43");
		assertTrue(s.texts(), s.texts().contains("您还没有相关订单"));
		// 商城底栏的订单页签：商城的订单列表
		s.run("event:7;tap:buy_order;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.mall.example:8080/client_new/v1/order/userGoodOrderList"));
	}

	@Test
	public void recommendedGoodsAtMallEndOpenTheirDetail() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn();
		// 商城首页滑到底，推荐商品一格一格：名字、价格、原价
		s.run("event:65;wait:3;scroll:recyclerView=500%;wait:3");
		String end = s.texts();
		assertTrue(end, end.contains("钢化膜 两片装") && end.contains("12") && end.contains("30"));
		s.run("tap:钢化膜 两片装");
		assertTrue(s.current() instanceof B2CDetailActivity);
		assertTrue(s.texts(), s.texts().contains("钢化膜 两片装"));
		// 早晚抢购（#35）：数据里标了早场的商品，点一件进它的详情
		s.run("event:35;wait:1");
		assertTrue(s.texts(), s.texts().contains("阳山水蜜桃 6只装") && s.texts().contains("充电宝 10000毫安"));
		s.run("tap:阳山水蜜桃 6只装");
		assertTrue(s.texts(), s.current() instanceof B2CDetailActivity && s.texts().contains("￥58"));
		// 分类列表里点一件商品的购物车图标：它进了购物车
		ShopSession.logIn("m51");
		s.run("event:7;tap:数码家电;tap:shop_car;wait:1;tap:购物车");
		assertTrue(s.texts(), s.current() instanceof ShoppingCartActivity && s.texts().contains("蓝牙耳机 青春版"));
	}

	/** Logging in from a good's detail (to add it to the cart) leaves its 猜你喜欢 row as it was: each good once. */
	@Test
	public void loginFromDetailKeepsItsRecommendations() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:7;tap:数码家电;tap:蓝牙耳机 青春版");
		Gallery recommended = (Gallery) s.current().findViewById(R.id.normal_gallery_gallery);
		int goods = recommended.getAdapter().getCount();
		assertTrue(goods > 0);
		s.run("tap:detailBtnAddShoppingCart;wait:1;type:et_id_phone=13812345678;type:et_password_phone=abc123;tap:btn_login;wait:2");
		assertTrue(s.current() instanceof B2CDetailActivity);
		assertEquals(goods, recommended.getAdapter().getCount());
	}

	@Test
	public void soldOutAndTooManyAreRefused() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m43");
		// 商城首页（#65）：五个分类格子，下面是值得买
		s.run("event:65");
		assertTrue(s.texts(), s.texts().contains("水果") && s.texts().contains("2件商品"));
		s.run("scroll:recyclerView");
		assertTrue(s.texts(), s.texts().contains("马上抢") && s.texts().contains("钢化膜 两片装"));
		// 从分类格子进列表
		s.run("scroll:recyclerView=-100%;tap:数码家电;tap:便携音箱 迷你款;tap:detailBtnCashBuy");
		assertEquals("抱歉，您来晚了，卖光了！", ShadowToast.getTextOfLatestToast());
		s.run("tap:detailBtnAddShoppingCart");
		assertEquals("亲,商品库存不足,无法加入购物车", ShadowToast.getTextOfLatestToast());
		// 数量框把 20 限到库存 12；购物车里已有 12 件时再加，服务器按库存拒绝
		s.run("back;tap:智能手机 X8 64G;tap:detailBtnAddShoppingCart;type:num=20;tap:goods_confirm_btn");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		s.run("tap:detailBtnAddShoppingCart;tap:goods_confirm_btn");
		assertEquals("库存不足，仅剩12件", ShadowToast.getTextOfLatestToast());
		// 图文详情的页
		s.run("tap:layoutWapDetail");
		assertTrue(s.texts(), s.texts().contains("图文详情 智能手机 X8 64G"));
		s.run("back");
		// 收藏：它在我的收藏的商品里，取消收藏后不在了
		s.run("tap:collect_image");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// 再打开它：已收藏，点收藏是取消；再收藏回来
		s.run("back;tap:智能手机 X8 64G;tap:collect_image");
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		s.run("wait:1;tap:collect_image");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		s.run("event:31,501;tap:favorite_lay");
		assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
		// 我的收藏：店铺页有收藏的店，商品页有收藏的商品
		s.run("back;event:119");
		assertTrue(s.texts(), s.texts().contains("数码旗舰店"));
		s.run("tap:tv_goods");
		assertTrue(s.texts(), s.texts().contains("智能手机 X8 64G"));
		s.run("tap:icon_fav;tap:确定;event:119;tap:tv_goods");
		assertFalse(s.texts(), s.texts().contains("智能手机 X8 64G"));
		// 商城的猜你喜欢：卖得最多的在前
		s.run("back;event:7;tap:u_like");
		assertTrue(s.texts(), s.texts().contains("数据线 一米"));
		s.run("back");
		// 没下过单：我的订单显示空行
		s.run("event:43");
		assertTrue(s.texts(), s.texts().contains("您还没有相关订单"));
		// 空列表下面是热门推荐的商品
		s.run("scroll:recyclerview");
		assertTrue(s.texts(), s.texts().contains("手机壳 透明款"));
	}

	/** 我的收藏的店铺页：取消收藏一家店，它不在列表里了。 */
	@Test
	public void favouredStoreIsCancelledInMyFavourites() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m52");
		s.run("event:31,501;tap:favorite_lay");
		assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
		s.run("back;event:119");
		assertTrue(s.texts(), s.texts().contains("数码旗舰店"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.mall.example:8080/client_new/v1/flagShip/getFlagShipList"));
		s.run("tap:icon_fav;tap:确定;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("shop.example:8080/client_new/v1/store/collect"));
		assertFalse(s.texts(), s.texts().contains("数码旗舰店"));
	}
}
