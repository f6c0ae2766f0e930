package cn.com.altara.client12580.social_fund;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.social_fund.activity.HouseFundActivity;
import cn.com.altara.client12580.social_fund.activity.SocialInfosActivity;
import cn.com.altara.client12580.social_fund.fragment.SelfMsgBindFragment;
import cn.com.altara.client12580.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Social insurance and housing fund from MainActivity (#158, SocialFundActivity) against the stand-in:
 * a bound user sees the balances and records of the person bound; a new user binds one at an agency with
 * its form, and a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class SocialFundActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void tearDown() {
		AccountInfo.clear();
	}

	/** The session a login leaves (LoginSessionTest). */
	private static void loggedInAs(String userId) {
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.uid = userId;
		AccountInfo.userId = userId;
		AccountInfo.mallUserId = "8" + userId;
		PreferenceUtil.saveValue(RuntimeEnvironment.getApplication(), "store_alliance", "SID", "sid-" + userId);
	}

	@Test
	public void boundUserSeesBalancesAndRecords() throws Exception {
		loggedInAs("101");
		Steps s = Steps.startMain().quiet();
		s.run("event:158");
		assertTrue(s.texts(), s.texts().contains("320502198001011234"));
		assertTrue(s.texts().contains("2345.60"));
		assertTrue(s.texts().contains("56789.00"));
		s.run("tap:tv_social_security");
		assertEquals(SocialInfosActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("2026年11月 养老保险"));
		s.run("event:158;tap:tv_house_fund");
		assertEquals(HouseFundActivity.class, s.current().getClass());
		// the first page's tab is marked as selected before any swipe
		TabLayout tabs = (TabLayout) s.current().findViewById(R.id.mTabLayout);
		TextView selected = (TextView) tabs.getTabAt(0).getCustomView();
		assertTrue(selected != null && selected.getCurrentTextColor() == 0xFF3990FF);
		assertTrue(s.texts(), s.texts().contains("SZ00012345"));
		assertTrue(s.texts().contains("2026年11月 汇缴"));
	}

	@Test
	public void newUserBindsAPersonOfAnAgency() throws Exception {
		loggedInAs("102");
		Steps s = Steps.startMain().quiet();
		s.run("event:158");
		assertEquals("请先绑定个人信息", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("个人信息绑定"));
		s.run("tap:ll_check_on");
		assertEquals("请选择具体机构！", ShadowToast.getTextOfLatestToast());

		// the agencies' list opens in a popup: the user picks the second one, its form follows
		s.run("tap:ll_choose_org");
		ListView orgs = (ListView) field(bindFragment(s), "listView");
		assertEquals(2, orgs.getAdapter().getCount());
		orgs.performItemClick(null, 1, 1);
		s.run("wait:1");
		assertTrue(s.texts(), s.texts().contains("南京市社会保险和住房公积金中心"));
		fill(s, "320102198505054321", "王五", "000000");
		s.run("tap:ll_check_on");
		assertEquals("证件号、姓名或密码不正确", ShadowToast.getTextOfLatestToast());
		fill(s, "320102198505054321", "王五", "654321");
		s.run("tap:ll_check_on");
		assertTrue(s.texts(), s.texts().contains("320102198505054321"));
		assertTrue(s.texts().contains("23410.50"));
	}

	private static Fragment bindFragment(Steps s) {
		for (Fragment f : ((FragmentActivity) s.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof SelfMsgBindFragment) {
				return f;
			}
		}
		throw new AssertionError("no bind form");
	}

	/** The form's fields, found by the keys the agency gave them. */
	private static void fill(Steps s, String code, String name, String password) {
		View root = s.current().getWindow().getDecorView();
		((EditText) root.findViewWithTag("fundUserCode")).setText(code);
		((EditText) root.findViewWithTag("fundUserName")).setText(name);
		((EditText) root.findViewWithTag("fundUserPwd")).setText(password);
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
