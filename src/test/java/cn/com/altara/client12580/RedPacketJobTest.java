package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 红包: 收到的红包拆开后记入余额, 出现在详情和列表的合计里; 充值金额为 0 被挡下, 充值只生成待支付的单子;
 * 从红包通讯录里选两个人发一个红包.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class RedPacketJobTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1001";
		AccountInfo.userName = "小明";
		AccountInfo.terminalId = "13812345678";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void openedPacketGoesToTheBalanceAndARechargeStaysUnpaid() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:64");
		assertTrue(s.texts(), s.texts().contains("已抢到0个红包"));
		s.run("tap:老王;tap:imgRedbagOpen;wait:2");
		assertTrue(s.texts(), s.texts().contains("5.20"));
		s.run("tap:tvToDetail");
		assertTrue(s.texts(), s.texts().contains("已领取2/3个, 共8.2/10.0元"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.service.example:8080/client-luckymoney/v1/luckymoney/detail"));
		s.run("event:64");
		assertTrue(s.texts(), s.texts().contains("已抢到1个红包，共\n  5.20"));
		s.run("tap:小红;tap:imgRedbagOpen;wait:2;event:64");
		assertTrue(s.texts(), s.texts().contains("已抢到2个红包，共\n  7.20"));

		s.run("event:63");
		assertTrue(s.texts(), s.texts().contains("57.2元"));
		s.run("tap:充值;type:etRechargeAmount=0;tap:btnConfirm");
		assertEquals("充值金额不能为0元", ShadowToast.getTextOfLatestToast());
		s.run("type:etRechargeAmount=.;tap:btnConfirm"); // 只有小数点：提示输入金额，不崩
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		s.run("type:etRechargeAmount=20;tap:btnConfirm");
		assertEquals(WapPayActivity.class, s.current().getClass());
		assertTrue(s.current().getIntent().getStringExtra("URL").startsWith("http://pay.example/luckymoney/pay?orderId="));
		s.run("event:63");
		assertTrue(s.texts(), s.texts().contains("57.2元"));
	}

	@Test
	public void packetGoesToTwoPickedRecipients() throws Exception {
		// 签名校验之后 WelcomeActivity 做的: 把红包通讯录的库复制到数据库目录
		Util.copyRedBagDB(RuntimeEnvironment.getApplication());
		Steps s = Steps.startMain().quiet();
		s.run("event:63;tap:tvSelectPerson;tap:苏州公司;tap:市场部");
		assertTrue(s.texts(), s.texts().contains("老王") && s.texts().contains("小红"));
		s.run("tap:老王;tap:小红;tap:btnSubmit");
		assertTrue(s.texts(), s.texts().contains("已选中2人"));
		s.run("type:etRedBagCount=2;type:etRedBagAmount=1;tap:btnSendRedBag");
		assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("49元"));
		s.run("tap:llMyRedBag");
		assertTrue(s.texts(), s.texts().contains("发出1个红包，共") && s.texts().contains("0/2个"));

		AccountInfo.terminalId = "13812345679";
		s.run("event:64");
		assertTrue(s.texts(), s.texts().contains("小明"));
	}
}
