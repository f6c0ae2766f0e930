package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.XyyAddressModel;
import cn.com.altara.client12580.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ShopCodes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Campus books, against the stand-in: the books, a book's detail, an order needing the student's address and the picture code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class BooksTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void bookDetailAndOrderPage() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m50");
		s.run("event:56");
		assertTrue(s.texts().contains("小学数学 三年级 同步练习"));
		// 顶部的轮播广告：第一张是商城的一件商品
		s.run("tap:vp");
		assertTrue(s.current().getClass().getSimpleName(), s.current() instanceof B2CDetailActivity);
		s.run("back");
		// 免费领取的礼金券：一个号码领一次；使用规则是书店给的规则
		AccountInfo.terminalId = "13700003333";
		s.run("tap:free_coupon");
		assertEquals("恭喜您免费领取20元礼金券!", ShadowToast.getTextOfLatestToast());
		s.run("tap:free_coupon");
		assertEquals("您已领取过该礼金券", ShadowToast.getTextOfLatestToast());
		s.run("tap:use_rule");
		assertTrue(s.texts(), s.texts().contains("学友园图书满100元可用"));
		// 一套书的一册：选择规格里换成下册，详情换成那一册
		s.run("back;tap:小学数学 三年级 同步练习;tap:choose_sku;tap:下册;tap:confirm");
		assertTrue(s.texts(), s.texts().contains("小学数学 三年级 同步练习 下册") && s.texts().contains("已选：下册"));
		s.run("back");
		s.run("tap:小学英语 三年级 阅读");
		assertTrue(s.texts().contains("市场价￥29.8"));
		assertTrue(s.texts(), s.texts().contains("适用年级：三年级 二十篇分级短文")); // 图书介绍页
		s.run("tap:to_buy");
		assertTrue(s.current() instanceof BookCreateOrderActivity);
		assertTrue(s.texts().contains("单价：22"));
		s.run("tap:submit");
		assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());

		// 学生的收货信息，如地址页保存的那样
		XyyAddressModel to = new XyyAddressModel();
		to.setStudentName("张小明");
		to.setParentsNumber("13812345678");
		to.setProvince("江苏省");
		to.setCity("苏州市");
		to.setCounty("姑苏区");
		to.setSchool("平江实验学校");
		to.setGrade("三年级");
		to.setClasses("2班");
		Util.saveXyyAddress(s.current(), to);
		s.run("back;tap:to_buy;type:identifying_code=0000x;tap:submit");
		assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// 两本：付款页的金额由数量算出；付款的回答是未支付
		s.run("tap:shopping_create_order_item_edit_btn;tap:add_num;tap:goods_confirm_btn");
		s.run("type:identifying_code=" + ShopCodes.captcha("m50") + ";tap:submit");
		assertTrue(s.current() instanceof BookPayOrderActivity);
		assertEquals(Boolean.TRUE, StandInServer.secure("shop.example:8080/client_new/v1/xueyou/createOrder"));
		String pay = s.texts();
		assertTrue(pay, pay.contains("小学英语 三年级 阅读") && pay.contains("\n  2\n") && pay.contains("44"));
		s.run("tap:btn_submit");
		assertTrue(s.texts(), s.texts().contains("支付未完成，订单待付款"));
		assertEquals(Boolean.TRUE, StandInServer.secure("service.example:8080/client/payB2cOrder"));
		s.run("back;back;back;back;event:43");
		assertTrue(s.texts(), s.texts().contains("小学英语 三年级 阅读") && s.texts().contains("待付款"));
	}
}
