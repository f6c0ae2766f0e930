/*
 * Drives a sale countdown panel whose digits are pushed in by broadcasts with the action
 * "index.broadcast". The constructor keeps the model's values. The first getView inflates the
 * layout, registers MyBroadcastReceiver and styles the panel through the private setView, which
 * branches on the panic time. start reloads a model, registers again and restyles, and stop
 * unregisters and halts the count view. The child views and the receiver exist only after the
 * first getView, so start, stop and setGone depend on it having run.
 */
package cn.com.altara.client12580.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.IndexCountDownView.CountDownOverListener;

import net.tsz.afinal.FinalBitmap;

public class IndexCountView {
	private final String LOG_TAG = "IndexCountView";
	private IndexCountDownView countView;
	private LinearLayout haveLl;
	private TextView nothingLl;
	private ImageView mAlertImg;
	private TextView mAlertLbl;
	private Context mContext;
	private OnClickListener mClickListener;
	private View mLinearLayout;
	private LinearLayout ll;
	/**
	 * Panic time that steers setView: all digits, "am" or "pm" ignoring case, or any other value.
	 */
	private String mTime;
	private FinalBitmap mFb;
	private String imgUrl;
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Only the exact value "12" gives the morning background when the panic time is numeric.
	 */
	private String mEndTime;
	/**
	 * Given to the count view on inflation. The receiver calls it back through the count view once
	 * "Over" arrives.
	 */
	private CountDownOverListener mLs;

	private IndexCountDownModel mModel;

	public IndexCountView(Context ctx, OnClickListener l,
			IndexCountDownModel model, CountDownOverListener ls) {
		mContext = ctx;
		mTime = model.getPanicTime();
		mClickListener = l;
		imgUrl = model.getUrlImg();
		mEndTime = model.getEndTime();
		mModel = model;
		mLs = ls;
		// Sets up the disk image cache under the "ad" path. The layout and the receiver are left
		// for getView.
		final String imagePath = CacheInFileUtils.getCachePath(mContext, "ad");
		mFb = FinalBitmap.create(mContext);
		mFb.configDiskCachePath(imagePath);

	}

	public View getView() {
		// Inflation and registration happen only on the first call. Every later call returns the
		// cached view.
		if (mLinearLayout == null) {
			initLinearLayout();
		}
		return mLinearLayout;
	}

	@SuppressWarnings("deprecation")
	private void initLinearLayout() {
		// Registered ahead of setView, so the receiver already listens on the action that setView
		// hands to startRun.
		broadcastReceiver = new MyBroadcastReceiver();
		mContext.registerReceiver(broadcastReceiver, new IntentFilter(
				"index.broadcast"));
		mLinearLayout = LayoutInflater.from(mContext).inflate(
				R.layout.ampm_buying_layout, null);
		ll = (LinearLayout) mLinearLayout.findViewById(R.id.buying_layout);
		countView = (IndexCountDownView) mLinearLayout
				.findViewById(R.id.buying_count);
		// The receiver reaches the end callback only through getOnOverListener, so it must be set
		// on the count view here.
		countView.setOnOverListener(mLs);
		haveLl = (LinearLayout) mLinearLayout
				.findViewById(R.id.index_count_down_layout);

		mAlertLbl = (TextView) mLinearLayout.findViewById(R.id.buying_alert);
		// Hidden at first. The fallback branch of setView leaves the label untouched, so it keeps
		// whatever visibility an earlier branch set.
		mAlertLbl.setVisibility(View.GONE);
		nothingLl = (TextView) mLinearLayout.findViewById(R.id.nothing);
		mAlertImg = (ImageView) mLinearLayout.findViewById(R.id.buying_now);
		setView();
		// Set after styling, so the click works whichever state setView chose.
		ll.setOnClickListener(mClickListener);
	}

	/**
	 * 设置倒计时广播
	 */
	public void start(IndexCountDownModel model) {
		// Only the stored values change. setView, now private, is reached only from here and from
		// initLinearLayout.
		mTime = model.getPanicTime();
		imgUrl = model.getUrlImg();
		mEndTime = model.getEndTime();
		mModel = model;
		// 重新注册倒计时广播
		mContext.registerReceiver(broadcastReceiver, new IntentFilter(
				"index.broadcast"));
		setView();
	}

