package cn.com.altara.client12580.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.activity.ActivityCollector;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.utils.CloseActivityClass;

/**
 * 子程序页面共用的账号、提示框与防连点
 */
public class AccountUtil {

	/** 移动网络下是否已提示过"无图模式" */
	public static boolean imageTipEnabled = false;
	/** 换了皮肤,回到主页时要重建 */
	public static boolean themeChanged = false;

	private static final long CLICK_INTERVAL = 800;
	private static long lastClick;

	private AccountUtil() {
	}

	private static Context app() {
		return AppState.getApplication();
	}

	public static boolean isLoggedIn() {
		return app() != null && InputValidator.isLoggedIn(app());
	}

	/** 登录的会员号,未登录时为空串 */
	public static String getAccount() {
		return app() == null ? "" : AppPreferences.getInstance().getString(app(), "member_memberid");
	}

	public static String getUserInfo() {
		return getAccount();
	}

	/** 设置里"移动网络下显示图片"为开(默认开) */
	public static boolean isShowImage() {
		return app() == null || AppPreferences.getInstance().getBoolean(app(), "show_image", true);
	}

	public static boolean isEnabled() {
		return isShowImage();
	}

	/** 距上一次点击不足 800 毫秒时为 true(这一次不算新的点击) */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick < CLICK_INTERVAL) {
			return true;
		}
		lastClick = now;
		return false;
	}

	public static boolean isRepeatedClick() {
		return isFastDoubleClick();
	}

	public static boolean isBusy() {
		return isFastDoubleClick();
	}

	public static boolean isBlocked() {
		return isFastDoubleClick();
	}

	public static void addActivity(Activity activity) {
		ActivityRegistry.register(activity);
	}

	/** 关闭子程序和程序记录的所有页面 */
	public static void exitApp(Activity activity) {
		ActivityCollector.getInstance().finishAll();
		CloseActivityClass.exitClient();
		activity.finish();
	}

	/** 询问后退出 */
	public static void confirmExit(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.presentation_exit_message)
				.setPositiveButton(R.string.presentation_exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitApp(activity);
					}
				}).setNegativeButton(R.string.presentation_cancel, null).show();
	}

	/** 定位到的城市与当前城市不同:询问是否切换,选"切换"时交给 listener */
	public static void showCityChangeDialog(Activity activity, String cityName,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.presentation_city_change, cityName))
				.setPositiveButton(R.string.presentation_switch, listener)
				.setNegativeButton(R.string.presentation_cancel, null).show();
	}

	public static void promptCityChange(Activity activity, String cityId, DialogInterface.OnClickListener listener) {
		showCityChangeDialog(activity, CityCodeUtil.getCityName(cityId), listener);
	}

	/** 需要登录:提示 messageRes,选"登录"时交给 callback(由它打开登录页);没有 callback 时直接打开登录页 */
	public static void showLoginDialog(final Activity activity, final ActionCallback callback, int messageRes) {
		new AlertDialog.Builder(activity).setMessage(messageRes)
				.setPositiveButton(R.string.presentation_login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onAction();
						} else {
							activity.startActivity(new Intent(activity, MemberLoginActivity.class));
						}
					}
				}).setNegativeButton(R.string.presentation_cancel, null).show();
	}

	public static void showLoginPrompt(Activity activity, ActionCallback callback, int messageRes) {
		showLoginDialog(activity, callback, messageRes);
	}
}
