/*
 * Animates the layout's content vertically by changing its top padding over 300 ms with a
 * decelerating curve. changeHeight reads the current position, and smoothScroll replaces any
 * running animation with a new Runnable. That Runnable computes one frame and posts itself on this
 * view until it reaches the target.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public class ScrollRelativeLayout extends RelativeLayout {
	private SmoothScrollThread smoothScrollThread;
	public ScrollRelativeLayout(Context context) {
		super(context);

	}

	public ScrollRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ScrollRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Uses getTop() before Honeycomb and getY() from Honeycomb on as the starting value, then
	 * animates to y.
	 */
	public void changeHeight(int y){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			smoothScroll(this, this.getTop(), y, 1000, 300);
		} else {
			smoothScroll(this, (int) this.getY(), y, 1000, 300);
		}
	}
	/**
	 * 平滑滚動
	 * */
	private void smoothScroll(ViewGroup v, int fromY, int toY, int fps, long durtion) {
		// Removes the queued frames of the previous animation so that two animations never set the
		// padding at the same time.
		if (smoothScrollThread != null) {
			smoothScrollThread.stop();
		}
		smoothScrollThread = new SmoothScrollThread(v, fromY, toY, fps, durtion);
		// The first frame runs at once on the calling thread; later frames come from post.
		smoothScrollThread.run();
	}

	/**
	 * 執行滚動的线程
	 * */
	class SmoothScrollThread implements Runnable {
		private ViewGroup v = null;
		private int fromY = 0;
		private int toY = 0;
		private long durtion = 0;
		private int fps = 60;
		private int interval = 0;
		private long startTime = -1;
		private DecelerateInterpolator decelerateInterpolator = null;

		public SmoothScrollThread(ViewGroup v, int fromY, int toY, int fps, long durtion) {
			this.v = v;
			this.fromY = fromY;
			this.toY = toY;
			this.durtion = durtion;
			this.fps = fps;
			interval = 1000 / this.fps;
			decelerateInterpolator = new DecelerateInterpolator();
		}

		@Override
		public void run() {
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			}

			// 按已用时间计算进度,再经减速插值
			long currentTime = System.currentTimeMillis();
			int enlargement = 1000;
			// Elapsed time is scaled to 0–1000 using long integer division and capped at 1000.
			// durtion must be nonzero, or this throws ArithmeticException.
			float rate = Math.min((currentTime - startTime) * enlargement / durtion, enlargement);
			// 更新后的值
			int changeDistance = (int) (((fromY - toY)) * decelerateInterpolator.getInterpolation(rate / enlargement));
			int currentY = fromY-changeDistance;
			Log.i("msg", "y\t:"+currentY*-1);
			// 将此作为v的paddingTop值进行更新.
			v.setPadding(0, currentY*-1, 0, 0);

			// At full time the interpolation is exactly 1 and currentY equals toY, which ends the
			// loop.
			if (currentY != toY) {
				// 未到终点则继续下一帧
				ScrollRelativeLayout.this.post(this);
			}
		}

		public void stop() {
			ScrollRelativeLayout.this.removeCallbacks(this);
		}
	}


}
