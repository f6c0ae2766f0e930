/*
 * Turns JSON server replies into SDK results. Each reply carries either a "result" member or an
 * "error" object with code and message. The parsers read the result when it is there and otherwise
 * log the error, returning null or false. Exceptions, including a null argument in the methods
 * that don't check for one, are caught and give the same null or false. parseStartUpdate hands
 * each markList entry to parseMarkListData.
 */
package com.zentezo.strangecallssdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.bean.UpdateCacheBean;
import com.zentezo.strangecallssdk.data.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 数据解析 **/
public class DataParser {

	/**
	 * 查询云端标记返回数据解析
	 * 
	 * @param obj
	 * @return
	 */
	public static MarkNumber parseNetMarkData(JSONObject obj) {
		// Null comes back both when "result" is missing and when parsing throws, so callers can't
		// tell a server error from a malformed reply.
		MarkNumber markNumber = null;
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				markNumber = new MarkNumber();
				markNumber.number = deResobj.optString("phone", "");
				markNumber.markContent = deResobj.optString("mark", "");
				String source = deResobj.optString("source", "");
				markNumber.markSource = source;
				markNumber.markTotal = deResobj.optInt("markNum", 0);
				markNumber.logo = deResobj.optString("logo", "");
				// A source equal to MarkNumber.SOURCE_CLIENT marks the entry as USER_MARK; any
				// other source, including an empty one, becomes NET_MARK.
				if (source.equals(MarkNumber.SOURCE_CLIENT)) {
					markNumber.type = MarkNumber.USER_MARK;
				} else {
					markNumber.type = MarkNumber.NET_MARK;
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				if (err != null) {
					String errCode = err.optString("code", "");
					String errMessage = err.optString("message", "");
					Log.e("DataParser", "查询云端标记失败：" + "错误码-" + errCode
							+ "错误信息-" + errMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			markNumber = null;
		}

		return markNumber;
	}

	/**
	 * 标记号码
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean parseMarkNumber(JSONObject obj) {
		try {
			// -1 stands for a missing result field; optInt also accepts a numeric string, so "1"
			// and 1 both succeed. Any other value, such as 0, returns false without logging.
			int markResult = obj.optInt("result", -1);
			if (markResult != -1) {
				if (markResult == 1) {
					return true;
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				if (err != null) {
					String errCode = err.optString("code", "");
					String errMessage = err.optString("message", "");
					Log.e("DataParser", "标记号码失败：" + "错误码-" + errCode
							+ "错误信息-" + errMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 注册下载解析
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean parseRegisterData(JSONObject obj) {
		if (obj != null) {
			// The result is read as text, so a numeric 1 or the string "1" both count as success;
			// any other non-empty value fails silently.
			String result = obj.optString("result", "");
			if (!TextUtils.isEmpty(result)) {
				if ("1".equals(result)) {
					return true;
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				// The error is logged only when Constant.IS_DEBUG is set.
				if (Constant.IS_DEBUG && err != null) {
					Log.e("parseRegisterData", err.toString());
				}
			}
		}
		return false;

	}

	/**
	 * 用户行为上报解析
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean parseUserActionData(JSONObject obj) {
		if (null != obj) {
			String result = obj.optString("result", "");
			if (!TextUtils.isEmpty(result)) {
				if ("1".equals(result)) {
					return true;
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				if (Constant.IS_DEBUG && err != null) {
					Log.e("parseUserActionData", err.toString());
				}
			}
		}
		return false;

	}
	/**
	 * 取消云端标记数据解析
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean parseCancelMarkData(JSONObject obj) {
		try {
			// Success needs a nested object whose own "result" is 1. A top-level "result": 1 is
			// not an object, so it takes the error branch and returns false.
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				int re = deResobj.optInt("result", -1);
				if (re == 1) {
					return true;
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				if (err != null) {
					String errCode = err.optString("code", "");
					String errMessage = err.optString("message", "");
					Log.e("DataParser", "检查是否需要更新失败：" + "错误码-" + errCode
							+ "错误信息-" + errMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 检查是否需要更新本地库解析
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean parseIsNeedUpdate(JSONObject obj) {
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				// "1" means an update is available and "0" is logged. Any other value, including a
				// missing one, returns false quietly.
				String result = deResobj.optString("isNeedUpdate", "");
				if ("1".equals(result)) {
					return true;
				} else if ("0".equals(result)) {
					Log.e("DataParser", "无离线包可更新");
				}
			} else {
				JSONObject err = obj.optJSONObject("error");
				if (err != null) {
					String errCode = err.optString("code", "");
					String errMessage = err.optString("message", "");
					Log.e("DataParser", "检查是否需要更新失败：" + "错误码-" + errCode
							+ "错误信息-" + errMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 开始更新本地库数据解析
	 * 
	 * @param obj
	 * @return
	 */
	public static UpdateCacheBean parseStartUpdate(JSONObject obj) {
		UpdateCacheBean mUpdateCacheBean = null;
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				mUpdateCacheBean = new UpdateCacheBean();
				mUpdateCacheBean.version_id = deResobj.optString("versionId",
						"");
				mUpdateCacheBean.Total = deResobj.optString("total", "");
				// Without markList the bean is still returned at the end, carrying versionId and
				// total but with nothing added to mList.
				JSONArray mArray = deResobj.optJSONArray("markList");
				if (null != mArray) {
					// getString gives each element as text for parseMarkListData to parse; an
					// entry it can't parse is added as null. A JSONException here makes the whole
					// method return null.
					for (int i = 0; i < mArray.length(); i++) {
						mUpdateCacheBean.mList
								.add(parseMarkListData(mArray.getString(i)));
					}
					return mUpdateCacheBean;
				}

			} else {
				JSONObject err = obj.optJSONObject("error");
				if (err != null) {
					String errCode = err.optString("code", "");
					String errMessage = err.optString("message", "");
					Log.e("DataParser", "解析更新本地库数据失败：" + "错误码-" + errCode
							+ "错误信息-" + errMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mUpdateCacheBean = null;
		}
		return mUpdateCacheBean;
	}

	/**
	 * json解析
	 * 
	 * @param jsonString
	 * @return
	 */
	private static MarkNumber parseMarkListData(String jsonString) {

		// Returns null for an empty string or invalid JSON. Unlike parseNetMarkData, it always
		// sets NET_MARK whatever the source, and it leaves logo empty.
		MarkNumber mNumBean = null;

		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString.toString());
			mNumBean = new MarkNumber();
			
			mNumBean.number = obj.optString("phone", "");
			mNumBean.markContent = obj.optString("mark", "");
			mNumBean.markSource = obj.optString("source", "");
			mNumBean.markTotal = obj.optInt("markNum", 0);
			mNumBean.type = MarkNumber.NET_MARK;
			mNumBean.logo = "";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mNumBean;
	}
}
