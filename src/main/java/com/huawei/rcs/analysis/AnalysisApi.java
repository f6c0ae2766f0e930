/*
 * Gates usage-analytics reporting on one process-wide configuration. init stores the application
 * context. startAnalysis then picks the configuration, records the device model and manufacturer,
 * and registers a callback with SciUplogCb. Log reports from that layer arrive through the
 * callback and are turned into events. Every send and lifecycle method forwards to MobclickAgent
 * only when the configuration is ANALYSIS_CONFIG_DOMESTIC_TYPE; any other value makes it do
 * nothing. All state lives in static fields, so every caller shares one configuration, one context
 * and one device description.
 */
package com.huawei.rcs.analysis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciUplogCb;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AnalysisApi {
	public static final String TAG = "AnalysisApi";

	//desc: for uilog analysis

	/**
	 * 终端登录成功
	 */
	public static final String UILOGINEVENT = "UI_L";

	/**
	 * 短信文字
	 */
	public static final String UIIMTEXTEVENT = "UI_ITe";

	/**
	 * 短信文件
	 */
	public static final String UIIMFILEEVENT = "UI_IFi";

	/**
	 * 短信位置说明
	 */
	public static final String UIIMLOCATIONEVENT = "UI_ILo";

	/**
	 * 短信图片
	 */
	public static final String UIIMPICTUREEVENT = "UI_IPi";

	/**
	 * 短信视频
	 */
	public static final String UIIMVIDEOEVENT = "UI_IVi";

	/**
	 * 短信名片
	 */
	public static final String UIIMVCARDEVENT = "UI_IVC";

	/**
	 * 短信对讲
	 */
	public static final String UIIMPTTEVENT = "UI_IPT";

	/****
	 * 视频通话
	 */
	public static final String UIVIDEOCALLEVENT = "UI_VCa";

	/***
	 * 语音通话
	 */
	public static final String UIAUDIOCALLEVENT = "UI_ACa";

	public static final String ANALYSISCALLQOS = "QosInfo";

	/**
	 * 呼叫时延
	 */
	public static final String ANALYSISCALLDELAY = "CallQos_Delay";
	public static final String ANALYSISSUCCESSRATE = "SuccessRate";

	//desc：丢包率
	public static final String ANALYSISCALLLOSTRATIO = "CallQos_LostRatio";

	//desc: 视频比特率(上行)
	public static final String ANALYSISCALLSENDBITRATE = "VideoCallQos_SendBirate";
	//desc: 视频比特率(下行)
	public static final String ANALYSISCALLRECVBITRATE = "VideoCallQos_RecvBirate";

	//desc: 视频帧率(上行)
	public static final String ANALYSISVIDEOCALLSENDFRAME = "VideoCallQos_SendFrame";
	//desc: 视频帧率(下行)
	public static final String ANALYSISVIDEOCALLRECVFRAME = "VideoCallQos_RecvFrame";

	//desc: 视频通话 视频分辨率
	public static final String ANALYSISVIDEOCALLRESOLUTION = "VideoCallQos_Resolution";

	//desc：振铃时延
	public static final String ANALYSISRINGTIME = "Ring_Time";

	//desc：视频通话成功率
	public static final String ANALYSISVIDEOCALL = "VideoCall";

	//desc：音频通话成功率
	public static final String ANALYSISAUDIOCALL = "AudioCall";

	//desc：单聊发送成功率
	public static final String ANALYSISSINGLEIMSUCCESSRATE = "Single_SendSuccessRate";

	public static final String ANALYSISGROUPIMSUCCESSRATE = "Group_SendSuccessRate";
	//desc：单聊发送文件传输速度
	public static final String ANALYSISSINGLEIMFILESPEED = "Send_KBTIME";

	//desc：单聊发送文件传输时延
	public static final String ANALYSISSINGLEIMTIME = "Send_TIME";

	/**
	 * Current reporting mode, read by every send and lifecycle method; only
	 * ANALYSIS_CONFIG_DOMESTIC_TYPE produces output.
	 */
	private static Analysis_Supported_Type analysisConfig = Analysis_Supported_Type.ANALYSIS_CONFIG_NONE;

	/**
	 * Set to true when startAnalysis receives a type other than NONE, and no shown method sets it
	 * back to false. While it is false, chooseAnalysisConf ignores its argument.
	 */
	private static boolean analysisStarted = false;

	/**
	 * Context the SDK callback passes to the send methods when it forwards reports, so init must
	 * run before startAnalysis; releaseApi sets it back to null.
	 */
	private static Context appContext;
	/**
	 * Filled by collectDeviceInfo and appended to report text when the callback asks for device
	 * info. Before startAnalysis has run, both fields are null and concatenate as the text "null".
	 */
	private static String deviceModel = null;
	private static String deviceManufacturer = null;

	public enum Analysis_Supported_Type {
		ANALYSIS_CONFIG_NONE,
		ANALYSIS_CONFIG_DOMESTIC_TYPE,
		ANALYSIS_CONFIG_AMERICAN_TYPE
	}

	public AnalysisApi() {
		
	}

	/**
	 * Resets only the mode; analysisStarted keeps whatever value it had.
	 */
	public static void init(Context context) {
		analysisConfig = Analysis_Supported_Type.ANALYSIS_CONFIG_NONE;
		appContext = context;
	}

	/**
	 * The switch to NONE goes through chooseAnalysisConf, so it applies only after a start with a
	 * real type. If analysis never started, the mode is already NONE, so the result is the same.
	 */
	public static void releaseApi() {
		chooseAnalysisConf(Analysis_Supported_Type.ANALYSIS_CONFIG_NONE);
		appContext = null;
	}

	//desc：上层可重新选择分析手段,成功启动之前该函数无效
	public static void chooseAnalysisConf(Analysis_Supported_Type type) {
		if (analysisStarted) {
			analysisConfig = type;
			LogApi.d(TAG, "chooseAnalysisConf type :" + type);
		}
	}

	private static void collectDeviceInfo() {
		// Scans Build's declared fields reflectively and reads MODEL and MANUFACTURER with
		// get(null), which works because both are static. A failure on one field is logged, and
		// the loop goes on with the next field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				if (field.getName() != null) {
					if (field.getName().equals("MODEL")) {
						deviceModel = field.get(null).toString();
						Log.i(TAG, "deviceType: " + deviceModel);
					}

					if (field.getName().equals("MANUFACTURER")) {
						deviceManufacturer = field.get(null).toString();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect device info", e);
			}
		}
	}

	//desc：根据类型启动分析
	public static void startAnalysis(Analysis_Supported_Type type, long startInterval) {
		// The type is stored even when it is NONE, so a start with NONE turns reporting off while
		// analysisStarted keeps any earlier true value.
		analysisConfig = type;
		if (analysisConfig != Analysis_Supported_Type.ANALYSIS_CONFIG_NONE)
			analysisStarted = true;

		LogApi.d(TAG, "startAnalysis type :" + type + " startInterval :" + startInterval);
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			// Only the domestic mode configures MobclickAgent here, using the context saved by
			// init.
			MobclickAgent.setAutoLocation(true);
			MobclickAgent.updateOnlineConfig(appContext);
			break;
		default:
			break;
		}
		Context applicationContext = appContext;
		// Device info is collected before the callback is registered, so reports that ask for it
		// see the values from this run.
		collectDeviceInfo();
		SciUplogCb.setAnalysisCallback(logCallback);
	}

	public static void onAnalysisResume(Context context) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onResume(context);
			break;
		default:
			break;
		}
	}

	public static void onAnalysisPause(Context context) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onPause(context);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEvent(Context context, String eventId) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEvent(context, eventId);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEvent(Context context, String eventId, HashMap<String, String> map) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEvent(context, eventId, map);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEvent(Context context, String eventId, String label) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEvent(context, eventId, label);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEventbyNumber(Context context, String eventId, HashMap<String, String> map, long value) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			// Adds the numeric value as a string under the "__ct__" key of the caller's map, which
			// is changed in place, and then sends it as an ordinary map event.
			map.put("__ct__", String.valueOf(value));
			MobclickAgent.onEvent(context, eventId, map);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEventDuration(Context context, String eventId, long duration) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEventDuration(context, eventId, duration);
			break;
		default:
			break;
		}
	}

	public static void sendAnalysisEventDuration(Context context, String id, String label,
			long duration) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEventDuration(context, id, label, duration);
			break;
		default:
			break;
		}		
	}

	public static void sendAnalysisEventDuration(Context context, String id, HashMap<String, String> duration_map,
			long duration) {
		switch (analysisConfig) {
		case ANALYSIS_CONFIG_DOMESTIC_TYPE:
			MobclickAgent.onEventDuration(context, id, duration_map, duration);
			break;
		default:
			break;
		}
	}

	//desc：注册一个sdk上传回调函数
	private static SciUplogCb.AnalysisLogCallback logCallback = new SciUplogCb.AnalysisLogCallback() {
		// Picks the richest event form its arguments allow. A null id drops the report, a null
		// text sends a bare event, and a null key sends the text as a label. A key without a
		// duration sends a one-entry map, and with a duration the map also gets ThirdParam.
		// Example: id "E", text "ok", key "r", duration "30" sends event E with {r=ok,
		// ThirdParam=30}.
		@Override
		public void sciUplogCbPrintStatic(String id, String string, String key, String duration,
				boolean isAddDeviceInfo) {
			if (id == null) {
				return;
			}
			if (string == null) {
				sendAnalysisEvent(appContext, id);
				return;
			}

			// Device text is appended before the key check, so it reaches both the label form and
			// the map form; for example, "ok" becomes "ok_<manufacturer>:<model>".
			if (isAddDeviceInfo) {
				// add mfr & model info
				string = string + "_" + deviceManufacturer+ ":" +deviceModel;
			}

			if (key == null) {
				sendAnalysisEvent(appContext, id, string);
				return;
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, string);
			if (duration == null) {
				sendAnalysisEvent(appContext, id, map);
				return;
			}

			map.put("ThirdParam",  duration);
			sendAnalysisEvent(appContext, id, map);
		}
	};
}
