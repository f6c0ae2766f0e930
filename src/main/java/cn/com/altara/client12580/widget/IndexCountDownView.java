/*
 * Shows a remaining time as six single-digit TextSwitchers, two each for hours, minutes and
 * seconds, and a text line can replace them. setTime parses a start and end stamp and hands the
 * difference in milliseconds to setUpTimes, which splits it into digit pairs kept in three arrays.
 * startRun(action) turns those arrays into a count of seconds and starts a background thread that
 * counts down once a second and broadcasts the new digits under that action. The thread never
 * touches the switchers, so the receiver must write the digits back, for example with setTextStr.
 * runFlag and mThread are shared with that thread, and stopRun and a new startRun use them to end
 * it.
 */
package cn.com.altara.client12580.widget;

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

/**
 * 首页秒杀倒计时
 */
public class IndexCountDownView extends LinearLayout implements ViewSwitcher.ViewFactory {
	private final String LOG_TAG = "IndexCountDownView";
	public static final int TYPE_BUYING = 1;
	private TextSwitcher mHourOne;
	private TextSwitcher mHourTwo;
	private TextSwitcher mMinuteOne;
	private TextSwitcher mMinuteTwo;
	private TextSwitcher mSecOne;
	private TextSwitcher mSecTwo;
	private ImageView mHourDivider;
	private ImageView mMinuteDivider;
	private LinearLayout mContentLl;
	private TextView mNothing;
	
	private Context mCtx;
	private volatile boolean runFlag;//是否走倒计时
	private int mTextSize;//输入的倒计时文字大小
	private String mStartTime;
	private String mEndTime;
	private int mTextImgId;
	/**
	 * Index 0 holds the tens part and index 1 the units; startRun(String) takes its starting count
	 * from these three arrays.
	 */
	private int [] mHourArray = new int[2];
	private int [] mMinuteArray = new int[2];
	private int [] mSecArray = new int[2];
	/**
	 * The one thread allowed to tick; a ticker that finds a different thread here returns.
	 */
	private volatile Thread mThread;
	private CountDownOverListener mOverListener;
	private Animation mPushIn;
	private Animation mPushOut;
	
	public IndexCountDownView(Context context) {
		super(context);
		mTextSize = 20;
		init(context);
	}

