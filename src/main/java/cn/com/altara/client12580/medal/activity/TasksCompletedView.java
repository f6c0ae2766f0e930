package cn.com.altara.client12580.medal.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 勋章进度环：灰色底环上按百分比(0~100)画出进度弧，中间画勋章图片。
 * setProgress 可在工作线程调用（postInvalidate）。
 */
public class TasksCompletedView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double progress;
	private Bitmap bitmap;
	private boolean gray;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(double progress) {
		this.progress = progress > 100 ? 100 : progress;
		postInvalidate();
	}

	/** gray 为 true 时图片以灰色显示 */
	public void setBitMap(Bitmap bitmap, boolean gray) {
		this.bitmap = bitmap;
		this.gray = gray;
		postInvalidate();
	}

	public void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(4, getWidth() / 20f);
		float size = Math.min(getWidth(), getHeight()) - stroke;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		RectF oval = new RectF(left, top, left + size, top + size);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, paint);
		paint.setColor(Color.rgb(0xFF, 0x99, 0x00));
		canvas.drawArc(oval, -90, (float) (360 * progress / 100), false, paint);
		if (bitmap != null && !bitmap.isRecycled()) {
			Paint bp = new Paint(Paint.FILTER_BITMAP_FLAG);
			if (gray) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				bp.setColorFilter(new ColorMatrixColorFilter(cm));
			}
			int inset = (int) (stroke * 2);
			canvas.drawBitmap(bitmap, null, new Rect((int) left + inset, (int) top + inset,
					(int) (left + size) - inset, (int) (top + size) - inset), bp);
		}
	}
}
