/*
 * Drives the nearby-guide screen: a grid of eight shortcuts, seven expandable category panels,
 * home and company shortcuts, and a four-button bottom bar. A click on any target stores a code in
 * handlerWhat, and category clicks also store category numbers. getCity then checks the network
 * and compares the located city with the saved "city" setting. Only on a match does it post
 * handlerWhat to the Handler, which builds and starts the Intent. Location arrives through
 * baiduLocationBack, and saved positions arrive through an HttpTask whose results land in
 * onSuccess or onException. isRequestNow keeps a second fetch from starting while one is running,
 * and showSecond with scrollToY animates the panels and scrolls to them.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.PositionData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.view.animation.ExpandCollapseAnimation;

import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近导购主页
 * 
 */
public class NearNavigationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BaiduLocationBackListener,
		HttpTaskListener {

	private final static String LOG_TAG = "NearNavigationActivity";

	/**
	 * Category pair read by Handler cases 0 and 2 as firstListPosition and secondListPosition;
	 * goNear sets both, and both are 0 until the first goNear call.
	 */
	private int firstLevel = 0;
	private int secondLevel = 0;
	/**
	 * Category number sent by Handler case 1 as "firstValue"; goAll sets it.
	 */
	private int firstValue = 0;
	/**
	 * Pending navigation code 0 to 8, posted by getCity only when the located city matches the
	 * saved one; it stays -1 until the first click sets it.
	 */
	private int handlerWhat = -1;
	private Intent intent;
	private View mFoodLay, mShoppingLay, mHotelLay, mBeautyLay;
	/**
	 * Request code for ChangeCityActivity; onActivityResult uses it to save the chosen city.
	 */
	private final int INTENTCODECITYCHANGE = 100;
	/**
	 * HttpTask ids that onSuccess and onException compare to tell a position-list response from a
	 * save response.
	 */
	private final int GETPOSITION = 0;
	private final int SAVEPOSITION = 1;
	/**
	 * Filled by parsePositionData from the server list; home and company taps show nearby shops
	 * only when latitude, longitude and address are all non-empty.
	 */
	private PositionData homePositionData = new PositionData();
	private PositionData companyPositionData = new PositionData();
	private TextView food_layout;
	/**
	 * Lets the first tap on an unset home or company entry refetch the list instead of opening the
	 * map editor; the next tap opens the editor.
	 */
	private boolean hasRequestHomePosition = false;
	private boolean hasRequestCompanyPosition = false;
	/**
	 * True from getLocationPosition until a GETPOSITION result or exception arrives, or until
	 * building the request throws; while true, home and company taps only show a toast and resume
	 * skips the fetch.
	 */
	private boolean isRequestNow = false;
	/**
	 * Makes reStartLocationService restart location once; baiduLocationBack clears it when a
	 * result arrives.
	 */
	private boolean hasReStartLocation = false;
	private int positionSaveType;// 保存位置的类型，家的位置/公司的位置
	/**
	 * Copy of BaiduLocationService.bdLocation taken in the GETPOSITION branches; the SAVEPOSITION
	 * branch reads the saved coordinates and address from it.
	 */
	private BDLocation bdLocation;
	/**
	 * Set when the change-city dialog opens in baiduLocationBack; the dialog's back-key handler
	 * finishes the activity only while it is true.
	 */
	private boolean dialogIsShow = false;
	private TextView home_near_text;
	private TextView company_near_text;
	private ImageView modify_company;
	private ImageView modify_home;
	private LinearLayout modify_home_ll;
	private LinearLayout modify_company_ll;
	/**
	 * Panel ids indexed by the second argument of showSecond. Even indexes use the left-pivot
	 * animations and odd ones the right; rows are the pairs (0,1), (2,3), (4,5) and the single 6.
	 */
	private int[] secondFilter = { R.id.near_food_ll, R.id.near_play_ll,
			R.id.near_shopping_ll, R.id.near_service_ll, R.id.near_hotel_ll,
			R.id.near_study_ll, R.id.near_beauty_ll };

	/**
	 * Taken from the "comeFrom" extra; the value "MainActivity" makes finish play the left
	 * transition.
	 */
	private String comeFrom = "";
	/**
	 * Set by setUi when either address is missing; onSuccess then shows the hint dialog if
	 * isFirstNear also agrees.
	 */
	private boolean isShowDialog = false;

	private GridView nearGridView;
	private ScrollView scrollView;

	/**
	 * Open and close scale animations built once in initAnimotion and shared by every panel.
	 */
	private ScaleAnimation startAnimationLeft;
	private ScaleAnimation endAnimationLeft;
	private ScaleAnimation startAnimationRight;
	private ScaleAnimation endAnimationRight;

	// 底部按钮
	private MaterialButton home, near, channel, center;

	/**
	 * Static, so it is shared across instances; each onCreate sets it true and onResume clears it
	 * when it starts a fetch, giving one automatic fetch per creation.
	 */
	public static boolean needUpdate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unless the "dialog" extra is "no", a progress dialog is shown while the first location
		// fix is pending. The UI and animations are built before location starts, because the
		// location callback may open dialogs or finish the screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_navigation);
		comeFrom = getIntent().getStringExtra("comeFrom");
		String dialogStr = getIntent().getStringExtra("dialog");
		if (!"no".equals(dialogStr)) {
			showInfoProgressDialog(new String[] { "获取位置信息中..." });
			setProgressDialogOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// isLocation turns false in baiduLocationBack, so back on this dialog closes
					// the screen only before the first fix.
					if (keyCode == KeyEvent.KEYCODE_BACK && isLocation) {
						hideInfoProgressDialog();
						finish();
					}
					return false;
				}
			});
		}
		initUi();
		initAnimotion();
		// The result comes back on baiduLocationBack, because this activity is passed as the
		// listener.
		startLocationService(this);
		needUpdate = true;
	}

	@Override
	public void onDestroy() {
		LogUtil.d(LOG_TAG, "onDestroy");

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		LogUtil.d(LOG_TAG, "onResume");
		super.onResume();
		// Marks the "nearby" tab in the bottom bar as selected each time the screen resumes.
		TextView main = (TextView) findViewById(R.id.foot_now);
		main.setTextColor(getResources().getColor(R.color.foot_selected));
		main.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.foot_near_pressed, 0, 0);
		if (isLogon()) {
			if (!isRequestNow && needUpdate) {// 正在请求位置信息时，不会再次请求
				// Cleared before the request starts so that later resumes do not refetch; a new
				// onCreate sets it true again.
				needUpdate = false;
				getLocationPosition();
			}
		}
	}

	@Override
	public void changeActivity() {
		super.changeActivity();
	}

	private void initAnimotion() {
		// X scales from 0.5 to 1 and Y from 0 to 1 over ANIMATION_TIME (200 ms); the end
		// animations run the same values in reverse.
		startAnimationLeft = new ScaleAnimation(0.5f, 1.0f, 0.0f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		startAnimationLeft.setDuration(ANIMATION_TIME);
		endAnimationLeft = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		endAnimationLeft.setDuration(ANIMATION_TIME);

		// Pivot x is 1.0 relative to self, so right-column panels grow from their top-right
		// corner, while the left ones use 0.0 and grow from the top-left.
		startAnimationRight = new ScaleAnimation(0.5f, 1.0f, 0.0f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		startAnimationRight.setDuration(ANIMATION_TIME);
		endAnimationRight = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		endAnimationRight.setDuration(ANIMATION_TIME);
	}

	private void initUi() {
		setHeadTitle(R.string.nearby);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		modify_company = (ImageView) findViewById(R.id.modify_company);
		modify_home = (ImageView) findViewById(R.id.modify_home);
		modify_home_ll = (LinearLayout) findViewById(R.id.modify_home_ll);
		modify_company_ll = (LinearLayout) findViewById(R.id.modify_company_ll);
		home_near_text = (TextView) findViewById(R.id.home_near_text);
		company_near_text = (TextView) findViewById(R.id.company_near_text);
		modify_company_ll.setOnClickListener(this);
		modify_home_ll.setOnClickListener(this);
		home_near_text.setOnClickListener(this);
		company_near_text.setOnClickListener(this);
		// 底部的4个按钮
		home = (MaterialButton) findViewById(R.id.foot_home);
		home.setOnClickListener(this);
		near = (MaterialButton) findViewById(R.id.foot_now);
		near.setOnClickListener(this);
		channel = (MaterialButton) findViewById(R.id.foot_channel);
		channel.setOnClickListener(this);
		center = (MaterialButton) findViewById(R.id.foot_my);
		center.setOnClickListener(this);

		// The listener stays registered, so initMaterialButton runs on every later global layout
		// too; by then the buttons have real sizes, which setPaintXY needs for the ripple centre.
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 底部的3个按钮
						initMaterialButton(home, 1);
						initMaterialButton(channel, 2);
						initMaterialButton(center, 3);
					}
				});
		mFoodLay = findViewById(R.id.food_lay);
		mShoppingLay = findViewById(R.id.shopping_lay);
		mHotelLay = findViewById(R.id.hotel_lay);
		mBeautyLay = findViewById(R.id.beauty_lay);
		food_layout = (TextView) findViewById(R.id.food_layout);
		food_layout.setOnClickListener(this);
		nearGridView = (GridView) findViewById(R.id.nearGridView);
		// 图标
		String[] titles = { "美食", "KTV", "银行", "电影院", "附近团购", "WiFi探索", "折扣",
				"全部" };
		int images[] = { R.drawable.near_food, R.drawable.near_ktv,
				R.drawable.near_bank, R.drawable.near_theatre,
				R.drawable.near_tuan, R.drawable.wifi, R.drawable.near_shop,
				R.drawable.near_all };
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", images[i]);
			map.put("name", titles[i]);
			list.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
				R.layout.near_gridview, new String[] { "image", "name" },
				new int[] { R.id.image, R.id.name });
		nearGridView.setAdapter(simpleAdapter);
		nearGridView.setOnItemClickListener(this);
		// Measured before layout with getHeight; scrollToY later adds these heights up to find how
		// far to scroll.
		btnHeight = getHeight(food_layout);
		nearGridViewHeight = getHeight(nearGridView);
		LogUtil.e(LOG_TAG, "nearGridView:" + getHeight(nearGridView));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Visible height used by scrollToY, worked out as screen pixels minus 55 dp, 60 dp and the
		// status bar. For example, 1920 px at density 3 with a 72 px status bar gives 1920 - 165 -
		// 180 - 72 = 1503.
		height = dm.heightPixels - Dp2Px(this, 55) - Dp2Px(this, 60)
				- getStatusBarHeight();

	}

	@Override
	public void onClick(View v) {
		// Category-row clicks put the ripple at the centre of the clicked view, using the width
		// and height read here.
		MaterialButton btnButton = null;
		int width = v.getWidth();
		int height = v.getHeight();
		LogUtil.e(LOG_TAG, "width:" + width + ",height:" + height);
		// 判断网络
		boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
		// Panel indexes passed to showSecond (food 0, play 1, shopping 2, service 3, hotel 4,
		// study 5, beauty 6) differ from the category codes passed to goNear (food 1, play 2,
		// shopping 3, beauty 4, hotel 5, study 6, service 7).
		switch (v.getId()) {
		case R.id.btn_search:
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.foot_home:
			// Only starts the button animation; the move to MainActivity runs in the
			// onAnimationEnd listener added by initMaterialButton.
			home.set.start();
			break;
		case R.id.foot_channel:
			channel.set.start();
			break;
		case R.id.foot_my:
			center.set.start();
			break;
		case R.id.show_menu:
			finish();
			break;
		case R.id.home_near_text:
			if (!isNetwork) {
				showToast("无网络连接");
				return;
			}
			if (isLogon()) {
				if (isRequestNow) {
					showToast("正在获取位置信息中，请稍候！");
					return;
				}
				// All three fields must be non-empty to count as saved. If they are, handlerWhat 5
				// shows shops near home; if not, the first tap refetches and a later tap uses 7 to
				// open the map editor.
				if (!TextUtils.isEmpty(homePositionData.positionLatitude)
						&& !TextUtils.isEmpty(homePositionData.positionLongitude)
						&& !TextUtils.isEmpty(homePositionData.positionAddress)) {
					LogUtil.d(LOG_TAG, "显示家的附近商户");
					handlerWhat = 5;
					getCity();
				} else {
					if (!hasRequestHomePosition) {// 服务器没数据，需要先去请求
						hasRequestHomePosition = true;
						// A refetch that finds a saved home lets the next tap take the handlerWhat
						// 5 branch.
						getLocationPosition();
					} else {
						LogUtil.d(LOG_TAG, "设置家的位置");
						handlerWhat = 7;
						getCity();
					}
				}
			} else {
				doLogin();
			}
			break;
		case R.id.modify_home_ll:
			if (isLogon()) {
				// Always opens the editor (7), whether or not a home position is saved.
				handlerWhat = 7;
				getCity();
			} else {
				doLogin();
			}
			break;
		case R.id.company_near_text:
			if (!isNetwork) {
				showToast("无网络连接");
				return;
			}
			if (isLogon()) {
				if (isRequestNow) {
					showToast("正在获取位置信息中，请稍候！");
					return;
				}
				if (!TextUtils.isEmpty(companyPositionData.positionLatitude)
						&& !TextUtils
								.isEmpty(companyPositionData.positionLongitude)
						&& !TextUtils
								.isEmpty(companyPositionData.positionAddress)) {
					LogUtil.d(LOG_TAG, "显示公司附近商户");
					// Same flow as home, using 6 to show nearby shops and 8 to open the editor.
					handlerWhat = 6;
					getCity();
				} else {
					if (!hasRequestCompanyPosition) {// 服务器没数据，需要先去请求
						hasRequestCompanyPosition = true;
						getLocationPosition();
					} else {
						LogUtil.d(LOG_TAG, "设置公司位置");
						handlerWhat = 8;
						getCity();
					}
				}
			} else {
				doLogin();
			}
			break;
		case R.id.modify_company_ll:
			if (isLogon()) {
				handlerWhat = 8;
				getCity();
			} else {
				doLogin();
			}
			break;
		case R.id.food_layout:
			// Runs the ripple manually, because autoDo is off, and then toggles panel 0 of
			// secondFilter.
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.food_layout, 0);
			break;
		case R.id.play_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.play_layout, 1);
			break;
		case R.id.food_chiness:
			// The first argument is the category code and the second the subcategory, both sent to
			// NearShopListActivity.
			goNear(1, 1);
			break;
		case R.id.food_western:
			goNear(1, 2);
			break;
		case R.id.food_coffee:
			goNear(1, 3);
			break;
		case R.id.food_chafing:
			goNear(1, 4);
			break;
		case R.id.food_exotic:
			goNear(1, 5);
			break;
		case R.id.food_more:
			goAll(1);
			break;
		case R.id.play_ktv:
			goNear(2, 1);
			break;
		case R.id.play_theater:
			goNear(2, 2);
			break;
		case R.id.play_spa:
			goNear(2, 3);
			break;
		case R.id.play_bath:
			goNear(2, 4);
			break;
		case R.id.play_bar:
			goNear(2, 5);
			break;
		case R.id.play_more:
			goAll(2);
			break;
		case R.id.shopping_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.shopping_layout, 2);
			break;
		case R.id.service_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.service_layout, 3);
			break;
		case R.id.shopping_department:
			goNear(3, 1);
			break;
		case R.id.shopping_store:
			goNear(3, 2);
			break;
		case R.id.shopping_retail:
			goNear(3, 3);
			break;
		case R.id.shopping_clothes:
			goNear(3, 4);
			break;
		case R.id.shopping_make:
			goNear(3, 5);
			break;
		case R.id.shopping_more:
			goAll(3);
			break;
		case R.id.service_decorate:
			// The service subcategories use category code 7, while their panel index in showSecond
			// is 3.
			goNear(7, 1);
			break;
		case R.id.service_convenience:
			goNear(7, 2);
			break;
		case R.id.service_wedding:
			goNear(7, 3);
			break;
		case R.id.service_automobile:
			goNear(7, 4);
			break;
		case R.id.service_rbs:
			goNear(7, 5);
			break;
		case R.id.service_more:
			goAll(7);
			break;
		case R.id.hotel_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.hotel_layout, 4);
			break;
		case R.id.study_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.study_layout, 5);
			break;
		case R.id.hotel_hotel:
			goNear(5, 1);
			break;
		case R.id.hotel_tourist:
			goNear(5, 2);
			break;
		case R.id.hotel_travel:
			goNear(5, 3);
			break;
		case R.id.hotel_transport:
			goNear(5, 4);
			break;
		case R.id.study_school:
			goNear(6, 1);
			break;
		case R.id.study_driving:
			goNear(6, 2);
			break;
		case R.id.study_vocational:
			goNear(6, 3);
			break;
		case R.id.study_preschool:
			goNear(6, 4);
			break;
		case R.id.beauty_layout:
			btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width / 2, height / 2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.beauty_layout, 6);
			break;
		case R.id.beauty_beauty:
			// Beauty uses category code 4 but panel index 6.
			goNear(4, 1);
			break;
		case R.id.beauty_fitness:
			goNear(4, 2);
			break;

		default:
			break;
		}
		// Runs for every id, handled or not; only the early returns in the home and company cases
		// skip it.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			// Only nearGridView registers this listener; the check keeps the position switch tied
			// to its eight items.
			if (parent.equals(nearGridView)) {
				switch (position) {
				case 0:
					// Position 0 sends secondLevel 0, which is the whole food category rather than
					// one subcategory.
					goNear(1, 0);
					break;
				case 1:// ktv
					// Positions 1, 2 and 3 reuse the codes of the play_ktv, service_rbs and
					// play_theater buttons.
					goNear(2, 1);
					break;
				case 2:// 银行
					goNear(7, 5);
					break;
				case 3:// 影院
					goNear(2, 2);
					break;
				case 4:// 团购
					// Team buy posts code 2, and Handler case 2 sends whatever firstLevel and
					// secondLevel the last goNear left behind (0 and 0 if none).
					handlerWhat = 2;
					getCity();
					break;
				case 5:// WiFi
					// WiFi opens directly, without the network or city check in getCity.
					intent = new Intent(this, WifiListActivity.class);
					startActivity(intent);
					break;
				case 6:// 折扣
					handlerWhat = 4;
					getCity();
					break;
				case 7:// 全部
					goAll(0);
					break;
				default:
					break;
				}
			}

		} catch (Exception e) {
			LogUtil.w("NearNavigationActivity", e.toString());
		}
	}

	private void goNear(int firstListPosition, int secondListPosition) {
		// Stores the category pair before getCity, because the Handler reads the fields only once
		// the city check passes.
		handlerWhat = 0;
		firstLevel = firstListPosition;
		secondLevel = secondListPosition;
		getCity();
	}

	private void goAll(int firstListPosition) {
		handlerWhat = 1;
		firstValue = firstListPosition;
		getCity();
	}

	/**
	 * Gate in front of every navigation code: with no network it shows a toast, and with no
	 * located city it restarts location. Otherwise it compares the located city with the saved
	 * "city" after stripping a trailing "市" from each. For example, saved "南京" and located "南京市"
	 * both become "南京", so the stored code is posted. A mismatch instead opens a dialog; cancel
	 * only closes it, so the navigation is dropped.
	 */
	private void getCity() {
		boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
		if (!isNetwork) {
			showToast("无网络连接");
		} else {
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			if (bdLocation == null || TextUtils.isEmpty(bdLocation.getCity())) {
				reStartLocationService();
			} else {
				String saveCity = setting.getString("city", "南京");
				String nowCity = bdLocation.getCity();
				// Names shorter than two characters restart location; this also keeps the
				// trailing-suffix strip from leaving an empty string, as a lone "市" would.
				if (nowCity.length() < 2 || saveCity.length() < 2) {
					reStartLocationService();
				} else {
					if (nowCity.endsWith("市")) {
						nowCity = nowCity.substring(0, nowCity.length() - 1);
					}
					if (saveCity.endsWith("市")) {
						saveCity = saveCity.substring(0, saveCity.length() - 1);
					}
					if (nowCity.equals(saveCity)) {
						// The int code is copied into the Message here, so a later change to
						// handlerWhat does not affect this message.
						handler.sendEmptyMessage(handlerWhat);
					} else {
						final String appCity = setting.getString("city", "南京");
						final String tempCity = bdLocation.getCity();
						// The message formats the saved city into dlg_near_change_city and appends
						// the stripped located city.
						dialogShow(
								NearNavigationActivity.this,
								getString(R.string.cancel),
								getString(R.string.change),
								null,
								getString(R.string.dlg_change_city_title),
								String.format(
										getResources().getString(
												R.string.dlg_near_change_city),
										appCity)
										+ nowCity,
								null, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialogDismis();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialogDismis();
										Intent intent = new Intent(
												NearNavigationActivity.this,
												ChangeCityActivity.class);
										LogUtil.v(LOG_TAG, "tempCity = "
												+ tempCity);
										// This dialog passes the located city unstripped, while
										// the one in baiduLocationBack strips the trailing "市".
										intent.putExtra("city", tempCity);
										startActivityForResult(intent,
												INTENTCODECITYCHANGE);
									}
								},
								null,
								0 ,
								R.drawable.btn_version_selector, 
								R.drawable.btn_blue_selector, 
								R.drawable.btn_version_selector,
								-1);
					}
				}
			}
		}
	}

	private void reStartLocationService() {
		// On the first call it shows the locating indicator and restarts the location service;
		// while the flag stays set, later calls only show a toast. baiduLocationBack clears the
		// flag.
		if (hasReStartLocation) {
			hasReStartLocation = true;
			showToast("正在定位当前城市中，请稍候点击，并确保网络畅通！");
		} else {
			hasReStartLocation = true;
			showLocating();
			startLocationService(this);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Builds the Intent for the posted code and starts it below: 0 shop list by category,
			// 1 all categories, 2 team buy, 3 voucher list, 4 discount shops (needSign true), 5
			// and 6 shops around the saved home or company point, 7 and 8 the map editor.
			switch (msg.what) {
			case 0:// 美食娱乐分类
				intent = new Intent(NearNavigationActivity.this,
						NearShopListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstListPosition", firstLevel);
				intent.putExtra("secondListPosition", secondLevel);
				intent.putExtra("needSign", false);
				break;
			case 1:// 全部
				intent = new Intent(NearNavigationActivity.this,
						AllClassifyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstValue", firstValue);
				break;
			case 2:// 团购
				intent = new Intent(NearNavigationActivity.this,
						NearTeamBuyListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstListPosition", firstLevel);
				intent.putExtra("secondListPosition", secondLevel);
				intent.putExtra("needSign", false);
				break;
			case 3:// 优惠券
				intent = new Intent(NearNavigationActivity.this,
						VoucherListActivity.class);
				intent.putExtra("needSort", true);
				break;
			case 4:// 折扣
				intent = new Intent(NearNavigationActivity.this,
						NearShopListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("needSign", true);
				break;
			case 5:// 家周围的商户
				intent = new Intent(NearNavigationActivity.this,
						NearShopListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("positionLatitude",
						homePositionData.positionLatitude);
				intent.putExtra("positionLongitude",
						homePositionData.positionLongitude);
				intent.putExtra("positionAddress",
						homePositionData.positionAddress);
				intent.putExtra("show", "home");
				break;
			case 6:// 公司周围的商户
				intent = new Intent(NearNavigationActivity.this,
						NearShopListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("positionLatitude",
						companyPositionData.positionLatitude);
				intent.putExtra("positionLongitude",
						companyPositionData.positionLongitude);
				intent.putExtra("positionAddress",
						companyPositionData.positionAddress);
				intent.putExtra("show", "company");
				break;
			case 7:// 设置家的位置
				intent = new Intent(NearNavigationActivity.this,
						NearBaiduMapAddPositionActivity.class);
				intent.putExtra("homePositionData", homePositionData);
				intent.putExtra("change", "home");
				break;
			case 8:// 设置公司位置
				intent = new Intent(NearNavigationActivity.this,
						NearBaiduMapAddPositionActivity.class);
				intent.putExtra("companyPositionData",
						companyPositionData);
				intent.putExtra("change", "company");
				break;
			default:
				break;
			}
			// Starts the shared intent field; a failure to start is logged instead of crashing the
			// screen.
			try {
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.w("NearNavigationActivity", e.toString());
			}
		}
	};

	/** 是否正在定位 */
	private boolean isLocation = true;

	// 获取所有的位置信息
	private void getLocationPosition() {
		// Marks a fetch as running and cancels any previous task, so only the newest response
		// reaches onSuccess with id GETPOSITION.
		isRequestNow = true;
		if (taskGetPosition != null) {
			taskGetPosition.cancel(true);
		}
		taskGetPosition = new HttpTask(GETPOSITION, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			// userId falls back to an empty string when no uid is set.
			json.put("userId", AccountInfo.uid == null ? "" : AccountInfo.uid);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// Arguments are URL, JSON body, verify string and SID; the SID comes from the
			// "store_alliance" preferences.
			taskGetPosition
					.execute("http://api.example:8080/client_new/v1/myLocation/myLocationList",
							json.toString(), kw, sid);
		} catch (Exception e) {
			// Clears the flag if the request could not be built, so later taps and resumes are not
			// blocked.
			isRequestNow = false;
			LogUtil.w(LOG_TAG, "getLocationPosition", e);
		}
	}

	@Override
	public void baiduLocationBack(BDLocation location) {
		LogUtil.d(LOG_TAG, "baiduLocationBack");
		// Both flags are cleared for every callback, including ones that arrive while another
		// screen is on top.
		hasReStartLocation = false;
		isLocation = false;
		boolean isempty = location == null || TextUtils.isEmpty(location.getCity());
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager
				.getRunningTasks(1);
		// Acts only when this activity is at the top of the current task; otherwise the fix is
		// ignored apart from the flag reset.
		if (rti.get(0).topActivity.getClassName().endsWith(
				"NearNavigationActivity")) {
			// A located city that matches the saved one either keeps the screen (Util.isInJs true)
			// or hands event 112 to HandlerEventActivity and finishes. A different city shows the
			// change-city dialog, and no city at all shows a toast and finishes.
			if (location != null && !isempty) {
				String saveCity = setting.getString("city", "南京");
				String nowCity = location.getCity();
				// If either name is shorter than two characters, nothing is done and the progress
				// dialog stays on screen.
				if (saveCity.length() < 2 || nowCity.length() < 2) {
				} else {
					if (saveCity.endsWith("市")) {
						saveCity = saveCity.substring(0, saveCity.length() - 1);
					}
					if (nowCity.endsWith("市")) {
						nowCity = nowCity.substring(0, nowCity.length() - 1);
					}
					if (nowCity.equals(saveCity)) {
						if (Util.isInJs(this)) {
							hideInfoProgressDialog();
						} else {
							HandlerEventActivity.handlerEvent(
									this,
									112,
									"http://m.example/wap5/indexr.do?v=sampleclient&url=live!l.do&cityid=");
							hideInfoProgressDialog();
							finish();
						}
					} else {
						hideInfoProgressDialog();
						final String tempCity = location.getCity();
						setIsChange(false);
						// 提示用户是否切换城市
						try {
							dialogIsShow = true;
							dialogShow(
									this,
									getString(R.string.cancel),
									getString(R.string.change),
									null,
									getString(R.string.dlg_change_city_title),
									String.format(
											getResources().getString(
													R.string.dlg_change_city),
											nowCity),
									null,
									new View.OnClickListener() {
										// Cancel closes the whole screen here, unlike the getCity
										// dialog, where cancel only dismisses.
										@Override
										public void onClick(View arg0) {
											dialogDismis();
											finish();
										}
									},
									new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											dialogDismis();
											Intent intent = new Intent(
													NearNavigationActivity.this,
													ChangeCityActivity.class);
											LogUtil.v(LOG_TAG, "nowCity = "
													+ tempCity);
											String intentCIty = tempCity;
											// Strips a trailing "市" before passing the city, so
											// "南京市" is sent as "南京".
											if (tempCity.endsWith("市")) {
												intentCIty = tempCity
														.substring(
																0,
																tempCity.length() - 1);
											}
											intent.putExtra("city", intentCIty);
											startActivityForResult(intent,
													INTENTCODECITYCHANGE);
										}
									},
									null,
									0,
									R.drawable.btn_blue_selector, 
									R.drawable.btn_version_selector, 
									R.drawable.btn_version_selector,
									-1);

							// Back on the change-city dialog dismisses it and finishes the
							// activity while dialogIsShow is set.
							setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									if (keyCode == KeyEvent.KEYCODE_BACK && dialogIsShow) {
										dialogDismis();
										finish();
									}
									return false;
								}
							});
						} catch (Exception e) {
							LogUtil.e(LOG_TAG,
									"change city exception: ",
									e);
						}
					}
				}
			} else {
				hideInfoProgressDialog();
				showToast("定位不成功，请重新定位！");
				finish();
			}
		}
	}

	@Override
	public final void onSuccess(final int id, JSONObject jsonObject) {
		// Responses after finishing are dropped, so views are not touched on a closing activity.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			if (id == GETPOSITION) {
				isRequestNow = false;
				try {
					// A "00-00" flag with a non-empty "datas" array fills the positions, refreshes
					// the icons and may show the first-run hint.
					if ("00-00".equals(jsonObject.optString("flag"))) {// 有数据
						JSONArray array = jsonObject.optJSONArray("datas");
						if (array != null && array.length() > 0) {
							parsePositionData(array);
							setUi();
							if (isShowDialog) {
								// isFirstNear stores the version code as a side effect, so the
								// hint appears at most once per app version.
								if (isFirstNear()) {
									showLoctionDialog();
								}
							}
						} else {
							try {
								bdLocation = BaiduLocationService.bdLocation;
								if (bdLocation == null
										|| bdLocation.getLatitude() == Double.MIN_VALUE
										|| bdLocation.getLongitude() == Double.MIN_VALUE) {
								} else {
									if (TextUtils.isEmpty(bdLocation
											.getAddrStr())) {
									}
								}
							} catch (Exception e) {
								LogUtil.w(LOG_TAG, "onException", e);
							}
						}
					}
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onSuccess-GETPOSITION", e);
				}
			} else if (id == SAVEPOSITION) {
				try {
					// A "00-00" flag means saved. positionSaveType 1 writes the home fields and
					// any other value writes the company fields, all taken from the bdLocation
					// field, and then the list is refetched unless a fetch is running.
					if ("00-00".equals(jsonObject.optString("flag"))) {// 保存成功
						showToast("位置保存成功");
						// 设置当前的地址。
						if (positionSaveType == 1) {
							homePositionData.positionLatitude = String
									.valueOf(bdLocation.getLatitude());
							homePositionData.positionLongitude = String
									.valueOf(bdLocation.getLongitude());
							homePositionData.positionAddress = bdLocation
									.getAddrStr();
						} else {
							companyPositionData.positionLatitude = String
									.valueOf(bdLocation.getLatitude());
							companyPositionData.positionLongitude = String
									.valueOf(bdLocation.getLongitude());
							companyPositionData.positionAddress = bdLocation
									.getAddrStr();
						}
						if (isLogon()) {
							if (!isRequestNow) {// 正在请求位置信息时，不会再次请求
								getLocationPosition();
							}
						}
					} else {
						showToast("位置保存失败");
					}
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onSuccess-SAVEPOSITION", e);
					showToast("位置保存失败");
				}
			}
		}
	}

	/**
	 * The add icon means no address is stored and the modify icon means one is. isShowDialog
	 * becomes true when either is missing and is not set back to false here.
	 */
	private void setUi() {
		if (Util.isEmpty(homePositionData.positionAddress)) {
			modify_home.setBackgroundResource(R.drawable.add_near_address);
		} else {
			modify_home.setBackgroundResource(R.drawable.modify_near_address);
		}
		if (Util.isEmpty(companyPositionData.positionAddress)) {
			modify_company.setBackgroundResource(R.drawable.add_near_address);
		} else {
			modify_company.setBackgroundResource(R.drawable.modify_near_address);
		}
		if (Util.isEmpty(homePositionData.positionAddress)
				|| Util.isEmpty(companyPositionData.positionAddress)) {
			isShowDialog = true;
		}
	}

	@Override
	public final void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			// Clears the in-flight flag on failure as well, so the user can retry.
			if (id == GETPOSITION) {
				isRequestNow = false;
				try {
					bdLocation = BaiduLocationService.bdLocation;
					if (bdLocation == null
							|| bdLocation.getLatitude() == Double.MIN_VALUE
							|| bdLocation.getLongitude() == Double.MIN_VALUE) {
					} else {
						if (TextUtils.isEmpty(bdLocation.getAddrStr())) {
						}
					}
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "onException", e);
				}
			} else if (id == SAVEPOSITION) {
				showToast("位置保存失败，请检查网络！");
			}
		}
	}

	private HttpTask taskGetPosition;

	/**
	 * 解析位置信息
	 */
	private void parsePositionData(JSONArray array) {
		try {
			// Entries are matched by exact name, home first and then company; other names are
			// skipped and a later duplicate overwrites an earlier one. An exception stops the loop
			// but keeps the entries already read.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String name = jsonObject.optString("name");
				if (name.equals("我的家")) {// 家
					setHomePositionData(jsonObject);
				} else if (name.equals("我的公司")) {
					setCompanyPositionData(jsonObject);
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "parsePositionData", e);
		}
	}

	/**
	 * Server "mapDim" becomes latitude and "mapLong" becomes longitude. optString yields "" for
	 * missing keys, which the empty checks in onClick treat as not saved.
	 */
	private void setHomePositionData(JSONObject json) {
		homePositionData.positionName = json.optString("name");
		homePositionData.positionId = json.optString("id");
		homePositionData.positionUserId = json.optString("userId");
		homePositionData.positionAddress = json.optString("address");
		homePositionData.positionLatitude = json.optString("mapDim");
		homePositionData.positionLongitude = json.optString("mapLong");
		homePositionData.positionMobile = json.optString("mobile");
		homePositionData.positionUpdateTime = json.optString("updateTime");
	}

	private void setCompanyPositionData(JSONObject json) {
		companyPositionData.positionName = json.optString("name");
		companyPositionData.positionId = json.optString("id");
		companyPositionData.positionUserId = json.optString("userId");
		companyPositionData.positionAddress = json.optString("address");
		companyPositionData.positionLatitude = json.optString("mapDim");
		companyPositionData.positionLongitude = json.optString("mapLong");
		companyPositionData.positionMobile = json.optString("mobile");
		companyPositionData.positionUpdateTime = json.optString("updateTime");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only INTENTCODECITYCHANGE is handled. Results 200 and 202 read four extras, and the city
		// is saved only when its area code differs from the stored "areacode" (default "025").
		// Other result codes save nothing.
		switch (requestCode) {
		case INTENTCODECITYCHANGE:
			String city = "南京";
			String areacode = "025";// 城市代码
			String parentcode = "320000";// 省份代码
			String regioncode = "320100";// 商城地区代码
			// Precondition: ChangeCityActivity returns an Intent with cityname, citycode,
			// parentcode and regioncode whenever it uses 200 or 202.
			if (resultCode == 200 || resultCode == 202) {
				city = data.getExtras().getString("cityname");
				areacode = data.getExtras().getString("citycode");
				parentcode = data.getExtras().getString("parentcode");
				regioncode = data.getExtras().getString("regioncode");
			}
			String saveAreacode = setting.getString("areacode", "025");
			if ((resultCode == 200 || resultCode == 202)
					&& !areacode.equals(saveAreacode)) {
				PreferenceUtil.saveValue(this, "store_alliance",
						"areacodeMall", regioncode);
				PreferenceUtil.saveValue(this, "store_alliance", "areacode",
						areacode);// 城市代码
				PreferenceUtil.saveValue(this, "store_alliance", "city", city);// 城市名称
				PreferenceUtil.saveValue(this, "store_alliance", "parentcode",
						parentcode);// 省份代码
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showLoctionDialog() {
		// Single-button hint asking the user to tap "+" to add frequent addresses; the button only
		// dismisses it.
		dialogShow(
				this, 
				"知道了", 
				"", 
				"",
				"提示", 
				"请点击“+”,添加您的常用地址。",
				null, 
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, 
				null,
				null, 
				0, 
				R.drawable.btn_blue_selector, 
				R.drawable.btn_version_selector, 
				R.drawable.btn_version_selector,
				-1);
	}

	/**
	 * btnHeight, height and nearGridViewHeight are set in initUi; scrollViewHight is the scroll
	 * position captured at each showSecond call. All are read by scrollToY.
	 */
	private int btnHeight;
	private int height;
	private int nearGridViewHeight;
	private int scrollViewHight;

	private boolean isFirstNear() {
		boolean flag = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// "NearCode" holds the version code last seen. When it differs from the current one, the
		// new code is committed and true is returned, so later calls on the same version return
		// false.
		String lastVersion = sp.getString("NearCode", "");
		String curVersion = String.valueOf(Util.getVersionCode(this));
		if (!lastVersion.equals(curVersion)) {// 第一次运行新版本
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("NearCode", curVersion);
			ed.commit();
			flag = true;
		}
		return flag;
	}

	/**
	 * The open and close animations chosen for the current showSecond call.
	 */
	private ScaleAnimation startAnimationSign, singAnimationEnd;

	/**
	 * animationSign is the index of the last opened panel, and secondFilterId is its view id, or 0
	 * when no panel is open.
	 */
	private int animationSign = 0, secondFilterId = 0;

	/* 按钮动画时长 */
	private int ANIMATOR_TIME = 400;

	/* 动画显示时长 */
	private int ANIMATION_TIME = 200;

	private void showSecond(int id, int i) {
		// Toggles panel i. An open panel is closed; otherwise any other open panel is closed first
		// and panel i is opened. If that panel shares a row with i, the row container stays
		// expanded. For example, with 0 open, tapping 1 gives i - 1 == 0, so sameRowFlag is true
		// and only the panels swap. Tapping 2 instead collapses row 0 and expands row 2.
		try {
			LogUtil.e(LOG_TAG, "滚动的距离：" + scrollView.getScrollY());
			scrollViewHight = scrollView.getScrollY();
			// isShown is false if the panel or any ancestor is hidden.
			if (findViewById(secondFilter[i]).isShown()) {
				if (i == 0 || i == 2 || i == 4 || i == 6) {
					singAnimationEnd = endAnimationLeft;
				} else {
					singAnimationEnd = endAnimationRight;
				}
				final int filterId = secondFilter[i];
				secondFilterId = 0;
				final AnimationLisener myAnimation = new AnimationLisener(
						filterId);
				// The listener is attached right after startAnimation; the animation begins on a
				// later frame, so onAnimationStart still reaches it. Attaching it replaces any
				// listener left on this shared animation.
				findViewById(filterId).startAnimation(singAnimationEnd);
				singAnimationEnd.setAnimationListener(myAnimation);
			} else {
				boolean sameRowFlag = false;
				if (secondFilterId != 0) {
					// 选中行和当前行是同一行
					if (animationSign < 0) {
						sameRowFlag = false;
					} else if (i == animationSign) {
						sameRowFlag = true;
					} else if (i % 2 == 0) {
						if (i + 1 == animationSign) {
							sameRowFlag = true;
						}
					}
					if (i % 2 != 0) {
						if (i - 1 == animationSign) {
							sameRowFlag = true;
						}
					}
					if (animationSign == 0 || animationSign == 2
							|| animationSign == 4 || animationSign == 6) {
						singAnimationEnd = endAnimationLeft;
					} else {
						singAnimationEnd = endAnimationRight;
					}
					final int filterId = secondFilterId;
					secondFilterId = 0;
					final AnimationLisener myAnimation = new AnimationLisener(
							filterId, sameRowFlag);
					findViewById(filterId).startAnimation(singAnimationEnd);
					singAnimationEnd.setAnimationListener(myAnimation);
				}

				// Checked again after the old panel starts closing, before the target panel is
				// opened.
				if (!findViewById(secondFilter[i]).isShown()) {
					if (!sameRowFlag) {
						// A new row needs its container expanded; in the same row it is already
						// expanded.
						animateView(getSelectRowView(secondFilter[i]), 0,
								findViewById(secondFilter[i]));
					}
					findViewById(secondFilter[i]).setVisibility(View.VISIBLE);
					// Row number 1 to 4 from the index pair, so i = 5 gives level 3; scrollToY
					// counts that many button heights above the panel.
					int level = 0;
					if (i == 0 || i == 1) {
						level = 1;
					} else if (i == 2 || i == 3) {
						level = 2;
					} else if (i == 4 || i == 5) {
						level = 3;
					} else {
						level = 4;
					}
					if (i == 0 || i == 2 || i == 4 || i == 6) {
						startAnimationSign = startAnimationLeft;
					} else {
						startAnimationSign = startAnimationRight;
					}
					findViewById(secondFilter[i]).startAnimation(
							startAnimationSign);
					animationSign = i;
					secondFilterId = secondFilter[i];
					scrollToY(findViewById(secondFilter[i]), level);
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "NearNavigationActivity", e);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// "MainActivity" as comeFrom plays the left transition after super.finish.
		if ("MainActivity".equals(comeFrom)) {
			setLeftStartTransition();
		}
	}

	/**
	 * Maps a panel id to its row container, for example play to mFoodLay; ids outside secondFilter
	 * return null.
	 */
	private View getSelectRowView(int id) {
		View target = null;
		switch (id) {
		case R.id.near_food_ll:
		case R.id.near_play_ll:
			target = mFoodLay;
			break;
		case R.id.near_shopping_ll:
		case R.id.near_service_ll:
			target = mShoppingLay;
			break;
		case R.id.near_hotel_ll:
		case R.id.near_study_ll:
			target = mHotelLay;
			break;
		case R.id.near_beauty_ll:
			target = mBeautyLay;
			break;
		default:
			break;
		}
		return target;
	}

	/**
	 * 
	 * @param layout
	 *            展开的二级布局
	 * @param level
	 *            哪行
	 */
	public void scrollToY(final View layout, final int level) {

		// Posted to the main queue so it runs after the panel's visibility change has been
		// handled. all = btnHeight * level + panel height + grid height + 153 dp, and the offset
		// is all minus height, floored at 0. For example, 150*3 + 300 + 400 + 459 = 1609 against
		// 1503 gives an offset of 106. It scrolls only if all exceeds height plus the current
		// scroll, so at scroll 200 (limit 1703) nothing moves.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				if (layout != null) {
					int imgHeights = btnHeight * level;
					int senHeight = getHeight(layout);
					int px = Dp2Px(NearNavigationActivity.this, 153);
					int all = imgHeights + senHeight + nearGridViewHeight + px;
					int offest = all - NearNavigationActivity.this.height;

					LogUtil.e(LOG_TAG,
							"offest" + offest + "all：" + all + ",height："
									+ height + ",scrollViewHight："
									+ scrollViewHight);
					if (offest < 0) {
						offest = 0;
					}
					if (all > (height + scrollViewHight)) {
						scrollView.scrollTo(0, offest);
					}
				}
			}
		});
	}

	/**
	 * 获取顶部状态栏高度
	 */
	public static int getStatusBarHeight() {
		// Reads the platform "status_bar_height" dimension in pixels from the system resources.
		return Resources.getSystem().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height",
						"dimen", "android"));
	}

	/**
	 * 测量控件的高度
	 */
	private int getHeight(View view) {
		// UNSPECIFIED lets the view report its natural height, even before layout, whatever the
		// size of its parent. The call replaces the view's measured size until the next layout
		// pass.
		final int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		final int height = view.getMeasuredHeight();
		return height;
	}

	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel; 55 dp at density 2.75 gives
		// 151.25 + 0.5, cast to 151.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Attached to close animations. When one starts, it collapses the row container and hides the
	 * panel; with sameRowFlag set it only makes the panel invisible and leaves the row open. The
	 * one-argument constructor leaves sameRowFlag false, so it always collapses.
	 */
	private class AnimationLisener implements Animation.AnimationListener {
		private int filterId = 0;
		private boolean sameRowFlag;

		public AnimationLisener(int filterId) {
			this.filterId = filterId;
		}

		public AnimationLisener(int filterId, boolean sameRowFlag) {
			this.filterId = filterId;
			this.sameRowFlag = sameRowFlag;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (!sameRowFlag) {
				animateView(getSelectRowView(filterId), 1,
						findViewById(filterId));
			} else {
				findViewById(filterId).setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 
	 * @param target
	 *            对象
	 * @param type
	 *            0：显示；1：隐藏
	 * @param view
	 */
	private void animateView(final View target, final int type, final View view) {
		// The container is made visible first so that the expand animation has something to draw.
		if (target.getVisibility() != View.VISIBLE) {
			target.setVisibility(View.VISIBLE);
		}
		// Type 0 expands and type 1 collapses over 300 ms; at the start, the panel passed as view
		// is set visible for 0 and invisible for 1.
		Animation anim = new ExpandCollapseAnimation(target, type, 202);
		anim.setDuration(300);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (type == 0 && view != null) {
					view.setVisibility(View.VISIBLE);
				}
				if (type == 1 && view != null) {
					view.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		target.startAnimation(anim);
	}

	/**
	 * Empty adapter for the nineoldandroids Animator listener, so initMaterialButton overrides
	 * only onAnimationEnd.
	 */
	class MyAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

	}

	/**
	 * Navigation runs when the button animation ends. Cases 1, 2 and 3 open MainActivity with
	 * CURRENT_FRAGMENT 1, 5 or 6 and broadcast the same value on the ChangeFragmet action, and
	 * only case 3 adds CLEAR_TOP. finish runs for every code, including unknown ones.
	 */
	private void initMaterialButton(MaterialButton btnButton,
			final int changeFragment) {
		btnButton.setAutoDo(false);// 设置为不自己处理。需要手动开启动画。
		// The ripple is centred on the button using its size after layout.
		btnButton.setPaintXY(btnButton.getWidth() / 2,
				btnButton.getHeight() / 2);
		btnButton.startMoveRoundAnimatorNew(300L);// 设置自己的动画（唯独这个，移动的要写在这个里面。别的可以单独写到startAnimation.set.addouistener().ondo().里面去就行。）
		btnButton.set.addListener(new MyAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// 这里处理下面的跳转。
				switch (changeFragment) {
				case 1:
					intent = new Intent(NearNavigationActivity.this,
							MainActivity.class);
					intent.putExtra("CURRENT_FRAGMENT", 1);
					startActivity(intent);
					Intent receiverIntent = new Intent(
							"cn.com.altara.client12580.MainActivity.ChangeFragmet");
					receiverIntent.putExtra("CURRENT_FRAGMENT", 1);
					sendBroadcast(receiverIntent);
					break;
				case 2:
					intent = new Intent(NearNavigationActivity.this,
							MainActivity.class);
					intent.putExtra("CURRENT_FRAGMENT", 5);
					startActivity(intent);
					Intent receiverIntent2 = new Intent(
							"cn.com.altara.client12580.MainActivity.ChangeFragmet");
					receiverIntent2.putExtra("CURRENT_FRAGMENT", 5);
					sendBroadcast(receiverIntent2);
					break;
				case 3:
					intent = new Intent(NearNavigationActivity.this,
							MainActivity.class);
					intent.putExtra("CURRENT_FRAGMENT", 6);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					Intent receiverIntent3 = new Intent(
							"cn.com.altara.client12580.MainActivity.ChangeFragmet");
					receiverIntent3.putExtra("CURRENT_FRAGMENT", 6);
					sendBroadcast(receiverIntent3);
					break;
				default:
					break;
				}
				finish();
			}
		});
	}
}
