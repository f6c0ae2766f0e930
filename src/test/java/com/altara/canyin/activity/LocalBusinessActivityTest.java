package com.altara.canyin.activity;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.altara.R;
import com.altara.common.utils.ConstantParameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商户列表：城市没有筛选信息时提示；排序照样选中并显示，但缺少行业和地域信息时不发请求。 */
@RunWith(RobolectricTestRunner.class)
public class LocalBusinessActivityTest {

	@After
	public void clearCity() {
		ConstantParameters.setCityId("");
	}

	@Test
	public void sortPickWithoutIndexDataKeepsLabelAndAsksForIndex() throws Exception {
		StandInServer.startHere();
		ConstantParameters.setCityId("0000"); // 服务器没有这个城市的筛选信息
		LocalBusinessActivity screen = Robolectric.buildActivity(LocalBusinessActivity.class).setup().get();
		awaitToasts(1);
		assertEquals("网络错误!", ShadowToast.getTextOfLatestToast());

		View panel = screen.findViewById(R.id.choose_main_lv);
		screen.findViewById(R.id.umessage_guanzhu_lv).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		ListView sorts = (ListView) panel.findViewById(R.id.xq_view_guanzhu);
		assertEquals(6, sorts.getAdapter().getCount());
		sorts.performItemClick(null, 2, 2);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("评价最好", ((CheckBox) screen.findViewById(R.id.guanzhu_rb)).getText().toString());
		assertEquals("缺少行业和地域信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCityIdSendsNoRequest() {
		ConstantParameters.setCityId(""); // 宿主没有给城市
		Robolectric.buildActivity(LocalBusinessActivity.class).setup();
		assertEquals("城市id没有获取!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backClosesTheFilterPanelAndOneTapOpensItAgain() {
		ConstantParameters.setCityId(""); // 不发请求，只看筛选面板
		LocalBusinessActivity screen = Robolectric.buildActivity(LocalBusinessActivity.class).setup().get();
		View panel = screen.findViewById(R.id.choose_main_lv);
		screen.findViewById(R.id.umessage_guanzhu_lv).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		screen.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(screen.findViewById(R.id.local_business_list).isEnabled());
		screen.findViewById(R.id.umessage_guanzhu_lv).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	private static void awaitToasts(int count) throws InterruptedException {
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}
}
