/*
 * Receives HttpTask outcomes keyed by the task id: reply text, or failure.
 */
package cn.com.talreza.task;

public interface HttpTaskListener {

	void onSuccess(int id, String result);

	void onException(int id);
}
