/*
 * Keeps one OkHttpClient and one Gson in static fields, created on the first initHttpClient call
 * and left null until then. getBuilder starts each request with a keep-alive Connection header.
 */
package com.altara.common.utils.cookies;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.altara.canyin.app.CanyinApp;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * 所有网络请求的基类<br>
 * 初始化okhttpClient<br>
 * 初始化gson
 *
 */
public class BaseHttpData {

	public static OkHttpClient okHttpClient = null;
	public static Gson gson = null;

	/**
	 * 初始化http客户端
	 */
	public static void initHttpClient() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient();
			// Cookies of every origin are accepted and kept in a persistent store built from the
			// app context, so sessions survive across requests.
			okHttpClient.setCookieHandler(new CookieManager(
					new PersistentCookieStore(CanyinApp.getContext()),
					CookiePolicy.ACCEPT_ALL));
			okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
			okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
			okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
		}
		if (gson == null) {
			gson = new Gson();
		}
	}
	
	
	/**
	 * 构造request 默认为GET请求 源码里request.Build默认GET请求
	 * @return
	 */
	public Request.Builder getBuilder() {
		Request.Builder builder = new Request.Builder().addHeader("Connection",
				"keep-alive");
		return builder;
	}
}
