package cn.com.altara.client12580.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析：结果 JSON 的 ws 数组中每段取第一个候选词 cw[0].w，按顺序拼接。
 */
public class JsonParser {

	private JsonParser() {
	}

	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				if (items.length() > 0) {
					ret.append(items.getJSONObject(0).optString("w"));
				}
			}
		} catch (Exception e) {
			LogUtil.w("JsonParser", e);
		}
		return ret.toString();
	}
}
