package cn.com.altara.client12580.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.sinaweibo.WeiboAuthActivity;
import cn.com.altara.client12580.sdk.weibo.WeiboSessionManager;
import cn.com.altara.client12580.sdk.weibo.WeiboToken;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

/**
 * 旧一代页面的网络与微博连接:有无网络,授权、分享文字或带图分享(经 ShareSDK 的新浪微博平台)
 */
public class ConnectivityHelper {

	private static ConnectivityHelper instance;

	public static synchronized ConnectivityHelper getInstance() {
		if (instance == null) {
			instance = new ConnectivityHelper();
		}
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** 没有网络时的提示框 */
	public void showNoNetworkDialog(Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.dlg_no_network_msg)
				.setPositiveButton(R.string.dialog_button_positive, null).show();
	}

	/** 没有网络时提示(同 showNoNetworkDialog) */
	public void promptNetworkSettings(Activity activity) {
		showNoNetworkDialog(activity);
	}

	/** 授权页存下的 token 未过期,或微博平台已授权 */
	public boolean isAuthorized(Context context) {
		WeiboToken token = WeiboSessionManager.getInstance().getAccessToken();
		if (token != null && token.isValid()) {
			return true;
		}
		AppPreferences prefs = AppPreferences.getInstance();
		String saved = prefs.getString(context, "sina_weibo_token");
		if (saved != null && saved.length() > 0) {
			try {
				long expiresIn = Long.parseLong(prefs.getString(context, "sina_weibo_expires_in"));
				long savedAt = Long.parseLong(prefs.getString(context, "sina_weibo_get_token_time"));
				if (savedAt + expiresIn * 1000 > System.currentTimeMillis()) {
					return true;
				}
			} catch (NumberFormatException e) {
				// 记下的时间不全:按未授权
			}
		}
		return weibo(context).isValid();
	}

	/** 未授权时先向微博平台授权;返回现在是否已授权 */
	public boolean checkAuthorization(Activity activity) {
		if (isAuthorized(activity)) {
			return true;
		}
		Platform weibo = weibo(activity);
		weibo.authorize();
		return weibo.isValid();
	}

	/** 已绑定微博(同已授权) */
	public boolean isBound(Context context) {
		return isAuthorized(context);
	}

	/** 解除微博绑定:清掉存下的 token 与平台上的授权 */
	public static void clearToken(Context context) {
		AppPreferences prefs = AppPreferences.getInstance();
		prefs.putString(context, "sina_weibo_token", "");
		prefs.putString(context, "sina_weibo_expires_in", "");
		prefs.putString(context, "sina_weibo_get_token_time", "");
		WeiboSessionManager.getInstance().setAccessToken(null);
		weibo(context).removeAccount();
	}

	/**
	 * 绑定微博:由微博平台授权,再经授权页(WeiboAuthActivity,结果 22222)把得到的 token 交给页面;
	 * 授权页收到的是平台授权后的跳转地址
	 */
	public void authorize(Activity activity) {
		Platform weibo = weibo(activity);
		weibo.authorize();
		Intent intent = new Intent(activity, WeiboAuthActivity.class);
		intent.putExtra("url", "weibo://oauth#access_token=" + Uri.encode(weibo.getDb().getUserId()));
		activity.startActivityForResult(intent, 22222);
	}

	/** 授权过期时重新授权 */
	public void refreshAuthorization(Activity activity) {
		checkAuthorization(activity);
	}

	/** 要分享的链接:以原链接交给 callback */
	public void loadUrlContent(Context context, String url, ICodeMsgHandler<String> callback) {
		callback.handleResult(url);
	}

	public void share(Context context, String text, String lat, String lon, ICodeMsgHandler<Boolean> callback) {
		shareWithImage(context, null, text, lat, lon, callback);
	}

	public void shareImage(Context context, String imagePath, String text, String lat, String lon,
			ICodeMsgHandler<Boolean> callback) {
		shareWithImage(context, imagePath, text, lat, lon, callback);
	}

	/** 分享文字(imagePath 不为空时带上图片);结果 true 成功,false 失败 */
	public void shareWithImage(Context context, String imagePath, String text, String lat, String lon,
			final ICodeMsgHandler<Boolean> callback) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		if (imagePath != null) {
			params.setImagePath(imagePath);
		}
		Platform weibo = weibo(context);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				callback.handleResult(Boolean.TRUE);
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				callback.handleResult(Boolean.FALSE);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callback.handleResult(Boolean.FALSE);
			}
		});
		weibo.share(params);
	}

	private static Platform weibo(Context context) {
		return ShareSDK.getPlatform(context, SinaWeibo.NAME);
	}
}
