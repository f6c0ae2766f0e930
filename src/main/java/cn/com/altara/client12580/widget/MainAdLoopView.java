/*
 * Builds a home-screen ad carousel. It inflates the ad area layout, fills a ViewPager with one
 * ImageView per ad (at most six) and shows a row of dots marking the current ad. Auto-scrolling
 * runs as a Handler message loop: each SCROLL_PAGE message moves the pager one page and queues the
 * next one after the interval. Touches on the pager pause that loop and release resumes it, while
 * onPageSelected keeps the dots in step with the page. getAdView must be called first because it
 * creates the views and starts scrolling, and setDestory stops it.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ADViewPagerAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainAdLoopView implements ViewPager.OnPageChangeListener {
	private List<ADModel> mAdList;
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mClickListener;
	private View mAdsView;
	private ViewPager pager;
	private ArrayList<ImageView> imageViews;
	private int curRealPosition;

	private long interval = 5000;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public boolean autoPlay = true;
	private boolean isStopByTouch = false;

	/**
	 * Scroll direction used by scrollOnce: RIGHT moves to the next item and LEFT to the previous
	 * one.
	 */
	private int direction = RIGHT;
	private static final int SCROLL_PAGE = 2;
	private String LOG_TAG = "MainAdView";

	public MainAdLoopView(Context ctx, View.OnClickListener listener,
			List<ADModel> list) {
		this.mContext = ctx;
		this.mClickListener = listener;
		mInflater = LayoutInflater.from(mContext);
		// 最外层指针调整
		curRealPosition = 4000;
		this.mAdList = list;
	}

	public View getAdView() {
		if (mAdsView == null) {
			initAdView();
		}
		return mAdsView;
	}

	private void initAdView() {
		mAdsView = mInflater.inflate(R.layout.activity_main_ad_area, null);
		initAds(mAdsView);
		startAutoScroll();
	}

	private void initAds(View v) {
		pager = (ViewPager) v.findViewById(R.id.vp);

		if (imageViews == null) {
			imageViews = new ArrayList<ImageView>();
		}
		imageViews.clear();
		// At most six ads are shown because initDot manages exactly six dot views, v_dot0 to
		// v_dot5.
		int len = 6 > mAdList.size() ? mAdList.size() : 6;
		// 设置广告页数据
		setUpAdImgs(len);
		// 设置点
		initDot(v);

		pager.setAdapter(new ADViewPagerAdapter(imageViews));
		// 重设6的倍数，和0倍数才可
		while (curRealPosition % len != 0) {
			curRealPosition++;
		}
		pager.setCurrentItem(curRealPosition);
		pager.setOnPageChangeListener(this);
		// Returning false leaves the touch to the ViewPager, so swiping still works while this
		// listener only pauses and resumes auto-scroll.
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// Only a running auto-scroll is paused, and isStopByTouch records that this
					// touch paused it.
					if (autoPlay) {
						isStopByTouch = true;
						stopAutoScroll();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Resumes only if the touch paused it, so a carousel stopped through
					// stopAutoScroll stays stopped after a tap.
					if (isStopByTouch) {
						isStopByTouch = false;
						startAutoScroll();
					}
					break;
				}
				return false;
			}
		});
	}

	private void setUpAdImgs(int len) {
		for (int i = 0; i < len; i++) {
			final ADModel model = mAdList.get(i);
			String imagePath = model.getPath();

			// 广告大图
			final int position = i;
			ImageView ad = new ImageView(mContext);
			ad.setClickable(true);

			ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {

						String eventId = model.getEvent_id();
						String id = model.getId();
						String name = model.getName();
						// A non-numeric event id makes parseInt throw. The catch then logs the
						// error, and the analytics event is not logged either.
						getIntentByEventId(Integer.parseInt(eventId), id, name);

						StringBuffer umengStr = new StringBuffer();
						// Keys are 1-based, so the third ad logs as indexAd3.
						umengStr.append("indexAd").append(position + 1);
						Util.uMengLog(umengStr.toString(), mContext, eventId, id, -1);
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onAdClick", e);
					}
				}
			});
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			ad.setBackgroundResource(R.drawable.main_default_big);
			// The default image shows until the real ad loads. On OutOfMemoryError the code logs,
			// requests garbage collection and retries once; a second failure is not caught.
			try {
				ad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_default_big));
			} catch (OutOfMemoryError oom) {
				LogUtil.e(LOG_TAG, "SetUpAdImg", oom);
				System.gc();
				ad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_default_big));
			}

			// Paths beginning with http are loaded remotely into the view; any other path is taken
			// as a drawable name and resolved to a resource id.
			if (imagePath.startsWith("http")) {
				ImageLoadUtil.loadImg(mContext, imagePath, ad);
			} else {
				ad.setImageResource(Util.getImgIdByImgName(mContext, imagePath));
			}

			imageViews.add(ad);
		}
	}

	private void getIntentByEventId(int eventId, String id, String name) {
		HandlerEventActivity.handlerEvent(mContext, eventId, id, name, "1");

	}

	/**
	 * 
	 * 淡入
	 * 
	 * @param imageView
	 * @param bitmap
	 */

	public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Wraps the bitmap with the view's resources so it is scaled for the screen density, then
		// plays the fade-in animation.
		imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		imageView.startAnimation(Util.getFadeInAnimation());

	}

	/**
	 * 
	 * 初始化点
	 * 
	 * @param v
	 */

	private void initDot(View v) {
		int len = imageViews.size();
		String dotName = "v_dot";
		int max = 6;
		// Looks up v_dot0 to v_dot5 by name and hides dots beyond the ad count. For example, with
		// 4 ads dots 0–3 are visible and dots 4–5 are gone.
		for (int i = 0; i < max; i++) {
			int dotId = Util.getIdByString(mContext, dotName + i);
			if (i >= len) {
				v.findViewById(dotId).setVisibility(View.GONE);
			} else {
				v.findViewById(dotId).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		curRealPosition = position;
		// Reduces the pager position modulo the ad count to pick the dot to focus, so position
		// 4003 with 6 ads focuses v_dot1.
		int pos = position % imageViews.size();
		mAdsView.findViewById(R.id.v_dot0).setBackgroundResource(pos == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot1).setBackgroundResource(pos == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot2).setBackgroundResource(pos == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot3).setBackgroundResource(pos == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot4).setBackgroundResource(pos == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot5).setBackgroundResource(pos == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
	}

	/**
	 * 发送消息到消息队列
	 * 
	 * @param delayTimeInMills
	 *            延迟时间
	 */
	private void sendScrollMessage(long delayTimeInMills) {
		/** remove messages before, keeps one message is running at most **/
		handler.removeMessages(SCROLL_PAGE);
		handler.sendEmptyMessageDelayed(SCROLL_PAGE, delayTimeInMills);
	}

	/**
	 * 开始滚动
	 */
	public void startAutoScroll() {
		autoPlay = true;
		sendScrollMessage(interval);
	}

	/**
	 * 停止滚动
	 */
	public void stopAutoScroll() {
		autoPlay = false;
		// Clearing the pending message ends the loop, because a new message is queued only from
		// handleMessage or startAutoScroll.
		handler.removeMessages(SCROLL_PAGE);
	}

	/**
	 * 滚动一次
	 */
	public void scrollOnce() {
		if (pager == null) {
			return;
		}
		PagerAdapter adapter = pager.getAdapter();
		int currentItem = pager.getCurrentItem();
		if (adapter == null) {
			return;
		}
		int totalCount = adapter.getCount();
		if (totalCount <= 1) {
			return;
		}
		int nextItem = (direction == LEFT) ? --currentItem : ++currentItem;
		// Wraps around at either end. For example, with 6 items and RIGHT, item 5 moves to 6,
		// which equals the count, so the pager jumps back to 0.
		if (nextItem < 0) {
			pager.setCurrentItem(totalCount - 1, true);
		} else if (nextItem == totalCount) {
			pager.setCurrentItem(0, true);
		} else {
			pager.setCurrentItem(nextItem, true);
		}
	}

	/**
	 * A no-argument Handler runs on the looper of the thread that creates this object. Each
	 * SCROLL_PAGE scrolls once and queues the next message, which keeps the auto-scroll loop
	 * going.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL_PAGE:
				scrollOnce();
				sendScrollMessage(interval);
				break;
			}
		};
	};

	/**
	 * 销毁
	 */
	public void setDestory() {
		stopAutoScroll();
	}
}
