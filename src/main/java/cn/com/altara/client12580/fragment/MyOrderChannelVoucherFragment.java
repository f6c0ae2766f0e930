/*
 * Voucher variant with three pages for statuses 1, 2 and 3, which opens on page 1 when the
 * launching intent carries PAY set to true.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyOrderChannelVoucherFragment extends MyOrderChannelBaseFragment {
	
	private boolean unPay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		Intent intent = activity.getIntent();
		if( intent != null ) {
			unPay = intent.getBooleanExtra("PAY", false);
			if( unPay ) {
				// Page 1 holds the status "2" fragment; onActivityCreated later calls
				// setSecletPositon(pos), which also sets the page.
				mViewPager.setCurrentItem(1);
			}
		}
		return v;
	}

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderVoucherFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderVoucherFragment();
		unPayFragemtn.setStatus("1");
		MyOrderBaseFragment failPayFragemtn = new MyOrderVoucherFragment();
		failPayFragemtn.setStatus("3");
		// Order gives status "1" at page 0, "2" at page 1 and "3" at page 2.
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
		fragments.add(failPayFragemtn);
	}

}
