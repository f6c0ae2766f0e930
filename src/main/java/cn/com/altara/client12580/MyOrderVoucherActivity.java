/*
 * Voucher order screen titled my_voucher that shows the channel dropdown and then loads the
 * voucher channel fragment.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyOrderChannelVoucherFragment;

public class MyOrderVoucherActivity extends MyOrderBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.my_voucher);
		
		setSelectVisable();
		// 设置要显示的Fragment
		setFragment(new MyOrderChannelVoucherFragment());
	}

}
