package cn.com.altara.client12580.sdk.weibo;

import android.net.Uri;
import android.os.Bundle;

/**
 * 授权页跳转地址里的参数(查询串与 # 之后的部分,如 access_token、expires_in、error、error_code)
 */
public class OAuthResponseParser {

	private OAuthResponseParser() {
	}

	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		put(values, uri.getEncodedQuery());
		put(values, uri.getEncodedFragment());
		return values;
	}

	private static void put(Bundle values, String params) {
		if (params == null) {
			return;
		}
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
	}
}
