/*
 * Order screen titled with a fixed string that loads the oil channel fragment, starting at the
 * position passed in the intent.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelOilFragment;

public class MyOrderOilActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle("充值记录");
		int pos=getIntent().getIntExtra("pos", 0);
		// 设置要显示的Fragment
		MyOrderChannelOilFragment myOrderChannelAllFragment= new MyOrderChannelOilFragment();
		// pos defaults to 0 when the extra is missing and is set before setFragment, so the
		// fragment starts at that index.
		myOrderChannelAllFragment.setPos(pos);
		setFragment(myOrderChannelAllFragment);
	}

}
