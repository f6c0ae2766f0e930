/*
 * Drives a looping image-ad carousel with up to six indicator dots and a title line. The caller
 * passes the ad list and layout to getLooperView; the lazy getLooperView() instead inflates its
 * own layout. Both build an infinite-loop adapter, a 2-second auto-scroll, the dots and the title,
 * and register this object as page listener. onPageSelected maps the pager's huge position back to
 * a list index to update the dots and title. A touch listener pauses auto-scroll during a touch,
 * resumes it on release, reports to TouchLis and decides whether the parent may take the gesture.
 */
package cn.com.altara.client12580.andVideo.view;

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
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.adapter.AndVideoImagePagerAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

public class AndVideoAdViewPager implements ViewPager.OnPageChangeListener {
	private final String LOG_TAG = "LooperViewPager";
	private AutoScrollViewPager mAdView;
	private LinearLayout llDotContainer;
	private List<ADModel> list;
	private Context ctx;
	private int dotGravity = Gravity.RIGHT;
	private View curView;
	private GestureDetector mGestureDetector;
	
	

	public void setDotGravity(int gravity) {
		dotGravity = gravity;
	}

	public AndVideoAdViewPager(Context context, List<ADModel> listT) {
		ctx = context;
		list = listT;
	}

	public AndVideoAdViewPager(Context context) {
		ctx = context;
		mGestureDetector = new GestureDetector(context, new XScrollDetector());
	}

	public View getCurView(ViewGroup viewGroup) {
		curView = LayoutInflater.from(ctx).inflate(R.layout.and_video_ad_layout, viewGroup, false);
		llDotContainer = (LinearLayout) curView.findViewById(R.id.llDotContainer);
		return curView;
	}
	
	/**
	 * Needs a view containing R.id.vp, such as one from getCurView. Setup runs only for a
	 * non-empty list; otherwise the pager gets the touch listener but no adapter. mTouchLis can be
	 * set after the listener because the listener reads the field when an event arrives.
	 */
	public void getLooperView(List<ADModel> listT, View view, TouchLis touch) {
		list = listT;
		curView = view;
		mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
		mAdView.setOnTouchListener(mOnTouchListener);
		mTouchLis = touch;
		
		if (list != null && list.size() > 0) {
			setUpAdView(mAdView, curView);
		}
	}

	/**
	 * Inflates and sets up only on the first call; later calls return the same view. The list must
	 * already be set by the two-argument constructor, since setUpAdView reads its size.
	 */
	public View getLooperView() {
		if (curView == null)
			initView();
		return curView;
	}

	private void initView() {
		// 初始化
		curView = LayoutInflater.from(ctx).inflate(R.layout.activity_main_ad_area, null);
		mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
		setUpAdView(mAdView, curView);
	}

