package cn.com.altara.client12580;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.LoginSuccessListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.widget.SlideVerifyPop;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login from a screen: doLogin opens LoginActivity, its reply logs the user in and returns; logout clears the session. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class LoginSessionTest {

	private static final String FILE = "store_alliance";

	@Before
	public void loggedOut() {
		AccountInfo.clear();
	}

	@After
	public void logOut() {
		AccountInfo.clear();
		BaseActivity.userCode = null;
		BaseActivity.loginType = null;
		BaseActivity.password = null;
	}

	@Test
	public void loginReturnsToTheScreenAndLogoutClearsTheSession() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final int[] resumed = { 0 };
		screen.setLoginSuccessListener(new LoginSuccessListener() {
			@Override
			public void autoLoginSuccess() {
				resumed[0]++;
			}
		});
		assertFalse(screen.isLogon());
		screen.doLogin();
		ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(BaseActivity.REQUEST_LOGIN, open.requestCode);

		// the login server's answer, as HttpTask hands it to the screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open.intent).setup().get();
		login.onSuccess(0, new JSONObject("{\"isLogin\":true,\"TYPE\":\"3\",\"TERMINAL_ID\":\"13812345678\","
				+ "\"USER_ID\":\"42\",\"USER_NAME\":\"张三\",\"SESSION\":\"sess-1\",\"SID\":\"sid-1\"}"));
		idle();
		assertTrue(screen.isLogon());
		assertEquals("13812345678", AccountInfo.terminalId);
		assertEquals("42", AccountInfo.uid);
		assertEquals("sess-1", PreferenceUtil.getValue(login, FILE, "SESSION_LOGIN", ""));
		assertEquals("sid-1", PreferenceUtil.getValue(login, FILE, "SID", ""));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(BaseActivity.RESULT_CODE, shadowOf(login).getResultCode());
		Intent data = shadowOf(login).getResultIntent();
		assertEquals("13812345678", data.getStringExtra("PHONE"));

		// the screen gets the result and goes on with what the login interrupted
		shadowOf(screen).receiveResult(open.intent, BaseActivity.RESULT_CODE, data);
		assertEquals(1, resumed[0]);
		// a cancelled login doesn't
		shadowOf(screen).receiveResult(open.intent, BaseActivity.RESULT_FAIL, null);
		assertEquals(1, resumed[0]);

		screen.logout(screen);
		assertFalse(screen.isLogon());
		assertEquals(null, AccountInfo.terminalId);
		assertEquals("", PreferenceUtil.getValue(screen, FILE, "SESSION_LOGIN", ""));
		assertEquals("", PreferenceUtil.getValue(screen, FILE, "SID", ""));
		assertFalse(PreferenceUtil.getValue(screen, FILE, "auto_by_imsi", true));
		// no saved session: no automatic login
		assertFalse(screen.autologin(1));
	}

	@Test
	public void refusedLogin() throws Exception {
		StandInServer.startHere();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// Android reports the login screen on top of the running task
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = login.getComponentName();
		shadowOf((ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));

		// the login server refuses a wrong password: the screen says so and lets the user try again
		((EditText) login.findViewById(R.id.et_id_phone)).setText("13812345678");
		((EditText) login.findViewById(R.id.et_password_phone)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		long end = System.currentTimeMillis() + 20000;
		while (!login.findViewById(R.id.btn_login).isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertEquals(Boolean.TRUE, StandInServer.secure("api.service.example:8080/client_new/v1/user/login"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountInfo.isLogon);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertEquals(null, BaseActivity.userCode);
		// the slide verification's refresh asks for a new picture
		String captcha = "captcha.example:8080/client_new/v1/captcha/getSlideCaptcha";
		new SlideVerifyPop(login).getPop().getContentView().findViewById(R.id.refresh).performClick();
		for (end = System.currentTimeMillis() + 20000; StandInServer.secure(captcha) == null && System.currentTimeMillis() < end; idle()) {
			Thread.sleep(20);
		}
		assertEquals(Boolean.TRUE, StandInServer.secure(captcha));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
