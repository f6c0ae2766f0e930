/*
 * Wraps a native HTTP object. Each instance allocates a handle from UspHttp for its resource id in
 * the constructor, sends CaasMessage requests through CaasMessageHandle with that handle, and
 * frees the handle in close. Replies come back on one static UspSysCb registered by initial. That
 * callback turns each incoming UspMessage into a CaasMessage and posts it as a local broadcast,
 * with the destination resource id as a cookie. initial must run before any reply arrives, because
 * every broadcast uses the broadcast manager it stores.
 */
package com.huawei.rcs.caashttp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.caassys.CaasMessage;
import com.huawei.rcs.caassys.CaasMessageHandle;
import com.huawei.rcs.caassys.CaasUspMessageHandle;
import com.huawei.sci.SciLog;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

public class CaasHttp {
	/**
	 * Intent actions set by the callback: responses go out as BROADCAST_HTTP_MSG and connect
	 * notifications as BROADCAST_HTTP_CONNECT.
	 */
	public static final String	BROADCAST_HTTP_MSG		= "com.huawei.rcs.caashttp.CaasHttp.BROADCAST_HTTP_MSG";
	public static final String	BROADCAST_HTTP_CONNECT	= "com.huawei.rcs.caashttp.CaasHttp.BROADCAST_HTTP_CONNECT";
	
	/**
	 * Extra keys inside each broadcast. The cookie holds the destination resource id as an int,
	 * and the CAASMSG extra holds the rebuilt CaasMessage.
	 */
	public static final String	BROADCAST_MSG_IE_COOKIE	= "com.huawei.rcs.http.CaasHttp.BROADCAST_MSG_IE_COOKIE";
	public static final String	BROADCAST_MSG_IE_CAASMSG	= "com.huawei.rcs.http.CaasHttp.BROADCAST_MSG_IE_CAASMSG";
	
	/**
	 * Shared by all instances and null until initial runs; broadcastUspMessage uses it directly,
	 * so initial must come before the first reply.
	 */
	private static LocalBroadcastManager broadcastManager = null;

	/**
	 * Resource id passed to objAlloc and to every sendMsg; objHandle holds whatever objAlloc
	 * returned for it.
	 */
	private int resId = 0;
	private int objHandle = 0;

	/**
	 * Message kinds. broadcastUspMessage passes HTTP_MSG_RSP or HTTP_MSG_CONNECT to the
	 * CaasMessage constructor of each incoming message.
	 */
	public static final int HTTP_MSG_REQ = 0;
	public static final int HTTP_MSG_NEXT_REQ = 1;
	public static final int HTTP_MSG_RSP = 2;
	public static final int HTTP_MSG_CONNECT = 3;

	/*message substring list, IE支持的消息数据 */
	public static final int HTTP_IE_METHOD = 0;
	public static final int HTTP_IE_AUTHNAME = 1;
	public static final int HTTP_IE_AUTHPASSWORD = 2;
	public static final int HTTP_IE_REQUESTURI = 3;
	public static final int HTTP_IE_SERVERHOST = 4;
	public static final int HTTP_IE_SERVERADDR = 5;
	public static final int HTTP_IE_HTTPTYPE = 6;
	public static final int HTTP_IE_AUTHTYPE = 7;
	public static final int HTTP_IE_AUTHWITHBODY = 8;
	public static final int HTTP_IE_CONTENTTYPE = 9;
	public static final int HTTP_IE_SUBCONTENTTYPE = 10;
	public static final int HTTP_IE_CONTENTBODY = 11;
	public static final int HTTP_IE_STATCODE = 12;
	public static final int HTTP_IE_USERAGENT = 13;
	public static final int HTTP_IE_ACCESSTOKEN = 14;
	public static final int HTTP_IE_ACCESSMSISDN = 15;
	public static final int HTTP_IE_NONCE = 16;
	public static final int HTTP_IE_PORT = 17;
	public static final int HTTP_IE_SERVER_DOMAIN = 18;
	public static final int HTTP_IE_HEAD_EXTEND = 19;
	public static final int HTTP_IE_AUTHBODY = 20;
	public static final int HTTP_IE_RSPHDR_MASK = 23;
	public static final int HTTP_IE_ETAG = 24;
	public static final int HTTP_IE_DATE = 25;
	public static final int HTTP_IE_CONTENT_LEN = 26;
	public static final int HTTP_IE_ONLY_SENDBODY = 27;
	public static final int HTTP_IE_ADD_SERVERHOST = 28;
	public static final int HTTP_IE_ADD_ACCEPT = 29;
	public static final int HTTP_IE_ADD_CONNECTION = 30;
	/**
	 * Element values are not contiguous: 21 is not declared, and 31, 32 and 22 appear here out of
	 * order. Check existing values before adding an element so that none clash.
	 */
	public static final int HTTP_IE_SUPPORT_204_RSP = 32;
	public static final int HTTP_IE_ADD_USER_AGENT = 31;
	public static final int HTTP_IE_ADD_DATE = 22;
	public static final int HTTP_IE_EXTHDR = 118;

