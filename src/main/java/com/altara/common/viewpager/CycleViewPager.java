package com.altara.common.viewpager;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altara.canyin.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播(放在布局的 fragment 中)：setData 给出图片控件和对应的广告信息，循环时首尾各多一张用于无缝衔接；
 * setWheel(true) 后每隔 setTime 毫秒自动翻页，底部圆点指示当前页，点击图片回调 ImageCycleViewListener。
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private FrameLayout mRoot;
	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	private final List<ImageView> mViews = new ArrayList<ImageView>();
	private List<ADInfo> mInfos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mListener;
	private boolean mCycle;
	private boolean mWheel;
	private boolean mScrollable = true;
	private int mTime = 5000;
	private CycleViewPagerHandler mHandler;
	private final Runnable mWheelTask = new Runnable() {
		@Override
		public void run() {
			if (mWheel && mViews.size() > 1 && getActivity() != null) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
				mHandler.postDelayed(this, mTime);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new CycleViewPagerHandler(getActivity());
		mRoot = new FrameLayout(getActivity());
		mViewPager = new ViewPager(getActivity()) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return mScrollable && super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return mScrollable && super.onTouchEvent(ev);
			}
		};
		mRoot.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(getActivity());
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		mIndicator.setPadding(pad, pad, pad, pad);
		mRoot.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(realPosition(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && mViews.size() > 2) {
					int current = mViewPager.getCurrentItem();
					if (current == 0) {
						mViewPager.setCurrentItem(mViews.size() - 2, false);
					} else if (current == mViews.size() - 1) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return mRoot;
	}

	public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
		mViews.clear();
		mViews.addAll(views);
		mInfos = infos;
		mListener = listener;
		for (int i = 0; i < mViews.size(); i++) {
			final int position = i;
			mViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int real = realPosition(position);
					if (mListener != null && real >= 0 && real < mInfos.size()) {
						mListener.onImageClick(mInfos.get(real), real, v);
					}
				}
			});
		}
		mIndicator.removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mInfos.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			mIndicator.addView(dot, params);
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int first = mCycle && mViews.size() > 2 ? 1 : 0;
		mViewPager.setCurrentItem(first, false);
		showIndicator(realPosition(first));
	}

	private int realPosition(int position) {
		if (!mCycle || mViews.size() <= 2 || mInfos.isEmpty()) {
			return position;
		}
		int n = mInfos.size();
		return ((position - 1) % n + n) % n;
	}

	private void showIndicator(int selected) {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
			mIndicator.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	public void setTime(int time) {
		mTime = time;
		setWheel(mWheel);
	}

	public void setWheel(boolean wheel) {
		mWheel = wheel;
		if (mHandler == null) {
			return;
		}
		mHandler.removeCallbacks(mWheelTask);
		if (wheel) {
			mHandler.postDelayed(mWheelTask, mTime);
		}
	}

	/** 圆点放在底部居中 */
	public void setIndicatorCenter() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mIndicator.setLayoutParams(params);
	}

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mWheelTask);
		}
		super.onDestroyView();
	}
}
