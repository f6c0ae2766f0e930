package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 战队 (#149): 战队页显示服务端的成员、活力值和金币合计; 不存在的战队显示服务端的提示; 待处理列出申请入队的用户, 队长同意后成为成员; 添加成员列出可邀请的号码. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class TeamJobTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1001";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void teamShowsItsMembersAndTotals() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:149,71");
		assertTrue(s.texts(), s.texts().contains("金鸡湖战队"));
		assertTrue(s.texts().contains("(2人)"));
		assertTrue(s.texts().contains("金币：450"));
		assertTrue(s.texts().contains("大伟"));
		s.run("tap:帮助;wait:1");
		assertTrue(s.texts(), s.texts().contains("金币排名 金鸡湖战队 450 平江战队 210"));
		s.run("back;back;event:149,79");
		assertEquals("战队不存在或已解散", ShadowToast.getTextOfLatestToast());
		s.run("event:149,72;wait:1;tap:ll_nohandle;wait:1");
		assertTrue(s.texts(), s.texts().contains("待处理") && s.texts().contains("小林"));
		// 加入好友团 -> 搜索战队: 输入即搜
		s.run("event:0,cn.com.altara.client12580.JoinTeamListActivity;wait:1;tap:搜索战队;type:etRechargeSearch=金鸡湖");
		assertEquals(Boolean.TRUE, StandInServer.secure("teams.example:8080/client-teams/teams/searchTeams"));
	}

	/** 申请加入 (a team page that offers it) waits in the captain's 待处理; 同意 makes the applicant a member. */
	@Test
	public void applicationIsAgreedByTheCaptain() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:0,cn.com.altara.client12580.CorpsListActivity,{\"corps_teamId\":\"73\"};tap:申请加入");
		assertEquals("申请已提交，等待队长同意", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, StandInServer.secure("teams.example:8080/client-teams/teams/myTeam"));
		assertEquals(Boolean.TRUE, StandInServer.secure("teams.example:8080/client-teams/teams/joinTeam"));
		assertTrue(s.texts(), s.texts().contains("已申请"));
		s.run("back;event:149,72;tap:ll_nohandle;tap:同意");
		assertEquals("已同意，小林加入了战队", ShadowToast.getTextOfLatestToast());
		s.run("back");
		assertTrue(s.texts(), s.texts().contains("(3人)") && s.texts().contains("小林"));
		// 添加成员: 邀请页列出家庭网的号码
		AccountInfo.terminalId = "13812345678";
		s.run("tap:添加成员");
		assertTrue(s.texts(), s.current() instanceof SyInviteActivity && s.texts().contains("邀请"));
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.example:8080/client-teams/teams/sysnaddrs"));
	}
}
