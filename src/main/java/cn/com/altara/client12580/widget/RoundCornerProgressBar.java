package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：灰色底，绿色进度。
 */
public class RoundCornerProgressBar extends View {
	private float max = 100;
	private float progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public RoundCornerProgressBar(Context context) {
		super(context);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(float max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight();
		float radius = h / 2;
		rect.set(0, 0, getWidth(), h);
		paint.setColor(Color.parseColor("#E0E0E0"));
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (max > 0 && progress > 0) {
			float ratio = Math.min(progress / max, 1f);
			rect.set(0, 0, Math.max(getWidth() * ratio, h), h);
			paint.setColor(Color.parseColor("#4CAF50"));
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}
}