	private void setUpAdView(AutoScrollViewPager mAdView, View view) {
		AndVideoImagePagerAdapter adapter = new AndVideoImagePagerAdapter(ctx, list);
		adapter.setInfiniteLoop(true);
		mAdView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mAdView.setInterval(2 * 1000);
		// Starts near the middle of the looping range on a multiple of the list size, so the first
		// page is ad 0 and the user can swipe backwards. With 4 ads: 1073741823 % 4 = 3, so the
		// start is 1073741820, which maps to index 0. Divides by list.size(), so the list must be
		// non-empty.
		mAdView.setCurrentItem(((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % list.size()));
		mAdView.setOnPageChangeListener(this);
		initDot(view);
		adapter.notifyDataSetChanged();
		// Auto-scroll and swiping are turned on only when there is more than one ad.
		if (list.size() > 1) {
			mAdView.startAutoScroll();
			mAdView.setIsCanScroll(true);
		} else {
			mAdView.stopAutoScroll();
			mAdView.setIsCanScroll(false);
		}
		if (list.size() > 0 && list.get(0) != null && Util.isNotEmpty(list.get(0).getName())) {
			((TextView)view.findViewById(R.id.tvTitle)).setText(list.get(0).getName()); 
		} else {
			((TextView)view.findViewById(R.id.tvTitle)).setText("");
		}
	}

	/**
	 * The dots are views named v_dot0 to v_dot5, found by name. With 3 ads, dots 0–2 show and 3–5
	 * are hidden. With one ad or none, all six are hidden, and any exception on that path ends the
	 * method quietly.
	 */
	private void initDot(View v) {
		int size = list.size();
		String dotName = "v_dot";
		if (size <= 1) {
			try {
				for (int i = 0; i < 6; i++) {
					dotName = "v_dot" + i;
					int dotId = Util.getIdByString(ctx, dotName);
					
					v.findViewById(dotId).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				return;
			}
			return;
		}
					
		for(int i=0;i<6;i++){
			dotName = "v_dot" + i;
			int dotId = Util.getIdByString(ctx, dotName);
			if(i>=size){
				v.findViewById(dotId).setVisibility(View.GONE);
			}else{
				v.findViewById(dotId).setVisibility(View.VISIBLE);
			}
		}
	}

	
	@Override
	public void onPageSelected(int position) {
		if (list.size() != 0) {
			// Folds the adapter position back into the list. For example, position 1073741821 with
			// 4 ads gives index 1. If there are more than six ads, indexes 6 and above highlight
			// no dot.
			int index = position % list.size();
			curView.findViewById(R.id.v_dot0).setBackgroundResource(index == 0 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			curView.findViewById(R.id.v_dot1).setBackgroundResource(index == 1 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			curView.findViewById(R.id.v_dot2).setBackgroundResource(index == 2 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			curView.findViewById(R.id.v_dot3).setBackgroundResource(index == 3 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			curView.findViewById(R.id.v_dot4).setBackgroundResource(index == 4 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			curView.findViewById(R.id.v_dot5).setBackgroundResource(index == 5 ? R.drawable.and_video_dot_focuse : R.drawable.and_video_dot_normal);
			
			// A missing or empty name blanks the title rather than leaving the previous ad's
			// title.
			if(list.size()>index && list.get(index) != null && Util.isNotEmpty(list.get(index).getName())){
				((TextView)curView.findViewById(R.id.tvTitle)).setText(list.get(index).getName()); 
			}else{
				((TextView)curView.findViewById(R.id.tvTitle)).setText("");
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void start() {
		if (mAdView != null) {
			mAdView.startAutoScroll();
		}
	}

	public void stop() {
		if (mAdView != null) {
			mAdView.stopAutoScroll();
		}
	}

	private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Reports a scroll as handled only when its horizontal distance exceeds its vertical
			// distance.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				return true;
			}
			return false;
		}
	}

	private TouchLis mTouchLis;
	/**
	 * touch() fires on every move event and cancel() fires on release or cancel.
	 */
	public static interface TouchLis {
		void touch();

		void cancel();
	}
	
	PointF downP = new PointF();
	PointF curP = new PointF();
	// 自定义OnTouchListener
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			curP.x = event.getX();
			curP.y = event.getY();
			switch (event.getAction()) {
			// 记录按下的坐标
			case MotionEvent.ACTION_DOWN:
				// 停止跳转
				mAdView.stopAutoScroll();
				// The down point is the reference for judging drag direction in ACTION_MOVE.
				downP.x = event.getX();
				downP.y = event.getY();
				// 让上一层不要拦截
				mAdView.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resumes auto-scroll under the same more-than-one-ad rule used in setUpAdView.
				if (list != null && list.size() > 1)
					mAdView.startAutoScroll();
				if (mTouchLis != null)
					mTouchLis.cancel();
				// 让上一层还是拦截
				mAdView.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchLis != null)
					mTouchLis.touch();
				mAdView.stopAutoScroll();
				float moveX = curP.x - downP.x;
				float moveY = curP.y - downP.y;
				// A mostly horizontal drag keeps the parent from intercepting so the pager can
				// page. A mostly vertical drag lets the parent take the gesture, for example to
				// scroll.
				if (Math.abs(moveX) > Math.abs(moveY)) {
					mAdView.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					mAdView.getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			}
			return false;
		}
	};
}
