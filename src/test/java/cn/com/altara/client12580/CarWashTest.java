package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** 洗车会员（汽车生活，事件 70）：登录的会员看到自己的洗车券，已用的和可用的；没有套餐的号码看到开通会员的横幅。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CarWashTest {

	@After
	public void logOut() {
		AccountInfo.clear();
	}

	@Test
	public void memberSeesVouchers() throws Exception {
		AccountInfo.isLogon = true; // 已登录的会员
		AccountInfo.terminalId = "13812345678";
		Steps s = Steps.startMain().quiet();
		s.run("event:70;wait:1");
		assertTrue(s.texts(), s.texts().contains("CW20261101") && s.texts().contains("10元洗车会员"));
		s.run("tap:member_rights;wait:1"); // 会员权益页
		assertTrue(s.texts(), s.texts().contains("200 洗车会员权益 洗车会员权益 每月两次免费洗车"));
	}
}
