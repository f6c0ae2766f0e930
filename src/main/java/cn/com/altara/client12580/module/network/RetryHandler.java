package cn.com.altara.client12580.module.network;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * 请求失败时的重试规则:服务器无响应时最多重试 AbsHttpReq.maxRetries 次
 */
public class RetryHandler implements HttpRequestRetryHandler {

	private final AbsHttpReq request;

	public RetryHandler(AbsHttpReq request) {
		this.request = request;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		return executionCount <= AbsHttpReq.maxRetries && exception instanceof NoHttpResponseException;
	}
}
