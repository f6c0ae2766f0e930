package com.altara.travelnote.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;
import com.altara.common.utils.ConstantParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 旅游首页："正在直播"打开直播列表（所有城市有视频的景点）；服务器没有的景点，详情提示取数失败。 */
@RunWith(RobolectricTestRunner.class)
public class TravelSeasonMainActivityTest {

	@Test
	public void liveTileOpensLiveListAndUnknownSpotIsReported() throws Exception {
		StandInServer.startHere();
		ConstantParameters.setCityId("0512");
		TravelSeasonMainActivity main = Robolectric.buildActivity(TravelSeasonMainActivity.class).setup().get();
		TextView firstNote = (TextView) main.findViewById(R.id.name_guide_travel_season_main);
		for (int i = 0; i < 300 && firstNote.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("苏州园林两日游", firstNote.getText().toString());

		main.findViewById(R.id.iv_broadcast_travel_season_main).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
		ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
		assertEquals(list.getString(R.string.xq_lyou_title_live),
				((TextView) list.findViewById(R.id.public_title_text)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.listview_broadcast_list);
		for (int i = 0; i < 300 && rows.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, rows.getAdapter().getCount());

		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ListDetailActivity.class).putExtra("to_detail", "s404");
		Robolectric.buildActivity(ListDetailActivity.class, unknown).setup();
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(list.getString(R.string.xq_lyou_get_data_fail), ShadowToast.getTextOfLatestToast());
	}
}
