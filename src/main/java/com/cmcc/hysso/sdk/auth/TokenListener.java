package com.cmcc.hysso.sdk.auth;

import org.json.JSONObject;

/**
 * 认证请求结果的回调，结果为AuthnResult构造的json（resultCode、resultString等）。
 * */
public interface TokenListener {
	void onGetTokenComplete(JSONObject jsonobj);
}
