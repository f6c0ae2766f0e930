package cn.com.altara.client12580.module.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 一个正在进行的接口请求:在后台线程里运行,页面关闭时用 stop 取消
 */
public class RequestTask {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Map<String, List<RequestTask>> TAGGED = new HashMap<String, List<RequestTask>>();
	private final Future<?> future;

	public RequestTask(Runnable work) {
		this.future = EXECUTOR.submit(work);
	}

	/** 取消请求;已结束或已取消时返回 false */
	public boolean stop(boolean mayInterrupt) {
		return future.cancel(mayInterrupt);
	}

	public boolean cancel(boolean mayInterrupt) {
		return stop(mayInterrupt);
	}

	/** 记在编号 id 下,以便 cancelTasks(id) 一起取消 */
	public RequestTask tag(String id) {
		synchronized (TAGGED) {
			List<RequestTask> tasks = TAGGED.get(id);
			if (tasks == null) {
				tasks = new ArrayList<RequestTask>();
				TAGGED.put(id, tasks);
			}
			tasks.add(this);
		}
		return this;
	}

	/** 取消记在编号 id 下的请求 */
	public static void cancelTasks(String id) {
		List<RequestTask> tasks;
		synchronized (TAGGED) {
			tasks = TAGGED.remove(id);
		}
		if (tasks != null) {
			for (RequestTask task : tasks) {
				task.stop(true);
			}
		}
	}

	public RequestState getStatus() {
		return getState();
	}

	public RequestState getState() {
		return isStopped() ? RequestState.FINISHED : RequestState.RUNNING;
	}

	public boolean isStopped() {
		return future.isCancelled() || future.isDone();
	}
}
