/*
 * Uploads usage log lines to the remote JSON-RPC service. sendCacheLog sends a caller-supplied
 * string as the log content. sendLog builds one pipe-delimited line, either a lookup record or a
 * user-count record, and writes that line to the named log file through FileLogUtils when the
 * upload does not succeed. Both sign each request with a SHA-1 of the device id, request id, type
 * and accessSecretKey. Both send through postHttps or postHttp according to
 * CDataInterfaceUrl.IS_HTTPS.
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
import com.zentezo.strangecallssdk.utils.FileLogUtils;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActionController {
	private Context mContext;
	private StrangeCallsSdkSetting setting;
	/**
	 * Appended to the signature input only; it is never placed in the request itself.
	 */
	private String accessSecretKey = "ACCESS_SECRET_KEY_PLACEHOLDER";
	/**
	 * Hit flags: "0" means the number was found and "1" that it was not. Callers pass them to
	 * sendLog as hitType, and they become the second field of the log line.
	 */
	public static final String isHit = "0";// 命中
	public static final String isNotHit = "1";// 没命中

	public UserActionController(Context mContext) {
		this.mContext = mContext;
		setting = new StrangeCallsSdkSetting(mContext);
	}

	/**
	 * 把缓存下来的日志上传(上传全部)
	 * 
	 * @return true:上传成功;false:上传失败
	 */
	public boolean sendCacheLog(String objString) {
		boolean isSuccess = false;

		JSONObject paramsObj = new JSONObject();
		JSONObject paramsData = new JSONObject();
		JSONObject logObj = new JSONObject();
		// The same id feeds both the signature and the envelope, so both must use this one value
		// for the signature to match.
		String id = String.valueOf(System.currentTimeMillis());
		String device_ID = "";
		String signature = "";
		String type = "modian";
		try {
			device_ID = AppUtil.getAndSaveDevice_id(mContext);
			// Concatenated without separators, e.g. device id abc and id 1700000000000 give
			// "device_id=abcid=1700000000000type=" followed by the type and then the key, before
			// hashing.
			String origStr = "device_id=" + device_ID + "id=" + id + "type="
					+ type + accessSecretKey;
			signature = AppUtil.sha1(origStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		try {
			logObj.put("content", objString);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("device_id", device_ID);
			paramsData.put("version", Constant.VERSION);
			paramsData.put("mobile_num", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("imsi", AppUtil.getIMSI(mContext));
			paramsData.put("client_id", "4");
			paramsData.put("type", type);
			// Declares "|" as the field delimiter, matching the separator toLogsString and
			// toUserAmountString use.
			paramsData.put("fieldSeperatorChar", "|");
			paramsData.put("signature", signature);
			// The log text is nested as the "content" field of a separate "log" object.
			paramsData.put("log", logObj);

			paramsObj.put("id", id);
			paramsObj.put("jsonrpc", Constant.JSONRPC);
			paramsObj.put("params", paramsData);
			paramsObj.put("method", CDataInterfaceUrl.USER_ACTION);

			// The send happens inside the try, so a failed put skips the network call and the
			// method returns false.
			JSONObject jsonObject = null;
			if (CDataInterfaceUrl.IS_HTTPS) {
				jsonObject = postHttps(paramsObj.toString());
			} else {
				jsonObject = postHttp(paramsObj);
			}

			if (jsonObject != null) {
				if (Constant.IS_DEBUG) {
					String dd = jsonObject.toString();
					Log.e("上传全部数据，返回参数", dd);
				}

				isSuccess = DataParser.parseUserActionData(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 上传日志
	 * 
	 * @param bean
	 *            命中的号码标记
	 * @param fileName
	 *            日志文件名称
	 * @param hitType
	 *            是否命中("0","1")
	 * @param queryNumber
	 *            查询号码
	 * @return true:上传成功;false:上传失败
	 */
	public boolean sendLog(MarkNumber bean, String fileName, String hitType,
			String queryNumber) {
		boolean isSuccess = false;

		JSONObject paramsObj = new JSONObject();
		JSONObject paramsData = new JSONObject();
		JSONObject logObj = new JSONObject();
		String id = String.valueOf(System.currentTimeMillis());
		String device_ID = "";
		String signature = "";
		String type = "modian";
		try {
			device_ID = AppUtil.getAndSaveDevice_id(mContext);
			String origStr = "device_id=" + device_ID + "id=" + id + "type="
					+ type + accessSecretKey;
			signature = AppUtil.sha1(origStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		String logString = "";

		// fileName must not be null. A name that matches neither log file leaves logString empty,
		// and that empty text is sent and, on failure, written to the file.
		if (fileName.equals(FileLogUtils.LOGFILE)) {// 日志文件
			logString = toLogsString(bean, device_ID, hitType, queryNumber);
			if (Constant.IS_DEBUG && !TextUtils.isEmpty(logString)) {
				Log.e("日志", logString);
			}
		} else if (fileName.equals(FileLogUtils.USERAMOUNT_LOGFILE)) {// 用户数统计日志文件
			// A user-count record needs only the device id; the bean, hitType and queryNumber are
			// ignored here.
			logString = toUserAmountString(device_ID);
		}

		try {
			logObj.put("content", logString);
			paramsData.put("from", Constant.CHANNEL);
			paramsData.put("device_id", device_ID);
			paramsData.put("version", Constant.VERSION);
			paramsData.put("mobile_num", "");
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("imsi", AppUtil.getIMSI(mContext));
			paramsData.put("client_id", "4");
			paramsData.put("type", type);
			paramsData.put("fieldSeperatorChar", "|");
			paramsData.put("signature", signature);
			paramsData.put("log", logObj);

			paramsObj.put("id", id);
			paramsObj.put("jsonrpc", Constant.JSONRPC);
			paramsObj.put("params", paramsData);
			paramsObj.put("method", CDataInterfaceUrl.USER_ACTION);

			JSONObject jsonObject = null;
			if (CDataInterfaceUrl.IS_HTTPS) {
				jsonObject = postHttps(paramsObj.toString());
			} else {
				jsonObject = postHttp(paramsObj);
			}

			if (jsonObject != null) {
				if (Constant.IS_DEBUG) {
					String dd = jsonObject.toString();
					Log.e("上传日志，返回参数", dd);
				}

				isSuccess = DataParser.parseUserActionData(jsonObject);
			}
		} catch (JSONException e) {
			// Any other exception is swallowed, and isSuccess keeps the value it already had.
			isSuccess = false;
			e.printStackTrace();
		} catch (Exception e) {

		}

		// 当上传日志不成功时,要写入文件存储
		if (!isSuccess) {
			// On failure the line is appended to the same file named by fileName, so hit records
			// and user-count records stay in separate files.
			FileLogUtils.writeToFile(mContext, logString, fileName);
		}
		return isSuccess;
	}

	/** 把日志对象转换成string */
	private String toLogsString(MarkNumber bean, String device_ID, String type,
			String queryNumber) {
		String markContent = "";
		String number = "";
		String markSource = "";
		if (bean != null) {// 命中
			// markContent is not null-checked, so a null value is appended as the text "null".
			markContent = bean.markContent;
			number = bean.number;
			// A null source becomes "", keeping the field count fixed.
			if (bean.markSource != null) {
				markSource = bean.markSource;
			}
		} else {// 没命中
			// On a miss, the queried number takes the place of the bean's number.
			number = queryNumber;
		}

		String longitude = setting.getString("longitude");
		String latitude = setting.getString("latitude");

		StringBuilder b = new StringBuilder();
		b.append("本地缓存查询").append("|").append(type).append("|")
				.append(markContent).append("|").append(number).append("|")
				.append(markSource).append("|").append(longitude).append("|")
				.append(latitude).append("|").append(AppUtil.getNowTime());
		return b.toString();
	}

	/** 把用户数日志对象转换成string */
	private String toUserAmountString(String device_Id) {
		StringBuilder b = new StringBuilder();
		b.append("SDK用户数").append("|").append(device_Id).append("|")
				.append(Constant.CHANNEL).append("|").append(Constant.VERSION)
				.append("|").append(AppUtil.getNowTime());
		return b.toString();
	}

	/**
	 * Any exception becomes null, which leaves sendLog's isSuccess false and triggers the file
	 * write.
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
	 * A new client is built on every call, and only JSONRPCException is caught and turned into
	 * null.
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
