/*
 * A ViewPager whose swiping can be switched off with setScrollble.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ProhibitSlideViewPager extends ViewPager {
	public static final String LOG_TAG = "ProhibitSlideViewPager";
	// 是否可以滑动的标志
	private boolean scrollble = true;

	public ProhibitSlideViewPager(Context context) {
		super(context);
	}

	public ProhibitSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, returning false here and in onInterceptTouchEvent means the pager neither
		// steals nor handles the gesture, so its pages still get their own touches, and paging can
		// still be done in code.
		if (scrollble) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollble) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	/**
	 * 当前ViewPager是否可以左右滑动
	 */
	public boolean isScrollble() {
		return scrollble;
	}

	/**
	 * 设置当前ViewPager是否可以左右滑动
	 */
	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}
}
