package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The session that a login leaves (BaseActivity.readAccountInfo; LoginSessionTest), for the tests of
 * the payment jobs, which begin behind the login.
 */
final class PaySession {

	private PaySession() {
	}

	/** User 101 (mall user 8101), with the number and area code given. */
	static void loggedInAs(String phone, String areaCode) {
		String userId = "101";
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = phone;
		AccountInfo.userId = userId;
		AccountInfo.uid = userId;
		AccountInfo.mallUserId = "8" + userId;
		AccountInfo.AREA_CODE = areaCode;
		AccountInfo.sid = "sid-" + userId;
		PreferenceUtil.saveValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID", "sid-" + userId);
	}

	static void loggedOut() {
		AccountInfo.clear();
		PreferenceUtil.removeValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID");
	}
}
