/*
 * Builds a home-screen ad carousel from a ViewPager of up to six ImageViews with matching dots,
 * and drives auto-scrolling from a single-thread scheduled executor. Every five seconds
 * ScrollTask, running on the executor's thread, advances the shared curPosition modulo the ad
 * count and posts SCROLL_PAGE to a Handler, which moves the pager to that position. Touches clear
 * autoPlay so those ticks do nothing, and release restarts the schedule. Ad clicks go to the
 * listener passed to the constructor. getAdView creates the views and starts the schedule, and
 * setDestory shuts it down.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ADViewPagerAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
* 
* 首页自定义广告
*/
public class MainAdView implements ViewPager.OnPageChangeListener {
	private List<ADModel> mAdList;
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mClickListener;
	private View mAdsView;
	private ViewPager pager;
	private ArrayList<ImageView> imageViews;
	/**
	 * Next page to show. ScrollTask writes it on the executor thread, and onPageSelected writes it
	 * when the page changes.
	 */
	private int curPosition;
	private ScheduledExecutorService scheduledExecutorService;
	public boolean autoPlay = true;
	private String LOG_TAG = "MainAdView";

	public MainAdView(Context ctx, View.OnClickListener listener, List<ADModel> list) {
		this.mContext = ctx;
		this.mClickListener = listener;
		mInflater = LayoutInflater.from(mContext);
		curPosition = 0;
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
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First tick after five seconds, then one every five seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
	}

	private void initAds(View v) {
		pager = (ViewPager) v.findViewById(R.id.vp);

		if (imageViews == null) {
			imageViews = new ArrayList<ImageView>();
		}
		imageViews.clear();
		int len = 6 > mAdList.size() ? mAdList.size() : 6;
		// 设置广告页数据
		setUpAdImgs(len);
		// 设置点
		initDot(v);

		pager.setAdapter(new ADViewPagerAdapter(imageViews));
		pager.setOnPageChangeListener(this);
		pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// Pausing only clears the flag; the executor keeps ticking, but ScrollTask
					// skips the advance while the flag is false.
					autoPlay = false;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					autoPlay = true;
					// Replacing the executor restarts the five-second delay, so the next automatic
					// scroll comes a full interval after the finger lifts.
					reStart();
					break;
				}
				return false;
			}
		});
	}

	private void reStart() {
		try {
			if (scheduledExecutorService != null) {
				// shutdown stops further periodic runs of the old executor, so only the new one
				// keeps ticking.
				scheduledExecutorService.shutdown();
				scheduledExecutorService = null;
			}
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "reStart", e);
		}
	}

	private void setUpAdImgs(int len) {
		for (int i = 0; i < len; ++i) {
			ADModel model = mAdList.get(i);
			String imagePath = model.getPath();
			// 广告大图
			ImageView ad = new ImageView(mContext);
			ad.setClickable(true);
			ad.setOnClickListener(mClickListener);
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			// Stores the ad's event id, id and name on the view, because the shared click listener
			// receives only the tapped view.
			ad.setTag(R.id.tag_first, model.getEvent_id());
			ad.setTag(R.id.tag_second, model.getId());
			ad.setTag(R.id.tag_third, model.getName());
			ad.setBackgroundResource(R.drawable.main_default_big);
			try {
				ad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_default_big));
			} catch (OutOfMemoryError oom) {
				LogUtil.e(LOG_TAG, "SetUpAdImg", oom);
				System.gc();
				ad.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_default_big));
			}

			// Remote paths are loaded into the view. A name ending in .png has its extension
			// stripped and is resolved as a drawable, so banner.png becomes banner. Any other path
			// keeps the default image.
			if (imagePath.startsWith("http")) {
				ImageLoadUtil.loadImg(mContext, imagePath, ad);
			} else if (imagePath.endsWith(".png")) {
				String imgStr = imagePath.substring(0, imagePath.length() - 4);
				ad.setImageResource(Util.getImgIdByImgName(mContext, imgStr));
			}

			imageViews.add(ad);
		}
	}

	/**
	 * 
	 * 淡入
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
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
		// Looks up six dot views by name and hides those past the ad count, so with 3 ads dots 3–5
		// are gone.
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
		mAdsView.findViewById(R.id.v_dot0).setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot1).setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot2).setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot3).setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot4).setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
		mAdsView.findViewById(R.id.v_dot5).setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
		// Syncing curPosition here makes auto-scroll continue from a page the user swiped to.
		curPosition = position;
	}

	private static final int SCROLL_PAGE = 2;
	/**
	 * Created along with the object, so pager changes run on that thread's looper rather than on
	 * the executor thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL_PAGE:
				pager.setCurrentItem(curPosition);
				break;
			}
		};
	};

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			if (autoPlay) {
				// The pre-increment runs before the modulo. For example, with 4 ads, position 3
				// becomes 4 % 4 = 0 and wraps to the first ad.
				curPosition = ++curPosition % imageViews.size();
				handler.sendEmptyMessage(SCROLL_PAGE);
			} else {
				// While paused, any scroll message not yet handled is dropped.
				handler.removeMessages(SCROLL_PAGE);
			}
		}
	}

	/**
	 * 销毁
	 */
	public void setDestory() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}
}
