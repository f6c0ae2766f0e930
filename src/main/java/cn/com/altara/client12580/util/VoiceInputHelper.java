package cn.com.altara.client12580.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.altara.client12580.utils.JsonParser;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 语音输入:用讯飞听写识别一句话,结果追加到目标输入框。requestCode 区分调用它的页面
 */
public class VoiceInputHelper implements RecognizerListener {

	private final Activity activity;
	private final int requestCode;
	private SpeechRecognizer recognizer;
	private EditText target;
	private final StringBuilder text = new StringBuilder();

	public VoiceInputHelper(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/** 创建识别引擎;start 时没有引擎会先调用它 */
	public void prepare() {
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createRecognizer(activity, new InitListener() {
				@Override
				public void onInit(int code) {
				}
			});
		}
	}

	public void setTargetEditText(EditText editText) {
		target = editText;
	}

	public void setTargetEdit(EditText editText) {
		setTargetEditText(editText);
	}

	public void setEditText(EditText editText) {
		setTargetEditText(editText);
	}

	public void setTarget(EditText editText) {
		setTargetEditText(editText);
	}

	public void bindEditText(EditText editText) {
		setTargetEditText(editText);
	}

	public void attachEditText(EditText editText) {
		setTargetEditText(editText);
	}

	public void attach(EditText editText) {
		setTargetEditText(editText);
	}

	public void startVoiceInput() {
		prepare();
		text.setLength(0);
		recognizer.setParameter("language", "zh_cn");
		if (recognizer.startListening(this) != 0) {
			Toast.makeText(activity, "听写失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}

	public void start() {
		startVoiceInput();
	}

	public void startListening() {
		startVoiceInput();
	}

	public void startInput(EditText editText) {
		setTargetEditText(editText);
		startVoiceInput();
	}

	public void release() {
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
			recognizer = null;
		}
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		text.append(JsonParser.parseIatResult(results.getResultString()));
		if (isLast && target != null) {
			target.append(text.toString());
			target.setSelection(target.getText().length());
		}
	}

	@Override
	public void onError(SpeechError error) {
		Toast.makeText(activity, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBeginOfSpeech() {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public void onVolumeChanged(int volume) {
	}
}
