package cn.com.altara.client12580.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 把 json 对象解析为实体
 */
public class JsonBeanParser {

	private JsonBeanParser() {
	}

	public static <T> T parse(Class<T> type, JSONObject json) {
		return json == null ? null : new Gson().fromJson(json.toString(), type);
	}
}
