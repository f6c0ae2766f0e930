package cn.com.altara.client12580.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.com.altara.client12580.task.ViewPagerSelectListener;

import java.util.List;

/**
 * 一组 Fragment 的 ViewPager 适配器：构造时即装到 ViewPager 上，
 * 翻页事件转给 setListener 设置的监听者。
 */
public class MyOrderViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private List<? extends Fragment> fragments;

	private ViewPagerSelectListener listener;

	public MyOrderViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(this);
	}

	public void setListener(ViewPagerSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
