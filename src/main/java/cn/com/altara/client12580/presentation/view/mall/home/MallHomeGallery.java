/*
 * Gallery that turns each fling into a single one-item step by sending a D-pad key to onKeyDown
 * instead of scrolling by the fling's velocity.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MallHomeGallery extends Gallery {

	public MallHomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {

		// A finger moving right brings in the previous item, which is why it maps to DPAD_LEFT.
		return e2.getX()>e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true consumes the fling, so no velocity-based scroll follows.
		return true;
	}
}
