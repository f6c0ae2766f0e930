/*
 * Hosts the main screen as an ActivityGroup with a left sliding menu. Menu titles from a string
 * array map by index onto activityClasses. Items 0 to 2 are embedded in the container through the
 * LocalActivityManager; items 3 to 7 start separate activities. Other code reaches the group
 * through static fields: instance, slidingMenu, menuAdapter, launch and refreshMenu. Routing
 * extras from the launching intent, or from onNewIntent after launch, pick a tab or an outside
 * page. A theme change seen in onNewIntent restarts the activity.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cmcc.barcode.lib.iot.barcode.decode.CaptureActivity;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.navigation.IntentFactory;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveDetailActivity;
import cn.com.altara.client12580.presentation.view.activities.camera.EvaluateActivity;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoicenessActivity;
import cn.com.altara.client12580.presentation.view.activities.home.HomeActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberMainActivity;
import cn.com.altara.client12580.presentation.view.activities.message.MessageCenterActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.AppActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.SettingsActivity;
import cn.com.altara.client12580.presentation.view.activities.travel.TravelHtmlActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.support.slidingmenu.SlidingMenu;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class UmSlidingActivityGroup extends ActivityGroup {
	private static final String logTag = LogUtil.makeTag(UmSlidingActivityGroup.class, true);
	Context context;
	/**
	 * Static and replaced on each onCreate; switchMenu, addIgnoredView and dispatchKeyEvent all
	 * read it.
	 */
	public static SlidingMenu slidingMenu;
	public static UmSlidingActivityGroup instance;
	/**
	 * Reused by every showTab call, so the flags added there accumulate. Each call also copies
	 * launchIntent's data and extras into it.
	 */
	private Intent fillIntent = new Intent();
	private FrameLayout container = null;
	private Intent launchIntent;
	private static MenuAdapter menuAdapter;
	private ListView menuLv;
	View groupView;
	private String currentTag;
	/**
	 * Filled in onCreate by index, so sliding_menu_items must list at most eight titles in the
	 * same order as activityClasses.
	 */
	private Map<String, Class<? extends Activity>> activityMap = new HashMap<String, Class<? extends Activity>>();
	String[] menuItems = null;
	private static Class[] activityClasses = { HomeActivity.class, ChoicenessActivity.class,
			EvaluateActivity.class, MemberMainActivity.class, CaptureActivity.class, SettingsActivity.class,
			AppActivity.class, MessageCenterActivity.class };

	/**
	 * These three icon arrays run parallel by index to activityClasses, eight entries each, one
	 * array per theme.
	 */
	static int[] normalIconIds = { R.drawable.bg_sm_menu_home, R.drawable.bg_sm_menu_cho,
			R.drawable.bg_sm_menu_evaluate, R.drawable.bg_sm_menu_vip, R.drawable.bg_sm_menu_qr,
			R.drawable.bg_sm_menu_setting, R.drawable.bg_sm_menu_rec, R.drawable.bg_sm_menu_msg };

	static int[] blueIconIds = { R.drawable.bg_sm_menu_home_blue, R.drawable.bg_sm_menu_cho_blue,
			R.drawable.bg_sm_menu_evaluate_blue, R.drawable.bg_sm_menu_vip_blue, R.drawable.bg_sm_menu_qr_blue,
			R.drawable.bg_sm_menu_setting_blue, R.drawable.bg_sm_menu_rec_blue, R.drawable.bg_sm_menu_msg_blue };

	static int[] roseIconIds = { R.drawable.bg_sm_menu_home_rose, R.drawable.bg_sm_menu_cho_rose,
			R.drawable.bg_sm_menu_evaluate_rose, R.drawable.bg_sm_menu_vip_rose,
			R.drawable.bg_sm_menu_qr_rose, R.drawable.bg_sm_menu_setting_rose, R.drawable.bg_sm_menu_rec_rose,
			R.drawable.bg_sm_menu_msg_rose };

	/**
	 * Set false after a failed or cancelled scan, so the next back release is swallowed once and
	 * the flag resets.
	 */
	private boolean enterKeyStatus = true;
	int themeId = R.style.AppTheme_Default;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The saved theme wins over the stored preference. setTheme must come before
		// setContentView for the layout to use it.
		if (savedInstanceState == null)
			themeId = ThemeManager.getInstance().getThemeId(this);
		else
			themeId = savedInstanceState.getInt("theme");

		setTheme(themeId);
		setContentView(R.layout.support_slidingmenu_activity_group_layout);
		context = this.getApplicationContext();
		menuItems = this.getResources().getStringArray(R.array.sliding_menu_items);
		setupSlidingMenu();
		for (int i = 0; i < menuItems.length; i++) {
			this.activityMap.put(menuItems[i], activityClasses[i]);
		}
		// This is the same object getIntent returns; showTab fills from it and restartForTheme
		// adds extras to it.
		launchIntent = getIntent();
		container = (FrameLayout) findViewById(R.id.container);
		// The first item is always shown first; handleIntent may then switch away from it.
		currentTag = menuItems[0];
		showTab(currentTag);
		handleIntent(launchIntent);
	}

	private void handleIntent(Intent launchIntent) {
		// Copied so setClass and the prepare calls do not alter the caller's intent.
		launchIntent = new Intent(launchIntent);
		String url = launchIntent.getStringExtra("intent_key_sms_to_which");
		LogUtil.debug(logTag, url);
		// "08" and "10" route to menu items 1 and 3, and "06" and "13" open TravelHtmlActivity
		// with prepared extras. Any other value, or none, leaves the current tab.
		if ("08".equals(url))
			switchMenu(1);
		else if ("13".equals(url)) {
			launchIntent.setClass(context, TravelHtmlActivity.class);
			IntentFactory.prepareTravelIntent13(launchIntent);
			startActivity(launchIntent);
		} else if ("06".equals(url)) {
			launchIntent.setClass(context, TravelHtmlActivity.class);
			IntentFactory.prepareTravelIntent06(launchIntent);
			startActivity(launchIntent);
		} else if ("10".equals(url))
			switchMenu(3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("theme", themeId); // 需要恢复的数据
	}

	protected void showTab(String tag) {
		// The embedded activity id is the short class name followed by the tag, so showing the
		// same tag again reuses that embedded activity rather than creating another.
		fillIntent.fillIn(launchIntent, Intent.FILL_IN_DATA);
		fillIntent.setClass(this, activityMap.get(tag));
		container.removeAllViews();
		container.addView(getLocalActivityManager().startActivity(
				fillIntent.getComponent().getShortClassName() + tag,
				fillIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowWidthRes(R.dimen.dp15);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.dp60);
		slidingMenu.setFadeDegree(0.35f);

		slidingMenu.setBehindWidthRes(R.dimen.dp190);
		FrameLayout view = (FrameLayout) getLayoutInflater().inflate(R.layout.support_slidingmenu_layout,
				null);
		slidingMenu.setMenu(view);
		slidingMenu.attachToActivity(this, 1);

		menuLv = (ListView) view.findViewById(R.id.sliding_menu_listview);
		// Stored in a static field so refreshMenu can reach it from elsewhere.
		menuAdapter = new MenuAdapter(this);

		menuLv.setAdapter(menuAdapter);
		menuLv.setOnItemClickListener(new MenuItemClickListener(this));
	}

	void switchMenu(final int which) {

		// Items 0 to 2 swap the embedded tab and then fall through to close the menu after 50 ms.
		// Items 3 to 7 start separate activities and return before that.
		if (which == 0 || which == 1 || which == 2) {
			currentTag = menuItems[which];
			showTab(currentTag);
		} else if (which == 3) {
			// Signed-in users go straight to the member page; others go to login with extras
			// "from" 1 and "intent_key_bind" 2.
			if (InputValidator.isLoggedIn(this.getApplicationContext())) {
				startActivity(new Intent(context, MemberMainActivity.class));
			} else {
				Intent memberIntent = new Intent(context, MemberLoginActivity.class);
				memberIntent.putExtra("from", 1);
				memberIntent.putExtra("intent_key_bind", 2);
				startActivity(memberIntent);
			}
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		} else if (which == 4) {
			Analytics.onEvent("FSZ04", this.getClass().getName());
			Intent intent = new Intent(context, CaptureActivity.class);
			// Request code 10 is matched in onActivityResult to read the scan text.
			this.startActivityForResult(intent, 10);
			return;
		} else if (which == 5) {
			startActivity(new Intent(context, SettingsActivity.class));
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		} else if (which == 6) {
			startActivity(new Intent(context, AppActivity.class));
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		} else if (which == 7) {
			// Request code 20 returns to item 0 when the message center finishes with RESULT_OK.
			this.startActivityForResult(new Intent(context, MessageCenterActivity.class),
					20);
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				slidingMenu.showContent();
			}
		}, 50);

	}

	public static void launch(Activity activity, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, UmSlidingActivityGroup.class);
		// CLEAR_TOP delivers to an existing group through onNewIntent, which reads these two
		// extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intent_key_launch_which", which);
		intent.putExtra("intent_key_back_to_group", true);
		activity.startActivity(intent);
	}

	/** 横向翻页的区域不响应侧滑 */
	public void addIgnoredView(View view) {
		slidingMenu.addIgnoredView(view);
	}

	public static void refreshMenu() {
		// Does nothing until setupSlidingMenu has created the adapter.
		if (menuAdapter != null)
			menuAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.debug(logTag, "onNewIntent");
		// A theme stored after this instance was created forces a restart; otherwise the requested
		// item is clicked and the routing extras are handled.
		if (themeId != ThemeManager.getInstance().getThemeId(this))
			restartForTheme();
		else {
			if (intent.getBooleanExtra("intent_key_back_to_group", false)) {
				int which = intent.getIntExtra("intent_key_launch_which", 0);
				menuLv.performItemClick(menuLv.getChildAt(which), which, which);
			}
			handleIntent(intent);
		}

	}

	protected void restartForTheme() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		// launchIntent is the object getIntent returned in onCreate, so these extras travel with
		// the intent restarted below.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		launchIntent.putExtra("key_from_which", 1);
		launchIntent.putExtra("key_city_set_name", AppState.getInstance(context).getCityName());
		// Calling overridePendingTransition(0, 0) around finish and start suppresses the switch
		// animation.
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {

			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("result");
				// An empty result shows a failure toast and arms the one-time back swallow.
				if ((result == null) || result.equals("")) {
					enterKeyStatus = false;
					Toast.makeText(this.getApplicationContext(), "二维码扫描失败！", Toast.LENGTH_SHORT).show();
				} else {
					if (result.startsWith("http://") && result.contains("_target=native")) {
						Intent intent = new Intent(context, ActiveDetailActivity.class);
						intent.putExtra("intent_key_url", result);
						startActivity(intent);
					} else {
						enterKeyStatus = true;
						Intent intent = new Intent(context, ScanResultActivity.class);
						intent.putExtra("scan_result", result);
						startActivity(intent);
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				enterKeyStatus = false;
			}
		} else if (requestCode == 20) {
			if (resultCode == RESULT_OK)
				switchMenu(0);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the back key's release is handled here. In order, it clears a pending swallow,
		// closes an open menu, exits the app from the first item, or otherwise clicks item 0.
		// Returning false without calling super stops further dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (!enterKeyStatus) {
				enterKeyStatus = !enterKeyStatus;
				return false;
			}
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
				return false;
			}
			LogUtil.debug(logTag, "mCurrentActivityTag = " + currentTag);
			if (currentTag == null || currentTag.equals(""))
				menuLv.performItemClick(menuLv.getChildAt(0), 0, 0);
			else if (currentTag.equals(menuItems[0])) {
				AccountUtil.exitApp(this);
			} else
				menuLv.performItemClick(menuLv.getChildAt(0), 0, 0);
			return false;
		}
		return super.dispatchKeyEvent(event);

	}
}
