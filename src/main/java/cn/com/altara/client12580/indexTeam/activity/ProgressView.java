package cn.com.altara.client12580.indexTeam.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：底色一条，按 currentCount / maxCount 画出已完成的部分。
 */
public class ProgressView extends View {

	private float maxCount = 100f;

	private float currentCount;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	public ProgressView(Context context) {
		super(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = Math.max(0, Math.min(currentCount, maxCount));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(Color.parseColor("#E0E0E0"));
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (maxCount > 0 && currentCount > 0) {
			rect.set(0, 0, getWidth() * currentCount / maxCount, getHeight());
			paint.setColor(Color.parseColor("#FF9800"));
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}
}
