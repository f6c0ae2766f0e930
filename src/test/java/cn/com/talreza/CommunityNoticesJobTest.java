package cn.com.talreza;

import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;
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

/** 社区信息与问卷: 从社区首页打开通知并评论; 打开问卷, 没答完不能交, 答完提交. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CommunityNoticesJobTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1003";
		AccountInfo.terminalId = "13812345679";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void noticeTakesACommentAndTheSurveyItsAnswers() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:71;tap:金鸡湖花园");
		// 物业信息 has more than two notices: it gets its 更多 as 社区信息 does
		assertEquals(s.texts(), 2, s.texts().split("\n  更多\n", -1).length - 1);
		// 调查 shows its name, a 物业 notice who published it
		assertTrue(s.texts(), s.texts().contains("居委会\n  业主满意度调查") && s.texts().contains("物业\n  物业费缴纳提醒"));
		s.run("tap:冬季消防演练");
		assertTrue(s.texts(), s.texts().contains("冬季消防演练"));
		s.run("tap:btnPublishComment");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		s.run("type:etCommentContent=我会参加;tap:btnPublishComment");
		assertTrue(s.texts(), s.texts().contains("我会参加"));
		assertTrue(s.texts().contains("几点开始?"));

		s.run("back;tap:物业服务调查;tap:满意;tap:btnSubmit");
		assertEquals("请回答完所有问题再提交", ShadowToast.getTextOfLatestToast());
		s.run("tap:很好;tap:btnSubmit");
		assertEquals("提交成功，谢谢参与", ShadowToast.getTextOfLatestToast());
		s.run("tap:物业服务调查;tap:一般;tap:还行;tap:btnSubmit");
		assertEquals("您已提交过该问卷", ShadowToast.getTextOfLatestToast());
	}
}