	/**
	 * 初始化view
	 */
	private void setView() {
		// Numeric panic time counts toward the start. For example, mTime "120" with mEndTime "18"
		// gives the afternoon background and setUpTimes(120).
		if (Util.isNumeric(mTime)) {
			haveLl.setVisibility(View.VISIBLE);
			nothingLl.setVisibility(View.GONE);
			mAlertLbl.setVisibility(View.VISIBLE);
			mAlertLbl.setText(R.string.ampm_buying_start);
			mAlertLbl.setTextColor(Color.parseColor("#666666"));
			mAlertImg.setVisibility(View.GONE);
			countView.setDividerBg(R.drawable.ampm_start_divider_bg);
			countView.setTimeBgColor(mContext.getResources().getColor(
					R.color.filter_main_text));
			countView.setTextBg(R.drawable.ampm_start_divider_bg);
			if ("12".equals(mEndTime)) {
				ll.setBackgroundResource(R.drawable.ampm_am_bg);
			} else {
				ll.setBackgroundResource(R.drawable.ampm_pm_bg);
			}
			countView.setUpTimes(Integer.parseInt(mTime));
			countView.startRun("index.broadcast");
		} else if ("am".equalsIgnoreCase(mTime) || "pm".equalsIgnoreCase(mTime)) {
			mAlertImg.setVisibility(View.VISIBLE);
			mAlertLbl.setVisibility(View.VISIBLE);
			mAlertLbl.setText(R.string.ampm_buying_end);
			mAlertLbl.setTextColor(Color.parseColor("#f7931e"));
			if ("am".equalsIgnoreCase(mTime)) {
				ll.setBackgroundResource(R.drawable.ampm_am_bg);
			} else {
				ll.setBackgroundResource(R.drawable.ampm_pm_bg);
			}
			haveLl.setVisibility(View.VISIBLE);
			nothingLl.setVisibility(View.GONE);
			// A null or non-integer count time makes parseInt throw after the styling calls.
			// LogUtil records it and startRun never runs.
			try {
				// 停留在倒计时处
				countView.setDividerBg(R.drawable.ampm_end_divider_bg);
				countView.setTextBg(R.drawable.ampm_end_divider_bg);
				countView.setTimeBgColor(mContext.getResources().getColor(
						R.color.ampm_alarm_set_done));
				countView.setUpTimes(Integer.parseInt(mModel.getCountTime()));
				countView.startRun("index.broadcast");
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "init", e);
			}
		} else {
			// Any other panic time swaps the count area for the fixed "ended" text at size 30.
			// Only the count view's colour is touched.
			ll.setBackgroundResource(R.drawable.index_ampm_bg);
			haveLl.setVisibility(View.GONE);
			nothingLl.setVisibility(View.VISIBLE);
			// 显示已结束
			nothingLl.setText("已结束");
			nothingLl.setTextSize(30.0f);
			nothingLl.setTextColor(Color.parseColor("#666666"));
			countView.setTimeBgColor(mContext.getResources().getColor(
					R.color.filter_main_text));
		}
	}

	public void stop() {
		try {
			// IllegalArgumentException with the "Receiver not registered" message is ignored, so
			// calling stop twice is harmless. Any other such exception propagates.
			mContext.unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				// Ignore this exception. This is exactly what is desired
			} else {
				// unexpected, re-throw
				throw e;
			}
		}
		// Reached whether or not the receiver was still registered, so the count view always
		// stops.
		countView.stopRun();
	}

	@SuppressWarnings("deprecation")
	public void setGone(int type) {
		// Applies one View visibility constant to the count view and the alert label together.
		// Nothing else in the panel changes.
		countView.setVisibility(type);
		mAlertLbl.setVisibility(type);
	}

	/**
	 * 倒计时广播， 该广播用于设置秒、分、时的十位个位
	 * 
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("index.broadcast".equals(action)) {
				String over = intent.getStringExtra("Over");
				// Null or empty "Over" is a tick. Anything else ends the countdown.
				if (Util.isEmpty(over)) {
					int secOne = intent.getIntExtra("secOne", -1);
					int secTwo = intent.getIntExtra("secTwo", -1);
					int minOne = intent.getIntExtra("minOne", -1);
					int minTwo = intent.getIntExtra("minTwo", -1);
					int hourOne = intent.getIntExtra("hourOne", -1);
					int hourTwo = intent.getIntExtra("hourTwo", -1);

					if (-1 != secOne) {
						countView.setTextStr(0, secOne);
					}
					if (-1 != secTwo) {
						countView.setTextStr(1, secTwo);
					}
					if (-1 != minOne) {
						countView.setTextStr(2, minOne);
					}
					if (-1 != minTwo) {
						countView.setTextStr(3, minTwo);
					}
					if (-1 != hourOne) {
						countView.setTextStr(4, hourOne);
					}
					if (-1 != hourTwo) {
						countView.setTextStr(5, hourTwo);
					}
				} else {
					// The running flag goes false first, so the end listener runs with the count
					// view already marked as stopped.
					countView.setRunning(false);
					// 倒计时结束
					if (null != countView.getOnOverListener()) {
						countView.getOnOverListener().onOver();
					}
				}
			}

		}
	}
}
