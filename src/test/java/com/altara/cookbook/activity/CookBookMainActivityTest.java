package com.altara.cookbook.activity;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altara.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 菜谱：按口味筛选，选中后下拉收起、标题栏显示所选口味并重新取列表；取不到时提示失败、列表重新显示。 */
@RunWith(RobolectricTestRunner.class)
public class CookBookMainActivityTest {

	@Test
	public void tastePickClosesDropdownAndReloadsListWithFailureTip() throws Exception {
		CookBookMainActivity screen = Robolectric.buildActivity(CookBookMainActivity.class).setup().get();
		awaitToasts(1); // 首次加载：服务器不可达
		assertEquals("菜谱列表数据获取失败!", ShadowToast.getTextOfLatestToast());

		LinearLayout dropdown = (LinearLayout) screen.findViewById(R.id.umessage_cook_choose_main_lv);
		screen.findViewById(R.id.umessage_taste_lv).performClick();
		assertEquals(View.VISIBLE, dropdown.getVisibility());
		ListView tastes = (ListView) dropdown.findViewById(R.id.xq_view_guanzhu);
		assertEquals(5, tastes.getAdapter().getCount());

		View list = screen.findViewById(R.id.umessage_cookbook_listview);
		tastes.performItemClick(null, 3, 3);
		assertEquals(View.GONE, dropdown.getVisibility());
		assertEquals(0, dropdown.getChildCount());
		CheckBox taste = (CheckBox) screen.findViewById(R.id.taste_cb);
		assertEquals("辣", taste.getText().toString());
		assertTrue(!taste.isChecked());
		assertEquals(View.GONE, list.getVisibility());

		awaitToasts(2); // 按口味重新取列表，同样失败
		assertEquals("菜谱列表数据获取失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	private static void awaitToasts(int count) throws InterruptedException {
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}
}
