package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截竖直方向的下拉：横向滑动（如内嵌的 ViewPager 翻页）交给子控件。
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

	private int mTouchSlop;
	private float mStartX;
	private float mStartY;
	private boolean mHorizontal;

	public VerticalSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartX = ev.getX();
				mStartY = ev.getY();
				mHorizontal = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mHorizontal) {
					return false;
				}
				float dx = Math.abs(ev.getX() - mStartX);
				float dy = Math.abs(ev.getY() - mStartY);
				if (dx > mTouchSlop && dx > dy) {
					mHorizontal = true;
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mHorizontal = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
