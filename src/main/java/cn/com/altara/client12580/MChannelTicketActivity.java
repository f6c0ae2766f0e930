package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MChannelTicketFragment;

/**
 * 电影频道的“订单”页：页面内容由 MChannelTicketFragment 提供。
 */
public class MChannelTicketActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_channel_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_channel_content, new MChannelTicketFragment()).commit();
		}
	}
}
