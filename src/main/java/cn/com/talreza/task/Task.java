package cn.com.talreza.task;

import java.util.Map;

/**
 * 交给后台发布服务排队执行的任务: 任务id和参数
 */
public class Task {
	private int taskID;
	@SuppressWarnings("rawtypes")
	private Map taskParam;

	@SuppressWarnings("rawtypes")
	public Task(int taskID, Map taskParam) {
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	@SuppressWarnings("rawtypes")
	public Map getTaskParam() {
		return taskParam;
	}
}
