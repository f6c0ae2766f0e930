/*
 * Hosts the app's main tab screens as child activities inside one ActivityGroup, with a sliding
 * side menu used to pick between them. onCreate applies the theme, builds the menu, maps each menu
 * title to an activity class and shows the first tab in the container. Menu positions 0 to 2 swap
 * the child activity inside the container, while positions 3 to 5 start separate activities. Other
 * screens return here through launchInGroup, whose extras onNewIntent reads to select a menu item
 * or rebuild the screen after a theme change. Back key releases first open the menu, and then need
 * a second press within the interval to end the process.
 */
package cn.com.altara.client12580.presentation.view;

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
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.slidingmenu.SlidingMenu;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.view.camera.EvaluateActivity;
import cn.com.altara.client12580.presentation.view.choiceness.ChoicenessActivity;
import cn.com.altara.client12580.presentation.view.homepage.ActiveActivity;
import cn.com.altara.client12580.presentation.view.homepage.HomeActivity;
import cn.com.altara.client12580.presentation.view.more.MoreActivity;
import cn.com.altara.client12580.presentation.view.myloginmember.MyActivity;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧滑菜单为Activity的ActivityGroup的描述
 * 
 */
@SuppressWarnings(value = { "rawtypes", "unused" })
public class UmSlidingActivityGroup extends ActivityGroup {

	// Tag passed to every LogUtil call in this class.
	private static final String TAG = LogUtil.makeTag(UmSlidingActivityGroup.class, true);

	// ================ 与SlidingMenu相关 ====================

	public static SlidingMenu slidingMenu;
	private ListView menuListView;
	// Static so that refreshMenu can reach it without an instance; it stays null until
	// initSlidingMenu has run.
	private static MenuAdapter menuAdapter;
	View selectedView;

	// ================ 与各个tab的Activity相关 ====================/
	private static Class[] tabActivities = new Class[] { HomeActivity.class, ChoicenessActivity.class,
			EvaluateActivity.class, MyActivity.class, CaptureActivity.class,
			MoreActivity.class };
	// Kept in the same order as tabActivities and the sliding_menu_items array, one entry per menu
	// position.
	static int[] menuIcons = new int[] { R.drawable.ic_sm_menu_home_bg, R.drawable.ic_sm_menu_cho_bg, R.drawable.ic_sm_menu_evaluate_bg,
			R.drawable.ic_sm_menu_vip_bg, R.drawable.ic_sm_menu_qr_bg, R.drawable.ic_sm_menu_setting_bg };

	Context appContext;
	// Reused for every tab switch, so flags added in switchToActivity build up on this one object.
	private Intent activityIntent = new Intent();
	private Intent groupIntent;
	private FrameLayout container = null;
	private String currentTitle;

	//===========侧滑菜单条目键值对应的Activity===========//

	private Map<String, Class<? extends Activity>> activityMap = new HashMap<String, Class<? extends Activity>>();
	String[] menuItems = null; 

	// Set to false after a failed or cancelled scan. The next back key release then only resets it
	// to true and does nothing else.
	private boolean resultHandled = true;

	// ================ 优化退出体验相关 ==========================//

	private long doubleBackInterval = 2000;
	private long lastBackTime = 0;

	// ================ 皮肤换肤相关 ==========================//
	private int themeId = R.style.AppTheme_Default;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature and setTheme must both come before setContentView, or they do not
		// take effect on the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*==========对应主题类似的设置需放在setContentView之前======================*/

		if (savedInstanceState == null) {
			// On a fresh start the theme comes from preferences. After a restore, the value saved
			// in onSaveInstanceState is used, so the rebuilt screen keeps the theme it was
			// showing.
			themeId = AppPreferences.getInstance().getThemeId(this);
		} else {
			themeId = savedInstanceState.getInt("theme");
		}
		setTheme(themeId);
		setContentView(R.layout.um_sliding_activity_group);

		appContext = getApplicationContext();

		menuItems = getResources().getStringArray(R.array.sliding_menu_items);

		initSlidingMenu();

		// The string array must not be longer than tabActivities (6 entries), or tabActivities[i]
		// goes out of bounds.
		for (int i = 0; i < menuItems.length; i++) {
			activityMap.put(menuItems[i], tabActivities[i]);
		}

