/*
 * Recharge-record order screen: after the base setup it sets the header title, shows the channel
 * dropdown and loads the flow channel fragment.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelFlowFragment;

public class MyOrderFlowActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// header
		setHeadTitle(R.string.recharge_record);
		
		setSelectVisable();
		
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelFlowFragment());
	}

	
}
