package cn.com.altara.client12580;

import cn.com.altara.client12580.home.activity.FriendHomeActivity;
import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 好友与金币: 好友列表与新朋友来自服务端, 接受申请后对方出现在好友列表里, 摇他家的树得他的金币; 面对面加好友; 金币够才能兑换, 兑换记进金币明细. */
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
		AccountInfo.AREA_CODE = "320500";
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
		// 摇好友家的树: 小李的 30 金币摇走 10, 今天不能再摇他
		s.run("tap:小李;shake;wait:3;back;event:166");
		assertTrue(s.texts(), s.texts().contains("20") && s.texts().contains("摇好友家金币次数: 2次"));
		s.run("tap:小李;shake"); // 提示 4 秒后收起: 读它的字
		assertEquals("今天已摇过金币树", ((FriendHomeActivity) s.current()).tvCanCollectNum.getText().toString());
		// 他在生活圈的等级 (chengzhang/queryinfo): 没做过任务, LV1
		assertEquals(s.current().getResources().getDrawable(R.drawable.lv1).getConstantState(),
				((FriendHomeActivity) s.current()).imgLevel.getBackground().getConstantState());
	}

	/** 搜索好友: 没加过的人有 添加, 点了发出申请, 再搜是 等待验证; 已是好友的是 已添加. */
	@Test
	public void searchedNumberIsAskedOnce() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:166;tap:ll_add_friend;tap:ll_search");
		assertFalse(s.texts(), s.texts().contains("重试")); // 没搜过: 没有结果也没有失败
		s.run("type:etSearchLinkMan=13812345679;tap:搜索;wait:1");
		assertTrue(s.texts(), s.texts().contains("小红") && s.texts().contains("添加"));
		s.run("tap:添加;wait:1;tap:tvLinkManSearch;wait:1");
		assertTrue(s.texts(), s.texts().contains("等待验证"));
		s.run("type:etSearchLinkMan=13900000001;tap:tvLinkManSearch;wait:1");
		assertTrue(s.texts(), s.texts().contains("老王") && s.texts().contains("已添加"));
	}

	@Test
	public void faceToFaceAskingAndExchangingCoins() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:165,13812345679;tap:加为好友");
		assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
		s.run("back;event:165,13900000001;tap:加为好友");
		assertEquals("你们已经是好友了", ShadowToast.getTextOfLatestToast());

		// 120 金币: 500 的流量包不够, 100 的话费券够
		s.run("back;event:163,32");
		assertTrue(s.texts(), s.texts().contains("1G流量包"));
		s.run("tap:立即兑换;tap:llEnter");
		assertEquals("金币不足，快去摇钱树摇金币吧", ShadowToast.getTextOfLatestToast());
		s.run("back;event:163,31;tap:立即兑换;tap:llEnter");
		assertEquals("兑换成功，剩余20金币", ShadowToast.getTextOfLatestToast());
		s.run("back;event:157");
		assertTrue(s.texts(), s.texts().contains("兑换5元话费券"));
		assertTrue(s.texts().contains("-100"));
		// 摇钱树明细的可办理业务: 三项业务的图标
		s.run("tap:摇钱树明细;wait:1");
		assertEquals(3, ((android.support.v7.widget.RecyclerView) s.current().findViewById(R.id.gridview)).getAdapter().getItemCount());
	}
}
