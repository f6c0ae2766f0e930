/*
 * Lazily created singleton that follows or unfollows a topic through one shared HttpTask. Each
 * call builds an InputAddTopicUserInfoVo with the topic id, cancels whichever request is still
 * held, and starts a new task with the endpoint URL and the request's toString text. Results reach
 * the caller's HttpTaskListener together with the requestId it supplied.
 */
package cn.com.talreza.provider;

import cn.com.talreza.model.Vo.InputAddTopicUserInfoVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.StoreAllianceApp;

public class TopicProvider {
	private static TopicProvider instance;
	/**
	 * The one in-flight request shared by both methods, so a follow call cancels a pending
	 * unfollow and the other way round.
	 */
	private HttpTask task;

	public static TopicProvider getInstance() {
		if (instance == null) {
			instance = new TopicProvider();
		}

		return instance;
	}

	public void followTopic(long TopicId, int requestId,
			HttpTaskListener listener) {
		InputAddTopicUserInfoVo vo = new InputAddTopicUserInfoVo();
		vo.setTopicId(TopicId);

		if (task != null) {
			// Passes true to cancel, so a task that is already running is asked to stop too; only
			// the newest request's result is expected.
			task.cancel(true);
		}

		task = new HttpTask(StoreAllianceApp.getInstance(), requestId, listener);
		// The first array element is the endpoint and the second is the request body text.
		task.execute(new String[] {
				"http://server.example:8080/client-life-circle/v1/topic/addTopic",
				vo.toString() });
	}

	public void unFollowTopic(long TopicId, int requestId,
			HttpTaskListener listener) {
		InputAddTopicUserInfoVo vo = new InputAddTopicUserInfoVo();
		vo.setTopicId(TopicId);

		// The same cancel-then-replace order as followTopic, so only one topic request is held at
		// a time.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(StoreAllianceApp.getInstance(), requestId, listener);
		task.execute(new String[] {
				"http://server.example:8080/client-life-circle/v1/topic/removeTopic",
				vo.toString() });
	}
}
