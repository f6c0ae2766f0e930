/*
 * Public keyword and count pair; count is a String, and the no-arg constructor leaves both fields
 * null.
 */
package cn.com.altara.client12580.model;

public class KeyWord {
	public String keyword;
	public String count;

	public KeyWord() {

	}

	public KeyWord(String keyword, String count) {
		super();
		this.keyword = keyword;
		this.count = count;
	}

}
