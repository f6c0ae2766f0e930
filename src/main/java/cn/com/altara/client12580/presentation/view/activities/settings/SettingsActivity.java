/*
 * Serves as the settings hub. It has sound and push switches loaded from ThemeManager, a Sina
 * Weibo bind/unbind button driven by ShareSDK, and a cache-size display filled by CacheSizeTask.
 * It also offers a clear-cache confirmation, an update check and a share dialog, and opens the
 * recommend, theme, feedback, about, response and upload-list screens. onCreate finds views, binds
 * listeners, then loads switch states and cache size, and onResume refreshes the Weibo button
 * label each time the screen returns. Going back restarts UmSlidingActivityGroup when a theme
 * change was recorded.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.camera.PhotoUploadingListActivity;
import cn.com.altara.client12580.support.sharesdk.dialog.ShareDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class SettingsActivity extends BaseActivity {
	private CheckBox notificationCheckBox, pushCheckBox;
	private Button recommendSmsButton, themeButton, recommendOtherButton,
			clearCacheButton, feedbackButton, aboutButton, responseButton,
			checkUpdateButton, uploadListButton;
	Button sinaBindButton;
	Platform sinaPlatform;
	private ImageView themeImage;
	TextView cacheSizeText;
	/**
	 * Holds this activity; used for dialogs and for ShareSDK platform lookups.
	 */
	Context context;
	ShareDialog shareDialog;
	Handler handler = new SettingsHandler(this);

	// 设置中心全局选项：声音、推送
	CompoundButton.OnCheckedChangeListener notificationCheckListener = new SoundCheckListener(
			this);

	CompoundButton.OnCheckedChangeListener pushCheckListener = new PushCheckListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		context = this;
		initViews();
		bindListeners();
		// Runs after the listeners are bound, so setChecked below triggers them whenever the
		// stored state differs from the layout's initial check state.
		loadSwitchStates();
		loadCacheSize();
	}

	final void loadCacheSize() {
		// Cache size is computed by CacheSizeTask off the click path; the task receives this
		// activity.
		new CacheSizeTask(this).execute();
	}

	/**
	 * The label offers binding when the platform is not valid and unbinding when it is; called
	 * from every onResume.
	 */
	private void refreshSinaState() {
		ShareSDK.initSDK(getApplicationContext());
		sinaPlatform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		if (!sinaPlatform.isValid()) {
			sinaBindButton.setText(getResources().getString(R.string.more_bound_sina));
		} else {
			sinaBindButton.setText(getResources().getString(R.string.more_unBound_sina));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_uploding_list:
			startActivity(new Intent(this, PhotoUploadingListActivity.class));
			break;
		case R.id.more_bound_sina:
			// Fetched here only if onResume has not yet set it.
			if (sinaPlatform == null) {
				ShareSDK.initSDK(getApplicationContext());
				sinaPlatform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			}
			// A platform that is not valid starts authorization; a valid one asks for confirmation
			// before SinaUnbindListener unbinds it.
			if (!sinaPlatform.isValid()) {
				sinaPlatform.authorize();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.dialog_title_prompt))
						.setMessage(R.string.cancle_weibo)
						.setPositiveButton(getString(R.string.dialog_button_positive), new SinaUnbindListener(this))
						.setNeutralButton(getString(R.string.public_cancel), new ClearCacheCancelListener(this));
				builder.create().show();
			}

			// A new listener is set on every click, replacing the previous one.
			sinaPlatform.setPlatformActionListener(new SinaPlatformListener(this));
			break;

		case R.id.more_recommend_sms:
			Analytics.onEvent("FPY", this.getClass().getName());
			startActivity(new Intent(this, RecommendActivity.class));
			break;
		case R.id.more_recomend_other:
			showShareDialog();
			break;

		case R.id.more_theme:
			Analytics.onEvent("FSZ09", this.getClass().getName());
			// Static flag set before the theme screen starts.
			MySkinActivity.themeChanged = true;
			startActivity(new Intent(this, MySkinActivity.class));
			break;

		case R.id.more_clear_cache:
			Analytics.onEvent("FSZ08", this.getClass().getName());
			showClearCacheDialog();
			break;

		case R.id.more_check_update:
			Analytics.onEvent("FGX", this.getClass().getName());
			new UpdateCheckTask(this).check();
			break;

		case R.id.more_feedback:
			Analytics.onEvent("FSZ04", this.getClass().getName());
			startActivity(new Intent(this, FeedBackActivity.class));
			break;

		case R.id.more_about:
			Analytics.onEvent("FSZ02", this.getClass().getName());
			startActivity(new Intent(this, AboutActivity.class));
			break;

		case R.id.more_response:
			Analytics.onEvent("FSZ03", this.getClass().getName());
			startActivity(new Intent(this, ResponseActivity.class));
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first. When "theme_change" is stored as true, both theme flags
		// are reset and the main activity group is restarted with CLEAR_TOP; otherwise only the
		// back animation is applied.
		if (ThemeManager.getInstance().getBoolean(this, "theme_change", false)) {
			AccountUtil.themeChanged = false;
			ThemeManager.getInstance().setBoolean(this, "theme_change", false);

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, UmSlidingActivityGroup.class);
			startActivity(intent);
		} else {
			overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
		}
	}

	/**
	 * 显示清除缓存确认框
	 */
	private void showClearCacheDialog() {
		// The negative button has no listener, so it only dismisses the dialog; clearing happens
		// in ClearCacheConfirmListener.
		AlertDialog.Builder clearCacheDialog = new AlertDialog.Builder(context);
		clearCacheDialog
				.setTitle(
						getResources().getString(R.string.dialog_title_prompt))
				.setMessage(
						context.getResources().getString(
								R.string.dialog_message_clear_cache))
				.setPositiveButton(
						context.getString(R.string.dialog_button_positive),
						new ClearCacheConfirmListener(this))
				.setNegativeButton(
						context.getResources().getString(
								R.string.dialog_button_negative), null).show();

	}

	/**
	 * Left empty, so results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected void initViews() {
		notificationCheckBox = (CheckBox) findViewById(R.id.more_checkbox);
		recommendSmsButton = (Button) findViewById(R.id.more_recommend_sms);
		recommendOtherButton = (Button) findViewById(R.id.more_recomend_other);
		themeButton = (Button) findViewById(R.id.more_theme);
		sinaBindButton = (Button) findViewById(R.id.more_bound_sina);
		clearCacheButton = (Button) findViewById(R.id.more_clear_cache);
		cacheSizeText = (TextView) findViewById(R.id.more_cache_size_tv);
		feedbackButton = (Button) findViewById(R.id.more_feedback);
		aboutButton = (Button) findViewById(R.id.more_about);
		responseButton = (Button) findViewById(R.id.more_response);
		pushCheckBox = (CheckBox) findViewById(R.id.more_checkbox_push);
		checkUpdateButton = (Button) findViewById(R.id.more_check_update);
		themeImage = (ImageView) findViewById(R.id.settings_theme_imageView);
		uploadListButton = (Button)findViewById(R.id.more_uploding_list);
	}

	protected void bindListeners() {
		notificationCheckBox.setOnCheckedChangeListener(notificationCheckListener);
		pushCheckBox.setOnCheckedChangeListener(pushCheckListener);
		sinaBindButton.setOnClickListener(this);
		recommendSmsButton.setOnClickListener(this);
		themeButton.setOnClickListener(this);
		clearCacheButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		responseButton.setOnClickListener(this);
		checkUpdateButton.setOnClickListener(this);
		recommendOtherButton.setOnClickListener(this);
		uploadListButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshSinaState();

	}

	private void loadSwitchStates() {
		ThemeManager tm = ThemeManager.getInstance();
		// A missing "on" key counts as "ON". Each load logs an analytics event for the current
		// sound state, 01 for on and 02 for off.
		String currentState = tm.getString(this, "on", "ON"); // 默认声音开关为打开
		if ("ON".equals(currentState)) {
			Analytics.onEvent("FSZ01:01", this.getClass().getName());
			notificationCheckBox.setChecked(true);
		} else {
			Analytics.onEvent("FSZ01:02", this.getClass().getName());
			notificationCheckBox.setChecked(false);
		}

		String pushMode = tm.getString(this, "switch");
		// Push is checked only when the stored "switch" value is exactly "yes"; any other value
		// unchecks it.
		if (pushMode.equals("yes")) {
			pushCheckBox.setChecked(true);
		} else {
			pushCheckBox.setChecked(false);
		}

	}
	
	private void showShareDialog(){
		// A new dialog is built and shown only when none exists yet or the previous one is no longer
		// showing; otherwise the click does nothing.
		if(shareDialog==null || !shareDialog.isShowing()){
			shareDialog = new ShareDialog();
			// The logo bitmap is decoded again each time a new dialog is built.
			Bitmap bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_qrcode);
			String qrCodeTitle = getResources().getString(R.string.qr_code);
			QrShareListener qrListener = new QrShareListener(this);
			shareDialog.setQrCode(bitmap, qrCodeTitle, qrListener);
			shareDialog.setContent("");
			shareDialog.setSystemMessage(getString(R.string.invitation_send_message_system));
			shareDialog.setTitle(getString(R.string.invitation_send_message_title));
			shareDialog.setWeiboMessage(getString(R.string.invitation_send_message_weibo));
			// The QR code and its listener are set, but the QR section is hidden.
			shareDialog.setQrVisible(false);
			shareDialog.show(this);
		}
	}

}
