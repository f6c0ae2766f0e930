package cn.com.talreza.util;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 让 TextView 中的链接(@好友、网址、话题)可以点击,点在链接之外时不消费事件,由 TextView 自己处理
 */
public class ClickableTextViewMentionLinkOnTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView textView = (TextView) v;
		CharSequence text = textView.getText();
		if (!(text instanceof Spanned)) {
			return false;
		}
		Layout layout = textView.getLayout();
		if (layout == null) {
			return false;
		}
		int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
		int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
		int line = layout.getLineForVertical(y);
		int offset = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
		if (links.length == 0) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			links[0].onClick(textView);
		}
		return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_MOVE;
	}
}
