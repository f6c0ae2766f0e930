package com.altara.common.utils;

import android.util.Log;

import com.altara.common.utils.cookies.BaseHttpData;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 类描述：菜谱模块的网络请求(okhttp),返回服务器的json字符串,失败时为null
 */
public class CookBookOKHttpData extends BaseHttpData {

	private static final String TAG = CookBookOKHttpData.class.getSimpleName();

	private static CookBookOKHttpData INSTANCE = null;

	private CookBookOKHttpData() {
	}

	public static CookBookOKHttpData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CookBookOKHttpData();
		}
		initHttpClient();
		return INSTANCE;
	}

	/** 菜谱列表:每页条数、查询词(口味/技巧/时间等)、页码 */
	public String getCaipuList(String pageSize, String name, String page) {
		return get(HttpData.BASE_URL + "cookbook/list.do?rows=" + enc(pageSize) + "&name=" + enc(name) + "&page=" + enc(page));
	}

	/** 菜谱详情(html) */
	public String getCaipuDetail(String id) {
		return get(HttpData.BASE_URL + "cookbook/show.do?id=" + enc(id));
	}

	private String get(String url) {
		return execute(getBuilder().url(url).build());
	}

	private String execute(Request request) {
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				return response.body().string();
			}
			Log.e(TAG, request.urlString() + " code===" + response.code());
			response.body().close();
		} catch (IOException e) {
			Log.e(TAG, request.urlString() + " error.", e);
		}
		return null;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
