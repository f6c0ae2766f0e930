/*
 * Gallery that moves one item per fling by turning the swipe direction into a left or right key
 * press, instead of a velocity-based scroll.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MGallery extends Gallery {

	public MGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Scrolling with swipe gesture.
	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	// Left = 21, Up = 19, Right = 22, Down = 20
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe to the right sends key code 21 to show the previous item; fling speed is
		// ignored.
		onKeyDown(isSwipeRight(e1, e2) ? 21 : 22, null);
		return true;
	}
}
