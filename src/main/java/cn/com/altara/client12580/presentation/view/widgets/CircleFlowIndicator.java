/*
 * Draws one outlined dot per page of a ViewFlow and a larger filled dot whose position follows the
 * flow's horizontal scroll, so it slides between outlines during a swipe. The ViewFlow reports
 * through setViewFlow and onScrolled, which store the page width and scroll offset that onDraw
 * turns into the filled dot's x. Radius, spacing, colours, paint styles and the auto mode come
 * from XML attributes or defaults; when autoMode is positive each scroll starts or resets an
 * IndicatorUpdateTask, and the end of an animation hides the view.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import cn.com.altara.client12580.StyleableIds;

/**
 * 滑动时，提示可滑动图片个数
 */
public class CircleFlowIndicator extends View implements FlowScrollListener, Animation.AnimationListener {

	/**
	 * 半径
	 */
	private float radius = 4;
	/**
	 * Any value above zero makes startUpdate run the IndicatorUpdateTask.
	 */
	int autoMode = 0;
	private ViewFlow viewFlow;
	private final Paint strokePaint;
	private final Paint fillPaint;
	private int currentOffset = 0;
	private int pageWidth = 0;
	Animation animation;
	private IndicatorUpdateTask updateTask;
	/**
	 * Default centre-to-centre distance of three radii: 12 px for the default radius 4.
	 */
	private float spacing = radius * 2f + radius;
	/**
	 * Added to the radius of the filled dot only, so it stands out over its outline.
	 */
	private float highlightExtra = 0.5F;
	public Animation.AnimationListener animationListener = this;
	private boolean fadeOut = false;

	public CircleFlowIndicator(final Context context) {
		super(context);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		applyAttributes(0xFFFFFFFF, 0xFFFFFFFF, 1, 0);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleFlowIndicator);
		// Index positions into StyleableIds.CircleFlowIndicator; fill style defaults to 1 (FILL)
		// and stroke style to 0 (STROKE), matching applyAttributes.
		int fillStyleValue = a.getInt(6, 1);
		int fillColor = a.getColor(0, 0xFFFFFFFF);
		int strokeStyleValue = a.getInt(5, 0);
		int strokeColor = a.getColor(1, 0x44FFFFFF);

		radius = a.getDimension(2, radius);
		// The default is computed from the radius just read, so a custom radius also scales the
		// default spacing.
		spacing = a.getDimension(7, radius * 2f + radius);
		highlightExtra = a.getDimension(8, highlightExtra);
		autoMode = a.getInt(4, 0);
		fadeOut = a.getBoolean(3, false);
		applyAttributes(fillColor, strokeColor, fillStyleValue, strokeStyleValue);

	}

	/**
	 * 设置样式
	 */
	private void applyAttributes(int fillColor, int strokeColor, int fillStyleValue, int strokeStyleValue) {
		// Unknown style values fall back to STROKE for the outline paint and FILL for the
		// highlight paint.
		switch (strokeStyleValue) {
		case 1:
			strokePaint.setStyle(Paint.Style.FILL);
			break;
		case 0:
		default:
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		strokePaint.setColor(strokeColor);

		switch (fillStyleValue) {
		case 0:
			fillPaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
		default:
			fillPaint.setStyle(Paint.Style.FILL);
		}
		fillPaint.setColor(fillColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a ViewFlow three outline dots are drawn, matching measureWidth.
		int count = 3;
		if (viewFlow != null)
			count = viewFlow.getViewsCount();
		final float space = spacing;
		float radiusAndStroke = radius + 0;
		final int paddingLeft = getPaddingLeft();
		for (int iLoop = 0; iLoop < count; iLoop++) {
			// draw stroked circles
			canvas.drawCircle(paddingLeft + radiusAndStroke + iLoop * space + 0, getPaddingTop() + radius, radius,
					strokePaint);
		}

		// draw filled circle according to the current scroll
		// 实心圆点的状态
		float cx = (pageWidth == 0 ? 0 : (currentOffset * space / pageWidth));
		// With spacing 12 and pageWidth 480, offset 720 gives cx = 18, halfway between the second
		// and third dot; a zero width pins the dot on the first.
		canvas.drawCircle(paddingLeft + radius + cx + 0, getPaddingTop() + radius, radius + highlightExtra, fillPaint);
	}

	@Override
	public void onViewSwitched(View view, int position) {
	}

	@Override
	public void setViewFlow(ViewFlow view) {

		// startUpdate reads only autoMode and updateTask, so it can run before viewFlow is set.
		startUpdate();
		viewFlow = view;
		// getWidth can be 0 before layout; onDraw then keeps the filled dot at the first position,
		// and onScrolled reads the width again.
		pageWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(View.VISIBLE);
		startUpdate();
		pageWidth = viewFlow.getWidth();
		if (viewFlow.getViewsCount() * pageWidth == 0) {
			currentOffset = h;
		} else {
			// Wraps the offset into one full strip: 3 pages of 480 give 1440, so h = 1500 becomes
			// 60; a zero product keeps h as is and avoids a division by zero.
			currentOffset = h % (viewFlow.getViewsCount() * pageWidth);
		}

		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {

			result = specSize;
		} else {
			int count = 3;
			if (viewFlow != null) {
				count = viewFlow.getViewsCount();
			}

			// Outline dots plus the gaps between them plus 1 px: 3 dots, radius 4, spacing 12 and
			// no padding give 24 + 2 * 4 + 1 = 33.
			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1)
					* (spacing - 2 * radius) + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// One dot's diameter plus vertical padding and 1 px: 9 for radius 4 and no padding.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		strokePaint.setColor(strokeColor);
		invalidate();
	}

	private void startUpdate() {

		if (autoMode > 0) {
			// A running task only has its timer reset, so repeated scrolls do not start a second
			// task.
			if (updateTask != null && updateTask.running) {
				updateTask.resetTimer();
			} else {
				updateTask = new IndicatorUpdateTask(this);
				updateTask.execute();
			}
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Registered as animationListener; onScrolled makes the indicator visible again.
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
