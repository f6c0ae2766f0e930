// Stand-in for the cpoopc ScrollableLayout library's ScrollableLayout: a vertical layout whose first child (a
// header) scrolls away under an upward drag before the current page's list scrolls, and comes back when the
// list is at its top and the drag goes down. The last child fills the layout's height.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
	private final ScrollableHelper helper = new ScrollableHelper();
	private final int touchSlop;
	private float lastY;
	private float downY;
	private boolean dragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	private int maxScroll() {
		return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		if (count > 1) {
			View last = getChildAt(count - 1);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			last.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
					last.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.layout(getPaddingLeft(), y, getPaddingLeft() + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			y += c.getMeasuredHeight();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY - y;
			lastY = y;
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				int scroll = getScrollY();
				boolean up = dy > 0 && scroll < maxScroll();
				boolean down = dy < 0 && scroll > 0 && helper.isTop();
				if (up || down) {
					scrollTo(0, (int) Math.max(0, Math.min(maxScroll(), scroll + dy)));
					return true;
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
