package cn.com.altara.client12580.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 把 json 对象解析为实体
 */
public class JsonBeanParser {

	private JsonBeanParser() {
	}

	/** 列表转为 json 数组文本 */
	public static String listToJson(java.util.List<?> list) {
		return new Gson().toJson(list);
	}

	/** json 数组文本转为列表;文本为空或不是数组时返回空列表 */
	public static <T> java.util.List<T> parseList(Class<T> type, String json) {
		java.util.List<T> list = new java.util.ArrayList<T>();
		if (json == null || json.trim().length() == 0) {
			return list;
		}
		try {
			for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(json).getAsJsonArray()) {
				list.add(new Gson().fromJson(e, type));
			}
		} catch (RuntimeException e) {
			// 不是 json 数组:当作没有
		}
		return list;
	}

	public static <T> T parse(Class<T> type, JSONObject json) {
		return json == null ? null : new Gson().fromJson(json.toString(), type);
	}
}
