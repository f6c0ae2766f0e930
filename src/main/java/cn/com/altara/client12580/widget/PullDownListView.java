/*
 * Wraps a ListView in a frame with a pull-down header that triggers a refresh, and an end-of-list
 * trigger that loads more. Every touch passes through dispatchTouchEvent into a GestureDetector,
 * whose onScroll damps the drag and calls move to shift the header and list together; mPading
 * records the header top so that onLayout keeps the offset. On lift, release either scrolls the
 * header to top 0, where move calls onRefresh, or scrolls it closed, with FlingRunnable driving
 * each frame. The host must call onRefreshComplete or onLoadMoreComplete after each callback to
 * reset mState.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;

public class PullDownListView extends FrameLayout implements
		GestureDetector.OnGestureListener, AbsListView.OnScrollListener {
	
	public interface OnRefreshListioner {
		public void onRefresh();		
		public void onLoadMore();
	}
	
	/**
	 * Animates the header by feeding the Scroller's per-frame change in y to move with auto set,
	 * reposting itself until the scroll ends.
	 */
	class FlingRunnable implements Runnable {
		private Scroller mScroller;
		private int mLastFlingY;

		private void startCommon() {
			PullDownListView.this.removeCallbacks(this);
		}

		public FlingRunnable() {
			this.mScroller = new Scroller(getContext());
		}

		public void run() {
			boolean noFinish = this.mScroller.computeScrollOffset();
			int curY = this.mScroller.getCurrY();
			int deltaY = curY - this.mLastFlingY;
			if (noFinish) {
				move(deltaY, true);
				this.mLastFlingY = curY;
				PullDownListView.this.post(this);
			} else {
				PullDownListView.this.removeCallbacks(this);
				// Ending a close resets mState to -1, so updateView again plays the reverse arrow
				// flip that it skips while closing.
				if (mState == SCROLL_TO_CLOSE) {
					mState = -1;
				}
			}
		}

		public void startUsingDistance(int distance, int duration) {
			// A zero distance becomes -1, so the scroll always has a nonzero span.
			if (distance == 0)
				distance -= 1;
			// Drops any pending frame first, so a new scroll replaces the previous one instead of
			// running alongside it.
			startCommon();
			this.mLastFlingY = 0;
			this.mScroller
					.startScroll(0, 0, 0, distance, duration);
			PullDownListView.this.post(this);
		}

	}

	FlingRunnable mFlinger;

	private static final int CLOSEDELAY = 300;

	private static final int REFRESHDELAY = 300;

	private MotionEvent downEvent;

	/**
	 * Marks a long press and sends the children a synthetic ACTION_CANCEL timed at the long-press
	 * timeout, so the list stops tracking the touch; dispatchTouchEvent then drops the rest of the
	 * gesture until the next ACTION_DOWN.
	 */
	private class CheckForLongPress2 implements Runnable {
		public void run() {
			mLongPressing = true;
			MotionEvent e = MotionEvent.obtain(downEvent.getDownTime(),
					downEvent.getEventTime()
							+ ViewConfiguration.getLongPressTimeout(),
					MotionEvent.ACTION_CANCEL, downEvent.getX(),
					downEvent.getY(), downEvent.getMetaState());
			PullDownListView.super.dispatchTouchEvent(e);
		}
	}
	private CheckForLongPress2 mPendingCheckForLongPress2 = new CheckForLongPress2();

	/**
	 * Runs at the long-press timeout plus 100 ms after ACTION_DOWN, and schedules the cancel only
	 * when the list has a long-click listener.
	 */
	private class CheckForLongPress implements Runnable {
		public void run() {
			if (mListView.getOnItemLongClickListener() != null)
				PullDownListView.this.postDelayed(
						mPendingCheckForLongPress2, 100);
		}
	}
	private CheckForLongPress mPendingCheckForLongPress = new CheckForLongPress();

	// ------------ 右边箭头 -----------------//
	private RotateAnimation mFlipAnimation;// 旋转上升动画
	private RotateAnimation mReverseFlipAnimation;// 旋转下降动画


	private float lastY;// 触屏的初始y坐标
	/**
	 * Header height in pixels, set in init; because it is static, every instance shares the value
	 * set by the last one created.
	 */
	public static int MAX_LENGHT = 0;// 控制了箭头的角度转动的临界点
	public static final int STATE_REFRESH = 1;// 进入手松刷新阶段
	public static final int SCROLL_TO_CLOSE = 2;
	public static final int SCROLL_TO_REFRESH = 3;
	private int mState;
	private LinearLayout mFirstChild;
	private int mLastTop;
	private ImageView mProgressBar, mArrow;
	private TextView mTitle;
	private LinearLayout mUpdateContent;
	/**
	 * Header top kept for onLayout: -MAX_LENGHT when hidden, 0 when fully shown, and above 0 when
	 * pulled past its height.
	 */
	private int mPading;
	/**
	 * Target top for FlingRunnable scrolls; move clamps automatic steps so the header never goes
	 * above it.
	 */
	private int mDestPading;
	private String pulldowntorefresh;
	private String releasetorefresh;
	private String loading;

	private Animation myAnimation;
	/**
	 * Drag damping: a 100 px finger move shifts the header 90 px.
	 */
	public static final double SCALE = 0.9;
	private boolean mLongPressing;

	private PullDownListOnScrollListener listener;

	private boolean hasMore = true;
	private boolean isEnd = true; // item == lastItem

	private boolean listviewDoScroll = false;// 手指抬起的时候看下listview
												// 是不是还在滚动
	public ListView mListView;
	private boolean isFirstLoading = false;
	private boolean mPendingRemoved = false;

	View view;
	
	private void setAnimation() {
		myAnimation = AnimationUtils.loadAnimation(StoreAllianceApp.getInstance(),
				R.anim.progress_animation);
	}

	private void addRefreshBar() {
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		view = LayoutInflater.from(getContext()).inflate(
				R.layout.pull_to_refresh_header, null);
		// Added in the constructor, so it is child 0 ahead of any children from XML, which
		// onFinishInflate relies on.
		addView(view);// 直接进行加载View
		mFirstChild = (LinearLayout) view;
		mUpdateContent = (LinearLayout) getChildAt(0).findViewById(
				R.id.ll_head); // 顶部view
		mArrow = (ImageView) findViewById(R.id.pull_to_refresh_image); // 列表下拉后显示的箭头头部
		mProgressBar = (ImageView) findViewById(R.id.pull_to_refresh_progress); // 动画
		mTitle = (TextView) findViewById(R.id.pull_to_refresh_text); // 文字
		setAnimation();
	}

	public void setGone() {
		mUpdateContent.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 这里假设第一个View永远是加载顶部刷新View ,第二个 是listview !!
		mListView = (ListView) getChildAt(1);
		mListView.setOnScrollListener(this);
	}

	private void init() {
		MAX_LENGHT = getResources().getDimensionPixelSize(
				R.dimen.updatebar_height);// 箭头的长度
		this.setDrawingCacheEnabled(false);
		this.setBackgroundDrawable(null);
		this.setClipChildren(false);
		// The detector's own long press is off; CheckForLongPress and CheckForLongPress2 handle
		// long presses instead.
		mDetector.setIsLongpressEnabled(false);
		mPading = -MAX_LENGHT;// 控制箭头上下
		mLastTop = -MAX_LENGHT;
		pulldowntorefresh = "下拉可以刷新...";
		releasetorefresh = "松开可以刷新...";
		loading = this.getContext().getText(R.string.loading).toString();
	}

	public PullDownListView(Context context) {
		super(context);
		// The detector must exist before init, which configures it.
		mDetector = new GestureDetector(context, this);
		mFlinger = new FlingRunnable();
		init();
		addRefreshBar();
	}

	public PullDownListView(Context context, AttributeSet att) {
		super(context, att);
		mDetector = new GestureDetector(this);
		mFlinger = new FlingRunnable();
		init();
		addRefreshBar();
	}


	/**
	 * Shifts the header and list by -offsetY, where a negative value means the finger moves down.
	 * Returns whether the step was used; false lets the touch go to the list. Upward steps are
	 * ignored once the header is hidden.
	 */
	private boolean move(float offsetY, boolean auto) {
		boolean consum;
		if (offsetY > 0 && mFirstChild.getTop() == -MAX_LENGHT) {
			mPading = -MAX_LENGHT;
			consum = false;
		} else {
			if (auto) {
				// Auto steps stop at mDestPading: with the top at -40, a target of -60 and a step
				// of 30, the step is cut to 20.
				if (mFirstChild.getTop() - offsetY < mDestPading) {
					offsetY = mFirstChild.getTop() - mDestPading;
				}
				mFirstChild.offsetTopAndBottom((int) -offsetY);
				mListView.offsetTopAndBottom((int) -offsetY);
				mPading = mFirstChild.getTop();

				// ps:第2个判断多余，同第一个一样使用的地方没有执行移动效果。
				if (mDestPading == 0 && mFirstChild.getTop() == 0
						&& mState == SCROLL_TO_REFRESH) {
					onRefresh();
				} else if (mDestPading == -MAX_LENGHT) {
				}
				consum = true;
				invalidate();
				updateView();
			} else {
				// While refreshing, a drag may only move the header up, or pull it down as far as
				// top 0.
				if (mState != STATE_REFRESH
						|| (offsetY > 0 && mState == STATE_REFRESH)) {
					mFirstChild.offsetTopAndBottom((int) -offsetY);
					mListView.offsetTopAndBottom((int) -offsetY);
					mPading = mFirstChild.getTop();
				} else if (mState == STATE_REFRESH && offsetY < 0
						&& mFirstChild.getTop() <= 0) {
					if ((mFirstChild.getTop() - offsetY) > 0) {
						offsetY = mFirstChild.getTop();
					}
					mFirstChild.offsetTopAndBottom((int) -offsetY);
					mListView.offsetTopAndBottom((int) -offsetY);
					mPading = mFirstChild.getTop();
				}
				// Pushing above the hidden position snaps the header back to -MAX_LENGHT and
				// reports the step as unused, so the list scrolls instead.
				if (offsetY > 0 && mFirstChild.getTop() <= -MAX_LENGHT) {
					mPading = -MAX_LENGHT;
					offsetY = -MAX_LENGHT - mFirstChild.getTop();
					mFirstChild.offsetTopAndBottom((int) offsetY);
					mListView.offsetTopAndBottom((int) offsetY);
					mPading = mFirstChild.getTop();
					consum = false;
					updateView();
					invalidate();
				} else {
					consum = true;
					updateView();
					invalidate();
				}
			}

		}
		return consum;

	}

	/**
	 * Sets the header text and arrow from where the top is now and where it was last time, so each
	 * arrow flip runs only when the top crosses 0. Nothing changes while refreshing or when the
	 * top is exactly 0, but mLastTop is always updated.
	 */
	private void updateView() {
		String text = "";
		if (mState != STATE_REFRESH) {
			if (mFirstChild.getTop() < 0) { // 向下滑动的时候
				mArrow.setVisibility(View.VISIBLE); // 箭头可见
				mProgressBar.setVisibility(View.GONE); // 菊花隐藏
				mProgressBar.clearAnimation();
				mTitle.setText(pulldowntorefresh); // 下拉提示文字
				if (mLastTop >= 0 // 当上拉过度的时候
						&& mState != SCROLL_TO_CLOSE) {
					mArrow.startAnimation(mReverseFlipAnimation); // 旋转执行下降动画
				}
			} else if (mFirstChild.getTop() > 0) {// 向上滑动的时候
				mTitle.setText(releasetorefresh + text);// 松开刷新（或者后面+最后刷新时间）
				mProgressBar.setVisibility(View.GONE);
				mProgressBar.clearAnimation();
				mArrow.setVisibility(View.VISIBLE);
				if (mLastTop <= 0) {// 执行箭头转动上升动画
					mArrow.startAnimation(mFlipAnimation);
				}
			}
		}
		mLastTop = mFirstChild.getTop();
	}

	/**
	 * 手指抬起
	 * 
	 **/
	public boolean release() {

		boolean consum;
		if (listviewDoScroll) {
			consum = true;
			listviewDoScroll = false;
		} else {
			consum = false;
			// A header pulled past its full height refreshes; otherwise it scrolls closed.
			if (mFirstChild.getTop() > 0) {
				scrollToUpdate(false);
			} else {
				scrollToClose();
			}
			invalidate();
		}
		return consum;
	}

	/**
	 * 滚动收起
	 */
	private void scrollToClose() {
		mDestPading = -MAX_LENGHT;
		// Moves up by one header height over CLOSEDELAY ms; starting from any top between
		// -MAX_LENGHT and 0, the clamp ends it at -MAX_LENGHT.
		mFlinger.startUsingDistance(MAX_LENGHT, CLOSEDELAY);
	}

	/**
	 * 滚动到刷新
	 * 
	 * @param jump立即开始刷新
	 */
	public void scrollToUpdate(boolean jump) {
		mState = SCROLL_TO_REFRESH;
		mDestPading = 0;
		if (jump) {
			// With jump, a header whose top is below 0 scrolls down by that amount to reach 0; a
			// header at 0 or further down scrolls up by as much as 50, clamped at 0.
			mFlinger.startUsingDistance(mFirstChild.getTop() < 0 ? mFirstChild.getTop() : 50,
					REFRESHDELAY);
		} else {
			// Scrolls up by the current top, for example 35 px over REFRESHDELAY ms, landing at 0,
			// where move calls onRefresh.
			mFlinger.startUsingDistance(mFirstChild.getTop(),
					REFRESHDELAY);
		}
	}

	/** 手动刷新 **/
	private void onRefresh() {
		mState = STATE_REFRESH;
		mTitle.setText(loading);
		mArrow.clearAnimation();
		mArrow.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);

		mProgressBar.startAnimation(myAnimation);
		// 刷新数据回调
		if (mRefreshListioner != null) {
			mRefreshListioner.onRefresh();
		}
	}

	public void showTopProgressBar() {

		// Passing the top as the step brings a hidden header down to top 0, subject to the
		// mDestPading clamp, without changing mState.
		move(mFirstChild.getTop(), true);
		mArrow.clearAnimation();
		mArrow.setVisibility(View.GONE);

		mTitle.setText(R.string.loading);
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.startAnimation(myAnimation);
	}

	public void onRefreshComplete() {
		onRefreshComplete(null);
	}

	public void onRefreshComplete(String date) {
		// SCROLL_TO_CLOSE keeps updateView from flipping the arrow during the close, and
		// FlingRunnable resets it to -1 when done.
		mState = SCROLL_TO_CLOSE;
		scrollToClose();
	}
	
	public void onFirstLoad() {
		// Blocks every touch in dispatchTouchEvent until onLoadMoreComplete clears the flag.
		isFirstLoading = true;
		mState = STATE_REFRESH;
	}
	
	/**
	 * 上拉加载更多
	 */
	private void onLoadMore() {
		mState = STATE_REFRESH;
		// 刷新数据回调
		if (mRefreshListioner != null) {
			mRefreshListioner.onLoadMore();
		}
	}
	
	/**
	 * 上拉加载更多结束
	 */
	public void onLoadMoreComplete(String date) {
		mState = -1;
		if (isFirstLoading) {
			isFirstLoading = false;
		}
	}
	
	public void onLoadMoreComplete() {
		onLoadMoreComplete(null);
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean consum = true;
		if(isFirstLoading) {
			return false;
		}
		float curY = event.getY();
		float offsetY;
		int action = event.getAction();
		if (mLongPressing && action != MotionEvent.ACTION_DOWN)
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			mLongPressing = true;
		boolean consumed = mDetector.onTouchEvent(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downEvent = MotionEvent.obtain(event);
			lastY = curY;
			mLongPressing = false;
			// Arms the long-press chain; the first ACTION_MOVE removes the first runnable before
			// it runs, and ACTION_UP removes both runnables.
			PullDownListView.this.postDelayed(mPendingCheckForLongPress,
					ViewConfiguration.getLongPressTimeout() + 100);
			mPendingRemoved = false;
			super.dispatchTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			PullDownListView.this.removeCallbacks(mPendingCheckForLongPress);
			PullDownListView.this.removeCallbacks(mPendingCheckForLongPress2);
			boolean is_list_centered = false;
			if (mListView.getTop() <= event.getY()
					&& event.getY() <= mListView.getBottom()) {
				is_list_centered = true;
			}
			// Reads as (not consumed, header hidden and lift inside the list) or refreshing; in
			// that case the list gets the lift so a tap reaches it, and otherwise the header
			// settles.
			if (!consumed
					&& mFirstChild.getTop() == -MAX_LENGHT
					&& is_list_centered || mState == STATE_REFRESH) { // 没有滚动到头部的时候
				super.dispatchTouchEvent(event);
			} else {
				release();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offsetY = lastY - curY;
			lastY = curY;
			if (!mPendingRemoved) {
				PullDownListView.this.removeCallbacks(mPendingCheckForLongPress);
				mPendingRemoved = true;
			}
			// With the header hidden and the detector not moving it, the move goes to the list as
			// usual; any exception from the list is printed and the event is counted as handled.
			if (!consumed && mFirstChild.getTop() == -MAX_LENGHT) {
				try {
					consum = super.dispatchTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
					consum = true;
				}
				return consum;
			} else if (consumed && mListView.getTop() > 0 && offsetY < 0) {
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			release();
			super.dispatchTouchEvent(event);
			break;
		default:
			consum = true;
			break;
		}
		return consum;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Lays out from mPading so the offsets applied by move survive a relayout. With MAX_LENGHT
		// 60 and mPading -60, the header spans -60 to 0 and the list runs from 0 to the full
		// height; the list keeps its height and shifts with the header.
		int lenTop = this.mPading;
		int lenWidth = this.getMeasuredWidth();
		mFirstChild.layout(0, lenTop, lenWidth, MAX_LENGHT + lenTop);
		int lenHeight = this.getMeasuredHeight() + mPading + MAX_LENGHT;
		mListView.layout(0, MAX_LENGHT + lenTop, lenWidth, lenHeight);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent curDown, MotionEvent motionEvent,
			float x, float y) {
		float offsetY = (float) (y * SCALE);
		boolean listEmpty = false;
		if (mListView.getCount() == 0) {
			listEmpty = true;
		} else {
			View childView = mListView.getChildAt(0);
			// Counts as at the top when the list is empty or its first item is flush with the top;
			// only then can a downward drag open the header.
			if (mListView.getFirstVisiblePosition() == 0
					&& childView != null && childView.getTop() == 0) {
				listEmpty = true;
			}
		}
		boolean consum = false;
		if ((offsetY < 0 && listEmpty)
				|| getChildAt(0).getTop() > -MAX_LENGHT) {
			consum = move(offsetY, false);
		}
		return consum;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private OnRefreshListioner mRefreshListioner;

	private GestureDetector mDetector;
	
	public void setRefreshListioner(OnRefreshListioner mRefreshListioner) {
		this.mRefreshListioner = mRefreshListioner;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The end is reached when the last visible index hits one before the final item: a first
		// item of 12 plus 7 visible reaches 19 of 20 items.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			isEnd = true;
		} else {
			isEnd = false;
		}

		if (listener != null) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	Rect r = new Rect();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more when scrolling stops at the end and setHasMore has not turned it off.
		if (isEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& hasMore) {
			onLoadMore();
		}

	}

	public void setListener(PullDownListOnScrollListener l) {
		this.listener = l;
	}

	String TAG = "PullDownListView";
}
