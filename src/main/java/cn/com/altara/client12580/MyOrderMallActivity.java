/*
 * Mall order screen whose header title depends on the order_type intent extra; it shows the
 * channel dropdown and loads the mall channel fragment.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelMallFragment;

public class MyOrderMallActivity extends MyOrderBaseActivity
{
	private int orderType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra reads as 0 and gives my_b2c, 80 gives my_booking, and any other
			// value leaves the header title unset.
			orderType = intent.getIntExtra("order_type", 0);
			if (orderType == 0) {
				setHeadTitle(R.string.my_b2c);
			} else if (orderType == 80) {
				setHeadTitle(R.string.my_booking);
			}
		}
		
		setSelectVisable();
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelMallFragment());
	}

}
