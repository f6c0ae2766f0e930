package cn.com.altara.client12580.module.http;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 页面自己执行的请求
 */
public class RequestFactory {

	private RequestFactory() {
	}

	/** 按位置(可为空)与城市查询的页面包请求,action 如 "comment" */
	public static <T> HttpRequest<T> createRequest(ICodeMsgHandler<T> handler, String longitude, String latitude,
			String city, String keyword, String type, String action) {
		HttpRequest<T> request = new HttpRequest<T>(action, handler);
		request.put("longitude", longitude).put("latitude", latitude).put("city", city).put("keyword", keyword)
				.put("type", type);
		return request;
	}
}
