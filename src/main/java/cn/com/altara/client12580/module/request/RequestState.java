package cn.com.altara.client12580.module.request;

/**
 * 请求的状态:运行中或已结束(做完或取消)
 */
public enum RequestState {
	RUNNING, FINISHED
}
