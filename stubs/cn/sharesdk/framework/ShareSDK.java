// Stand-in for ShareSDK's entry class: hands out one Platform per network name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	private static Context appContext;
	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return appContext == null ? null : getPlatform(appContext, name);
	}

	/** The platform of that name, or null for a network this app does not use. */
	public static synchronized Platform getPlatform(Context context, String name) {
		if (appContext == null) {
			initSDK(context);
		}
		Platform p = PLATFORMS.get(name);
		if (p == null) {
			if (SinaWeibo.NAME.equals(name)) {
				p = new SinaWeibo(context);
			} else if (QQ.NAME.equals(name)) {
				p = new QQ(context);
			} else if (QZone.NAME.equals(name)) {
				p = new QZone(context);
			} else if (Wechat.NAME.equals(name)) {
				p = new Wechat(context);
			} else if (WechatMoments.NAME.equals(name)) {
				p = new WechatMoments(context);
			} else if (ShortMessage.NAME.equals(name)) {
				p = new ShortMessage(context);
			} else {
				return null;
			}
			PLATFORMS.put(name, p);
		}
		return p;
	}
}
