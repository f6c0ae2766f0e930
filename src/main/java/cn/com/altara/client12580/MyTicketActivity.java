/*
 * Order screen titled user_card_ticket that shows the card-ticket channel fragment and does not
 * call setSelectVisable.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyTicketChannelFragment;

public class MyTicketActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.user_card_ticket);
		// 设置要显示的Fragment
		setFragment(new MyTicketChannelFragment());
	}

}