		groupIntent = getIntent();
		container = (FrameLayout) findViewById(R.id.container);
		// 首次进入 默认获取第一个Activity
		currentTitle = menuItems[0];
		// container must be looked up before this call, because switchToActivity adds the child's
		// view to it.
		switchToActivity(currentTitle);
	}

	/**
	 * 切换到不同的Activity内容
	 */
	protected void switchToActivity(String pagerTitle) {
		// Copies the launching intent's data onto the reused child intent.
		activityIntent.fillIn(groupIntent, Intent.FILL_IN_DATA);
		activityIntent.setClass(this, activityMap.get(pagerTitle));
		container.removeAllViews();
		// The id is the class short name plus the menu title, so each tab keeps its own local
		// activity. With FLAG_ACTIVITY_SINGLE_TOP, starting the same id again reuses that instance
		// instead of creating a new one. Only the child's decor view is put in the container; the
		// previous tab's view is removed first.
		container.addView(getLocalActivityManager()
				.startActivity(activityIntent.getComponent().getShortClassName() + pagerTitle,
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setShadowWidthRes(R.dimen.dp15);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.dp60);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setBehindWidthRes(R.dimen.dp190);

		FrameLayout menuLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.um_sliding_menu_layout,
				null);
		slidingMenu.setMenu(menuLayout);

		// Attaches the menu to this activity's window; the list inside menuLayout can be looked up
		// only after inflation.
		slidingMenu.attachToActivity(this, 1);

		menuListView = (ListView) menuLayout.findViewById(R.id.sliding_menu_listview);
		menuAdapter = new MenuAdapter(this);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));
	}

	private void selectMenuItem(int position) {
		// currentTitle changes for every position, even those that open a separate activity.
		currentTitle = menuItems[position];

		if (position == 0 || position == 1 || position == 2) {
			switchToActivity(currentTitle);
		} else if (position == 3) {
			// Position 3 opens the member screen when logged in and the login screen otherwise.
			if (InputValidator.isLoggedIn(getApplicationContext())) {
				startActivity(new Intent(appContext, MyActivity.class));
			} else {
				Intent intent = new Intent(appContext, MyLoginActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("intent_key_bind", 2);
				startActivity(intent);
			}
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		} else if (position == 4) {
			// 跳转到二维码扫描界面
			startActivityForResult(new Intent(appContext, CaptureActivity.class), 10);
			return;
		} else if (position == 5) {
			startActivity(new Intent(appContext, MoreActivity.class));
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			return;
		}

		// Reached only for positions 0 to 2, because every other branch returns early.
		new Handler().postDelayed(new TabSwitchTask(this), 50);
	}

	/**
	 * 提供给外界启动菜单对应的条目的入口
	 * @param context 上下文
	 * @param which 第几个条目
	 */
	public static void launchInGroup(Activity context, int which) {
		Intent groupIntent = new Intent();
		groupIntent.setClass(context, UmSlidingActivityGroup.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing group instance. The two
		// extras are the ones onNewIntent reads to pick the menu item.
		groupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		groupIntent.putExtra("intent_key_launch_which", which);
		groupIntent.putExtra("intent_key_back_to_group", true);
		context.startActivity(groupIntent);
	}

	/**
	 * 提供给外界刷新侧滑列表的入口
	 */
	public static void refreshMenu() {
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when savedInstanceState is not null.
		outState.putInt("theme", themeId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.d(TAG, "onNewIntent");

		// A theme change takes priority: the screen is rebuilt and any launch_which extra is not
		// acted on here.
		if (themeId != AppPreferences.getInstance().getThemeId(this)) {
			recreateForTheme();
		} else if (intent.getBooleanExtra("intent_key_back_to_group", false)) {
			int which = intent.getIntExtra("intent_key_launch_which", 0); // 默认打开第一项
			// Simulates a tap on the list row at that index, so the list's click listener runs the
			// same path as a user tap.
			menuListView.performItemClick(menuListView.getChildAt(which), which, which);
		}
	}

	/**
	 * 当主题切换时被调用，重新启动本界面
	 */
	protected void recreateForTheme() {

		Intent intent = getIntent();
		// Calling overridePendingTransition(0, 0) both before and after finish, plus
		// FLAG_ACTIVITY_NO_ANIMATION, suppresses the close and open animations so the theme
		// restart looks like a single redraw.
		overridePendingTransition(0, 0);
		groupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		groupIntent.putExtra("key_from_which", 1); // 告诉它当前是因切换主题而被调用
		groupIntent.putExtra("key_city_set_name", AppContainer.getInstance(appContext).getCitySetName()); // 告诉它原先的城市设置
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	/**
	 * 扫码结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getStringExtra("result");
				if (result != null && !result.equals("")) {
					//这里如果网址目标打开的后缀是target=native则跳到原声activity
					if(result.startsWith("http://")&&result.contains("_target=native")){
						Intent i = new Intent(appContext, ActiveActivity.class);
						i.putExtra("intent_key_url", result);
						startActivity(i);
					}else{
					resultHandled = true;
					Intent scanResultIntent = new Intent(appContext, ScanResultActivity.class);
					scanResultIntent.putExtra("scan_result", result);
					startActivity(scanResultIntent);
					}
				} else {
					// An empty or null scan result, like a cancelled scan, makes the next back key
					// release reset the flag instead of opening the menu or exiting.
					resultHandled = false;
					Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				resultHandled = false;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isKeyDown = false;
		LogUtil.d(TAG, "按键event的keyCode=" + event.getKeyCode());
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// The menu key is forwarded to the child activity currently shown, then falls through
			// to the normal dispatch below.
			getLocalActivityManager().getCurrentActivity().openOptionsMenu();
		}
		// Only the release of the back key is handled here. Its press, and every other key, goes
		// to the default dispatch. A handled release returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (!resultHandled) {
				resultHandled = resultHandled ? false : true;
			} else {
				if (!slidingMenu.isMenuShowing()) {
					slidingMenu.showMenu();
				} else {
					long currentTime = System.currentTimeMillis();
					// lastBackTime starts at 0, so the first press always shows the toast. For
					// example, a press at 10000 ms records that time; a press at 11500 ms is 1500
					// ms later, under 2000, and exits.
					if ((currentTime - lastBackTime) >= doubleBackInterval) {
						Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
						lastBackTime = currentTime;
					} else {
						ActionLogger.log("", getClass().getName());
						ActivityRegistry.onExit((Context) this);
						ActivityRegistry.cleanUp(this);
						ActivityRegistry.clear();
						// Registry cleanup runs before the process is killed; nothing after
						// killProcess is relied on.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}
			}
		} else {
			isKeyDown = super.dispatchKeyEvent(event);
		}
		return isKeyDown;
	}

}
