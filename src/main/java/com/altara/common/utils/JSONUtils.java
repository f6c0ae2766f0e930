/*
 * Reads typed fields from an org.json JSONObject and substitutes the caller's default when the key
 * is absent or holds JSON null, since isNull is true for both cases.
 */
package com.altara.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * 获取String数据
	 */
	public static String getString(JSONObject json, String name, String defaultValue) throws JSONException {
		String result = defaultValue;
		// Only getString and the two container getters tolerate a null json; the int, double,
		// boolean and long getters call isNull on it directly.
		if (json != null && !json.isNull(name)) {
			result = json.getString(name);
		}

		return result;
	}

	/**
	 * 获取int数据
	 */
	public static int getInt(JSONObject json, String name, int defaultValue) {
		int result = defaultValue;
		// A value that is present but unconvertible, such as "abc", is swallowed and the default
		// returned; getDouble does the same.
		if (!json.isNull(name)) {
			try {
				result = json.getInt(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	/**
	 * 获取double数据
	 */
	public static double getDouble(JSONObject json, String name, double defaultValue) {
		double result = defaultValue;
		if (!json.isNull(name)) {
			try {
				result = json.getDouble(name);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	/**
	 * 获取Boolean数据
	 */
	public static boolean getBoolean(JSONObject json, String name, boolean defaultValue) throws JSONException {
		boolean result = defaultValue;
		// Unlike getInt and getDouble, a value of the wrong type here throws JSONException to the
		// caller; getLong behaves the same way.
		if (!json.isNull(name)) {
			result = json.getBoolean(name);
		}
		return result;
	}

	/**
	 * 获取long数据
	 */
	public static long getLong(JSONObject json, String name, long defaultValue) throws JSONException {
		long result = defaultValue;
		if (!json.isNull(name)) {
			result = json.getLong(name);
		}
		return result;
	}

	/**
	 * 获取名字为 name 的 JSONArray ，如果不存在，返回 null
	 */
	public static JSONArray getJSONArray(JSONObject json, String name) throws JSONException {
		// Returns null both when the key is missing and when json is null; a value of another type
		// throws JSONException.
		JSONArray result = null;
		if (json != null && !json.isNull(name)) {
			result = json.getJSONArray(name);
		}
		return result;
	}

	/**
	 * 获取名字为 name 的 JSONObject，如果不存在，返回 null
	 */
	public static JSONObject getJSONObject(JSONObject json, String name) throws JSONException {
		JSONObject result = null;
		if (json != null && !json.isNull(name)) {
			result = json.getJSONObject(name);
		}
		return result;
	}

}
