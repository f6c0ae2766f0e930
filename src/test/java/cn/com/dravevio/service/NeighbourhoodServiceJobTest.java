package cn.com.dravevio.service;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.IntegralMainActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.movie.activity.MovieTheaterHotActivity;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;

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

/**
 * 小区服务: 事件 0 带上类名打开小区服务; 选附近小区后首页列出该小区的通知和邻居的帖子; 发帖 (空内容被挡下)
 * 后个人主页列出新帖, 社区消息列出邻居的评论, 我的收藏列出收藏的通知, 便民通讯录列出小区的电话, 我的好友列出接受过的好友; 社区服务列出服务, 关注要登录, 关注后只看已关注.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class NeighbourhoodServiceJobTest {
	private static final String SHELL = "event:0,cn.com.dravevio.service.CommunityMainActivity;wait:1;";

	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
		User.clear();
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
		User.clear();
	}

	private static void logIn() {
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1005";
		AccountInfo.uid = "1005";
		AccountInfo.userName = "小周";
	}

	@Test
	public void districtFeedAndANewPost() throws Exception {
		logIn();
		Steps s = Steps.startMain().quiet();
		s.run(SHELL);
		assertTrue(s.texts(), s.texts().contains("附近小区"));
		assertTrue(s.texts().contains("狮山雅苑"));
		assertFalse(s.texts().contains("新街口公寓"));
		s.run("tap:金鸡湖花园;wait:1");
		assertTrue(s.texts(), s.texts().contains("3号楼门口捡到一串钥匙，已交物业。"));
		assertTrue(s.texts().contains("大伟"));
		s.run("tap:消息;tap:二手市场;wait:1");
		assertTrue(s.texts(), s.texts().contains("九成新婴儿推车转让，200元，可小区内自提。"));
		s.run("back;tap:首页");

		s.run("tap:发布;tap:llRightLayout");
		assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
		s.run("type:etContent=楼下花坛开花了;tap:llRightLayout;wait:2");
		assertEquals(HomepageActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("楼下花坛开花了"));
		assertTrue(s.texts().contains("用户_1005"));

		s.run("back;tap:我的;tap:llCommunityMsg;wait:1");
		assertTrue(s.texts(), s.texts().contains("评论了你：花坛在几号楼？") && s.texts().contains("大伟"));
		assertTrue(s.texts(), s.texts().contains("已添加") && !s.texts().contains("同意")); // an accepted request; a comment has no buttons
		s.run("back;tap:llMyCollection;wait:1");
		assertTrue(s.texts(), s.texts().contains("小区停水通知") && s.texts().contains("居委会"));
		s.run("back;tap:llMyFriends;wait:1");
		assertTrue(s.texts(), s.texts().contains("小林"));
		s.run("back;tap:llMyDirectory;wait:1");
		assertTrue(s.texts(), s.texts().contains("物业服务中心") && s.texts().contains("0512-62880101"));
		s.run("back;tap:llMyAddress;wait:1");
		assertTrue(s.texts(), s.texts().contains("金鸡湖花园"));
	}

	/** A post is liked once, its detail lists its comment, a kept post is in 我的收藏贴; a neighbour's page asks him as a friend (等待验证), his post's board opens it; a friend is deleted. */
	@Test
	public void neighbourPageAndPostLike() throws Exception {
		logIn();
		Steps s = Steps.startMain().quiet();
		s.run(SHELL + "tap:金鸡湖花园;wait:1");
		// the district's banners, and its notice ticker: a notice opens
		assertEquals(View.VISIBLE, s.current().findViewById(R.id.fl_ad).getVisibility());
		s.run("tap:vp;wait:1"); // the carousel at a banner's size: its shown banner opens its event (60 积分商城, 22 电影)
		assertTrue(s.current().toString(), s.current() instanceof IntegralMainActivity || s.current() instanceof MovieTheaterHotActivity);
		s.run("back");
		s.run("tap:" + ((TextView) ((ViewFlipper) s.current().findViewById(R.id.vfMsg)).getCurrentView()).getText() + ";wait:1");
		assertTrue(s.current().toString(), s.current() instanceof CommunityMessageDetailActivity || s.current() instanceof SurveyActivity);
		s.run("back;tap:tvClickALike;wait:1");
		assertTrue(s.texts(), s.texts().contains("3号楼门口捡到一串钥匙，已交物业。\n  金鸡湖花园\n  1\n  6"));
		// the post's detail with its comment; the comment is liked, the post kept, and listed under 我的收藏贴
		s.run("tap:详情;wait:1;tap:收藏;wait:1;scroll:recyclerview;tap:tvZan;wait:1");
		assertTrue(s.texts(), s.texts().contains("3号楼门口捡到一串钥匙，已交物业。") && s.texts().contains("是我丢的，这就去物业拿，谢谢！\n  2"));
		s.run("back;tap:我的;tap:llMyCollection;wait:1");
		assertTrue(s.texts(), s.texts().contains("我的收藏贴") && s.texts().contains("3号楼门口捡到一串钥匙，已交物业。"));
		s.run("back;tap:首页;wait:1");
		s.run("tap:大伟;wait:1;tap:+好友;wait:1");
		assertTrue(s.texts(), s.texts().contains("等待验证"));
		s.run("tap:小区爆料;wait:1");
		assertEquals(OtherWeiBoActivity.class, s.current().getClass());
		s.run("back;back;tap:我的;tap:llMyFriends;wait:1;tap:小林;wait:1;tap:删除好友;tap:llEnter;wait:1");
		assertTrue(s.texts(), s.texts().contains("+好友"));
	}

	@Test
	public void servicesAndFollowing() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run(SHELL + "tap:平江新村;wait:1;tap:服务;wait:1");
		assertTrue(s.texts(), s.texts().contains("话费充值"));
		assertTrue(s.texts().contains("营业厅"));
		s.run("tap:只看已关注");
		assertEquals(LoginActivity.class, s.current().getClass());

		s.run("back");
		logIn();
		s.run("tap:关注;wait:1");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		s.run("tap:只看已关注;wait:1");
		assertTrue(s.texts(), s.texts().contains("话费充值"));
		s.run("tap:话费充值");
		assertEquals("cn.com.altara.client12580.PayAndRechargeActivity", s.current().getClass().getName());
	}
}
