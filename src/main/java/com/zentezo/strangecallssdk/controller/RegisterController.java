/*
 * Registers the device with the remote JSON-RPC service. It gathers the device id, MAC, IMEI,
 * IMSI, brand, model, channel and version into one request and reports whether DataParser accepts
 * the reply. The request goes through postHttps or postHttp according to
 * CDataInterfaceUrl.IS_HTTPS.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.data.CDataInterfaceUrl;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.http.DataParser;
import com.zentezo.strangecallssdk.https.HttpsClient;
import com.zentezo.strangecallssdk.jsonrpc.JSONRPCException;
import com.zentezo.strangecallssdk.jsonrpc.JSONRPCHttpClient;
import com.zentezo.strangecallssdk.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterController {
	private Context mContext;
	
	public RegisterController(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 上传用户数据
	 * 
	 * @return true:上传成功;false:上传失败
	 */
	public boolean registerGeneral() {
		// False is returned when building the request fails, when no reply arrives, or when the
		// parser rejects the reply.
		boolean isSuccess = false;

		JSONObject jsonRequest = new JSONObject();
		JSONObject paramsData = new JSONObject();
		try {
			String id = String.valueOf(System.currentTimeMillis());
			paramsData.put("endpointId", AppUtil.getAndSaveDevice_id(mContext));
			// A fixed endpoint type string, not taken from settings or constants.
			paramsData.put("endpointType", "modian");
			paramsData.put("mac", AppUtil.getLocalMacAddress(mContext));
			paramsData.put("channelId", Constant.CHANNEL);
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("imsi", AppUtil.getIMSI(mContext));
			paramsData.put("producer", AppUtil.getBrand());
			paramsData.put("model", AppUtil.getModel());
			paramsData.put("version", Constant.VERSION);
			// client_id is the literal "4" here, whereas the other controllers send
			// Constant.CLIENT_ID.
			paramsData.put("client_id", "4");
			jsonRequest.put("id", id);
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.USER_GENERAL);

			// The send sits inside the try, so a JSONException while building the request aborts
			// before any network call is made.
			JSONObject jsonObject = null;
			if (CDataInterfaceUrl.IS_HTTPS) {
				jsonObject = postHttps(jsonRequest.toString());
			} else {
				jsonObject = postHttp(jsonRequest);
			}

			if (jsonObject != null) {
				// The reply is logged only in debug builds, before it is parsed.
				if (Constant.IS_DEBUG) {
					String dd = jsonObject.toString();
					Log.e("registerGeneral返回参数", dd);
				}

				isSuccess = DataParser.parseRegisterData(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	/**
	 * Any exception, including an empty or malformed reply, becomes null, which registerGeneral
	 * treats as failure.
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
	 * A new client is built on every call, and a JSONRPCException becomes a null reply.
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
