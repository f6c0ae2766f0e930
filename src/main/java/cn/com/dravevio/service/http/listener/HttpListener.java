package cn.com.dravevio.service.http.listener;

/**
 * 异常Flag处理
 */
public interface HttpListener extends HttpTaskListener {
    /**
     * flag处理
     **/
    void onExceptionFlag(int requestId, String code, String description);
}
