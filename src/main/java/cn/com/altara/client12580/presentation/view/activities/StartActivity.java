/*
 * Runs the splash screen that gates app startup. onCreate first checks the build's channel. Only
 * when that check passes does initStartup run, in this order: the version check, showing the
 * cached launch image or the default logo, an optional server URL override, service start-up, a
 * timeout task and the switch thread. Last, if free storage is sufficient, it posts the delayed
 * start task. showLogo may change displayMillis, which scheduleDelayedStart then reads.
 * versionCode, set by checkVersionUpdate, is written back in onDestroy so the next launch compares
 * against it.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.util.storage.StorageDirectories;
import cn.com.altara.client12580.util.storage.StorageThresholds;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.push.PushService;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ServerConfig;
import cn.com.altara.client12580.presentation.model.dto.LaunchImgUpdateDto;
import cn.com.altara.client12580.presentation.view.application.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends BaseActivity {
	static final String logTag = LogUtil.makeTag(StartActivity.class, true);
	Context context;
	 
	/**
	 * Created in initStartup before showLogo and initServices read it, so both depend on that call
	 * order.
	 */
	private CityRepository launchImgManager;
	private ImageView logoImage;

	private int versionCode; 
	private String appName;
	private int appIconRes;
	/**
	 * True on a first run (stored version 0) or when the installed versionCode differs from the
	 * stored one.
	 */
	boolean needUpdate = false;

	/**
	 * splashDelay feeds the timeout task (10 s). displayMillis defaults to 1 s and is replaced by
	 * the launch image's display seconds.
	 */
	private long splashDelay = 10 * 1000;
	private long displayMillis = 1 * 1000;

	private String appChannel = "";
	private boolean channelReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.start_main_layout);

		context = this;

		// When the channel dialog is shown, startup is not run here; the dialog's button listeners
		// receive this activity instead.
		channelReady = checkChannelPackage();

		if (channelReady) {
			initStartup();
		}
	}

	/**
	 * Steps run in this order because showLogo needs launchImgManager and sets displayMillis
	 * before scheduleDelayedStart reads it. loadServerUrlFromFile also runs before initServices.
	 */
	final void initStartup() {
		this.launchImgManager = new CityRepository(context);
		needUpdate = checkVersionUpdate();

		// 显示logo
		showLogo();

		loadServerUrlFromFile();

		// 1.3 服务初始化
		initServices();

		// 1.5 启动超时处理
		scheduleSplashTimeout();

		initSwitchThread();

		// 2.检测启动
		if (checkFreeSpace())
			scheduleDelayedStart();
	}

	// 判断是否是指定渠道包
	private boolean checkChannelPackage() {

		// The prompted flag defaults to false, so the dialog appears until something stores true
		// under this key.
		boolean prompted = ThemeManager.getInstance().getBoolean(context, "cmcc_package_prompt", false);
		appChannel = this.getResources().getString(R.string.app_channel);
		// Only the "Y001" channel can be held back; any other channel value returns true at once.
		if (appChannel != null && appChannel.equals("Y001"))// 是否是指定渠道
		{
			if (prompted) {
				channelReady = true;
			} else {

				new AlertDialog.Builder(context)
						.setTitle(context.getResources().getString(R.string.dialog_title_prompt))
						.setMessage(context.getResources().getString(R.string.dialog_message_cmcc_package))
						.setPositiveButton(
								context.getResources().getString(R.string.dialog_button_continue),
								new ContinueClickListener(this))
						.setNegativeButton(context.getResources().getString(R.string.dialog_title_eixt),
								new ExitClickListener(this)).setCancelable(false).show();

				// The dialog is not cancelable, so one of its two buttons must be pressed;
				// returning false makes onCreate skip initStartup.
				channelReady = false;
			}
		} else
			channelReady = true;

		return channelReady;
	}

	@SuppressLint("SimpleDateFormat")
	private void showLogo() {
		Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.ic_start_logo);
		this.logoImage = (ImageView) findViewById(R.id.start_logo_image);

		LaunchImgUpdateDto entity = launchImgManager.getLaunchImg();

		// 缓存没有图片
		if (entity == null) {
			logoImage.setImageDrawable(defaultDrawable);
			return;
		}

		String imgName = entity.getImgname();

		if (imgName == null || imgName.equals("")) {
			logoImage.setImageDrawable(defaultDrawable);
			return;
		}

		if (entity.getDisplaysecond() == null || "".equals(entity.getDisplaysecond())
				|| "0".equals(entity.getDisplaysecond())) {
			logoImage.setImageDrawable(defaultDrawable);
			return;
		}

		// 有效期
		String validDuration = entity.getExpireddate();
		// Set before the expiry check, so a display value of "3" gives a 3000 ms delay even if the
		// image is then discarded.
		displayMillis = Long.parseLong(entity.getDisplaysecond()) * 1000;

		// Stays 0 when no expiry date is stored, and the check below treats 0 as expired.
		long endTime = 0;

		if (validDuration != null && !validDuration.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The parsed date is midnight at the start of that day in the device's default time
			// zone.
			Date date = sdf.parse(validDuration, new ParsePosition(0));
			endTime = date.getTime();
		}

		Bitmap bitmap = BitmapFactory.decodeFile(imgName);

		// 不在有效期内或者图片已删除则取消图片显示
		if (endTime <= 0 || System.currentTimeMillis() > endTime || null == bitmap) {
			launchImgManager.clearLaunchImg();
			logoImage.setImageDrawable(defaultDrawable);

		} else {
			logoImage.setImageBitmap(bitmap);
		}
	}

	// 定时执行过程开始
	final void scheduleDelayedStart() {
		// The Handler is bound to the calling thread's looper, the main thread here, and runs the
		// task after displayMillis.
		new Handler().postDelayed(new DelayedStartTask(this), this.displayMillis);
	}

	// 将短信链接中的目标页面带入启动的Intent
	void putSmsTarget(Intent intent) {
		// For a data URI whose path is "/um/08", this puts "08" under "intent_key_sms_to_which",
		// which UmSlidingActivityGroup.handleIntent reads. Any other path adds nothing.
		Intent fromIntent = getIntent();
		LogUtil.debug(logTag, "fromIntent.getData() = " + fromIntent.getData());
		if ((fromIntent.getData()) != null) {
			String path = fromIntent.getData().getPath();
			if (!TextUtils.isEmpty(path) && path.startsWith("/um/"))
				intent.putExtra("intent_key_sms_to_which", path.substring("/um/".length()));
		}
	}

	// 检测空间是否足够
	private boolean checkFreeSpace() {
		boolean fresStatus = false;
		Long fresSize = StorageDirectories.getFreeSize();
		LogUtil.debug(logTag, "fresSize = " + fresSize);

		// A size strictly between the two thresholds gets the prompt alert and a size below
		// WARNING_FREE_SIZE gets the warning. Anything else, including a size exactly equal to
		// WARNING_FREE_SIZE, returns true.
		if (fresSize < StorageThresholds.PROMPT_FREE_SIZE && fresSize > StorageThresholds.WARNING_FREE_SIZE) {
			showAlert(getResources().getString(R.string.dialog_title_prompt),
					getResources().getString(R.string.dialog_message_free_space_prompt) // 提示
			);

		} else if (fresSize < StorageThresholds.WARNING_FREE_SIZE) {
			showAlert(getResources().getString(R.string.dialog_title_warning),
					getResources().getString(R.string.dialog_message_free_space_warning));
		} else
			fresStatus = true;

		return fresStatus;
	}

	// 通用的提示框
	private void showAlert(CharSequence title, CharSequence message) {
		// The dialog stays cancelable, so both the positive button and a cancel route to listeners
		// that receive this activity.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(context.getString(R.string.dialog_button_positive), new DialogPositiveListener(this))
				.setOnCancelListener(new DialogCancelListener(this)).show();
	}

	// 加载SD卡上的测试URL配置
	private void loadServerUrlFromFile() {
		// The file is read from <external storage>/12580/url.txt.
		String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + "12580" + "/" + "url.txt";
		File file = new File(filePath);
		BufferedReader buffreader = null;
		InputStreamReader read = null;

		if (file.exists()) {
			try {
				read = new InputStreamReader(new FileInputStream(file), "UTF-8");// 考虑到编码格式
				buffreader = new BufferedReader(read);
				StringBuffer sb = new StringBuffer();
				String lineText = null;
				// Lines are joined with no separator, so lines "a" and "b" give "ab".
				while ((lineText = buffreader.readLine()) != null)
					sb.append(lineText);

				String urls = sb.toString();
				if (!StringUtil.isEmpty(urls)) {
					// Only a non-empty result replaces the static ServerConfig.baseUrl; otherwise
					// the default stays.
					ServerConfig.baseUrl = urls;
					LogUtil.debug(logTag, urls);
				}

			} catch (Exception e) {
				// Any read or decoding error is printed and the default base URL is kept.
				e.printStackTrace();
			} finally {
				if (buffreader != null) {
					try {
						buffreader.close();
					} catch (IOException e) {
					}
				}

				if (read != null) {
					try {
						read.close();
					} catch (IOException e) {
					}
				}
			}
		} else
			LogUtil.debug(logTag, "没有文件，使用默认服务器地址");
	}

	// 检查升级
	private boolean checkVersionUpdate() {

		PackageInfo info = null;
		try {
			// The stored version comes from onDestroy. For example, stored 0 gives true; stored 5
			// with installed 5 gives false; stored 5 with installed 6 gives true.
			info = getPackageManager().getPackageInfo("cn.com.altara.client12580", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		versionCode = info.versionCode;// 当前版本

		int voldVersion = ThemeManager.getInstance().getInt(context, "current_version", 0);

		boolean update;
		if (versionCode == voldVersion && voldVersion != 0) {
			update = false;
		} else {
			// Records the update in shared AppState as well as returning it.
			AppState.getInstance(context).setVersionUpdated(true);
			update = true;
		}
		return update;
	}

	// 初始化快捷方式
	final void initShortcuts() {
		// createShortcut and removeShortcut read appName and appIconRes, so both must be set here
		// first.
		appName = this.getString(R.string.app_name);
		appIconRes = R.drawable.ic_launcher;
		// 先删除快捷方式，避免出现多次，然后再创建之
		removeShortcut();
		// Removing first and then checking the launcher avoids installing a second copy.
		if (!hasLauncherShortcut())
			createShortcut();

	}

	// 查询桌面快捷方式是否存在
	public boolean hasLauncherShortcut() {
		if (null == context)
			return false;

		boolean result = true;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] selectionArgs = new String[1];
			selectionArgs[0] = context.getString(R.string.app_name);
			// Queries the launcher's favorites provider for a row titled with the app name. If the
			// first authority returns a null cursor, it retries with launcher2.
			Uri contentUri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");

			cursor = resolver.query(contentUri, null, "title=?", selectionArgs, null);

			// 新版本launcher
			if (null == cursor) {
				LogUtil.debug(this.logTag, "cursor1 is null");

				contentUri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");

				cursor = resolver.query(contentUri, null, "title=?", selectionArgs, null);
			}

			// Both queries returning null counts as absent; otherwise a row count above zero means
			// present.
			if (null == cursor)
				result = false;
			else {
				// 根据询到的记录数量确定是否存在
				result = cursor.getCount() > 0;
				cursor.close();
			}

		} catch (Exception e) {
			// 查询失败时当成已存在
			e.printStackTrace();

			result = true;
		}

		return result;
	}

	// 创建快捷方式
	private void createShortcut() {

		Intent launchIntent = new Intent("android.intent.action.MAIN");
		// Builds the same MAIN/LAUNCHER intent aimed at this activity that a home-screen icon
		// uses, wrapped in an INSTALL_SHORTCUT broadcast with "duplicate" false.
		ComponentName cn = new ComponentName(this.getPackageName(), this.getPackageName()
				+ ".presentation.view.activities.StartActivity");
		launchIntent.setComponent(cn);
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(this, appIconRes);

		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcutIconResource);
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		this.sendBroadcast(shortcutIntent);
	}

	// 删除快捷方式
	private void removeShortcut() {

		Intent launchIntent = new Intent("android.intent.action.MAIN");
		// The name and target intent match those createShortcut sends, so the launcher can find
		// the entry to remove.
		ComponentName cn = new ComponentName(this.getPackageName(), this.getPackageName()
				+ ".presentation.view.activities.StartActivity");
		launchIntent.setComponent(cn);
		launchIntent.addCategory("android.intent.category.LAUNCHER");

		Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		this.sendBroadcast(shortcutIntent);

	}

	private void initSwitchThread() {
		// An empty "switch" value is first set to "yes", so a first run starts the thread. Any
		// stored value other than "yes" skips it.
		if (ThemeManager.getInstance().getString(this, "switch").equals(""))
			ThemeManager.getInstance().putString(this, "switch", "yes");

		if (ThemeManager.getInstance().getString(this, "switch").equals("yes")) {
			new Thread(new SwitchThread(this)).start();
		}

	}

	// 启动超时处理
	private void scheduleSplashTimeout() {
		// Nothing in this class cancels this post, so the timeout task runs 10 s later whether or
		// not the delayed start has fired.
		new Handler().postDelayed(new SplashTimeoutTask(this), this.splashDelay);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If initStartup never ran, because the channel dialog was shown, versionCode is still 0
		// and 0 is stored.
		ThemeManager.getInstance().putInt(context, "current_version", this.versionCode);
	}

	@Override
	public void onClick(View v) {
		// 禁止单击事件
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 屏蔽返回键和菜单键
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	private void initServices() {
		ImageLoader2.init();
		ImageLoader2.initCache();

		AppState.init(this);
		// 统计注册
		Analytics.onEvent("LAUNCH", null);
		Analytics.onEvent("CHANGE_USER", null);

		// 12580启动图片 更新
		String launchImgTime = ThemeManager.getInstance().getString(this,
				"dynamic_launch_img_update_time");

		// The stored value is a millisecond timestamp string. A refresh is requested when it is
		// missing or more than 86,400,000 ms (24 h) old, after showLogo has already read the
		// cache.
		if (TextUtils.isEmpty(launchImgTime)
				|| System.currentTimeMillis() - Long.valueOf(launchImgTime) > 24 * 60 * 60 * 1000) {
			this.launchImgManager.updateLaunchImg();
		}

		// 获取推送消息
		final PushService pushService = PushService.getInstance();
		// init is called before start.
		pushService.init(this);
		pushService.start();
	}

}
