/*
 * Callback pair that a request reports back to, keyed by the caller's request id.
 */
package cn.com.dravevio.service.http.listener;

/**
 * 网络请求回调接口
 */
public interface HttpTaskListener {
    void onSuccess(int requestId, Object object);

    void onException(int requestId);
}
