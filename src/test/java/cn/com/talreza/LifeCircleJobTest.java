package cn.com.talreza;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.talreza.Service.PublishService;
import cn.com.talreza.fragment.FansListFragment;
import cn.com.talreza.fragment.MyReleasedFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import standin.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 生活圈: 选小区看社区消息, 发带图的新鲜事, 它出现在话题列表和我的主页里, 也算进成长任务. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class LifeCircleJobTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		// 新进程: 发布服务还没在运行 (别的测试里启动过的那个不算)
		PublishService.isrun = false;
		// 登录后留下的会话 (LoginSessionTest)
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1001";
		AccountInfo.userName = "小明";
		AccountInfo.terminalId = "13812345678";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
		PublishService.isrun = false;
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
	}

	@Test
	public void publishedPostShowsInTheTopicFeedAndOnTheProfile() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:71;tap:金鸡湖花园");
		assertTrue(s.texts(), s.texts().contains("冬季消防演练"));
		assertTrue(s.texts().contains("物业费缴纳提醒"));

		// 带一张图 (相册里选中的)
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shengjian.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Bimp.drr.add(photo.getPath());
		s.run("event:139;wait:1");
		assertEquals(1, Bimp.max);
		s.run("type:publish_content=#美食# 巷口的生煎;tap:teambuy_share;wait:2");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		s.run("event:79,#美食#");
		assertTrue(s.texts(), s.texts().contains("#美食# 巷口的生煎"));
		// 这一条带着上传后的那张图
		assertEquals(View.VISIBLE, row(s, "巷口的生煎").findViewById(R.id.img_one).getVisibility());
		assertTrue(s.texts().contains("来自 金鸡湖花园"));
		// 只看本小区: 平江新村的那条不在
		assertTrue(s.texts(), s.texts().contains("#美食# 自己做的红烧肉"));
		s.run("tap:pic_head_right;tap:tv_xiaoqu;wait:1");
		assertTrue(s.texts(), s.texts().contains("#美食# 巷口的生煎") && !s.texts().contains("#美食# 自己做的红烧肉"));
		s.run("back;event:134");
		assertTrue(s.texts(), s.texts().contains("#美食# 巷口的生煎"));
		// 成长任务: 发过一条新鲜事, 新手任务的 20 活力值已得
		s.run("back;event:143");
		assertTrue(s.texts(), s.texts().contains("还差30活力值升级至LV3"));
		s.run("tap:前往;wait:1");
		assertTrue(s.texts(), s.texts().contains("冬季消防演练"));
	}

	/** 没有任何消息的小区: 社区信息和物业信息两栏都在, 各说暂无. */
	@Test
	public void aDistrictWithoutNoticesShowsBothEmptySections() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:71;tap:狮山雅苑");
		assertTrue(s.texts(), s.texts().contains("暂无社区信息") && s.texts().contains("暂无物业信息"));
	}

	@Test
	public void aPostIsReportedOnce() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:79,#美食#;item:topic_listview=1;tap:teambuy_share;tap:举报;tap:rad2;tap:button1");
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		s.run("tap:teambuy_share;tap:举报;tap:rad5;tap:button1");
		assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
	}

	/** 每日任务: 两条评论够第一级, 领取后它是 已领, 活力值多 5. */
	@Test
	public void dailyRewardIsClaimedOnce() throws Exception {
		AccountInfo.mallUserId = "1009";
		Steps s = Steps.startMain().quiet();
		for (int i = 0; i < 2; i++) {
			JsonObject comment = new JsonObject();
			comment.addProperty("blogId", 401);
			comment.addProperty("userId", 1009);
			Data.list("social_comments").add(comment);
		}
		s.run("event:143;wait:1;tap:日常任务");
		assertTrue(s.texts(), s.texts().contains("领取奖励\n  10\n  25"));
		s.run("tap:tvGetBtn;wait:1");
		assertTrue(s.texts(), s.texts().contains("活力值") && s.texts().contains("去逛逛"));
		s.run("back;wait:1");
		assertTrue(s.texts(), s.texts().contains("已领\n  25") && s.texts().contains("还差5活力值升级至LV2"));
	}

	/** 找邻居: 按名字列出; 没有这个人时说没有找到相关结果. */
	@Test
	public void neighbourSearchByName() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:0,cn.com.talreza.AddFriendsSearchActivity;type:etAddFriendsSearch=阿花;wait:1");
		assertTrue(s.texts(), s.texts().contains("阿花") && !s.texts().contains("大伟") && !s.texts().contains("没有找到相关结果"));
		s.run("type:etAddFriendsSearch=没有这人;wait:1");
		assertTrue(s.texts(), s.texts().contains("没有找到相关结果"));
	}

	/** 转屏: 我的主页和全部粉丝重建后各只有一份列表 (系统恢复的那份, 没有再叠一份). */
	@Test
	public void aTurnedScreenKeepsOneList() throws Exception {
		Steps s = Steps.startMain().quiet();
		ActivityController<UserCenterActivity> profile = Robolectric.buildActivity(UserCenterActivity.class).setup();
		s.settle(1); // the header's reply comes before the turn: after it, it would reach the page the turn destroyed
		profile.recreate();
		assertEquals(1, count(profile.get(), MyReleasedFragment.class));
		ActivityController<AllFansActivity> fans = Robolectric.buildActivity(AllFansActivity.class).setup();
		s.settle(1);
		fans.recreate();
		assertEquals(1, count(fans.get(), FansListFragment.class));
	}

	private static int count(FragmentActivity page, Class<?> kind) {
		int n = 0;
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			n += kind.isInstance(f) ? 1 : 0;
		}
		return n;
	}

	/** 找邻居里关注: 点了一位的 +关注, 回复到之前又点了另一位的 已关注; 每个回复只改它自己那一行. */
	@Test
	public void eachFollowReplyChangesItsOwnRow() throws Exception {
		AccountInfo.mallUserId = "502"; // 大伟: 关注着阿花
		Steps s = Steps.startMain().quiet();
		JsonObject neighbour = new JsonObject();
		neighbour.addProperty("userId", 504);
		neighbour.addProperty("nickName", "阿明");
		neighbour.addProperty("sex", "2");
		neighbour.addProperty("img", "");
		neighbour.add("follows", new JsonArray());
		Data.list("social_users").add(neighbour);
		s.run("event:0,cn.com.talreza.AddFriendsSearchActivity;type:etAddFriendsSearch=阿;wait:1");
		ListView list = ((PullToRefreshListView) s.current().findViewById(R.id.add_friend_search_list)).getRefreshableView();
		assertEquals("+关注", attention(list, "阿明").getText().toString());
		assertEquals("已关注", attention(list, "阿花").getText().toString());
		attention(list, "阿明").performClick();
		attention(list, "阿花").performClick();
		s.run("wait:1");
		assertEquals("已关注", attention(list, "阿明").getText().toString());
		assertEquals("+关注", attention(list, "阿花").getText().toString());
	}

	private static TextView attention(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView nick = (TextView) list.getChildAt(i).findViewById(R.id.nick_name);
			if (nick != null && nick.getText().toString().equals(name)) {
				return (TextView) list.getChildAt(i).findViewById(R.id.is_attention);
			}
		}
		throw new AssertionError("no row with " + name);
	}

	private static View row(Steps s, String text) {
		ListView list = ((PullToRefreshListView) s.current().findViewById(R.id.topic_listview)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView content = (TextView) list.getChildAt(i).findViewById(R.id.blog_content);
			if (content != null && content.getText().toString().contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text);
	}
}
