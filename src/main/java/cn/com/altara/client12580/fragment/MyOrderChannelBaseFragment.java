/*
 * Hosts a ViewPager of order-status pages under up to three tab buttons, with a section bar that
 * slides beneath the selected tab. onCreateView sizes the bar to a third of the screen width and
 * lets the subclass fill fragments through addFragmentList. It then builds MyOrderViewPagerAdapter
 * over that list with this fragment as its listener. onPageSelected moves the bar and recolors the
 * tabs, using currentIndex as the starting tab. activity must be set in onCreate before
 * onCreateView reads the screen width, and pos must be set before onActivityCreated selects it.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class MyOrderChannelBaseFragment extends Fragment implements
		ViewPagerSelectListener, View.OnClickListener {

	/**
	 * Width of one tab and of the section bar; subclasses may change it after onCreateView, and
	 * onPageSelected derives slide distances from it.
	 */
	protected int bmpW;

	/**
	 * Stays 0 here, so the tab positions are 0, bmpW and 2 * bmpW.
	 */
	private int offset = 0;

	/**
	 * Tab the bar currently sits under, used as the start point of the next slide.
	 */
	private int currentIndex = 0;

	private static final int PAGE1 = 0;

	private static final int PAGE2 = 1;

	private static final int PAGE3 = 2;

	protected TextView mPayBtn;

	protected TextView mUnPayBtn;

	protected TextView mFailBtn;

	protected ImageView mSectionBar;

	protected ViewPager mViewPager;

	private LinearLayout mViewPagerLayout;

	public MyOrderViewPagerAdapter viewPagerAdapter;
	
	/**
	 * List order sets page index: page 0 is the unpay button, page 1 pay and page 2 fail, matching
	 * onClick.
	 */
	protected List<Fragment> fragments = new ArrayList<Fragment>();
	
	protected int pos;

	protected Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mViewPager already exists when pos is applied.
		setSecletPositon(pos);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, no layout params from the container are applied to the inflated view.
		View v = inflater.inflate(R.layout.myorder, null);
		initView(v);
		LogUtil.e("MyOrderChannelBaseFragment","onCreateView");
		return v;
	}

	abstract	public void addFragmentList();

	private void initView(View v) {
		mPayBtn = (TextView) v.findViewById(R.id.btn_pay);
		mUnPayBtn = (TextView) v.findViewById(R.id.btn_unpay);
		mFailBtn = (TextView) v.findViewById(R.id.btn_fail);
		mSectionBar = (ImageView) v.findViewById(R.id.section_bar);
		int screenW = Util.getWidth(activity);
		// Example: a 1080 px screen gives a 360 px bar.
		bmpW = screenW / 3;
		offset = 0;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSectionBar.getLayoutParams();
		params.width = bmpW;
		mSectionBar.setLayoutParams(params);

		mViewPagerLayout = (LinearLayout) v.findViewById(R.id.viewpager_layout);
		mViewPager = (ViewPager) v.findViewById(R.id.viewPager);

		// Must run before the adapter is built, since the adapter receives the filled list.
		addFragmentList();

		viewPagerAdapter = new MyOrderViewPagerAdapter(getActivity()
				.getSupportFragmentManager(), mViewPager, fragments);

		viewPagerAdapter.setListener(this);

		mPayBtn.setOnClickListener(this);
		mUnPayBtn.setOnClickListener(this);
		mFailBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if (activity != null) {
				activity.finish();
			}
			break;

		case R.id.btn_unpay:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.btn_pay:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.btn_fail:
			mViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float arg1, int position2) {

	}

	@Override
	public void onPageSelected(int position) {
		// slide the section bar from the previous tab to the selected one
		int one = offset * 2 + bmpW;
		// With bmpW 360 and offset 0, one is 360, so moving from page 3 to page 1 slides the bar
		// from x 720 to 0.
		Animation animation = null;
		switch (position) {
		case PAGE1:
			if (currentIndex == PAGE2) {
				// If the page equals currentIndex, animation stays null and the bar is not moved.
				animation = new TranslateAnimation(one, offset, 0, 0);
			} else if (currentIndex == PAGE3) {
				animation = new TranslateAnimation(one * 2, offset, 0, 0);
			}

			// Page 0 highlights mUnPayBtn, in line with the button-to-page mapping in onClick.
			mPayBtn.setTextColor(getResources().getColor(R.color.black));
			mUnPayBtn.setTextColor(getResources().getColor(
					R.color.main_header_blue));
			mFailBtn.setTextColor(getResources().getColor(R.color.black));

			break;
		case PAGE2:
			if (currentIndex == PAGE1) {
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (currentIndex == PAGE3) {
				animation = new TranslateAnimation(one * 2, one, 0, 0);
			}
			mPayBtn.setTextColor(getResources().getColor(
					R.color.main_header_blue));
			mUnPayBtn.setTextColor(getResources().getColor(R.color.black));
			mFailBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case PAGE3:
			if (currentIndex == PAGE1) {
				animation = new TranslateAnimation(offset, one * 2, 0, 0);
			} else if (currentIndex == PAGE2) {
				animation = new TranslateAnimation(one, one * 2, 0, 0);
			}
			mPayBtn.setTextColor(getResources().getColor(R.color.black));
			mUnPayBtn.setTextColor(getResources().getColor(R.color.black));
			mFailBtn.setTextColor(getResources().getColor(
					R.color.main_header_blue));
			break;
		}

		// Stored before animating so the next selection starts from this tab.
		currentIndex = position;
		if (animation != null) {
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(300);// 动画持续时间
			mSectionBar.startAnimation(animation);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	/**
	 * Needs mViewPager, so it only works after onCreateView.
	 */
	public void setSecletPositon(int position) {
		mViewPager.setCurrentItem(position);
	}

	private int getImageId(boolean isSelect) {
		return isSelect ? R.drawable.myorder_checked
				: R.drawable.myorder_unchecked;
	}

	
	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}



	public int getCurrentIndex() {
		return currentIndex;
	}



	/**
	 * Changes only the slide start point, not the page shown.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	

}
