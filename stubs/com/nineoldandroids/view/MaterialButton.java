// Stand-in for the MaterialButton that shipped beside nineoldandroids (not in the served library): a button
// that draws a spreading ripple from a point. startMoveRoundAnimatorNew(ms) prepares the ripple as the
// public AnimatorSet "set", which the caller starts; with setAutoDo(true) a tap starts one by itself.
package com.nineoldandroids.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public class MaterialButton extends Button {
	public AnimatorSet set = new AnimatorSet();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean autoDo = true;
	private int paintX;
	private int paintY;
	private float radius;

	public MaterialButton(Context context) {
		this(context, null);
	}

	public MaterialButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(60, 0, 0, 0));
	}

	public void setAutoDo(boolean autoDo) {
		this.autoDo = autoDo;
	}

	/** The ripple's centre, in this view's pixels. */
	public void setPaintXY(int x, int y) {
		paintX = x;
		paintY = y;
	}

	/** Makes a new set that grows the ripple over the given time, then clears it. */
	public void startMoveRoundAnimatorNew(long duration) {
		float max = (float) Math.hypot(Math.max(paintX, getWidth() - paintX), Math.max(paintY, getHeight() - paintY));
		ValueAnimator grow = ValueAnimator.ofFloat(0f, max);
		grow.setDuration(duration);
		grow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		grow.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				radius = 0;
				invalidate();
			}
		});
		set = new AnimatorSet();
		set.play(grow);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (autoDo && event.getActionMasked() == MotionEvent.ACTION_UP) {
			setPaintXY((int) event.getX(), (int) event.getY());
			startMoveRoundAnimatorNew(300);
			set.start();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius > 0) {
			canvas.drawCircle(paintX, paintY, radius, paint);
		}
	}
}
