/*
 * Declares a single no-argument callback method named clickInterface, returning nothing.
 */
package cn.com.altara.client12580.task;

public interface ClickInterface {
	public void clickInterface();
}
