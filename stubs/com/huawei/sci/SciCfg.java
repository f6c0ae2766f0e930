// Stand-in for the Huawei RCS SDK's SciCfg: URI helpers and settings. No RCS server has provisioned this
// device, so there is no signed-in user and provisioning (DM) parameters are empty.
package com.huawei.sci;

public class SciCfg {
	private static String userAgent;

	/** The user part of a SIP or tel URI: "sip:+8613800000000@ims.example;user=phone" gives "+8613800000000". */
	public static String getUriUserPart(String uri) {
		if (uri == null) {
			return null;
		}
		String s = uri.trim();
		int colon = s.indexOf(':');
		if (colon >= 0 && s.substring(0, colon).matches("[A-Za-z]+")) {
			s = s.substring(colon + 1);
		}
		int cut = s.length();
		for (char c : new char[] { '@', ';', '>' }) {
			int i = s.indexOf(c);
			if (i >= 0 && i < cut) {
				cut = i;
			}
		}
		return s.substring(0, cut);
	}

	/** A number as a tel URI; a URI is returned as it is. */
	public static String adjustNumberToUriX(String number) {
		if (number == null || number.contains(":")) {
			return number;
		}
		return "tel:" + number;
	}

	/** Whether two URIs or numbers name the same user (the +86 country code aside). */
	public static boolean compareUri(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		return strip(getUriUserPart(a)).equals(strip(getUriUserPart(b)));
	}

	private static String strip(String user) {
		String s = user.replaceAll("[\\s-]", "");
		if (s.startsWith("+86")) {
			s = s.substring(3);
		} else if (s.startsWith("0086")) {
			s = s.substring(4);
		}
		return s;
	}

	public static SciLoginUserInfo getCurUserInfo() {
		return new SciLoginUserInfo();
	}

	public static String getDmParam(String path) {
		return "";
	}

	/** 0: the stand-in, not the main SDK version. */
	public static int getSdkVersion() {
		return 0;
	}

	public static int setUserAgent(String agent) {
		userAgent = agent;
		return 0;
	}
}