	public static final int HTTP_NEED_RSPHDR_NULL = 0;
	public static final int HTTP_NEED_RSPHDR_ETAG = 1;
	public static final int HTTP_NEED_RSPHDR_DATE = 2;

	public static final int HTTP_METHOD_OPTIONS = 0;
	public static final int HTTP_METHOD_GET = 1;
	public static final int HTTP_METHOD_HEAD = 2;
	public static final int HTTP_METHOD_POST = 3;
	public static final int HTTP_METHOD_PUT = 4;
	public static final int HTTP_METHOD_DEL = 5;
	public static final int HTTP_METHOD_TRACE = 6;
	public static final int HTTP_METHOD_CONN = 7;

	public static final int HTTP_AUTHEN_WWW = 0;
	public static final int HTTP_AUTHEN_PROXY = 1;
	public static final int HTTP_AUTHEN_NONE = 2;

	public static final int HTTP_TRANSTYPE_HTTP = 0;
	public static final int HTTP_TRANSTYPE_HTTPS = 1;

	/* content type in list, HTTPIf的Body类型 */
	public static final int CONTENTTYPE_DISC_TEXT = 0; // 文本
	public static final int CONTENTTYPE_DISC_IMAGE = 1; // 图片
	public static final int CONTENTTYPE_DISC_AUDIO = 2; // 音频
	public static final int CONTENTTYPE_DISC_VIDEO = 3; // 视频
	public static final int CONTENTTYPE_DISC_APP = 4; // APP应用
	public static final int CONTENTTYPE_COMP_MSG = 5;
	public static final int CONTENTTYPE_COMP_MULTI = 6;

