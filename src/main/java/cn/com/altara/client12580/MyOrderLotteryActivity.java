/*
 * Order screen titled my_cp that shows the lottery channel fragment and does not call
 * setSelectVisable.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelLotteryFragment;

public class MyOrderLotteryActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.my_cp);
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelLotteryFragment());
	}

}
