package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The session that a login leaves (BaseActivity.readAccountInfo; LoginSessionTest), for the tests of
 * area 2's jobs, which begin behind the login.
 */
final class PaySession {

	private PaySession() {
	}

	static void loggedInAs(String phone, String areaCode) {
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = phone;
		AccountInfo.userId = "42";
		AccountInfo.uid = "42";
		AccountInfo.mallUserId = "m42";
		AccountInfo.AREA_CODE = areaCode;
		AccountInfo.sid = "sid-42";
		PreferenceUtil.saveValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID", "sid-42");
	}

	static void loggedOut() {
		AccountInfo.clear();
		PreferenceUtil.removeValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID");
	}
}
