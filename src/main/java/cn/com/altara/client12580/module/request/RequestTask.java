package cn.com.altara.client12580.module.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 一个正在进行的接口请求:在后台线程里运行,页面关闭时用 stop 取消
 */
public class RequestTask {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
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
