// Stand-in for ShareSDK's Platform (a share and sign-in network such as Weibo, QQ or WeChat). No network is
// reached: an authorisation, a share or a follow completes at once with what the caller gave, reported on
// the main thread through the PlatformActionListener; a call into the network's own API reports an error.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_TIMELINE = 7;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	/** What to share: the fields the caller sets, by name. */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setText(String text) {
			params.put("text", text);
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setSite(String site) {
			params.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			params.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public void setLatitude(float latitude) {
			params.put("latitude", latitude);
		}

		public void setLongitude(float longitude) {
			params.put("longitude", longitude);
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(params);
		}
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Context context;
	private final String name;
	private PlatformDb db;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	protected Platform(Context context, String name) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		if (db == null) {
			db = new PlatformDb(context, name);
		}
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	/** true turns single sign-on through the network's own app off. */
	public void SSOSetting(boolean disabled) {
		ssoDisabled = disabled;
	}

	public boolean isValid() {
		return getDb().isValid();
	}

	public void removeAccount() {
		getDb().clear();
	}

	public void authorize() {
		signIn();
		complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	/** Reports the account's stored details; the account is authorised first if it was not. */
	public void showUser(String account) {
		signIn();
		HashMap<String, Object> res = new HashMap<String, Object>();
		for (Map.Entry<String, ?> e : getDb().all().entrySet()) {
			if (!"valid".equals(e.getKey())) {
				res.put(e.getKey(), e.getValue());
			}
		}
		complete(ACTION_USER_INFOR, res);
	}

	/** The network signs the device's account in: its id is the network's name and the device's id. */
	private void signIn() {
		getDb().setValid(true);
		if (getDb().getUserId() == null) {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			getDb().put("userID", name + "_" + (device == null ? "device" : device));
		}
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE, params == null ? new HashMap<String, Object>() : params.toMap());
	}

	public void followFriend(String account) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("account", account);
		complete(ACTION_FOLLOWING_USER, res);
	}

	/** A call into the network's own web API, which this stand-in cannot reach: reported as an error. */
	public void customerProtocol(String url, String method, short action, HashMap<String, Object> values,
			HashMap<String, String> filePathes) {
		final int act = action;
		final Throwable t = new IllegalStateException(name + " API is not reachable: " + url);
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, act, t);
				}
			}
		});
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}
}
