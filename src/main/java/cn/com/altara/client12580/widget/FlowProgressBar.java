/*
 * Draws a percentage text centered over the standard ProgressBar, in black by default or in a
 * color passed to showText.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.com.altara.client12580.utils.Util;

public class FlowProgressBar extends ProgressBar {
	/** 显示的文字 */
	private String progressText;
	/** 字体的颜色 */
	private int textColor = Color.BLACK;

	public FlowProgressBar(Context context) {
		super(context);
	}

	public FlowProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowProgressBar(Context context, AttributeSet attrs, int defStyle, int style) {
		super(context, attrs, defStyle, style);
	}

	@Override
    protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (Util.isNotEmpty(progressText)) {
			Rect rect = new Rect();
			paint.setAntiAlias(true);// 抗锯齿
			paint.setColor(textColor);
			paint.setTextSize(Util.dip2px(getContext(), 12));
			paint.getTextBounds(progressText, 0, progressText.length(), rect);
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			// Centers the text vertically. With height 40, ascent -28 and descent 8, the baseline
			// is 20 + 18 - 8 = 30.
			int baseline = (this.getMeasuredHeight() / 2) + ((fontMetrics.descent - fontMetrics.ascent) / 2) - fontMetrics.descent;
			// Subtracting the center of the text bounds from half the width centers the text
			// horizontally.
			canvas.drawText(progressText, this.getWidth() / 2 - rect.centerX(), baseline, paint);
		}
	}

	public void showText() {
		// Captures the progress at call time. Later setProgress calls keep the old text until
		// showText runs again, and no redraw is requested here.
		progressText = this.getProgress() + "%";
	}

	public void showText(int textColor) {
		showText();
		this.textColor = textColor;
	}
}
