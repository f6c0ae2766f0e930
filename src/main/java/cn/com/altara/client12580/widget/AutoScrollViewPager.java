package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 * setIsCanScroll(false) 时不能手动滑动。
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean isCanScroll = true;
	private boolean isAutoScroll = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!isAutoScroll) {
				return;
			}
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next >= count) {
					setCurrentItem(0, false);
				} else {
					setCurrentItem(next, true);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setIsCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scrollTask);
		isAutoScroll = true;
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
