package com.cmcc.hysso.sdk.auth;

import android.os.Bundle;

import com.cmcc.hysso.sdk.util.SsoSdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把SSO服务的处理结果构造成回调给集成方的json。
 * <P>
 * 都含有resultCode和resultString，成功时另外带上对应业务的数据。
 * */
public class AuthnResult {
	public static final int SUCCESS = 102000;

	/** 按结果码取默认的描述 */
	private static String describe(int resultCode) {
		switch (resultCode) {
		case SUCCESS:
			return "成功";
		case 102001:
			return "认证服务连接失败";
		case 102202:
			return "应用校验未通过，请先校验应用";
		case 102203:
			return "输入参数错误";
		case 102204:
			return "正在处理中，请稍后";
		default:
			return "未知错误";
		}
	}

	public static JSONObject getResult(int resultCode) {
		return getResult(resultCode, null);
	}

	/** resultString为空时使用结果码的默认描述 */
	public static JSONObject getResult(int resultCode, String resultString) {
		JSONObject json = new JSONObject();
		try {
			json.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, resultCode);
			json.put(SsoSdkConstants.VALUES_KEY_RESULT_STRING,
					resultString == null || resultString.length() == 0 ? describe(resultCode) : resultString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 取令牌成功：带上token、passid、用户名和认证方式 */
	public static JSONObject getResultForToken(Bundle values) {
		JSONObject json = getResult(SUCCESS);
		put(json, values, SsoSdkConstants.VALUES_KEY_TOKEN);
		put(json, values, SsoSdkConstants.VALUES_KEY_PASSID);
		put(json, values, SsoSdkConstants.VALUES_KEY_USERNAME);
		put(json, values, SsoSdkConstants.VALUES_KEY_AUTHNTYPE);
		return json;
	}

	/** 取帐号列表/切换帐号成功：带上用户列表 */
	public static JSONObject getUserList(Bundle values) {
		JSONObject json = getResult(SUCCESS);
		put(json, values, SsoSdkConstants.VALUES_KEY_USERLIST);
		return json;
	}

	/** 校验短信随机码：带上cert */
	public static JSONObject callbackForRandom(int resultCode, String cert) {
		JSONObject json = getResult(resultCode);
		try {
			json.put(SsoSdkConstants.VALUES_KEY_CERT, cert);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 取应用密钥成功：带上appsecret */
	public static JSONObject getResultForAppSecret(Bundle values) {
		JSONObject json = getResult(SUCCESS);
		put(json, values, SsoSdkConstants.VALUES_KEY_APP_SECRET);
		return json;
	}

	private static void put(JSONObject json, Bundle values, String key) {
		Object value = values.get(key);
		if (value != null) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
