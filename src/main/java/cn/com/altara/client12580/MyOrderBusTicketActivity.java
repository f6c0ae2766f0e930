/*
 * Order screen titled my_tickets that shows the bus-ticket channel fragment; it does not call
 * setSelectVisable.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelBusTicketFragment;

public class MyOrderBusTicketActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.my_tickets);
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelBusTicketFragment());
	}

}
