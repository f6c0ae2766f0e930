package com.altara.common.utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * 表单方式的 http post 请求
 */
public class HttpUtils {
	private static final int TIMEOUT_CONNECTION = 5000;
	private static final int TIMEOUT_SO = 10000;

	/**
	 * 以 UTF-8 表单提交 params,返回响应内容; 失败时返回 HttpData.CONNECTION_ERROR_JSON 格式的错误json
	 */
	public static String post2(String url, List<NameValuePair> params) {
		String strResult;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			httpClient.getParams().setParameter("http.connection.timeout", TIMEOUT_CONNECTION);
			httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_SO);
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("charset", "utf-8");
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			strResult = String.format(HttpData.CONNECTION_ERROR_JSON, e.getMessage() == null ? "" : e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		SystemUtils.print("result:" + strResult);
		return strResult;
	}
}
