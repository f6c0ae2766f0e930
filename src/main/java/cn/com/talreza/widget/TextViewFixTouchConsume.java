package cn.com.talreza.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含可点链接(@某人、#话题#)的文字：只有点在链接上时才消费触摸并触发链接，点在其他文字上时把触摸交还给
 * 列表，列表项的点击和长按照常生效。
 */
public class TextViewFixTouchConsume extends TextView {

	private ClickableSpan mPressedSpan;

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CharSequence text = getText();
		if (!(text instanceof Spanned) || getLayout() == null) {
			return false;
		}
		ClickableSpan span = spanAt(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPressedSpan = span;
				return span != null;
			case MotionEvent.ACTION_UP:
				boolean hit = span != null && span == mPressedSpan;
				mPressedSpan = null;
				if (hit) {
					span.onClick(this);
				}
				return hit;
			case MotionEvent.ACTION_CANCEL:
				mPressedSpan = null;
				return false;
			default:
				return mPressedSpan != null;
		}
	}

	private ClickableSpan spanAt(MotionEvent event) {
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		if (x > layout.getLineRight(line)) {
			return null;
		}
		int off = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] spans = ((Spanned) getText()).getSpans(off, off, ClickableSpan.class);
		return spans.length > 0 ? spans[0] : null;
	}
}
