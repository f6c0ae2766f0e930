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

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 菜谱：按口味筛选，选中后下拉收起、标题栏显示所选口味，列表藏起并按口味重新取，取回后重新显示。 */
@RunWith(RobolectricTestRunner.class)
public class CookBookMainActivityTest {

	@Test
	public void tastePickClosesDropdownAndReloadsList() throws Exception {
		StandInServer.startHere();
		CookBookMainActivity screen = Robolectric.buildActivity(CookBookMainActivity.class).setup().get();
		ListView recipes = (ListView) screen.findViewById(R.id.umessage_cookbook_listview);
		awaitRows(recipes, 3); // 首次加载：全部 6 个菜谱，一行两个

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

		awaitRows(recipes, 1); // 按口味重新取列表：两个辣菜，一行
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** 没有菜谱的口味（苦）：列表清空，不留上一次的菜谱。 */
	@Test
	public void tasteWithoutRecipesEmptiesTheList() throws Exception {
		StandInServer.startHere();
		CookBookMainActivity screen = Robolectric.buildActivity(CookBookMainActivity.class).setup().get();
		ListView recipes = (ListView) screen.findViewById(R.id.umessage_cookbook_listview);
		awaitRows(recipes, 3);
		screen.findViewById(R.id.umessage_taste_lv).performClick();
		ListView tastes = (ListView) screen.findViewById(R.id.umessage_cook_choose_main_lv).findViewById(R.id.xq_view_guanzhu);
		tastes.performItemClick(null, 2, 2);
		awaitRows(recipes, 0);
		assertEquals(View.VISIBLE, recipes.getVisibility());
	}

	private static void awaitRows(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 300 && list.getAdapter().getCount() != rows + list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
