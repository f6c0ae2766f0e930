// Stand-in for the AOE push SDK's AoiSDK. No push gateway is reached: init succeeds at once with a token
// derived from the device (its ANDROID_ID and the app id), tags are kept, and answers go to the AoiCallback
// on the main thread.
package com.cmcc.aoe.push.aoeSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AoiSDK {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private AoiCallback callback;
	private final List<String> tags = new ArrayList<String>();

	public int init(Context context, String appId, final AoiCallback callback) {
		this.callback = callback;
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		final String token;
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest((id + "/" + appId).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b));
			}
			token = sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callback.onInit(AOEError.AOE_ERROR_NONE, token);
			}
		});
		return AOEError.AOE_ERROR_NONE;
	}

	public int setTags(ArrayList<String> newTags) {
		tags.clear();
		if (newTags != null) {
			tags.addAll(newTags);
		}
		final AoiCallback cb = callback;
		if (cb != null) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					cb.onSetTags(AOEError.AOE_ERROR_NONE);
				}
			});
		}
		return AOEError.AOE_ERROR_NONE;
	}
}
