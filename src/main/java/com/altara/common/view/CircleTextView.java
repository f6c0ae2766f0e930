package com.altara.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆点:setBackgroundColor 设置的颜色画成一个实心圆(轮播图的页码指示点)
 */
public class CircleTextView extends TextView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleTextView(Context context) {
		this(context, null);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
		super.onDraw(canvas);
	}
}
