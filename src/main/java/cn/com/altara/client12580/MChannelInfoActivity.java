package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MChannelInfoFragment;

/**
 * 电影频道的“资讯”页：页面内容由 MChannelInfoFragment 提供。
 */
public class MChannelInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_channel_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_channel_content, new MChannelInfoFragment()).commit();
		}
	}
}
