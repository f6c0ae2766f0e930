/*
 * A single no-argument callback that tells the caller contact details were submitted.
 */
package cn.com.altara.client12580.task;

public interface SubmitContactListener {
	
	public void onSubmitContact();

}
