/*
 * Sends a user's label for a phone number to the remote JSON-RPC service, withdraws it, or looks
 * up the server's label for a number. Each method builds a parameter object with channel
 * constants, device identifiers and the latitude/longitude held in the shared setting. It wraps
 * the parameters in an envelope with a timestamp id and a method name. It posts over HTTPS or
 * plain HTTP according to CDataInterfaceUrl.IS_HTTPS. DataParser turns a non-null reply into a
 * boolean or a MarkNumber.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.bean.MarkNumber;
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

public class MarkNumberController {
	private Context mContext;
	/**
	 * Created once in the constructor and read on every request, so each call sends the
	 * coordinates currently stored.
	 */
	private StrangeCallsSdkSetting setting;
	public static final int HAVE_CACHE = 1;
	public static final int NO_CACHE = 0;

	public MarkNumberController(Context mContext) {
		this.mContext = mContext;
		this.setting = new StrangeCallsSdkSetting(mContext);
	}

	/**
	 * 标记网络号码
	 */
	public boolean markNumber(String number, String mark) {
		// Stays false when no reply arrives or when DataParser rejects the reply.
		boolean isSuccess = false;

		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();
		try {
			paramsData.put("client_id", Constant.CLIENT_ID);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("version", Constant.VERSION);
			// "phone" carries the number being marked, while "phoneNum" is always sent as an empty
			// string.
			paramsData.put("phone", number);
			// Passed through unchanged. With org.json, putting a null mark or number removes the
			// key, so a null argument drops that field from the request.
			paramsData.put("mark", mark);
			paramsData.put("phoneNum", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData
					.put("longitude", setting.getString("longitude"));
			paramsData.put("latitude", setting.getString("latitude"));
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			
			jsonRequest
					.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.MARK_NUMBER);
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
			// Success is decided only by DataParser's reading of the reply, not by the transport.
			isSuccess = DataParser.parseMarkNumber(jsonObject);
		}
		return isSuccess;
	}
	
	/**
	 * 取消标记
	 */
	public boolean cancelMark(String number) {
		// Same envelope as markNumber but without a "mark" field; only the number identifies what
		// to withdraw.
		boolean isSuccess = false;

		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();
		try {
			paramsData.put("client_id", Constant.CLIENT_ID);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("phoneNum", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("version", Constant.VERSION);
			paramsData
					.put("longitude", setting.getString("longitude"));
			paramsData.put("latitude", setting.getString("latitude"));
			paramsData.put("phone", number);
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			
			jsonRequest
					.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.CANCEL_MARK);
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
			// A missing or unparseable reply leaves the result false.
			isSuccess = DataParser.parseCancelMarkData(jsonObject);
		}
		return isSuccess;
	}

	/**
	 * 查询网络标记
	 */
	public MarkNumber queryNetMark(String number, int type, String source) {
		// Returns null when the reply is missing or when DataParser produces nothing for it.
		MarkNumber markNumber = null;

		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();
		try {
			// Replacing null with "" keeps the "source" key in the request, because putting null
			// would remove it.
			if (source == null) {
				source = "";
			} 
			
			paramsData.put("client_id", Constant.CLIENT_ID);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("version", Constant.VERSION);
			paramsData.put("phone", number);
			paramsData.put("phoneNum", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("longitude", setting.getString("longitude"));
			paramsData.put("latitude", setting.getString("latitude"));
			// Sent as a JSON number, unlike the string fields around it.
			paramsData.put("type", type);
			paramsData.put("source", source);
			paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
			
			jsonRequest.put("id", String.valueOf(System.currentTimeMillis()));
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.QUERY_MARK);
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
			// The parsed MarkNumber is returned as-is; this method does no further checks.
			markNumber = DataParser.parseNetMarkData(jsonObject);
		}
		return markNumber;
	}

	/**
	 * Any exception, including an empty or non-JSON reply, is caught and turned into null. The raw
	 * reply is logged only in debug builds and only after it parsed.
	 */
	private JSONObject postHttps(String jsonStr) {
		String resultStr;
		JSONObject jsonObject = null;
		try {
			resultStr = HttpsClient.doHttpsPost(
					"https://rpc.example/pim/jsonrpc_api.php", jsonStr);
			jsonObject = new JSONObject(resultStr);
			if (!TextUtils.isEmpty(resultStr) && Constant.IS_DEBUG) {
				Log.e("返回参数", resultStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Uses the plain-HTTP endpoint and a new client per call; only JSONRPCException is caught,
	 * yielding null.
	 */
	private JSONObject postHttp(JSONObject jsonRequest) {
		JSONRPCHttpClient jsonRPCHttpClient = new JSONRPCHttpClient(
				"http://rpc.example/pim/jsonrpc_api.php");
		JSONObject jsonObject = null;
		try {
			jsonObject = jsonRPCHttpClient.doJSONRequest(jsonRequest);
		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
