/*
 * Turns a press-and-hold on a view into a speech dictation session, and fills the EditText with
 * the recognised text. Touch events set flags and post messages to the handler, which starts,
 * stops or cancels the recognizer and switches the dialog between its normal and cancel looks.
 * Dragging more than 100 pixels upward from the press point arms cancellation. Recognizer
 * callbacks feed volume into a six-bar level display and collect result fragments, keyed by "sn",
 * into an ordered map. The joined fragments are written into the field only once the finger is up
 * and the session was not cancelled, and stop() releases the recognizer for good.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.JsonParser;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechHelper implements View.OnTouchListener{
	public final static String TAG = "SpeechHelper";
	
	private SpeechRecognizer mIat;
	
	private final int ACTION_DOWN = 20;
	private final int ACTION_MOVE_TO_CANCEL = 21;
	private final int ACTION_UP = 22;
	private final int ACTION_MOVE_TO_RESTART = 23;
	private final int ACTION_SET_TEXT = 24;
	/**
	 * Insertion order keeps the fragments in arrival order when joined, and a repeated sn replaces
	 * its earlier text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private int ret = 0;
	private boolean cancelFlag;
	private boolean isSpeechingFlag;
	private boolean voiceChangeFlag;
	private float lastMotiony;
	private String searchStr;
	private Context mContext;
	private View mView;
	
	private EditText mResultText;
	private TextView mTouchBtn;
	private TextView mTextView;
	private ImageView mImgOne;
	private ImageView mImgTwo;
	private ImageView mImgThree;
	private ImageView mImgFour;
	private ImageView mImgFive;
	private ImageView mImgSix;
	private LinearLayout mDialogView;
	private LinearLayout mAnimationNormal;
	private ImageView mAnimationCancel;
	private List<ImageView> mViewList;
	
	/**
	 * Touch handling and recognizer callbacks all post here, so view updates run on the Looper of
	 * the thread that built this helper.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_DOWN:
				// Cleared before each start so fragments from the previous session are not joined
				// into the new text.
				mIatResults.clear();
				setParam();
				ret = mIat.startListening(recognizerListener);
				// A nonzero code means listening did not start, so the dialog stays hidden.
				if (ret != 0) {
					Util.showToast(mContext, "听写失败,请重试");
					LogUtil.e(TAG,"code: " + ret);
				} else {
					searchStr = "";
					mAnimationNormal.setVisibility(View.VISIBLE);
					mAnimationCancel.setVisibility(View.GONE);
					mTouchBtn.setText("松开结束");
					mTextView.setText("向上滑动取消");
					mDialogView.setVisibility(View.VISIBLE);
				}
				break;
			case ACTION_MOVE_TO_CANCEL:
				mAnimationNormal.setVisibility(View.GONE);
				mAnimationCancel.setVisibility(View.VISIBLE);
				mTouchBtn.setText("松开手指，取消搜索");
				mTextView.setText("松开手指，取消搜索");
				break;
			case ACTION_MOVE_TO_RESTART:
				mAnimationNormal.setVisibility(View.VISIBLE);
				mAnimationCancel.setVisibility(View.GONE);
				mTouchBtn.setText("松开结束");
				mTextView.setText("向上滑动取消");
				break;
			case ACTION_UP:
				// cancel() drops the session so no text is produced, while stopListening() ends
				// recording and lets the last results still arrive.
				if (cancelFlag) {
					mIat.cancel();
					mTouchBtn.setText("按住说出你想要的商品");
					mDialogView.setVisibility(View.GONE);
				} else {
					mIat.stopListening();
					mTouchBtn.setText("按住说出你想要的商品");
					mDialogView.setVisibility(View.GONE);
				}
				break;
			case ACTION_SET_TEXT:
				// While the finger is down, results only update searchStr, and a result that
				// arrives after release does the write.
				if(!isSpeechingFlag){
					// A cancelled session empties the string, and an empty string leaves the
					// field's current text untouched.
					if(cancelFlag){
						searchStr = "";
					}
					if (Util.isNotEmpty(searchStr)) {
						mResultText.setText(searchStr);
						// Puts the cursor after the inserted text.
						mResultText.setSelection(mResultText.length());
					}
				}
				break;
			}
		}
	};
	
	
	public SpeechHelper (Context ctx, EditText editText, View view, TextView textView, LinearLayout dialogView){
		this.mContext = ctx;
		this.mResultText = editText;
		this.mView = view;
		this.mView.setOnTouchListener(this);
		this.mTouchBtn = textView;
		this.mDialogView = dialogView;
		this.cancelFlag = false;
		this.voiceChangeFlag = false;
		this.isSpeechingFlag = false;
		
		initVoice();
		initDialog();
	}
	
	public void setParam() {
		mIat.setParameter("params", null);
		mIat.setParameter("result_type", "json");
		String lag = PreferenceUtil.getValue(mContext, "VOICE_INFO",
				"iat_language_preference", "mandarin");
		// Only "en_us" selects English, and every other stored value is sent as a Chinese accent;
		// the default "mandarin" gives zh_cn with accent mandarin.
		if (lag.equals("en_us")) {
			mIat.setParameter("language", "en_us");
		} else {
			mIat.setParameter("language", "zh_cn");
			mIat.setParameter("accent", lag);
		}
		mIat.setParameter("vad_bos", "10000");
		mIat.setParameter("vad_eos", "10000");
		mIat.setParameter("asr_ptt", PreferenceUtil.getValue(
				mContext, "VOICE_INFO", "iat_punc_preference", "0"));
		mIat.setParameter("asr_audio_path", 
				Environment.getExternalStorageDirectory() + "/cmcc/wavaudio.pcm");
		mIat.setParameter("asr_dwa", PreferenceUtil.getValue(
				mContext, "VOICE_INFO", "iat_dwa_preference", "0"));
	}
	
	/**
	 * The recognizer is destroyed and never recreated, so this helper cannot start another session
	 * afterwards.
	 */
	public void stop(){
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastMotiony = event.getY();
			lastMotiony = event.getY();
			cancelFlag = false;
			// Blocks ACTION_SET_TEXT from writing into the field until ACTION_UP clears it.
			isSpeechingFlag = true;
			handler.sendEmptyMessage(ACTION_DOWN);
			break;
		}
		case MotionEvent.ACTION_UP: {
			isSpeechingFlag = false;
			handler.sendEmptyMessage(ACTION_UP);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The offset is measured from the press point, so upward is negative; press at y=500
			// and move to 380 gives -120, which arms cancellation.
			float moveY = event.getY() - lastMotiony;
			LogUtil.e(TAG,moveY + "");
			if (moveY < -100) {
				cancelFlag = true;
				handler.sendEmptyMessage(ACTION_MOVE_TO_CANCEL);
			} else {
				// Restart is posted only on the change back, for example returning to y=450 gives
				// -50, and the cancel message repeats on every move past the threshold.
				if (cancelFlag) {
					cancelFlag = false;
					handler.sendEmptyMessage(ACTION_MOVE_TO_RESTART);
				}
			}
			break;
		}
		default:
			break;
		}
		// Consuming every event keeps MOVE and UP events coming to this view after DOWN.
		return true;
	}

	/**
	 * Maps volume onto bars in steps of five, so i=12 calls setImgView(2) and shows three bars;
	 * values above 30 leave the bars as they were.
	 */
	private void setAnimation(int i) {
		if (i <= 5) {
			setImgView(0);
		} else if (i <= 10) {
			setImgView(1);
		} else if (i <= 15) {
			setImgView(2);
		} else if (i <= 20) {
			setImgView(3);
		} else if (i <= 25) {
			setImgView(4);
		} else if (i <= 30) {
			setImgView(5);
		}
	}

	/**
	 * Bars up to index type are shown and the rest made INVISIBLE, which keeps their layout space
	 * so the row does not shift.
	 */
	private void setImgView(int type) {
		for (int i = 0; i < mViewList.size(); i++) {
			if (i <= type) {
				mViewList.get(i).setVisibility(View.VISIBLE);
			} else {
				mViewList.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void initVoice(){
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
	}
	
	/**
	 * Relies on mDialogView already being set, which the constructor does before calling this.
	 */
	private void initDialog(){
		mTextView = (TextView) mDialogView.findViewById(R.id.voice_lbl);
		mImgOne = (ImageView) mDialogView.findViewById(R.id.voice_one_img);
		mImgTwo = (ImageView) mDialogView.findViewById(R.id.voice_two_img);
		mImgThree = (ImageView) mDialogView.findViewById(R.id.voice_three_img);
		mImgFour = (ImageView) mDialogView.findViewById(R.id.voice_four_img);
		mImgFive = (ImageView) mDialogView.findViewById(R.id.voice_five_img);
		mImgSix = (ImageView) mDialogView.findViewById(R.id.voice_six_img);
		mAnimationNormal = (LinearLayout) mDialogView.findViewById(R.id.animation_normal);
		mAnimationCancel = (ImageView) mDialogView.findViewById(R.id.animation_cancel);

		// The list order is the bar order, from the lowest level to the highest.
		mViewList = new ArrayList<ImageView>();
		mViewList.add(mImgOne);
		mViewList.add(mImgTwo);
		mViewList.add(mImgThree);
		mViewList.add(mImgFour);
		mViewList.add(mImgFive);
		mViewList.add(mImgSix);
	}

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			LogUtil.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				LogUtil.e(TAG, "初始化失败，错误码：" + code);
				Util.showToast(mContext, "初始化失败，错误码：" + code);
			}
		}
	};

	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onEndOfSpeech() {
			// Hides the dialog as soon as the recognizer detects the end of speech, even if the
			// finger is still down.
			mDialogView.setVisibility(View.GONE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			printResult(results);
		}

		@Override
		public void onError(SpeechError error) {
			// voiceChangeFlag is set by any volume report, so an error after audio was heard is
			// shown as silence, and otherwise as a microphone permission problem.
			if (voiceChangeFlag) {
				Util.showToast(mContext, "您没有说话哦");
			} else {
				Util.showToast(mContext, "您已禁用麦克风权限，请您检查设置");
			}
			mDialogView.setVisibility(View.GONE);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onVolumeChanged(int i) {
			voiceChangeFlag = true;
			// The bars stay frozen while the cancel look is showing.
			if (!cancelFlag) {
				setAnimation(i);
			}
		}
	};

	/**
	 * Each call rebuilds the whole string from every fragment received so far, not only the new
	 * one.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If the JSON does not parse, sn stays null and the text is stored under the null key,
			// which LinkedHashMap allows.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		searchStr = resultBuffer.toString();
		// Writing goes through the handler so the EditText is touched on the handler's thread and
		// the isSpeechingFlag check applies.
		handler.sendEmptyMessage(ACTION_SET_TEXT);
	}
}
