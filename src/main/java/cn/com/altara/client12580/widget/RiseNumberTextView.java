package cn.com.altara.client12580.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.com.altara.client12580.task.RiseNumberBase;

/**
 * 数字从起始值滚动到目标值的 TextView。
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

	public interface EndListener {
		void onEndFinish();
	}

	private float fromNumber;
	private float number;
	private boolean isInt = true;
	private long duration = 1000;
	private EndListener mEndListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		return withNumber(number, false);
	}

	@Override
	public RiseNumberTextView withNumber(float number, boolean flag) {
		this.number = number;
		this.fromNumber = 0;
		this.isInt = flag;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		return withNumber(0, number);
	}

	@Override
	public RiseNumberTextView withNumber(int fromNumber, int toNumber) {
		this.fromNumber = fromNumber;
		this.number = toNumber;
		this.isInt = true;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(long number) {
		return withNumber(0, (int) number);
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	@Override
	public void start() {
		ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				setText(isInt ? String.valueOf(Math.round(value)) : new DecimalFormat("##0.00").format(value));
				if (animation.getAnimatedFraction() >= 1 && mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}
}
