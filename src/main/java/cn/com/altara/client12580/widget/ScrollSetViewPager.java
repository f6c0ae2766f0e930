/*
 * A ViewPager whose swiping is switched on or off as a whole by isCanScroll. The flag starts
 * false, so touch paging stays off until setIsCanScroll(true) is called. A per-page map is kept
 * separately and read only through getPageScrollStatus.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;

public class ScrollSetViewPager extends ViewPager {

	private HashMap<Integer, Boolean> isCanScrollPages = new HashMap<Integer, Boolean>();

	public ScrollSetViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollSetViewPager(Context context) {
		super(context);
	}

	public void setCanScrollPage(int page, boolean isCanScroll) {
		isCanScrollPages.put(page, isCanScroll);
	}

	/**
	 * A page with no entry counts as scrollable.
	 */
	public boolean getPageScrollStatus(int page) {
		return isCanScrollPages.get(page) == null ? true : isCanScrollPages
				.get(page);
	}

	private boolean isCanScroll = false;

	public void setIsCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Any exception from the superclass is printed and treated as not intercepting.
		try {
			if (isCanScroll) {
				return super.onInterceptTouchEvent(arg0);
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// When swiping is off, returning false leaves the touch unconsumed.
		if (isCanScroll) {
			return super.onTouchEvent(arg0);
		} else {
			return false;
		}
	}
}
