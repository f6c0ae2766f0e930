// Stand-in for iFlytek speech's SpeechRecognizer. Recognition needs a microphone and iFlytek's server, which
// this build does not have: a session starts and then reports its error through the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	/** Code reported when no recognition engine can be reached. */
	public static final int ERROR_NO_ENGINE = 1;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerListener session;

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (listener != null) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return new SpeechRecognizer();
	}

	/** A null value clears the parameter. */
	public boolean setParameter(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}

	public String getParameter(String key) {
		return params.get(key);
	}

	public int startListening(final RecognizerListener listener) {
		session = listener;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (session == listener) {
					session = null;
					listener.onError(new SpeechError(ERROR_NO_ENGINE, "speech recognition is not available: no microphone input or recognition server"));
				}
			}
		});
		return 0;
	}

	public void stopListening() {
	}

	public void cancel() {
		session = null;
	}

	public boolean destroy() {
		session = null;
		return true;
	}
}
