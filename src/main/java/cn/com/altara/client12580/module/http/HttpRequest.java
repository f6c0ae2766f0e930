package cn.com.altara.client12580.module.http;

import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 由页面自己发出的请求(BaseActivity.executeRequest 时才开始)
 */
public class HttpRequest<T> extends ApiRequest<T> {

	public HttpRequest(String action, ICodeMsgHandler<T> handler) {
		super(action, handler);
	}
}
