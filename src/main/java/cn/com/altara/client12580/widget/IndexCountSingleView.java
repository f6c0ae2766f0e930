/*
 * Shows one countdown panel for a timed sale and keeps its digits current from broadcasts with the
 * action "index.broadcast". The constructor only stores the model's values. getView inflates the
 * layout once, registers MyBroadcastReceiver and calls setView, which picks one of three looks
 * from the panic time. start swaps in a new model, registers the receiver again and reruns
 * setView, while stop unregisters it and halts the count view. The child views and the receiver
 * are assigned only on the first getView, so that call must come before start, stop, setGone or
 * setView.
 */
package cn.com.altara.client12580.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.IndexCountDownView.CountDownOverListener;

import net.tsz.afinal.FinalBitmap;

public class IndexCountSingleView {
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
	 * Panic time from the model. setView chooses its branch from this string: all digits, "am" or
	 * "pm" in any case, or anything else.
	 */
	private String mTime;
	private FinalBitmap mFb;
	private String imgUrl;
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * End time from the model. In the numeric branch only the exact string "12" selects the
	 * morning background.
	 */
	private String mEndTime;
	/**
	 * Handed to the count view in initLinearLayout, and read back by the receiver when a broadcast
	 * carries a non-empty "Over" extra.
	 */
	private CountDownOverListener mLs;

	private IndexCountDownModel mModel;

	public IndexCountSingleView(Context ctx, OnClickListener l,
			IndexCountDownModel model, CountDownOverListener ls) {
		mContext = ctx;
		mTime = model.getPanicTime();
		mClickListener = l;
		imgUrl = model.getUrlImg();
		mEndTime = model.getEndTime();
		mModel = model;
		mLs = ls;
		// Images are cached on disk under the "ad" cache path. No view is built and no receiver is
		// registered here; that waits for getView.
		final String imagePath = CacheInFileUtils.getCachePath(mContext, "ad");
		mFb = FinalBitmap.create(mContext);
		mFb.configDiskCachePath(imagePath);

	}

	public View getView() {
		// The first call inflates, registers and fills the panel. Later calls return the same view
		// without registering again.
		if (mLinearLayout == null) {
			initLinearLayout();
		}
		return mLinearLayout;
	}

	@SuppressWarnings("deprecation")
	private void initLinearLayout() {
		// The receiver is registered before setView, so it is already listening on the same action
		// string that setView passes to startRun.
		broadcastReceiver = new MyBroadcastReceiver();
		mContext.registerReceiver(broadcastReceiver, new IntentFilter(
				"index.broadcast"));
		mLinearLayout = LayoutInflater.from(mContext).inflate(
				R.layout.ampm_buying_layout, null);
		ll = (LinearLayout) mLinearLayout.findViewById(R.id.buying_layout);
		countView = (IndexCountDownView) mLinearLayout
				.findViewById(R.id.buying_count);
		// The receiver fires the end callback through getOnOverListener rather than mLs, so the
		// listener must be attached to the count view here.
		countView.setOnOverListener(mLs);
		haveLl = (LinearLayout) mLinearLayout
				.findViewById(R.id.index_count_down_layout);

		mAlertLbl = (TextView) mLinearLayout.findViewById(R.id.buying_alert);
		// Starts hidden. The third branch of setView never touches the label, so it stays hidden
		// there only if no earlier call showed it.
		mAlertLbl.setVisibility(View.GONE);
		nothingLl = (TextView) mLinearLayout.findViewById(R.id.nothing);
		mAlertImg = (ImageView) mLinearLayout.findViewById(R.id.buying_now);
		setView();
		// Attached after setView, so the whole panel is clickable in every one of the three
		// states.
		ll.setOnClickListener(mClickListener);
	}

	/**
	 * 设置倒计时广播
	 */
	public void start(IndexCountDownModel model) {
		// Only the model-derived fields change here. The views built in initLinearLayout are
		// reused as they are.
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
	public void setView() {
		// All digits means a countdown to the start. For example, mTime "3600" with mEndTime "12"
		// gives the morning background and setUpTimes(3600).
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
			// If getCountTime is null or not an integer, parseInt throws after the dividers and
			// colour are already styled. The error is logged and startRun is skipped.
			try {
				// 停留在倒计时处
				countView.setDividerBg(R.drawable.ampm_end_divider_bg);
				countView.setTextBg(R.drawable.ampm_end_divider_bg);
				countView.setTimeBgColor(mContext.getResources().getColor(
						R.color.ampm_alarm_set_done));
				countView.setUpTimes(Integer.parseInt(mModel.getCountTime()));
				countView.startRun("index.broadcast");
			} catch (Exception e) {
				Log.e(LOG_TAG, "init", e);
			}
		} else {
			// Any other value hides the count area and shows the fixed 30-size ended text in its
			// place. The count view gets a colour but is not set up or started.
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
			// Unregistering a receiver that is not registered throws IllegalArgumentException.
			// That message is swallowed so stop may be called twice, and any other
			// IllegalArgumentException is rethrown.
			mContext.unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				// Ignore this exception. This is exactly what is desired
			} else {
				// unexpected, re-throw
				throw e;
			}
		}
		// Runs even when the receiver was already unregistered, so the count view is always told
		// to stop.
		countView.stopRun();
	}

	@SuppressWarnings("deprecation")
	public void setGone(int type) {
		// type is a View visibility constant applied to both the count view and the alert label.
		// The background layout and the ended text keep their state.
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
				// An absent or empty "Over" extra means a digit update. Any non-empty value ends
				// the count.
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
					// Running is cleared before the listener is called, so the listener sees the
					// count view already marked as not running.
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
