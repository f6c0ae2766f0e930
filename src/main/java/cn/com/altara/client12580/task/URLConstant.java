/*
 * Holds a shared, changeable host string and a global update-cancel flag, and cannot be
 * instantiated.
 */
package cn.com.altara.client12580.task;

public class URLConstant {

	public static String HOST1 = "http://203.0.113.10:80";
	public static boolean cancelUpdate = false;

	private URLConstant() {
		
	}
}
