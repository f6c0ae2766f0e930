package cn.com.altara.client12580;

import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AccountUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Area 1's jobs (account and personal centre) from MainActivity's screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class AccountJobsTest {

	@Before
	public void loggedOut() throws Exception {
		FreshProcess.reset();
		AccountInfo.clear();
	}

	@After
	public void logOut() {
		AccountInfo.clear();
		BaseActivity.userCode = null;
		BaseActivity.password = null;
	}

	/** M1: a wrong password is refused, the right one logs in and the home tab shows the user. */
	@Test
	public void passwordLogin() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27");
		type(s, R.id.et_id_phone, "13812345678");
		type(s, R.id.et_password_phone, "abc999");
		s.run("tap:btn_login");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountInfo.isLogon);
		type(s, R.id.et_password_phone, "abc123");
		s.run("tap:btn_login");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.current() instanceof MainActivity);
		assertTrue(s.texts(), s.texts().contains("张晓明"));
		assertEquals("101", AccountInfo.userId);
	}

	/** M1: an SMS code the server sent logs in; a QQ account is bound to a number once, then logs in alone. */
	@Test
	public void smsCodeAndThirdPartyLogin() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:27;tap:loginbysms");
		type(s, R.id.et_phonenum, "13900001111");
		type(s, R.id.verificode, "00000");
		s.run("tap:tv_getverificode;tap:btn_smslogin");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(s, R.id.verificode, AccountUsers.lastCode("13900001111"));
		s.run("tap:btn_smslogin");
		assertTrue(s.current() instanceof MainActivity);
		assertEquals("13900001111", AccountInfo.terminalId);

		s.run("event:27;tap:llQQ");
		type(s, R.id.etPhone, "13900001111");
		s.run("tap:btnGetverificodeLogin");
		type(s, R.id.etPassword, AccountUsers.lastCode("13900001111"));
		s.run("tap:btnLogin");
		assertTrue(s.current() instanceof MainActivity);
		AccountInfo.clear();
		s.run("event:27;tap:llQQ");
		assertTrue(s.current() instanceof MainActivity);
		assertEquals("102", AccountInfo.userId);
	}

	/** Types into a field of the shown screen, as the user does. */
	static void type(Steps s, int id, String text) {
		((EditText) s.current().findViewById(id)).setText(text);
	}
}
