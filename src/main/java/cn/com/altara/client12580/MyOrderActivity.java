/*
 * Order screen: sets the title, shows the selector, and hosts a MyOrderChannelAllFragment set to
 * the position from the pos extra, which is 0 when the extra is absent.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelAllFragment;

public class MyOrderActivity extends MyOrderBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.my_order);
		setSelectVisable();

		int pos = getIntent().getIntExtra("pos", 0);
		MyOrderChannelAllFragment myOrderChannelAllFragment = new MyOrderChannelAllFragment();
		myOrderChannelAllFragment.setPos(pos);
		setFragment(myOrderChannelAllFragment);

	}

}
