package cn.com.altara.client12580;

import android.view.View;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 悦聊: 通话页领取一次免费通话时长, 使用帮助里是剩下的时长; 拨号盘输入号码, 联系人里有服务端的亲情网短号,
 * 按短号拨打时先问通话方式, 再用服务端换成的完整号码呼叫.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class TalkTabJobTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1001";
		AccountInfo.terminalId = "13812345678";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void dialsAFamilyShortNumber() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("tap:悦聊;tap:联系人");
		assertTrue(s.texts(), s.texts().contains("13900000001"));
		assertTrue(s.texts().contains("661"));
		assertEquals(Boolean.TRUE, StandInServer.secure("api.service.example:8080/client-call/v1/call/sysnaddrs"));
		s.run("tap:通话;tap:img_button;tap:立即领取");
		assertEquals("领取成功，免费通话共60分钟", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, s.current().findViewById(R.id.img_button).getVisibility());
		s.run("event:152");
		assertEquals(Boolean.TRUE, StandInServer.secure("service.example:8080/client-call/v1/voip/help"));
		assertTrue(s.texts(), s.texts().contains("您还有60分钟免费通话"));
		s.run("back");
		s.run("tap:dialNum6;tap:dialNum6;tap:dialNum1;tap:dialx;tap:deletess");
		assertEquals("661", ((EditText) s.current().findViewById(R.id.nums)).getText().toString());
		s.run("tap:jieting");
		assertTrue(s.texts(), s.texts().contains("语音通话"));
		assertTrue(s.texts().contains("视频通话"));
		s.run("tap:语音通话");
		assertTrue(ShadowLog.getLogsForTag("CallApi").toString().contains("initiate call to +8613900000001 type 0"));
	}

	/** 存成 +86 开头的号码视频通话: 去掉国家码再呼叫, 不会拨成 +86+86. */
	@Test
	public void videoCallsANumberSavedWithCountryCode() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("tap:悦聊;tap:通话;type:nums=+86 139 0000 0001;tap:jieting;tap:视频通话;tap:继续通话");
		assertTrue(ShadowLog.getLogsForTag("CallApi").toString(),
				ShadowLog.getLogsForTag("CallApi").toString().contains("initiate call to +8613900000001_v type 1"));
	}
}
