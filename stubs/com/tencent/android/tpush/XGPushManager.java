// Stand-in for Tencent XG push's XGPushManager. No push server is reached: registering succeeds at once with
// a token derived from the device (its ANDROID_ID and the app's package), tags are kept, and each outcome goes
// to the caller's callback and to the app's XGPushBaseReceiver on the main thread.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class XGPushManager {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	static String deviceToken(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] hash = md.digest((id + "/" + context.getPackageName()).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void registerPush(Context context) {
		registerPush(context, null, null);
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	public static void registerPush(Context context, String account) {
		registerPush(context, account, null);
	}

	public static void registerPush(final Context context, final String account, final XGIOperateCallback callback) {
		final String token = deviceToken(context);
		prefs(context).edit().putString("token", token).putString("account", account).apply();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(token, 0);
				}
				Intent intent = new Intent(XGPushBaseReceiver.ACTION);
				intent.putExtra(XGPushBaseReceiver.TYPE, "register");
				intent.putExtra(XGPushBaseReceiver.TOKEN, token);
				intent.putExtra(XGPushBaseReceiver.ACCOUNT, account);
				feedback(context, intent);
			}
		});
	}

	public static void unregisterPush(final Context context) {
		prefs(context).edit().remove("token").remove("account").remove("tags").apply();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(XGPushBaseReceiver.ACTION);
				intent.putExtra(XGPushBaseReceiver.TYPE, "unregister");
				feedback(context, intent);
			}
		});
	}

	public static void setTag(final Context context, final String tagName) {
		SharedPreferences p = prefs(context);
		Set<String> tags = new HashSet<String>(p.getStringSet("tags", new HashSet<String>()));
		tags.add(tagName);
		p.edit().putStringSet("tags", tags).apply();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(XGPushBaseReceiver.ACTION);
				intent.putExtra(XGPushBaseReceiver.TYPE, "settag");
				intent.putExtra(XGPushBaseReceiver.TAG, tagName);
				feedback(context, intent);
			}
		});
	}

	/**
	 * The notification that started the activity, read from the extras a push notification puts in its
	 * intent ("title", "content", "custom_content"); null when the activity was not opened from one.
	 */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra("custom_content")) {
			return null;
		}
		return new XGPushClickedResult(intent.getStringExtra("title"), intent.getStringExtra("content"),
				intent.getStringExtra("custom_content"), 0L);
	}

	/** Sends the outcome to each receiver of the app that extends XGPushBaseReceiver. */
	private static void feedback(Context context, Intent intent) {
		try {
			ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS).receivers;
			if (receivers == null) {
				return;
			}
			for (ActivityInfo info : receivers) {
				Class<?> c;
				try {
					c = Class.forName(info.name);
				} catch (ClassNotFoundException e) {
					continue;
				}
				if (XGPushBaseReceiver.class.isAssignableFrom(c)) {
					Intent explicit = new Intent(intent);
					explicit.setComponent(new ComponentName(context.getPackageName(), info.name));
					context.sendBroadcast(explicit);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always there
		}
	}
}
