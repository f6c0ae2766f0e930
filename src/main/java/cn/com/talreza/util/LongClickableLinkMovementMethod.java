package cn.com.talreza.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中链接时处理触摸的 LinkMovementMethod,点在链接外时不消费事件,TextView 的长按/点击仍然有效
 */
public class LongClickableLinkMovementMethod extends LinkMovementMethod {
	private static LongClickableLinkMovementMethod sInstance;

	public static LongClickableLinkMovementMethod getInstance() {
		if (sInstance == null) {
			sInstance = new LongClickableLinkMovementMethod();
		}
		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
			return false;
		}
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
		if (link.length == 0) {
			Selection.removeSelection(buffer);
			return false;
		}
		if (action == MotionEvent.ACTION_UP) {
			link[0].onClick(widget);
		} else {
			Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
		}
		return true;
	}
}
