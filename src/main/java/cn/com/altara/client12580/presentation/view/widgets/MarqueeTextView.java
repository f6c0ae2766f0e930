/*
 * Reports itself as always focused and its window as always focused, so TextView's marquee
 * scrolling keeps running without real focus. Focus-change callbacks are ignored, so losing focus
 * cannot stop the scrolling.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取焦点，使之可以跑马灯效果
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context con, AttributeSet attrs, int defStyle) {
		super(con, attrs, defStyle);
	}

	public MarqueeTextView(Context con, AttributeSet attrs) {
		super(con, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public boolean hasWindowFocus() {
		return true;
	}

	/**
	 * Left empty so focus changes never reach TextView, which would otherwise react to losing
	 * focus.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	}

	@Override
	public boolean hasFocus() {
		return true;
	}
}
