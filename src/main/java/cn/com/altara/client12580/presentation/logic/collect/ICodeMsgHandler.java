package cn.com.altara.client12580.presentation.logic.collect;

/**
 * 接口请求的结果回调:在主线程里调用;请求失败(网络、服务器或解析错误)时 result 为 null
 */
public interface ICodeMsgHandler<T> {

	void handleResult(T result);
}
