package cn.com.altara.client12580;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.altara.client12580.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hospital registration and health consult from MainActivity (#73 RegistrationActivity, #74
 * MyMedicalActivity, #69 HealthCareActivity) against the stand-in: the city's hospitals, a hospital's
 * registration page as the web view asks for it, search, bookings and the health home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class RegistrationActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
		PaySession.loggedInAs("13812345678", "3205");
	}

	/** MainActivity, with Suzhou as the home tab's city whatever an earlier test chose. */
	private static Steps startInSuzhou() throws Exception {
		Steps s = Steps.startMain().quiet();
		PreferenceUtil.saveValue(RuntimeEnvironment.getApplication(), "store_alliance", "areacodeMall", "320500");
		return s;
	}

	@After
	public void tearDown() {
		PaySession.loggedOut();
	}

	@Test
	public void cityHospitalsOpenTheirRegistrationPage() throws Exception {
		Steps s = startInSuzhou();
		s.run("event:73");
		assertTrue(s.texts(), s.texts().contains("苏州大学附属第一医院"));
		assertFalse(s.texts().contains("南京鼓楼医院"));
		s.run("tap:苏州市立医院");
		assertEquals(ActionWebViewActivity.class, s.current().getClass());
		String url = shadowOf(find(s.current().getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.contains("tokenredirect?target=") && url.contains("h-sz-002"));
		String page = fetch(url);
		assertTrue(page, page.contains("苏州市立医院") && page.contains("妇产科"));

		// the user's bookings
		s.run("event:74;tap:llGuaHao");
		assertEquals(MyBookingActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("预约成功") && s.texts().contains("陈明 主任医师")
				&& s.texts().contains("苏州大学附属第一医院--心内科"));

		// the user's questions to the health partner, who knows the user by the session
		s.run("tap:btn_return;tap:llZiXun");
		assertEquals(MedicalConsultActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("高血压吃药后头晕，需要换药吗？"));
		assertFalse(s.texts().contains("胃炎饮食要注意什么？"));
		// the user's drug reviews: the list, and no 重试 of the error view beside it
		s.run("back;tap:我的点评");
		assertTrue(s.texts(), s.texts().contains("降压效果稳定") && !s.texts().contains("重试"));
		s.run("tap:硝苯地平控释片"); // 药的页面: 它的点评
		assertTrue(s.texts(), s.current() instanceof ActionWebViewActivity && s.texts().contains("200 硝苯地平控释片"));
		// 医疗健康的科室: 各科室的病症
		s.run("event:69;tap:科室");
		assertTrue(s.texts(), s.texts().contains("内分泌科 糖尿病"));
		s.run("back;tap:省立医院"); // 代码写定的省立医院: 它的科室
		assertTrue(s.texts(), s.texts().contains("江苏省立医院 三级甲等 内分泌科"));
	}

	@Test
	public void searchFindsByNameAndSaysWhenNothingIs() throws Exception {
		Steps s = startInSuzhou();
		s.run("event:73;tap:llSearch;type:edText=中医");
		search(s);
		assertEquals(SearchHospitalResultActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("苏州市中医医院"));
		assertFalse(s.texts().contains("苏州市立医院"));
		s.run("back;type:edText=牙科");
		search(s);
		assertTrue(s.texts(), s.texts().contains("没有结果，换个关键词试试"));
		s.run("back;tap:llChose;tap:医生;type:edText=陈明"); // 医生: the doctor's row, his hospital and department
		search(s);
		assertEquals(SearchDoctorResultActivity.class, s.current().getClass());
		assertTrue(s.texts(), s.texts().contains("陈明\n  主任医师\n  苏州大学附属第一医院\n  心内科"));

		// the health home: the city's hospitals and doctors, and the articles
		s.run("event:69");
		assertTrue(s.texts(), s.texts().contains("陈明"));
		assertFalse(s.texts().contains("赵强"));
		assertTrue(s.texts().contains("冬季如何预防感冒"));
		for (String entry : new String[] {"搜索", "我的医疗", "挂号", "自诊", "电话挂号", "省立医院", "科室", "咨询"}) {
			assertTrue(entry, s.texts().contains("  " + entry + "\n")); // its eight entries show their words
		}
		s.run("tap:搜索");
		assertEquals(SearchHospitalActivity.class, s.current().getClass());
		s.run("back;tap:冬季如何预防感冒;wait:1"); // the article's page
		assertTrue(s.texts(), s.texts().contains("200 冬季如何预防感冒 冬季如何预防感冒 勤洗手、多通风、注意保暖"));
	}

	private static void search(Steps s) throws Exception {
		((EditText) s.current().findViewById(R.id.edText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		s.run("wait:1");
	}

	private static WebView find(android.view.View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** The page the stand-in serves for an address, through this JVM's proxy setting as the web view would ask. */
	private static String fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}
}
