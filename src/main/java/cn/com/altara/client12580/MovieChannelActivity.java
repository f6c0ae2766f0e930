package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MChannelMovieFragment;

/**
 * 电影频道的“电影”页：页面内容由 MChannelMovieFragment 提供。
 */
public class MovieChannelActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_channel_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_channel_content, new MChannelMovieFragment()).commit();
		}
	}
}
