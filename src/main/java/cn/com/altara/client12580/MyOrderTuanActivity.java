/*
 * Group-buy order screen titled my_tuan that shows the channel dropdown and loads the group-buy
 * channel fragment.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelTuanFragment;

public class MyOrderTuanActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.my_tuan);
		setSelectVisable();
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelTuanFragment());
	}

}
