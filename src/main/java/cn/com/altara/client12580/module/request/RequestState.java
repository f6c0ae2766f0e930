package cn.com.altara.client12580.module.request;

/**
 * 接口请求所处的阶段:等待执行、执行中、已结束(完成或取消)
 */
public enum RequestState {
	PENDING, RUNNING, FINISHED
}
