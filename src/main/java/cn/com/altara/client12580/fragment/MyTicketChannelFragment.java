/*
 * Supplies the three tabs of the ticket channel to the channel base fragment. Each tab is a ticket
 * list fragment that is given a status before it is added.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyTicketChannelFragment extends MyOrderChannelBaseFragment {

	private Activity act;

	public MyTicketChannelFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void addFragmentList() {
		// The fragments are added in the same order as the three buttons. So the unused button
		// pairs with status 0, used with 1 and expired with 2.
		MyTicketListFragment usedFragment = new MyTicketListFragment();
		usedFragment.setStatus("0");
		MyTicketListFragment unusedFragment = new MyTicketListFragment();
		unusedFragment.setStatus("1");
		MyTicketListFragment overedFragment = new MyTicketListFragment();
		overedFragment.setStatus("2");
		mUnPayBtn.setText("未使用");
		mPayBtn.setText("已使用");
		mFailBtn.setText("已过期");
		fragments.add(usedFragment);
		fragments.add(unusedFragment);
		fragments.add(overedFragment);
	}	
}
