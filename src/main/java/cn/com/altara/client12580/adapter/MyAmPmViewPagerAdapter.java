package cn.com.altara.client12580.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 早晚抢购的三个场次页。
 */
public class MyAmPmViewPagerAdapter extends FragmentPagerAdapter {

	private final List<? extends Fragment> fragments;

	public MyAmPmViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