	/* sub content type in list */
	public static final int SUBCONTENTTYPE_PLAIN = 0;
	public static final int SUBCONTENTTYPE_HTTP = 1;
	public static final int SUBCONTENTTYPE_OCTET_STRM = 2;
	public static final int SUBCONTENTTYPE_XML = 3;
	public static final int SUBCONTENTTYPE_AUTH_POLICY_XML = 4;
	public static final int SUBCONTENTTYPE_XCAP_EL_XML = 5;
	public static final int SUBCONTENTTYPE_XCAP_ATT_XML = 6;
	public static final int SUBCONTENTTYPE_XCAP_NS_XML = 7;
	public static final int SUBCONTENTTYPE_XCAP_ERR_XML = 8;
	public static final int SUBCONTENTTYPE_XCAP_CAPS_XML = 9;
	public static final int SUBCONTENTTYPE_XCAP_DIFF_XML = 10;
	public static final int SUBCONTENTTYPE_RES_LSTS_XML = 11;
	public static final int SUBCONTENTTYPE_RLS_SRV_XML = 12;
	public static final int SUBCONTENTTYPE_OMA_XCAP_DIR_XML = 13;
	public static final int SUBCONTENTTYPE_OMA_DIR_XML = 14;
	public static final int SUBCONTENTTYPE_OMA_VND_XCAP_DIR_XML = 15;
	public static final int SUBCONTENTTYPE_OMA_VND_GRP_USG_LST_XML = 16;
	public static final int SUBCONTENTTYPE_OMA_VND_POC_GRPS_XML = 17;
	public static final int SUBCONTENTTYPE_OMA_VND_PRES_CTT_XML = 18;
	public static final int SUBCONTENTTYPE_OMA_VND_SEARCH_XML = 19;
	public static final int SUBCONTENTTYPE_PIDF_XML = 20;
	public static final int SUBCONTENTTYPE_SOAP_XML = 21;
	public static final int SUBCONTENTTYPE_SYNCML_XML = 22;
	public static final int SUBCONTENTTYPE_DM_XML = 23;
	public static final int SUBCONTENTTYPE_GZIP = 24;
	public static final int SUBCONTENTTYPE_HTTP_FT_XML = 25;
	public static final int SUBCONTENTTYPE_XCAP_UT_XML = 26;
	public static final int SUBCONTENTTYPE_X_WWW_FORM_URLENCODED_XML = 27;
	public static final int SUBCONTENTTYPE_FORM_DATA = 28;
	public static final int SUBCONTENTTYPE_XCAP_PUBGRP_XML = 29;
	public static final int SUBCONTENTTYPE_XCAP_GRP_SEARCH_XML = 30;
	public static final int SUBCONTENTTYPE_XCAP_PRV_EAB_XML = 31;

	public static final int SUBCONTENTTYPE_IMAGE_JPEG = 32; // sub type in
															// image
	public static final int SUBCONTENTTYPE_IMAGE_GIF = 33;
	public static final int SUBCONTENTTYPE_IMAGE_BMP = 34;
	public static final int SUBCONTENTTYPE_IMAGE_PNG = 35;

	public static final int SUBCONTENTTYPE_AUDIO_AMR = 36; // sub type in
															// audio
	public static final int SUBCONTENTTYPE_VIDEO_MPEG = 37; // sub type in
															// video
	public static final int SUBCONTENTTYPE_VIDEO_3GP = 38;
	public static final int SUBCONTENTTYPE_VIDEO_3G2 = 39;
	public static final int SUBCONTENTTYPE_VIDEO_3GPP = 40;
	public static final int SUBCONTENTTYPE_VIDEO_TS = 41;
	public static final int SUBCONTENTTYPE_VIDEO_MP4 = 42;
	public static final int SUBCONTENTTYPE_VIDEO_WEBM = 43;
	public static final int SUBCONTENTTYPE_VIDEO_WVM = 44;
	public static final int SUBCONTENTTYPE_VIDEO_RM = 45;
	public static final int SUBCONTENTTYPE_VIDEO_RMVB = 46;
	public static final int SUBCONTENTTYPE_VIDEO_RV = 47;
	public static final int SUBCONTENTTYPE_VIDEO_WMV = 48;
	public static final int SUBCONTENTTYPE_VIDEO_ASF = 49;
	public static final int SUBCONTENTTYPE_VIDEO_MPG = 50;
	public static final int SUBCONTENTTYPE_VIDEO_M4V = 51;
	public static final int SUBCONTENTTYPE_VIDEO_MKV = 52;
	public static final int SUBCONTENTTYPE_VIDEO_AVI = 53;
	public static final int SUBCONTENTTYPE_VIDEO_FLV = 54;

	/**
	 * These two follow the video subtypes, so a new subtype added to the list must take a value
	 * above 56.
	 */
	public static final int SUBCONTENTTYPE_JSON = 55;

	public static final int SUBCONTENTTYPE_EXT = 56;


	public static final int HTTP_DATE_LOCAL = 0;
	public static final int HTTP_DATE_UTC = 1;
	public static final int HTTP_DATE_BUTT = 2;

	/**
	 * Allocation happens in the constructor against the initial USP instance, so each CaasHttp
	 * owns one native object from creation until close.
	 */
	public CaasHttp(int resId) {
		this.resId = resId;
		objHandle = UspHttp.objAlloc(UspSys.getInitialInstanceId(), this.resId);
	}

