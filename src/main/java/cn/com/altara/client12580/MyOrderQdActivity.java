/*
 * Order screen that loads the Qd channel fragment at the position from the intent's pos extra,
 * defaulting to 0.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelBaseFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelQdFragment;

public class MyOrderQdActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle("充值记录");
		int pos=getIntent().getIntExtra("pos", 0);
		// 设置要显示的Fragment
		MyOrderChannelBaseFragment myOrderChannelAllFragment= new MyOrderChannelQdFragment();
		myOrderChannelAllFragment.setPos(pos);
		// The variable's static type selects the overload that records currentFragment. On this
		// first call currentFragment is still null, so the pos read from the intent is kept.
		setFragment(myOrderChannelAllFragment);
	}

}
