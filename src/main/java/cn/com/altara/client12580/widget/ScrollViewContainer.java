package cn.com.altara.client12580.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.task.ScrollViewListener;

/**
 * 上下两页的详情容器：第一页(第一个子控件)滚到底后继续上拉，松手翻到第二页(第二个子控件，如图文详情)并回调
 * loading()、show()；第二页在顶部时下拉回到第一页并回调 hide()。
 */
public class ScrollViewContainer extends RelativeLayout {

	private ScrollViewListener mListener;
	private View topView;
	private View bottomView;
	private float mMoveLen;
	private float mLastY;
	private boolean mOnBottomPage;
	private boolean mDragging;
	private ValueAnimator mAnimator;

	public ScrollViewContainer(Context context) {
		super(context);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() < 2) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		topView = getChildAt(0);
		bottomView = getChildAt(1);
		int h = getMeasuredHeight();
		int offset = (int) mMoveLen;
		topView.layout(0, offset, getMeasuredWidth(), offset + topView.getMeasuredHeight());
		bottomView.layout(0, offset + h, getMeasuredWidth(), offset + h + bottomView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (topView == null || bottomView == null) {
			return super.dispatchTouchEvent(ev);
		}
		int h = getMeasuredHeight();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				mDragging = false;
				if (mAnimator != null) {
					mAnimator.cancel();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mLastY;
				mLastY = ev.getY();
				boolean pullUp = !mOnBottomPage && dy < 0 && !topView.canScrollVertically(1);
				boolean pullDown = mOnBottomPage && dy > 0 && !bottomView.canScrollVertically(-1);
				if (mDragging || pullUp || pullDown) {
					mDragging = true;
					float base = mOnBottomPage ? -h : 0;
					mMoveLen = Math.max(-h, Math.min(0, mMoveLen + dy));
					if ((!mOnBottomPage && mMoveLen >= base) || (mOnBottomPage && mMoveLen <= base)) {
						mMoveLen = base;
						mDragging = false;
					}
					requestLayout();
					if (mDragging) {
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					boolean toBottom = mOnBottomPage ? mMoveLen < -h * 0.8f : mMoveLen < -h * 0.2f;
					settle(toBottom);
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				if (mMoveLen != (mOnBottomPage ? -h : 0)) {
					settle(mOnBottomPage);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void settle(final boolean toBottom) {
		final boolean changed = toBottom != mOnBottomPage;
		mOnBottomPage = toBottom;
		mAnimator = ValueAnimator.ofFloat(mMoveLen, toBottom ? -getMeasuredHeight() : 0);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mMoveLen = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		mAnimator.start();
		if (changed && mListener != null) {
			if (toBottom) {
				mListener.loading();
				mListener.show();
			} else {
				mListener.hide();
			}
		}
	}
}
