/*
 * A Gallery that enlarges the item nearest its horizontal center and dims the others by applying a
 * static transformation to each child as it is drawn. onSizeChanged stores the content center,
 * getScaleForView turns a child's distance from that center into a scale, and
 * applyItemTransformation scales the child about its middle and sets its alpha. Flings use a fixed
 * horizontal velocity.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MovieGallery extends Gallery{
	/**
	 * Content center in pixels; it is 0 until the first onSizeChanged.
	 */
	private int centerX;

	public MovieGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	private int getGalleryCenter() {
		// For example, width 720 with padding 20 on each side gives 680 / 2 + 20 = 360.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	/** 缩放选中/非选中状态下的item大小 */
	private void applyItemTransformation(View child, Transformation t) {
		Matrix matrix = t.getMatrix();
		float scale = getScaleForView(child);
		matrix.setScale(scale, scale);
		int childHeight = child.getHeight();
		int childWidth = child.getWidth();
		// Only children closer than one width to the center get a scale above 1 and full opacity;
		// all others are drawn at half alpha.
		if (scale <= 1) {
			t.setAlpha((float) (0.5));
		} else {
			t.setAlpha((float) (1));
		}
		// Moving to the child's middle before scaling and back afterwards keeps it centered
		// instead of growing from its top-left corner.
		matrix.preTranslate(-(childWidth / 2), -(childHeight / 2));
		matrix.postTranslate(childWidth / 2, childHeight / 2);
	}

	private static int getViewCenterX(View v) {
		return v.getLeft() + v.getWidth() / 2;
	}

	public float getScaleForView(View child) {
		int viewCenterX = getViewCenterX(child);
		int distance = this.centerX - viewCenterX;
		int abs = Math.abs(distance);
		if (abs > child.getWidth()) {
			return 1.0f;
		} else {
			// Scale falls linearly from 1.2 at the center to 1 at one width away; for example,
			// width 200 and distance 50 give 1 + 0.2 * 150 / 200 = 1.15.
			return Math.abs((float) (1 + 0.2 * ((float) (child.getWidth() - Math.abs(distance)) / child.getWidth())));
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		applyItemTransformation(child, t);
		child.invalidate();
		// Returning true tells the parent to draw this child with t applied.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Replaces the gesture's horizontal velocity with a constant 5, so fling speed no longer
		// depends on the swipe.
		super.onFling(e1, e2, 5, velocityY);
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputed on every size change, since the width and padding define the center.
		this.centerX = getGalleryCenter();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