	public IndexCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexCountDownView);
		// Reads the int attribute at index 1 of the IndexCountDownView styleable, defaulting to 20
		// as the one-argument constructor does.
		mTextSize = typedArray.getInt(1,20);
		typedArray.recycle();
		init(context);
	}
	
	@Override
	public View makeView() {
		TextView textView = new TextView(mCtx);
		if(mTextImgId !=0){
			textView.setBackgroundResource(mTextImgId);
		}
		textView.setTextAppearance(mCtx, R.style.index_count_down_view_lbl_style);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		textView.setLayoutParams(lp);
		textView.setPadding(5, 0, 5, 0);
		textView.setTextSize(mTextSize);
		return textView;
	}
	
	private void init(Context context){
		mCtx = context;
		runFlag = false;
		LayoutInflater.from(mCtx).inflate(R.layout.index_count_down_view, this);
		mContentLl = (LinearLayout)findViewById(R.id.index_count_down_layout);
		mNothing = (TextView)findViewById(R.id.nothing);
		mHourDivider = (ImageView)findViewById(R.id.hour_divider);
		mMinuteDivider = (ImageView)findViewById(R.id.minute_divider);
		mHourOne = (TextSwitcher)findViewById(R.id.hour_one);
		mHourTwo = (TextSwitcher)findViewById(R.id.hour_two);
		mMinuteOne = (TextSwitcher)findViewById(R.id.minute_one);
		mMinuteTwo = (TextSwitcher)findViewById(R.id.minute_two);
		mSecOne = (TextSwitcher)findViewById(R.id.sec_one);
		mSecTwo = (TextSwitcher)findViewById(R.id.sec_two);
		
		mHourOne.setFactory(this);
		mHourTwo.setFactory(this);
		mMinuteOne.setFactory(this);
		mMinuteTwo.setFactory(this);
		mSecOne.setFactory(this);
		mSecTwo.setFactory(this);
		
		mPushIn = AnimationUtils.loadAnimation(
				mCtx, R.anim.push_up_in);
		mPushOut = AnimationUtils.loadAnimation(
				mCtx, R.anim.push_up_out);
  
		// All six switchers share one pair of Animation objects.
		setAnimation(mHourOne);
        setAnimation(mHourTwo);
        setAnimation(mMinuteOne);
        setAnimation(mMinuteTwo);
        setAnimation(mSecOne);
        setAnimation(mSecTwo);
	}
	
	public void setTextSizes(int size){
	}
	
	private void setAnimation(TextSwitcher tv){
		tv.setInAnimation(mPushIn);
		tv.setOutAnimation(mPushOut);
	}
	
	private void clearAnimation(TextSwitcher tv){
		tv.clearAnimation();
	}
	
	public void setDividerSize(int width,int height){
		// This is LinearLayout's LayoutParams, and the same instance is given to both dividers.
		LayoutParams lp = new LayoutParams(width, height);
		mHourDivider.setLayoutParams(lp);
		mMinuteDivider.setLayoutParams(lp);
	}
	
	public void setContentShow(){
		mContentLl.setVisibility(View.VISIBLE);
		mNothing.setVisibility(View.GONE);
	}
	
	public void setNothingShow(String str){
		mContentLl.setVisibility(View.GONE);
		mNothing.setVisibility(View.VISIBLE);
		mNothing.setText(str);
	}
	
	/**
	 * 设置抢购的时间
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public void setTime(String startTime, String endTime) {
		mStartTime = startTime;
		mEndTime = endTime;
	
		formartTime();
	}

	/**
	 * Days are folded into hours, so hours can exceed 23. Example: 90061000 ms is 1 day plus
	 * 3661000 ms, giving hour = 1 + 24 = 25, min = 1 and sec = 1, shown as 25 01 01. A span of
	 * zero or less shows all zeros and leaves the digit arrays unchanged.
	 */
	public void setUpTimes(long time) {
		if(time <=0){
			setText(mHourOne,0);
			
			setText(mHourTwo,0);
			
			setText(mMinuteOne,0);
			
			setText(mMinuteTwo,0);
			
			setText(mSecOne,0);
			
			setText(mSecTwo,0);
			
		}else {
			long nd = 1000 * 24 * 60 * 60; // 一天的毫秒数
			long nh = 1000 * 60 * 60; // 一小时的毫秒数
			long nm = 1000 * 60; // 一分钟的毫秒数
			long ns = 1000; // 一秒钟的毫秒数
			long day = time / nd; // 计算差多少天
			long hour = time % nd / nh + day * 24; // 计算差多少小时
			long min = time % nd % nh / nm; // 计算差多少分钟
			long sec = time % nd % nh % nm / ns; // 计算差多少秒 
			//输出结果
			LogUtil.e(LOG_TAG, "day   "+String.valueOf(day)+"hour  "+String.valueOf(hour)+"   min   "+String.valueOf(min)+"sec   "+String.valueOf(sec));
			compareSize(mHourArray, hour);
			compareSize(mMinuteArray, min);
			compareSize(mSecArray, sec);
			LogUtil.e(LOG_TAG, String.valueOf(mHourArray[0])+"  "+String.valueOf(mHourArray[1])+"  ;  "+String.valueOf(mMinuteArray[0])+"  "+String.valueOf(mMinuteArray[1]+"  ;      "+mSecArray[0]+"   "+mSecArray[1]));
		    
			setText(mHourOne,mHourArray[0]);
		    setText(mHourTwo,mHourArray[1]);
		    setText(mMinuteOne,mMinuteArray[0]);
		    setText(mMinuteTwo,mMinuteArray[1]);
		    setText(mSecOne,mSecArray[0]);
		    setText(mSecTwo,mSecArray[1]);
		}
	}
	
	private void setText(TextSwitcher view,int content){
		// Switches only when the digit differs from the one shown, so only changing digits
		// animate.
		String temp = ((TextView)view.getCurrentView()).getText().toString();
		String toStr = String.valueOf(content);
		if(!temp.equals(toStr)){
		  view.setText(toStr);
		}
	}
	
	private void formartTime() {
			if( !Util.isEmpty(mStartTime) && !Util.isEmpty(mEndTime)){
			try {
				// If either stamp is empty or fails the yyyyMMddHHmmss parse, runFlag is cleared
				// and the digits stay as they were.
				Date start = new SimpleDateFormat("yyyyMMddHHmmss")
						.parse(mStartTime);
				Date end = new SimpleDateFormat("yyyyMMddHHmmss")
						.parse(mEndTime);
				long str = start.getTime();
				long sto = end.getTime();
				
				long Mms = sto - str;
				setUpTimes(Mms);
			} catch (Exception e) {
				runFlag = false;
				LogUtil.e(LOG_TAG, "formart", e);
			}
			}else {
				runFlag = false;
				LogUtil.e(LOG_TAG, "the time is wrong");
				
			}
	}

	
	/**
	 * Counts of 100 or more keep the whole tens part in index 0; for example, 123 hours gives 12
	 * and 3, so the first hour switcher shows "12".
	 */
	private void compareSize(int to [],long fromTime){
			if(fromTime>=10){
			//还是两位
			to[0] = (int)(fromTime/10);
			to[1] = (int)(fromTime%10);
		}else {
			//个位数
			to[0] = 0;
			to[1] = (int)fromTime;
		}
		
	}

	/**
	 * Only raises the flag; no thread starts here.
	 */
	public void startRun() {
		runFlag = true;
	}

	/**
	 * 开始倒计时：每秒减一秒，以 action 广播各位数字(secOne/secTwo/minOne/minTwo/hourOne/hourTwo)，
	 * 到零时广播 "Over"。
	 */
	public void startRun(final String action) {
		// Any earlier ticker is retired by the identity check against mThread, even if it sees
		// runFlag true again after this line.
		stopRun();
		runFlag = true;
		// Example: hours 2,5, minutes 0,1 and seconds 0,1 give (25*60+1)*60+1 = 90061 seconds.
		final long[] left = { ((mHourArray[0] * 10L + mHourArray[1]) * 60
				+ mMinuteArray[0] * 10 + mMinuteArray[1]) * 60 + mSecArray[0] * 10 + mSecArray[1] };
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (runFlag && mThread == Thread.currentThread()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					// Checked again after the sleep, so a stop or restart during that second sends
					// nothing more.
					if (!runFlag || mThread != Thread.currentThread()) {
						return;
					}
					Intent intent = new Intent(action);
					// The count drops before the intent is built, so the first broadcast already
					// shows one second less. At zero or below the intent carries only "Over" = "1"
					// and the loop ends; a start of 0 ends on the first tick.
					if (--left[0] <= 0) {
						runFlag = false;
						intent.putExtra("Over", "1");
					} else {
						long h = left[0] / 3600, m = left[0] % 3600 / 60, s = left[0] % 60;
						intent.putExtra("secOne", (int) (s / 10));
						intent.putExtra("secTwo", (int) (s % 10));
						intent.putExtra("minOne", (int) (m / 10));
						intent.putExtra("minTwo", (int) (m % 10));
						intent.putExtra("hourOne", (int) (h / 10));
						intent.putExtra("hourTwo", (int) (h % 10));
					}
					mCtx.sendBroadcast(intent);
				}
			}
		});
		mThread.start();
	}

	/**
	 * 设置某一位数字：0、1 秒的十位个位，2、3 分，4、5 时。
	 */
	public void setTextStr(int where, int num) {
		// An even where writes the tens slot and an odd one the units slot, so the arrays match
		// the display and a later startRun(String) resumes from them. Out-of-range values are
		// ignored. The switchers are views, so call this on the UI thread.
		TextSwitcher[] views = { mSecOne, mSecTwo, mMinuteOne, mMinuteTwo, mHourOne, mHourTwo };
		int[][] arrays = { mSecArray, mSecArray, mMinuteArray, mMinuteArray, mHourArray, mHourArray };
		if (where >= 0 && where < views.length) {
			arrays[where][where % 2] = num;
			setText(views[where], num);
		}
	}

	public void setOnOverListener(CountDownOverListener listener) {
		mOverListener = listener;
	}

	public CountDownOverListener getOnOverListener() {
		return mOverListener;
	}

	/**
	 * 倒计时结束后触发事件
	 */
	public interface CountDownOverListener {
		void onOver();
	}
	
	/**
	 * The ticker notices this only after its current sleep and then exits without sending.
	 */
	public void stopRun(){
		runFlag = false;
 	}
	
	public void setTextBg(int resId){
		// Stored for any children makeView builds later and applied now to those already built.
		mTextImgId = resId;
		for (TextSwitcher t : new TextSwitcher[] { mHourOne, mHourTwo, mMinuteOne, mMinuteTwo, mSecOne, mSecTwo }) {
			for (int i = 0; i < t.getChildCount(); i++) {
				t.getChildAt(i).setBackgroundResource(resId);
			}
		}
	}
	
	public void setRunning(boolean flg){
		this.runFlag = flg;
	}
	/**设置切割线图片
	 * @param resourceId
	 */
	public void setDividerBg(int resourceId){
		mHourDivider.setBackgroundResource(resourceId);
		mMinuteDivider.setBackgroundResource(resourceId);	
	}
	
	/**设置布局背景色
	 * @param colorId
	 */
	public void setTimeBgColor(int colorId){
		// The value goes to setBackgroundColor, so it must be a colour, not a resource id.
		mHourOne.setBackgroundColor(colorId);
		mHourTwo.setBackgroundColor(colorId);
		mMinuteOne.setBackgroundColor(colorId);
		mMinuteTwo.setBackgroundColor(colorId);
		mSecOne.setBackgroundColor(colorId);
		mSecTwo.setBackgroundColor(colorId);
	}

	
}
