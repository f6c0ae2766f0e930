/*
 * Movie-ticket order screen that shows the channel dropdown unless the isFromMovieTab extra is
 * true, then loads the movie-ticket channel fragment.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelMovieTicketFragment;

public class MyOrderMovieTicketActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.mymovieticket);
		//判断是否从电影tab过来的
		boolean isFromMovieTab = getIntent().getBooleanExtra("isFromMovieTab", false);
		//从电影tab过来的不用显示头部下拉选项
		if (!isFromMovieTab) {
			setSelectVisable();
		}
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelMovieTicketFragment());
	}

	
}
