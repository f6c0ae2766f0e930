package com.altara.travelnote.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.altara.R;

import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 游记（事件 0 带旅游首页的类名）：首页的景点和游记来自所在城市；打开景点详情（含点评）和游记详情。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class TravelNotesJobTest {

	@Test
	public void spotAndNoteOfTheCity() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		Steps s = Steps.startMain().quiet();
		s.run("event:0," + TravelSeasonMainActivity.class.getName() + "");
		String texts = s.texts();
		assertTrue(texts, texts.contains("苏州园林两日游") && texts.contains("周庄水乡一日") && !texts.contains("金陵访古"));
		s.run("item:listview_voice_guide_travel_season_main=2"); // 语音导览：周庄，没有分景点
		assertTrue(s.current() instanceof ListDetailActivity);
		assertTrue(s.texts(), s.texts().contains("周庄"));
		s.run("tap:play_list_detail;wait:2;tap:stop_list_detail;wait:2"); // 播放后停止：进度回到开头，不再走
		TextView progress = (TextView) s.current().findViewById(R.id.progress_list_detail);
		assertEquals("0:00/1:00", progress.getText().toString());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // 不到一秒的语音
		s.run("tap:play_list_detail;wait:2");
		assertEquals(0, ((SeekBar) s.current().findViewById(R.id.seekbar_list_detail)).getProgress());
		s.run("tap:rl_criticism_list_detail"); // 点评：周庄的两条，新的在前
		for (int i = 0; i < 30 && !s.texts().contains("水乡客"); i++) {
			s.settle(1);
		}
		assertTrue(s.texts(), s.texts().contains("阿婷  2026-11-01 12:00 万三蹄值得一尝")
				&& s.texts().indexOf("阿婷") < s.texts().indexOf("水乡客"));
		s.run("back;tap:item1_rl22_guide_travel_season_main");
		assertTrue(s.current() instanceof TourNoteDetailActivity);
		assertTrue(s.texts(), s.texts().contains("1天  |  by 流水") && s.texts().contains("坐船游周庄，看双桥"));
	}
}
