/*
 * Asks the remote JSON-RPC service whether the locally stored offline data needs refreshing, and
 * fetches the update details for it. Both public methods build the same parameter set from
 * constants, device identifiers, and the coordinates and offline version stored in
 * StrangeCallsSdkSetting. Each wraps the parameters in an envelope with a timestamp id and a
 * method name. It sends the envelope through postHttps or postHttp, chosen by
 * CDataInterfaceUrl.IS_HTTPS, and hands any non-null reply to DataParser.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.bean.UpdateCacheBean;
import com.zentezo.strangecallssdk.data.CDataInterfaceUrl;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.http.DataParser;
import com.zentezo.strangecallssdk.https.HttpsClient;
import com.zentezo.strangecallssdk.jsonrpc.JSONRPCException;
import com.zentezo.strangecallssdk.jsonrpc.JSONRPCHttpClient;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckNeedUpdateController {
	/**
	 * Used for each request to read StrangeCallsSdkSetting and the device identifiers from
	 * AppUtil.
	 */
	private Context mContext;
	
	public CheckNeedUpdateController(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * 判断是否需要更新本地数据库
	 * @return true 需要更新的标识
	 */
	public boolean checkNeetUpdate() {
		// Stays false when the transport yields no reply, so a network failure reads as "no update
		// needed".
		boolean isNeedUpdate = false;
		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();
		try {
			StrangeCallsSdkSetting setting = new StrangeCallsSdkSetting(
					mContext);
			// The stored offline data version is the only field that ties this request to the
			// local database; the other parameters are device and channel details.
			String version_id = setting
					.getString("offLine_version");
			paramsData.put("client_id", Constant.CLIENT_ID);
			paramsData.put("version_id", version_id);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("phoneNum", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("longitude", setting
					.getString("longitude"));
			paramsData.put("latitude", setting
					.getString("latitude"));
			paramsData.put("version", Constant.VERSION);
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			// The id is the current time in milliseconds as text, e.g. 1700000000000 becomes
			// "1700000000000".
			jsonRequest
					.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			// The method name is the only difference between this envelope and the one
			// startUpdateLocalData builds.
			jsonRequest.put("method", CDataInterfaceUrl.ISNEEDUPDATE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject = null;
		// postHttps takes the serialized string while postHttp takes the JSONObject itself; both
		// return null on failure.
		if (CDataInterfaceUrl.IS_HTTPS) {
			jsonObject = postHttps(jsonRequest.toString());
		} else {
			jsonObject = postHttp(jsonRequest);
		}

		// Null here covers both a transport error and a reply that could not be parsed.
		if (jsonObject != null) {
			isNeedUpdate = DataParser.parseIsNeedUpdate(jsonObject);
		}
		return isNeedUpdate;
	}
	
	// 请求本地缓存的更新信息
	public UpdateCacheBean startUpdateLocalData() {
		// Returned as null when no reply arrives, so callers must check before using it.
		UpdateCacheBean bean = null;
		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();

		// Created here rather than shared, so each call reads the coordinates and version
		// currently stored.
		StrangeCallsSdkSetting setting = new StrangeCallsSdkSetting(mContext);
		String version_id = setting.getString("offLine_version");
		try {
			paramsData.put("client_id", Constant.CLIENT_ID);
			paramsData.put("version_id", version_id);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("phoneNum", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("longitude",
					setting.getString("longitude"));
			paramsData.put("latitude",
					setting.getString("latitude"));
			paramsData.put("version", Constant.VERSION);
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			
			jsonRequest
					.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.UPDATECACHE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject = null;
		if (CDataInterfaceUrl.IS_HTTPS) {
			jsonObject = postHttps(jsonRequest.toString());
		} else {
			jsonObject = postHttp(jsonRequest);
		}

		if (jsonObject != null) {
			bean = DataParser.parseStartUpdate(jsonObject);
		}
		return bean;
	}

	/**
	 * Posts the serialized request and parses the reply text. Any exception is caught and yields
	 * null, including network errors, an empty body or non-JSON text.
	 */
	private JSONObject postHttps(String jsonStr) {
		String resultStr;
		JSONObject jsonObject = null;
		try {
			resultStr = HttpsClient.doHttpsPost(
					"https://rpc.example/pim/jsonrpc_api.php", jsonStr);
			jsonObject = new JSONObject(resultStr);
			// Reached only after parsing succeeds, so an unparseable reply is never logged even in
			// debug builds.
			if (!TextUtils.isEmpty(resultStr) && Constant.IS_DEBUG) {
				Log.e("返回参数", resultStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Builds a fresh JSON-RPC client on every call and returns null only when it throws
	 * JSONRPCException.
	 */
	private JSONObject postHttp(JSONObject jsonRequest) {
		JSONRPCHttpClient jsonRPCHttpClient = new JSONRPCHttpClient(
				"https://rpc.example/pim/jsonrpc_api.php");
		JSONObject jsonObject = null;
		try {
			jsonObject = jsonRPCHttpClient.doJSONRequest(jsonRequest);
		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
}
