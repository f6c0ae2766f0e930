// Stand-in for iFlytek speech's RecognizerResult: the JSON text of one recognised piece.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
