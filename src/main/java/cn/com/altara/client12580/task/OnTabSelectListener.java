/*
 * Callback pair notifying which of two tabs has been selected.
 */
package cn.com.altara.client12580.task;

public interface OnTabSelectListener {

	public void onTabOneSelect();

	public void onTabTwoSelect();

}
