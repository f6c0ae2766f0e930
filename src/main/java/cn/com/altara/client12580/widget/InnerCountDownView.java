/*
 * Shows an hours:minutes:seconds countdown as six single-digit TextSwitchers, each playing a
 * push-up animation when its digit changes. A start and end time (setTime) or a remaining
 * millisecond count (setUpTimes) is split into tens and units digits, which are held in three
 * two-slot arrays. doShow then subtracts one second from those arrays, borrowing as needed, and
 * pushes them back to the switchers. The caller drives the ticking by calling doShow and keeps the
 * run state through setRunning and isRuning, because the view starts no timer of its own.
 * setNothingShow swaps the digits for a text message, and setContentShow swaps them back.
 */
package cn.com.altara.client12580.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InnerCountDownView extends LinearLayout implements
		ViewSwitcher.ViewFactory {

	private Context mCtx;
	private final String LOG_TAG = "IndexCountDownView";
	private LinearLayout mContentLl;
	private TextView mNothing;
	private TextSwitcher mHourOne;
	private TextSwitcher mHourTwo;
	private TextSwitcher mMinuteOne;
	private TextSwitcher mMinuteTwo;
	private TextSwitcher mSecOne;
	private TextSwitcher mSecTwo;

	/**
	 * Digit pairs the countdown works on: [0] is the tens digit and [1] the units digit; doShow
	 * changes them and reSetView copies them to the switchers.
	 */
	private int[] mHourArray = new int[2];
	private int[] mMinuteArray = new int[2];
	private int[] mSecArray = new int[2];

	private Animation mPushIn;

	private Animation mPushOut;

	/**
	 * Run state kept for the caller; this class only ever clears it, when the times passed to
	 * setTime are empty or fail to parse.
	 */
	private boolean runFlag;

	private String mEndTime;

	private String mStartTime;

	private CountDownOverListener mListener;

	/**
	 * Background resource for each digit TextView, with 0 meaning none; makeView reads it so that
	 * views created later also get it.
	 */
	private int mTextImgId;

	private int mTextSize;
	private ImageView mHourDivider;
	private ImageView mMinuteDivider;

	public InnerCountDownView(Context ctx) {
		super(ctx);
		init(ctx);
	}

	public InnerCountDownView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		TypedArray typedArray = ctx.obtainStyledAttributes(attrs,
				R.styleable.IndexCountDownView);
		// Reads index 1 of the IndexCountDownView styleable as the digit text size, defaulting to
		// 20.
		mTextSize = typedArray.getInt(1, 20);
		typedArray.recycle();
		// This must come after the size is read, because init sets the factories and each
		// TextSwitcher builds its TextViews through makeView at that moment, using mTextSize.
		init(ctx);
	}

	@Override
	public View makeView() {
		// Called by a TextSwitcher when its factory is set, to make the views it flips between;
		// the text size is applied after the style so that the style does not override it.
		TextView t = new TextView(mCtx);
		if (0 != mTextImgId) {
			t.setBackgroundResource(mTextImgId);
		}
		t.setTextAppearance(mCtx, R.style.index_count_down_view_lbl_style);
		t.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		t.setPadding(5, 0, 5, 0);
		t.setTextSize(mTextSize);
		return t;
	}

	private void init(Context ctx) {
		mCtx = ctx;
		runFlag = false;
		((LayoutInflater) mCtx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.index_count_down_view, this);
		mContentLl = (LinearLayout) findViewById(R.id.index_count_down_layout);
		mNothing = (TextView) findViewById(R.id.nothing);
		mHourDivider = (ImageView) findViewById(R.id.hour_divider);
		mMinuteDivider = (ImageView) findViewById(R.id.minute_divider);
		mHourOne = (TextSwitcher) findViewById(R.id.hour_one);
		mHourTwo = (TextSwitcher) findViewById(R.id.hour_two);
		mMinuteOne = (TextSwitcher) findViewById(R.id.minute_one);
		mMinuteTwo = (TextSwitcher) findViewById(R.id.minute_two);
		mSecOne = (TextSwitcher) findViewById(R.id.sec_one);
		mSecTwo = (TextSwitcher) findViewById(R.id.sec_two);
		// Setting the factory makes each switcher call makeView right here to build its views.
		mHourOne.setFactory(this);
		mHourTwo.setFactory(this);
		mMinuteOne.setFactory(this);
		mMinuteTwo.setFactory(this);
		mSecOne.setFactory(this);
		mSecTwo.setFactory(this);
		mPushIn = AnimationUtils.loadAnimation(mCtx, R.anim.push_up_in);
		mPushOut = AnimationUtils.loadAnimation(mCtx, R.anim.push_up_out);
		// All six switchers share the same two Animation objects.
		setAnimation(mHourOne);
		setAnimation(mHourTwo);
		setAnimation(mMinuteOne);
		setAnimation(mMinuteTwo);
		setAnimation(mSecOne);
		setAnimation(mSecTwo);
	}

	public void setTextSizes(int textSize) {
	}

	private void setAnimation(TextSwitcher t) {
		t.setInAnimation(mPushIn);
		t.setOutAnimation(mPushOut);
	}

	private void clearAnimation(TextSwitcher t) {
		t.clearAnimation();
	}

	public void setDividerSize(int width, int height) {
		// Both dividers share one LayoutParams instance.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				width, height);
		mHourDivider.setLayoutParams(params);
		mMinuteDivider.setLayoutParams(params);
	}

	public void setContentShow() {
		mContentLl.setVisibility(View.VISIBLE);
		mNothing.setVisibility(View.GONE);
	}

	public void setNothingShow(String text) {
		mContentLl.setVisibility(View.GONE);
		mNothing.setVisibility(View.VISIBLE);
		mNothing.setText(text);
	}

	/**
	 * Both times use the yyyyMMddHHmmss pattern, and the digits are set at once from their
	 * difference.
	 */
	public void setTime(String begin_time, String end_time){
		mStartTime = begin_time;
		mEndTime = end_time;
		formartTime();
	}
	
	/**
	 * Takes a remaining time in milliseconds and folds days into hours, so 90,061,000 ms (1 day 1
	 * h 1 min 1 s) gives 25 hours, 1 minute and 1 second, shown as 25:01:01.
	 */
	public void setUpTimes(long begin_time){
		if(begin_time<=0){
			setText(mHourOne , 0);
			setText(mHourTwo , 0);
			setText(mMinuteOne , 0);
			setText(mMinuteTwo , 0);
			setText(mSecOne , 0);
			setText(mSecTwo , 0);
		}else{
			//设置时分秒
			long oneDay = 1000 * 60 * 60 * 24;
			long oneHour = 1000 * 60 * 60;
			long oneMinute = 1000 * 60;
			long oneSec = 1000;
			long mDays = begin_time / oneDay;
			long mHours = (begin_time%oneDay) / oneHour + 24 * mDays ;
			long mMinuteString = (begin_time%oneDay%oneHour) / oneMinute;
			long mSecString = (begin_time%oneDay%oneHour%oneMinute) / oneSec;
			//设置数组，减少读取次数
			compareSize(mHourArray, mHours);
			compareSize(mMinuteArray, mMinuteString);
			compareSize(mSecArray, mSecString);
			setText(mHourOne , mHourArray[0]);
			setText(mHourTwo , mHourArray[1]);
			setText(mMinuteOne , mMinuteArray[0]);
			setText(mMinuteTwo , mMinuteArray[1]);
			setText(mSecOne , mSecArray[0]);
			setText(mSecTwo , mSecArray[1]);
		}
	}

	private void formartTime() {
		if (!Util.isEmpty(mStartTime)&&!Util.isEmpty(mEndTime)) {
			try {
				SimpleDateFormat newDate= new SimpleDateFormat("yyyyMMddHHmmss");
				Date begin_date = newDate.parse(mStartTime);
				Date end_date = newDate.parse(mEndTime);
				// The difference is in milliseconds; an end before the start gives a negative
				// value, which setUpTimes shows as all zeros.
				long begin_time = end_date.getTime() - begin_date.getTime();
				//设置时分秒
				setUpTimes(begin_time);
			} catch (Exception e) {
				// A malformed time string skips the display update and marks the countdown as not
				// running.
				runFlag = false;
				LogUtil.e(LOG_TAG, "formart", e);
			}
		} else {
			runFlag = false;
			LogUtil.e(LOG_TAG, "the time is wrong");
		}
	}

	/**
	 * Slots here run from seconds upward (0 and 1 seconds, 2 and 3 minutes, 4 and 5 hours), the
	 * reverse of setTextStrNew and reSet. Every call animates, even when the digit has not
	 * changed.
	 */
	public void setTextStr(int where, int time) {
		switch (where) {
		case 0:
			mSecOne.setText(String.valueOf(time));
			break;

		case 1:
			mSecTwo.setText(String.valueOf(time));
			break;

		case 2:
			mMinuteOne.setText(String.valueOf(time));
			break;

		case 3:
			mMinuteTwo.setText(String.valueOf(time));
			break;

		case 4:
			mHourOne.setText(String.valueOf(time));
			break;

		case 5:
			mHourTwo.setText(String.valueOf(time));
			break;

		}
	}

	/**
	 * 将数值拆分为十位和个位
	 * 
	 * @param t
	 *            结果数组，[0]为十位，[1]为个位
	 * @param time
	 */
	private void compareSize(int[] t, long time) {
		// Example: 47 gives t[0] = 4 and t[1] = 7.
		t[0] = (int) (time / 10);
		t[1] = (int) (time % 10);
	}

	/**
	 * 提供分别设置时分秒的接口
	 * 
	 * @param time
	 *            依次为各位数字，-1表示不设置
	 */
	public void reSet(int... time) {
	   	// Entry i goes to slot i of setTextStrNew, so the order is hour tens, hour units, minute
	   	// tens, minute units, second tens, second units; entries past the sixth match no slot and
	   	// are ignored.
	   	for(int i =0;i<time.length;i++){
	   		if(time[i]!=-1)
	   			setTextStrNew(i,time[i]);	   		
    	}
	}

	/**
	 * When the digit equals the one already shown, setCurrentText replaces it without the push
	 * animation, so only a changed digit animates in.
	 */
	public void setTextStrNew(int where, int time) {
		String s = String.valueOf(time);
		switch (where) {
		case 0:
			String h1 = ((TextView) mHourOne.getCurrentView()).getText()
					.toString();
			if (h1.equals(s))
				mHourOne.setCurrentText(s);
			else {
				mHourOne.setText(s);
			}
			break;

		case 1:
			String h2 = ((TextView) mHourTwo.getCurrentView()).getText()
					.toString();
			if (h2.equals(s))
				mHourTwo.setCurrentText(s);
			else {
				mHourTwo.setText(s);
			}
			break;

		case 2:
			String m1 = ((TextView) mMinuteOne.getCurrentView()).getText()
					.toString();
			if (m1.equals(s))
				mMinuteOne.setCurrentText(s);
			else {
				mMinuteOne.setText(s);
			}
			break;

		case 3:
			String m2 = ((TextView) mMinuteTwo.getCurrentView()).getText()
					.toString();
			if (m2.equals(s))
				mMinuteTwo.setCurrentText(s);
			else {
				mMinuteTwo.setText(s);
			}
			break;

		case 4:
			String s1 = ((TextView) mSecOne.getCurrentView()).getText()
					.toString();
			if (s1.equals(s))
				mSecOne.setCurrentText(s);
			else {
				mSecOne.setText(s);
			}
			break;

		case 5:
			String s2 = ((TextView) mSecTwo.getCurrentView()).getText()
					.toString();
			if (s2.equals(s))
				mSecTwo.setCurrentText(s);
			else {
				mSecTwo.setText(s);
			}
			break;

		}
	}

	public void setTextBg(int id) {
		mTextImgId = id;
		// Views that makeView has already built get the new background here, while mTextImgId
		// covers any views made later.
		for (TextSwitcher t : new TextSwitcher[] { mHourOne, mHourTwo,
				mMinuteOne, mMinuteTwo, mSecOne, mSecTwo }) {
			for (int i = 0; i < t.getChildCount(); i++) {
				t.getChildAt(i).setBackgroundResource(id);
			}
		}
	}

	public void setOnOverListener(CountDownOverListener listener) {
		mListener = listener;
	}

	public boolean isRuning() {
		return this.runFlag;
	}

	public void setRunning(boolean flag) {
		this.runFlag = flag;
	}

	public CountDownOverListener getOnOverListener() {
		if (mListener != null) {
			return mListener;
		}
		return null;
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("umsgsec.push".equals(intent.getAction())) {
			}
		}

	}

	public void setDividerBg(int id) {
		mHourDivider.setBackgroundResource(id);
		mMinuteDivider.setBackgroundResource(id);
	}

	/**
	 * Colours the switcher containers, not the digit TextViews inside them, which keep any
	 * background set through setTextBg.
	 */
	public void setTimeBgColor(int color) {
		mHourOne.setBackgroundColor(color);
		mHourTwo.setBackgroundColor(color);
		mMinuteOne.setBackgroundColor(color);
		mMinuteTwo.setBackgroundColor(color);
		mSecOne.setBackgroundColor(color);
		mSecTwo.setBackgroundColor(color);
	}

	/**
	 * 倒计时结束后触发事件
	 * 
	 */
	public interface CountDownOverListener {
		void onOver();
	}
	
	/**
	 * Pushes the digit arrays to the switchers, seconds first; setText skips unchanged digits, so
	 * only those that changed animate.
	 */
	private void reSetView(){
		setText(mSecOne , mSecArray[0]);
		setText(mSecTwo , mSecArray[1]);
		setText(mMinuteOne , mMinuteArray[0]);
		setText(mMinuteTwo , mMinuteArray[1]);
		setText(mHourOne , mHourArray[0]);
		setText(mHourTwo , mHourArray[1]);
	}
	
	/**
	 * Compares against the text currently shown, so an unchanged digit is not set again and does
	 * not replay the animation.
	 */
	private void setText(TextSwitcher t , int num){
		String s = ((TextView) t.getCurrentView()).getText().toString();
		String temp = String.valueOf(num);
		if(!s.equals(temp)){
			t.setText(temp);
		}
	}
	
	// 倒计时减一秒，逐位借位
	public void doShow() {
		// Decrements the units digit when it can; otherwise it borrows from the next higher digit
		// and refills the lower digits with 5 and 9. Example: 10:00:00 steps to 09:59:59, and
		// 00:05:00 steps to 00:04:59.
		if (mSecArray[1] == 0) {
			if (mSecArray[0] == 0) {
				if (mMinuteArray[1] == 0) {
					if (mMinuteArray[0] == 0) {
						if (mHourArray[1] == 0) {
							// When every digit is already zero, no branch changes anything, so
							// 00:00:00 stays as it is on further calls.
							if (mHourArray[0] != 0) {
								mHourArray[0]--;
								mHourArray[1] = 9;
								mMinuteArray[0] = 5;
								mMinuteArray[1] = 9;
								mSecArray[0] = 5;
								mSecArray[1] =9;
							}
						} else {
							mHourArray[1]--;// 时减1
							mMinuteArray[0] = 5;
							mMinuteArray[1] = 9;
							mSecArray[0] = 5;
							mSecArray[1] =9;
						}
					} else {
						mMinuteArray[0]--;
						mMinuteArray[1] = 9;
						mSecArray[0] = 5;
						mSecArray[1] =9;
					}
				} else {
					mMinuteArray[1]--;
					mSecArray[0] = 5;
					mSecArray[1] =9;
				}
			} else {
				mSecArray[0]--;
				mSecArray[1] = 9;
			}
		} else {
			mSecArray[1]--;
		}
		reSetView();
	}
}