	/**
	 * Static setup that registers the shared reply callback and stores the broadcast manager,
	 * always returning 0; a second call replaces both.
	 */
	public static int initial(Context context) {
		SciLog.logApi("CaasHttp", "initial");
		UspHttp.setCallback(uspCallback);
		broadcastManager = LocalBroadcastManager.getInstance(context);

		return 0;
	}

	/**
	 * Hands the message to CaasMessageHandle together with this object's resId and objHandle on
	 * the initial instance. The return value is always 0, so callers cannot tell from it whether
	 * sending succeeded.
	 */
	public int sendMsg(CaasMessage msg) {
		SciLog.logApi("CaasHttp", "send");
		int phandle = UspSys.getInitialInstanceId();
		CaasMessageHandle.sendMessage(msg, phandle, 6, resId, objHandle);
		return 0;
	}

	/**
	 * Frees the native object only when the handle is positive, so nothing is freed if objAlloc
	 * returned 0 or a negative value. The return value is always 0.
	 */
	public int close( ) {
		SciLog.logApi("CaasHttp", "close");
		if (objHandle > 0)
			UspHttp.objFree(objHandle);
		return 0;
	}

	/**
	 * Writes a string setting through a UspCfg built on the initial instance. Unlike the other
	 * methods, which return 0, it returns setString's result unchanged.
	 */
	public static int setConfigString(int id, String value) {
		SciLog.logApi("CaasHttp", "setConfigInt type:" + id + " value:" + value);
		int phandle = UspSys.getInitialInstanceId();
		UspCfg uspcfg = new UspCfg(phandle, 8);
		return uspcfg.setString(id, value);
	}

	/**
	 * Fills a fresh CaasMessage from the native message by passing it through loopGetter with a
	 * CaasUspMessageHandle. The resId argument is the message kind given to the CaasMessage. The
	 * cookie extra is instead the native destination resource id, so receivers can tell
	 * destinations apart.
	 */
	private static int broadcastUspMessage(UspMessage uspMessage, String action, int resId) {
		Intent intent = new Intent(action);
		CaasMessage msg = new CaasMessage(resId);
		uspMessage.loopGetter(msg, new CaasUspMessageHandle(msg));
		
		int dst_resid = uspMessage.getDstResId();
		intent.putExtra(BROADCAST_MSG_IE_COOKIE, dst_resid);
		intent.putExtra(BROADCAST_MSG_IE_CAASMSG, msg);
		// LocalBroadcastManager delivers the intent only to receivers registered in this process.
		broadcastManager.sendBroadcast(intent);
		SciLog.logNty("CaasHttp", "BROADCAST_HTTP_MSGv, cookie: " + dst_resid);

		return 0;
	}

	private static UspSysCb uspCallback = new UspSysCb() {
	
		@Override
		public int onRecvMsg(UspMessage uspMessage) {
			SciLog.i("CaasHttp", "httpOnRecvMsg uspMsg.getMsg() = " + uspMessage.getMsg());
			// Native code 2 becomes a BROADCAST_HTTP_MSG tagged HTTP_MSG_RSP, and code 102 becomes
			// a BROADCAST_HTTP_CONNECT tagged HTTP_MSG_CONNECT. Any other code is logged as an
			// error and dropped. Example: a message whose getMsg() is 102 yields an intent with
			// action BROADCAST_HTTP_CONNECT carrying a CaasMessage built with 3.
			switch (uspMessage.getMsg()) {
			case 2:
				broadcastUspMessage(uspMessage, BROADCAST_HTTP_MSG, HTTP_MSG_RSP);
				break;
			case 102:
				broadcastUspMessage(uspMessage, BROADCAST_HTTP_CONNECT, HTTP_MSG_CONNECT);
				break;
			default:
				SciLog.e("CaasHttp", "httpOnRecvMsg undeal msg " + uspMessage.getMsg());
				break;
			}
	
			// Returns 0 whether or not the code was handled, so the return value does not mark
			// unknown codes.
			return 0;
		}
	};
}
