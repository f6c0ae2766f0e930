// Stand-in for iFlytek speech's SpeechError: why a recognition session ended without a result.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
