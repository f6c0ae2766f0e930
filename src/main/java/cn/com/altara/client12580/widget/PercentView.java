/*
 * Draws a white ring with a thicker white arc over it that sweeps clockwise from the top to show a
 * percentage. The arc's current value p rises by one on each onDraw and schedules a redraw 15 ms
 * later while it is below percent, so the arc animates up to the target.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.altara.client12580.R;

public class PercentView extends View {
	int percent;
	int p;

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	Paint mPaint;

	private int out_circle_point = 100;
	private int out_circle_radius = 90;

	public PercentView(Context context, int percent) {
		super(context);
		mPaint = new Paint();
		this.percent = percent;
	}

	public PercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PercentView);
		parseAttributes(a);
	}

	private void parseAttributes(TypedArray a) {
		// Indexes 0 and 1 are the first two PercentView styleable attributes, read as pixels; when
		// they are unset, the defaults 100 and 90 stay.
		out_circle_point = (int) a.getDimension(0, out_circle_point);
		out_circle_radius = (int) a.getDimension(1, out_circle_radius);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

		mPaint.setDither(true);
		mPaint.setColor(0xffffffff);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1.0f);
		mPaint.setAntiAlias(true);

		int delte = out_circle_point - out_circle_radius;
		// With the defaults, delte is 10 and right is 95, so the arc box spans 10 to 190, the same
		// bounds as the ring.
		int right = out_circle_point - delte / 2;
		canvas.drawCircle(out_circle_point, out_circle_point,
				out_circle_radius, mPaint);

		// ----------------画圆弧-----------------
		// 当前选中颜色
		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(8.0f);
		RectF rect = new RectF(delte, delte, right * 2, right * 2);
		// 用于定义的圆弧的形状和大小的界限，我们根据外层的圆周来设置
		float angle = (p * 360) * 0.01f;
		canvas.drawArc(rect, -90, angle, false, mPaint);
		// 绘制圆弧
		// 逐步推进进度，直到达到目标百分比
		if (p < percent) {
			p++;
			postInvalidateDelayed(15);
		}
	}
}
