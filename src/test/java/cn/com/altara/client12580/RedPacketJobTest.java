package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 红包 (M35): 收到的红包拆开后记入余额并出现在详情里; 充值金额为 0 被挡下, 充值只生成待支付的单子. */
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

		s.run("back;event:63");
		assertTrue(s.texts(), s.texts().contains("55.2元"));
		s.run("tap:充值;type:etRechargeAmount=0;tap:btnConfirm");
		assertEquals("充值金额不能为0元", ShadowToast.getTextOfLatestToast());
		s.run("type:etRechargeAmount=20;tap:btnConfirm");
		assertEquals(WapPayActivity.class, s.current().getClass());
		assertTrue(s.current().getIntent().getStringExtra("URL").startsWith("http://pay.example/luckymoney/pay?orderId="));
		s.run("event:63");
		assertTrue(s.texts(), s.texts().contains("55.2元"));
	}
}
