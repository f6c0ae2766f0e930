/*
 * A compound view that inflates its layout, holding an image, an alert label and a time label, and
 * counts a stored time down in one-second steps on the thread that owns its Handler. setCurTime
 * turns a string into milliseconds, and startRun posts a delayed message 0. Each message 0 runs
 * doShow, which takes off one second, shows the rest as minutes and seconds and posts the next
 * message. Once the time drops below zero it shows a timeout text, hides the alert label and calls
 * the listener. Call setCurTime before startRun; stopRun removes any pending tick.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;

public class CountDownView extends LinearLayout {
	public interface OnCountDownOverListener {
		void onOverDo();
	}

	
	private TextView mAlertLbl;
	private TextView mTimeLbl;
	private ImageView mImg;

	private Context mCtx;
	private boolean mRunFlag;
	private long totalTime;
	private String curTime;
	private final String LOG_TAG = "CountDownView";

	private OnCountDownOverListener mCountDownOver;

	public CountDownView(Context context) {
		super(context);
		init(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mCtx = context;

		LayoutInflater.from(mCtx).inflate(R.layout.count_down_view, this);

		mImg = (ImageView) findViewById(R.id.count_img);
		mAlertLbl = (TextView) findViewById(R.id.count_alert_lbl);

		mTimeLbl = (TextView) findViewById(R.id.count_time_lbl);

		mRunFlag = false;
	}

	/**
	 * Type 1 reads the string as seconds, type 2 as milliseconds, and any other type as minutes,
	 * e.g. "15" with type 1 gives 15000; a string that does not parse gives 0.
	 */
	public void setCurTime(String strTime, int iCurTimeType) {
		curTime = strTime;
		try {
			int iTime = Integer.parseInt(curTime);
			if (1 == iCurTimeType) {
				totalTime = iTime * 1000;
			} else if (2 == iCurTimeType) {
				totalTime = iTime;
			} else {
				totalTime = iTime * 60 * 1000;
			}
		} catch (Exception ex) {
			totalTime = 0;
		}
	}

	public void setImg(int imgId) {
		mImg.setBackgroundResource(imgId);
	}

	public void setAlertTextColor(int iColor) {
		mAlertLbl.setTextColor(iColor);
	}

	public void setTimeTextColor(int iColor) {
		mTimeLbl.setTextColor(iColor);
	}

	public void setAlertLbl(String alert) {
		mAlertLbl.setText(alert);
	}

	public void setListener(OnCountDownOverListener listener) {
		mCountDownOver = listener;
	}

	private void doShow() {
		final long MIN_TIME = 60 * 1000;
		final long SEC_TIME = 1000;

		// The second is taken off before the check, so 3000 shows 00分钟02秒, 00分钟01秒, then 00分钟00秒,
		// and the fourth tick times out; a total of 0 times out on the first tick, one second
		// after startRun.
		totalTime = totalTime - 1000;
		if (totalTime >= 0l) {
			long minute = (totalTime) / MIN_TIME;
			// For 125000 ms this gives minute 2 and second 5, shown as "02分钟05秒"; only one-digit
			// values get a leading zero, so 100 minutes or more print three digits.
			long second = (totalTime) % MIN_TIME / SEC_TIME;

			String minStr = String.valueOf(minute);
			if (minStr.length() == 1) {
				minStr = "0" + minStr;
			}

			String secStr = String.valueOf(second);
			if (secStr.length() == 1) {
				secStr = "0" + secStr;
			}

			String strTime = minStr + "分钟" + secStr + "秒";
			mTimeLbl.setText(strTime);
			mAlertLbl.setVisibility(View.VISIBLE);

			// Each tick schedules the next one, so the countdown keeps going until the time runs
			// out or stopRun removes the message.
			handler.sendEmptyMessageDelayed(0, 1000);

		} else {
			handler.removeMessages(0);
			mRunFlag = false;
			mTimeLbl.setText("支付已超时,请重新下单");
			mAlertLbl.setVisibility(View.GONE);

			if (mCountDownOver != null) {
				mCountDownOver.onOverDo();
			}
		}

	}

	public void startRun() {
		// Pending ticks are removed first so a second call does not start a parallel chain that
		// would count twice as fast.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void stopRun() {
		try {
			mRunFlag = false;
			handler.removeMessages(0);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "stopRun", e);
		}

	}

	public class MyThread implements Runnable {
		@Override
		public void run() {
			while (mRunFlag) {
				try {
					Thread.sleep(1000); // 线程暂停1秒，单位毫秒
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so doShow
	 * runs there; only what 0 is acted on.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				doShow();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private Thread mThread;

}
