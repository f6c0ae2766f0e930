package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 好友 (M33): 好友列表与新朋友来自服务端; 接受申请后对方出现在好友列表里. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class FriendsJobTest {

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
	public void acceptedRequestJoinsTheFriendList() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:166");
		assertTrue(s.texts(), s.texts().contains("老王"));
		assertFalse(s.texts().contains("小李"));
		s.run("item:listView=0");
		assertTrue(s.texts(), s.texts().contains("小李"));
		s.run("tap:接受");
		assertTrue(s.texts(), s.texts().contains("已添加"));
		s.run("back;back;event:166");
		assertTrue(s.texts(), s.texts().contains("老王"));
		assertTrue(s.texts(), s.texts().contains("小李"));
	}
}
