package com.altara.travelnote.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 旅游首页：首页数据取不到时提示；"正在直播"打开直播列表，列表取不到时为空。 */
@RunWith(RobolectricTestRunner.class)
public class TravelSeasonMainActivityTest {

	@Test
	public void liveTileOpensLiveListAndFailuresAreReported() throws Exception {
		TravelSeasonMainActivity main = Robolectric.buildActivity(TravelSeasonMainActivity.class).setup().get();
		String fail = main.getString(R.string.xq_lyou_get_data_fail);
		awaitToasts(1);
		assertEquals(fail, ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.iv_broadcast_travel_season_main).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
		ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
		assertEquals(list.getString(R.string.xq_lyou_title_live),
				((TextView) list.findViewById(R.id.public_title_text)).getText().toString());
		// 取不到列表时 TravelHttpData 交回空表：列表为空，不再提示
		ListView rows = (ListView) list.findViewById(R.id.listview_broadcast_list);
		for (int i = 0; i < 300 && rows.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	private static void awaitToasts(int count) throws InterruptedException {
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}
}
