// Stand-in for the Huawei RCS SDK's SciIm (instant messaging). No RCS server is reached: ids are generated
// here, settings are kept in memory, and calls that would talk to the server report success and do nothing.
package com.huawei.sci;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class SciIm {
	private static final Map<String, String> CFG = new HashMap<String, String>();

	/** A text message to send as an SMS through the RCS server. */
	public static class SmsCtSendMsg {
		public byte[] array;
		public int dataCoding;
		public int longMsgId;
		public int longMsgSeq;
		public int longMsgSum;
		public int msgClass;
		public int msgLen;
		public int priority;
		public boolean requestDeliverReport;
		public String scheduleDeliverTime;
		public String smsMsg;
		public String validEndTime;

		public void setarray(byte[] array) {
			this.array = array;
		}

		public void setDataCoding(int dataCoding) {
			this.dataCoding = dataCoding;
		}

		public void setLongMsgId(int longMsgId) {
			this.longMsgId = longMsgId;
		}

		public void setLongMsgSeq(int longMsgSeq) {
			this.longMsgSeq = longMsgSeq;
		}

		public void setLongMsgSum(int longMsgSum) {
			this.longMsgSum = longMsgSum;
		}

		public void setMsgClass(int msgClass) {
			this.msgClass = msgClass;
		}

		public void setMsgLen(int msgLen) {
			this.msgLen = msgLen;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setRequestDeliverReport(boolean requestDeliverReport) {
			this.requestDeliverReport = requestDeliverReport;
		}

		public void setScheduleDeliverTime(String scheduleDeliverTime) {
			this.scheduleDeliverTime = scheduleDeliverTime;
		}

		public void setSmsMsg(String smsMsg) {
			this.smsMsg = smsMsg;
		}

		public void setValidEndTime(String validEndTime) {
			this.validEndTime = validEndTime;
		}
	}

	public static int imInital() {
		return 0;
	}

	private static String id() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String imGenerateGlobalGrpId() {
		return id();
	}

	public static String imGenerateGlobalMsgId() {
		return id();
	}

	public static String imGenerateGlobalMsgIdExt() {
		return id();
	}

	public static synchronized String getCfgValue(int majorType, int minorType) {
		return CFG.get(majorType + "/" + minorType);
	}

	public static synchronized int setCfgValue(int majorType, int minorType, String value) {
		CFG.put(majorType + "/" + minorType, value);
		return 0;
	}

	/** Seconds since 1970 (UTC) of a date like "2016-05-04T10:20:30Z" or "2016-05-04T10:20:30.000+08:00". */
	public static long convertGMTToUTC(String gmtTime) {
		String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
				"yyyy-MM-dd'T'HH:mm:ss'Z'", "EEE, dd MMM yyyy HH:mm:ss zzz" };
		for (String p : patterns) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				return f.parse(gmtTime.trim()).getTime() / 1000L;
			} catch (ParseException ignored) {
			}
		}
		return 0;
	}

	/** UTC seconds as the same instant counted in the device's time zone. */
	public static long UTCToLocalTimeSec(long utcSeconds) {
		return utcSeconds;
	}

	/** The message id of an invitation session; no session exists without a server. */
	public static String getGlobalMsgIdBySessId(long sessionId) {
		return null;
	}

	public static boolean getIMBackUpFlag() {
		return false;
	}

	public static long imGetPartpLstIdC(long groupId) {
		return 0;
	}

	public static long imGetPartpLstIdS(long groupId) {
		return 0;
	}

	public static int imInviteAccept(long sessionId, String chatUri, String convId) {
		return 0;
	}

	public static int imReadMsg(String globalMsgId, String title, String summary, String url, String convId, String remark) {
		return 0;
	}

	public static int imClearRecord(String peer) {
		return 0;
	}

	public static long imShareGetMaxTimeVideoShare() {
		return 0;
	}

	public static long imShareGetWarnFileSize() {
		return 0;
	}

	public static long imShareGetWarnImageSize() {
		return 0;
	}

	public static boolean imShareIsAutoAccept() {
		return false;
	}
}
