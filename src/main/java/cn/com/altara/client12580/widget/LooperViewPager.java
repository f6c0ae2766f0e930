/*
 * Drives a looping ad banner: an AutoScrollViewPager fed by an ImagePagerAdapter in infinite-loop
 * mode, with up to six indicator dots that follow the selected ad. Callers either inflate the
 * banner with getCurView and then attach data with getLooperView(list, view, listener), or use the
 * list-taking constructor and the no-argument getLooperView, which inflates and sets up on the
 * first call. The touch listener pauses auto-scroll while the user drags and resumes it on release
 * when there is more than one ad. It also decides whether the parent may take over the gesture.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ImagePagerAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class LooperViewPager implements ViewPager.OnPageChangeListener {
	private Context ctx;
	private AutoScrollViewPager mAdView;
	private final String LOG_TAG = "LooperViewPager";
	private List<ADModel> list;
	private View curView;
	private LinearLayout llDotContainer;
	private int dotGravity = Gravity.RIGHT;
	private static final String TAG = "LooperViewPager";
	private GestureDetector mGestureDetector;
	private TouchLis mTouchLis;

	public interface TouchLis {
		public void touch();

		public void cancel();
	}

	public LooperViewPager(Context context) {
		ctx = context;
		mGestureDetector = new GestureDetector(context, new XScrollDetector());
	}

	public LooperViewPager(Context context, List<ADModel> listT) {
		ctx = context;
		this.list = listT;
	}

	/**
	 * Takes effect only for views inflated by a later getCurView call.
	 */
	public void setDotGravity(int gravity) {
		this.dotGravity = gravity;
	}

	public View getCurView(ViewGroup viewGroup) {
		curView = LayoutInflater.from(ctx).inflate(
				R.layout.activity_main_ad_area, viewGroup, false);
		llDotContainer = (LinearLayout) curView
				.findViewById(R.id.llDotContainer);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = dotGravity;
		llDotContainer.setLayoutParams(lp);
		return curView;
	}

	public void getLooperView(List<ADModel> listT, View view, TouchLis touch) {
		list = listT;
		curView = view;
		mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
		mAdView.setOnTouchListener(mOnTouchListener);
		mTouchLis = touch;

		// A null or empty list leaves the pager without an adapter, which also avoids the modulo
		// by the list size in setUpAdView.
		if (list != null && list.size() > 0) {
			setUpAdView(mAdView, curView);
		}
	}

	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// downP and curP are declared below this listener but are read only when a touch
			// arrives, after all field initializers have run.
			curP.x = event.getX();
			curP.y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mAdView.stopAutoScroll();
				downP.x = event.getX();
				downP.y = event.getY();

				mAdView.getParent().requestDisallowInterceptTouchEvent(true);

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (list != null && list.size() > 1) {
					mAdView.startAutoScroll();
				}
				if (mTouchLis != null) {
					mTouchLis.cancel();
				}

				mAdView.getParent().requestDisallowInterceptTouchEvent(true);

				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchLis != null) {
					mTouchLis.touch();
				}
				mAdView.stopAutoScroll();
				// Example: a move of 30 px right and 50 px down has the larger vertical part, so
				// the parent may intercept and scroll vertically; a mostly sideways move keeps the
				// events in the pager.
				float xdis = curP.x - downP.x;
				float ydis = curP.y - downP.y;

				// 横向滑动时阻止父控件拦截事件
				if (Math.abs(xdis) > Math.abs(ydis)) {
					mAdView.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					mAdView.getParent()
							.requestDisallowInterceptTouchEvent(false);
				}

				break;

			}
			// Returning false lets the pager run its own touch handling after this listener.
			return false;

		}
	};

	PointF downP = new PointF();
	PointF curP = new PointF();

	public View getLooperView() {
		if (curView == null) {
			initView();
		}
		return curView;
	}

	private void initView() {
		curView = LayoutInflater.from(ctx).inflate(
				R.layout.activity_main_ad_area, null);
		mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
		// Needs a non-empty list from the second constructor; this path has no size check.
		setUpAdView(mAdView, curView);
	}

	private void setUpAdView(AutoScrollViewPager mAdView, View view) {
		ImagePagerAdapter adapter = new ImagePagerAdapter(ctx, list);
		adapter.setInfiniteLoop(true);
		mAdView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mAdView.setInterval(2000l);
		// Starts near the middle of the range, at a page whose index modulo the list size is 0, so
		// the first ad shows first with room to swipe back. For 4 ads, Integer.MAX_VALUE / 2 is
		// 1073741823, and subtracting 1073741823 % 4 = 3 gives 1073741820.
		mAdView.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());
		mAdView.setOnPageChangeListener(this);
		initDot(view);
		adapter.notifyDataSetChanged();

		// A single ad gets auto-scroll stopped and setIsCanScroll(false).
		if (list.size() > 1) {
			mAdView.startAutoScroll();
			mAdView.setIsCanScroll(true);
		} else {
			mAdView.stopAutoScroll();
			mAdView.setIsCanScroll(false);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void start() {
		// Does nothing before a pager has been attached.
		if (mAdView != null)
			mAdView.startAutoScroll();
	}

	public void stop() {
		if (mAdView != null)
			mAdView.stopAutoScroll();
	}

	@Override
	public void onPageSelected(int position) {
		int size = list.size();
		if (size != 0) {

			// Maps the virtual page to an ad index; for example, page 1073741825 with 4 ads gives
			// 1 and focuses v_dot1. Only six dots exist, so indices 6 and up leave every dot
			// unfocused.
			position = position % list.size();

			curView.findViewById(R.id.v_dot0).setBackgroundResource(
					position == 0 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
			curView.findViewById(R.id.v_dot1).setBackgroundResource(
					position == 1 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
			curView.findViewById(R.id.v_dot2).setBackgroundResource(
					position == 2 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
			curView.findViewById(R.id.v_dot3).setBackgroundResource(
					position == 3 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
			curView.findViewById(R.id.v_dot4).setBackgroundResource(
					position == 4 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
			curView.findViewById(R.id.v_dot5).setBackgroundResource(
					position == 5 ? R.drawable.dot_focused
							: R.drawable.dot_normal);
		}
	}

	private void initDot(View v) {
		int size = list.size();

		String dotName = "v_dot";
		// With one ad or none, all six dots are hidden; an exception from the id lookup or view
		// search ends the loop early and leaves the remaining dots as they are.
		if (size <= 1) {
			try {
				for (int i = 0; i < 6; i++) {
					int dotId = Util.getIdByString(ctx, dotName + i);
					v.findViewById(dotId).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				return;
			}
		} else {
			for (int i = 0; i < 6; i++) {
				int dotId;
				dotId = Util.getIdByString(ctx, dotName + i);
				// For 3 ads, dots 0 to 2 are shown and dots 3 to 5 hidden.
				if (i >= size) {
					v.findViewById(dotId).setVisibility(View.GONE);
				} else {
					v.findViewById(dotId).setVisibility(View.VISIBLE);
				}

			}

		}
	}

	private class XScrollDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Claims the scroll only when it moves more horizontally than vertically.
			return Math.abs(distanceX) > Math.abs(distanceY);
		}
	}

}
