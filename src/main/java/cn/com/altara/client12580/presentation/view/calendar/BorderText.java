package cn.com.altara.client12580.presentation.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带一圈浅灰细边的文字:日历的月份标题与日期格
 */
public class BorderText extends TextView {

	private final Paint borderPaint = new Paint();

	public BorderText(Context context) {
		this(context, null);
	}

	public BorderText(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setColor(Color.LTGRAY);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
	}
}
