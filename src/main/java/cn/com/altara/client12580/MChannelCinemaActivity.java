package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MChannelCinemaFragment;

/**
 * 电影频道的“影院”页：页面内容由 MChannelCinemaFragment 提供。
 */
public class MChannelCinemaActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_channel_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_channel_content, new MChannelCinemaFragment()).commit();
		}
	}
}
