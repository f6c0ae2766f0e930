package cn.com.altara.client12580;

import android.widget.TextView;

import cn.com.altara.client12580.home.activity.FriendActivity;
import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The life tab shows the channels that the stand-in server answers for the city; those needing a login stay hidden.
 * After a login the home tab shows the user's coins of the money tree, and keeps the user's team; a shake adds coins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class HomeTabStandInTest {

	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void homeTabShowsTheLoggedInUsersCoins() throws Exception {
		Steps steps = Steps.startMain().quiet();
		// 首页的登录、好友两个入口: 点字即点到入口
		steps.run("tap:登录;wait:1;type:et_id_phone=13812345678;type:et_password_phone=abc123;tap:btn_login;wait:2");
		assertEquals("120", ((TextView) steps.current().findViewById(R.id.tvGold)).getText().toString());
		assertEquals("平江战队", AccountInfo.teamName);
		steps.run("tap:好友;wait:2");
		assertTrue(steps.texts(), steps.current() instanceof FriendActivity && steps.texts().contains("老王"));
		steps.run("back;wait:1");
		// 兑换: 金币兑换页列出摇钱树金币能兑的商品
		steps.run("tap:rl_exchange;wait:2");
		assertTrue(steps.texts(), steps.current() instanceof ActionWebViewActivity && steps.texts().contains("5元话费券 100金币"));
		steps.run("back;wait:1");
		// 摇钱树: 今天的 3 次每次 10 金币; 摇完了树不再摇, 服务端也不再给, 由应用说明天再来
		steps.run("tap:iv_tree;wait:4;tap:iv_tree;wait:4;tap:iv_tree;wait:4;tap:iv_tree;wait:4");
		assertEquals("150", ((TextView) steps.current().findViewById(R.id.tvGold)).getText().toString());
		((MainActivity) steps.current()).getMainFragment().handler.sendEmptyMessage(118);
		steps.run("wait:1");
		assertEquals("今天的金币已收完，明天再来吧", ShadowToast.getTextOfLatestToast());
	}

	/** A user not yet in the tree's data is a new tree user with his own figures: no coins, the day's shakes, no friends. */
	@Test
	public void newTreeUserHasHisOwnFigures() throws Exception {
		Steps steps = Steps.startMain().quiet();
		steps.run("event:27;wait:1;type:et_id_phone=13900001111;type:et_password_phone=pass99;tap:btn_login;wait:2");
		assertEquals("0", ((TextView) steps.current().findViewById(R.id.tvGold)).getText().toString());
		steps.run("tap:iv_tree;wait:4");
		assertEquals("10", ((TextView) steps.current().findViewById(R.id.tvGold)).getText().toString());
		steps.run("event:166;wait:1");
		assertTrue(steps.texts(), steps.texts().contains("摇好友家金币次数: 2次") && !steps.texts().contains("老王"));
	}

	@Test
	public void lifeTabShowsTheCitysChannels() throws Exception {
		Steps steps = Steps.startMain().quiet();
		// 首页的发现: 所在城市的活动, 一项点开它的事件
		steps.run("tap:发现;wait:2");
		assertTrue(steps.texts(), steps.texts().contains("积分兑换好礼") && !steps.texts().contains("南京话费充值"));
		steps.run("tap:积分兑换好礼;wait:1");
		assertTrue(steps.texts(), steps.current() instanceof IntegralMainActivity);
		steps.run("back;back;wait:1");
		steps.run("tap:生活");
		String life = steps.texts();
		assertTrue(life, life.contains("话费充值") && life.contains("电影票") && life.contains("违章查询"));
		assertFalse(life, life.contains("加油卡充值"));
		// 出行 (#67) 的火车票: 出发城市是所在的城市
		steps.run("event:67;item:gvHappyTravel=1");
		assertTrue(steps.texts(), steps.texts().contains("出发城市：苏州市"));
	}
}
