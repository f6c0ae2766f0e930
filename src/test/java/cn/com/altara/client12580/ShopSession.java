package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The shopping jobs' tests: the session fields as a login leaves them (LoginSessionTest), for a user
 * of the stand-in's shop data (m42 has an address and a paid order), and their clearing after the test.
 */
final class ShopSession {

	private ShopSession() {
	}

	static void logIn() {
		logIn("m42");
	}

	/** A user of its own keeps a test's cart and orders apart from the other tests'. */
	static void logIn(String mallUser) {
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.userId = AccountInfo.uid = "42";
		AccountInfo.mallUserId = mallUser;
		AccountInfo.sid = "sid-1";
		PreferenceUtil.saveValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID", "sid-1");
	}

	static void logOut() {
		AccountInfo.clear();
	}
}
