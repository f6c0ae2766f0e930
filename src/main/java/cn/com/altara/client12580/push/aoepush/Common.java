/*
 * Request code, extra key and result code for a post-data exchange.
 */
package cn.com.altara.client12580.push.aoepush;

public class Common {
	public static final int REQUEST_CODE_POST_DATA = 1;
	public static final String KEY_POST_DATA = "postData";
	public static final int RESULT_POST_DATA_OK = 10;
}
