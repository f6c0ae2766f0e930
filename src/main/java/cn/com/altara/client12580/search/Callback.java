/*
 * Contract for a single completion notification with no arguments.
 */
package cn.com.altara.client12580.search;

public interface Callback {
	public void finish();
}
