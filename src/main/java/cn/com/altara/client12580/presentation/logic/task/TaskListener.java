package cn.com.altara.client12580.presentation.logic.task;

/**
 * 页面上一件后台事(如下载)的开始与结束;result 为 null 表示失败
 */
public interface TaskListener {

	void onTaskStart();

	void onTaskDone(Object result);
}
