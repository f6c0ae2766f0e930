// Stand-in for the XG push statistics helper h (a shrunk class of the SDK): puts a text value into a JSON object
// when there is one.
package com.tencent.android.tpush.stat.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h {

	public static void a(JSONObject json, String key, String value) throws JSONException {
		if (value != null && value.length() > 0) {
			json.put(key, value);
		}
	}
}
