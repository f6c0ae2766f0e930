/*
 * Shows one merchant's details in a WebView page read from a local folder, with a bar of actions
 * around it: favourite, send to phone by SMS, share, route planning, error report and a nearby or
 * home button. onCreate finds the views, binds clicks, picks the favourite icon for the theme,
 * then reads the launching intent for a shop id and starts an ActiveService detail request through
 * a callback object. loadResources takes a directory holding resource.json and merchant.json,
 * fills the shop fields and the shared shop object, loads the start page and records browse
 * history. Actions that need login start the login or binding screen for a result, and
 * onActivityResult resumes them by request code.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.databases.BrowseHistoryTable;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.task.TaskListener;
import cn.com.altara.client12580.presentation.model.dto.ColMerchantParam;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.camera.PhotoUploadingActivity;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ShareListener;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberRegistBindingActivity;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficMainActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;
import cn.com.altara.client12580.support.sharesdk.dialog.ShareDialog;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.util.LoadingDialogHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ShopSmsSender;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户详情
 */
public class ShopDetailsActivity extends BaseActivity {

	final static String TAG = LogUtil.makeTag(ShopDetailsActivity.class, true);

	/**
	 * Static flag shared by every instance of this screen; nothing in this class reads or writes
	 * it.
	 */
	public static boolean isActive = false;

	/**
	 * Static, so it is shared by all instances; each loadResources call overwrites it with the
	 * merchant's city_id, and the nearby list, traffic screen and error report read it from here.
	 */
	public static String cityId;

	private ShopListDto nearShop; // near
	ShopListDto shop;
	private ShopListDto farShop; // far

	private ApiRequest loadTask;
	private Intent intent;

	private String startPageUrl;
	private String lat;
	private String lon;
	String shopName;
	String shopAddress;
	String wapUrl;
	String shopId;
	String phone;
	String picPath;
	private String priceDisplay;

	Context context;
	private int requestCode, resultCode;
	private Intent resultData;

	private WebView webView; // 简介的webView
	TextView favourTextView; // 收藏
	LinearLayout failureLayout;
	private ProgressBar progressBar;

	// 返回
	private Button backButton;
	private Button nearButton;
	private Button refreshButton;

	FrameLayout frameLayout;

	private TextView smsTextView; // 发送到手机
	private TextView weiboTextView; // 分享微博
	private TextView trafficTextView; // 驾车
	private TextView errorTextView; // 纠错

	/** 分享业务对象 */
	private ShareDialog shareHelper;
	private CollectLoader collectManager;

	private ActivityWebViewClient webViewClient;

	/**
	 * Message codes posted to uiHandler to switch the view state; loadIntentData posts STATE_EMPTY
	 * before any request and loadResources posts STATE_LOADING once the page is loaded.
	 */
	private final int STATE_LOADING = 1;
	private final int STATE_EMPTY = 2;
	private final int STATE_ERROR = 3;

	private ProgressDialog progressDialog;

	/** 是否第一次加载耽搁页面 */
	private boolean isFirstLoad = true;

	private boolean isLoading = false;
	private int notificationType;
	String shopUrl;
	/**
	 * Drawable for the favourited icon, set once in onCreate from the current theme so
	 * refreshFavourState can use it.
	 */
	int favDrawableRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details_main_layout);
		collectManager = new CollectLoader();
		context = this.getApplicationContext();
		initViews();
		bindListeners();
		if (ThemeManager.getInstance().getThemeId(context) == R.style.AppTheme_rose) {
			favDrawableRes = R.drawable.btn_shop_details_fav_rose_pressed_textview;
		} else {
			favDrawableRes = R.drawable.btn_shop_details_fav_pressed_textview;
		}
		// Runs after initViews because it sets nearButton's text, and it can use uiHandler because
		// field initializers run before onCreate.
		loadIntentData();
		setupWebView();
	}
	private void showPromptIfNeeded(){
		if(!ThemeManager.getInstance().getBoolean(context, "regist_prompt_show", false)){
			startActivity(new Intent(context,ShopDetailsPromptActivity.class));
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resultsDetailsButton:
			finish();
			break;
		case R.id.nearButton:
			// loadIntentData sets this button's text to the home string, so this check decides
			// between going back to the first tab of the main group and opening the nearby list
			// for this shop's coordinates.
			if (nearButton.getText().toString().equals(getString(R.string.home))) {
				UmSlidingActivityGroup.launch(this, 0);
				break;
			}
			Analytics.onEvent("FZB", getClass().getName());
			Intent intent = new Intent(ShopDetailsActivity.this, ShopNearListActivity.class);
			intent.putExtra("shop_nearlist_x", lon);
			intent.putExtra("shop_nearlist_y", lat);
			intent.putExtra("shop_nearlist_city_id", cityId);
			intent.putExtra("shop_nearlist_shop_id", shopId);
			startActivity(intent);
			break;
		case R.id.favourTextView:
			toggleFavour();
			break;
		case R.id.smsTextView:
			handleSms();
			break;
		case R.id.weiboTextView:
			shareShop(false);
			break;
		case R.id.trafficTextView:
			openTraffic();
			break;
		case R.id.errrorTextView:// 纠错
			Analytics.onEvent("FJC", getClass().getName());
			Intent shopIntent = new Intent(ShopDetailsActivity.this, ShopErrorActivity.class);
			shopIntent.putExtra("shop_error_shopid", shopId);
			shopIntent.putExtra("shop_error_name", shopName);
			startActivity(shopIntent);
			break;
		default:
			break;
		}
	}

	private void openTraffic() {
		Analytics.onEvent("FPD:11", getClass().getName());
		// Route planning needs both coordinates, which only loadResources fills from
		// merchant.json; until then a toast is shown instead.
		if (StringUtil.areNotEmpty(lon, lat)) {
			Intent trafficIntent = new Intent(ShopDetailsActivity.this, TrafficMainActivity.class);
			trafficIntent.putExtra("from_shop_detail", "from_shop_detail");
			trafficIntent.putExtra("shop_name", shopName);
			trafficIntent.putExtra("shop_address", shopAddress);
			trafficIntent.putExtra("shop_lat", lat);
			trafficIntent.putExtra("shop_lon", lon);
			trafficIntent.putExtra("cityId", cityId);
			startActivity(trafficIntent);
		} else {
			Toast.makeText(context, getString(R.string.result_detail_lbs_null), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 推送到手机
	 */
	private void handleSms() {
		Analytics.onEvent("FXF", getClass().getName());
		// Bind states 1 and 2 send at once; 0 asks the user to log in and 3 opens phone binding,
		// both with request code 46 so onActivityResult sends the shop after a successful return.
		// Any other state does nothing.
		switch (InputValidator.getBindState(context)) {
		case 1:
		case 2:
			new ShopSmsSender(ShopDetailsActivity.this).sendShop(shopId);
			break;
		case 0:
			Toast.makeText(context, getResources().getString(R.string.details_sms), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(ShopDetailsActivity.this, MemberLoginActivity.class);
			intent.putExtra("intent_key_bind", 1);
			startActivityForResult(intent, 46);
			break;
		case 3:
			intent = new Intent(ShopDetailsActivity.this, MemberRegistBindingActivity.class);
			intent.putExtra("intent_key_bind", 1);
			startActivityForResult(intent, 46);
			break;
		default:
			break;
		}
	}

	/**
	 * 收藏
	 */
	private void toggleFavour() {
		// A user who is not logged in is sent to login with code 48, and a successful return
		// always calls addFavour rather than toggling.
		if (!InputValidator.isLoggedIn(this)) {
			startActivityForResult(new Intent(this, MemberLoginActivity.class), 48);
		} else {
			if (!AccountUtil.isBusy()) {
				Analytics.onEvent("FSC", getClass().getName());

				// An empty id means no shop is known yet, so nothing is added or removed.
				if (!shopId.equals("")) {
					// 已收藏则取消收藏，否则添加收藏
					if (CollectLoader.isCollected(shopId)) {
						removeFavour();
					} else {
						addFavour();
					}
				}
			}
		}
	}

	private void removeFavour() {
		// Shows the shared loading dialog; the collect callback is expected to close it through
		// hideLoading once the server answers.
		LoadingDialogHelper.getInstance().show(this, getString(R.string.details_far_update), false);
		List<CollectParam> list = new ArrayList<CollectParam>();
		list.add(new ColMerchantParam( shopId));
		collectManager.delete(new FavourRemoveCallback(this), list);
	}

	private void addFavour() {
		LoadingDialogHelper.getInstance().show(this, getString(R.string.details_far_update), false);
		List<CollectParam> list = new ArrayList<CollectParam>();
		list.add(new ColMerchantParam( shopId));
		collectManager.add(new FavourAddCallback(this), list);
	}

	final void hideLoading() {
		LoadingDialogHelper.getInstance().dismiss();
	}

	protected void initViews() {
		smsTextView = (TextView) findViewById(R.id.smsTextView);
		weiboTextView = (TextView) findViewById(R.id.weiboTextView);
		trafficTextView = (TextView) findViewById(R.id.trafficTextView);
		errorTextView = (TextView) findViewById(R.id.errrorTextView);
		favourTextView = (TextView) findViewById(R.id.favourTextView);
		webView = (WebView) findViewById(R.id.resultsDetailWebView);
		nearButton = (Button) findViewById(R.id.nearButton);
		failureLayout = (LinearLayout) findViewById(R.id.shop_details_failure_layout);
		backButton = (Button) findViewById(R.id.resultsDetailsButton);
		// The refresh button lives inside the failure layout, so it is looked up there rather than
		// in the whole window.
		refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
		frameLayout = (FrameLayout) findViewById(R.id.results_details_frameLyolut);
		progressBar = (ProgressBar) findViewById(R.id.results_details_progressBar);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen so the favourite icon and label follow changes made
		// on other screens.
		refreshFavourState();
		super.onResume();
	}

	protected void bindListeners() {
		errorTextView.setOnClickListener(this);
		trafficTextView.setOnClickListener(this);
		weiboTextView.setOnClickListener(this);
		smsTextView.setOnClickListener(this);
		favourTextView.setOnClickListener(this);
		nearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(new ShopDetailsRefreshListener(this));
	}

	private void loadIntentData() {
		intent = getIntent();
		uiHandler.sendEmptyMessage(STATE_EMPTY);
		// -1 when the extra is missing; only 12 changes what the back key does.
		notificationType = intent.getIntExtra("show_notification", -1);
		nearShop = (ShopListDto) intent.getSerializableExtra("near_shopId");
		shop = (ShopListDto) intent.getSerializableExtra("shopId");
		farShop = (ShopListDto) intent.getSerializableExtra("far_shopId");
		String shopId_roabte_str = intent.getStringExtra("shop_rebate_shopid");
		// The first shop source present wins: shop, then nearShop, then farShop, then the rebate
		// id string. Only farShop is copied into shop; for nearShop or the rebate id,
		// loadResources later creates a new ShopListDto. If the rebate id is empty, no request is
		// made.
		if (shop != null) {
			shopId = shop.getId();
			refresh("", shopId);
		} else if (nearShop != null) {
			shopId = nearShop.getId();
			refresh("", shopId);
		} else if (farShop != null) {
			shop = farShop;
			shopId = shop.getId();
			refresh("", shopId);
		} else if (!shopId_roabte_str.equals("")) {
			shopId = shopId_roabte_str;
			refresh("", shopId);
		}
		nearButton.setText(getString(R.string.home));
	}

	/**
	 * Both arguments are ignored; every call requests the detail for the current shopId field.
	 */
	final void refresh(String lon, String lat) {
		requestDetail();
	}

	void loadResources(String dir) throws IOException, JSONException {
		FileReader resource_filereader = new FileReader(new File(dir + "/resource.json"));
		BufferedReader br = new BufferedReader(resource_filereader);
		StringBuffer sb = new StringBuffer();
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			br.close();
			resource_filereader.close();
		}
		String resourceJson = sb.toString();
		JSONObject resourceObj = new JSONObject(resourceJson);
		startPageUrl = dir + "/" + resourceObj.getJSONObject("htmlz").getString("startpage");
		// The share image is taken from this fixed path inside the folder, and only when the album
		// value is "0".
		picPath = dir + "/private/res/images/pic.JPEG";
		FileReader filereader = new FileReader(new File(dir + "/merchant.json"));
		br = new BufferedReader(filereader);
		sb = new StringBuffer();
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			br.close();
			filereader.close();
		}
		String merchantJson = sb.toString();
		JSONObject merchantObj = new JSONObject(merchantJson);

		lat = merchantObj.getString("lat");
		lon = merchantObj.getString("lon");
		shopName = merchantObj.getString("name");
		shopAddress = merchantObj.getString("address");
		wapUrl = merchantObj.getString("wap_url");
		phone = merchantObj.getString("phone");
		priceDisplay = merchantObj.getString("pricedisplay");
		cityId = merchantObj.getString("city_id");

		// A shop passed in the intent is updated in place; otherwise a new one is made so the
		// WebView client and sharing have a shop object.
		if (shop == null) {
			shop = new ShopListDto();
		}
		shop.setId(shopId);
		shop.setName(shopName);
		shop.setWapUrl(wapUrl);
		shop.setCity_id(cityId);
		shop.setAddress(merchantObj.getString("address"));
		shop.setAlbum(merchantObj.getString("album"));
		shop.setPricedisplay(priceDisplay);
		shop.setPhone(phone);
		shop.setSpe_id(merchantObj.getString("speId"));
		shop.setSpe_title(merchantObj.getString("speTitle"));
		shop.setMerchant(merchantObj.getString("merchant"));

		loadWebPage(startPageUrl);
		// The branch name is always stored as empty here.
		recordBrowseHistory(shopId, shopName, "", priceDisplay);

		uiHandler.sendEmptyMessage(STATE_LOADING);
	}

	@SuppressLint("JavascriptInterface")
	private void setupWebView() {
		// Turns off caching and clears the cache so each load reads the page from disk again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Registers this activity under the name "android" for the page's scripts.
		webView.addJavascriptInterface(this, "android");
	}

	private void loadWebPage(String url) {
		// The first-run prompt is shown before the page, and a new WebView client bound to the
		// current shop replaces the old one on each load.
		showPromptIfNeeded();
		webViewClient = new ActivityWebViewClient(this, shop);

		webView.setDownloadListener(new ShopDownloadListener(this));
		webView.setWebViewClient(webViewClient);
		webView.loadUrl("file://" + url);
		refreshFavourState();
		isFirstLoad = false;
	}

	/**
	 * 刷新收藏状态
	 */
	private void refreshFavourState() {
		// Favourited shops get the theme-dependent pressed icon from favDrawableRes, all others
		// the normal icon and the plain favourites label.
		if (CollectLoader.isCollected(shopId)) {
			favourTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(favDrawableRes), null, null);
			favourTextView.setText(context.getString(R.string.already_fav));
		} else {
			favourTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_shop_details_fav_normal_textview), null, null);
			favourTextView.setText(context.getString(R.string.favorites));
		}
	}

	private void requestDetail() {
		// The returned request is handed to addRequest from BaseActivity; ShopDetailsLoadCallback
		// receives the result.
		loadTask = ActiveService.loadShopDetail(new ShopDetailsLoadCallback(this), shopId);
		addRequest(loadTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The last request code, result code and data are kept in fields; this class does not read
		// them again.
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.resultData = data;
		if (resultCode == RESULT_OK && requestCode == 46) {
			new ShopSmsSender(this).sendShop(shopId);
		}
		// Code 47 sends the SMS text taken from the current WebView client, so it needs a page to
		// have been loaded through loadWebPage.
		if (resultCode == RESULT_OK && requestCode == 47) {
			new ShopSmsSender(this).sendContent(webViewClient.getSmsContent());
		}
		if (resultCode == RESULT_OK && requestCode == 48) {
			addFavour();
		}
		if (resultCode == RESULT_OK && requestCode == 49) {
			openSignAdd();
		}
		// Code 786 opens the photo upload screen only when a camera URL has been put in
		// GlobalCache.
		if (resultCode == RESULT_OK && GlobalCache.get("shop_camera_url") != null && requestCode == 786) {
			Intent openPhotoUploading = new Intent(this, PhotoUploadingActivity.class);
			this.startActivity(openPhotoUploading);
		}
	}

	final void showProgress() {
		// Back cancels the dialog and ShopDetailsCancelListener handles it, but a touch outside
		// does not close it. hideProgress dismisses this instance, so it must follow a
		// showProgress call.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ShopDetailsCancelListener(this));
		progressDialog.show();
	}

	final void hideProgress() {
		progressDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		// When opened with show_notification 12, back starts the main activity group instead of
		// only closing this screen.
		if (notificationType == 12) {
			startActivity(new Intent(this, UmSlidingActivityGroup.class));
		} else {
			super.onBackPressed();
		}
	}

	Handler uiHandler = new ShopDetailsHandler(this);

	TaskListener taskListener = new ShopDetailsTaskListener(this);

	/**
	 * 将商户ID,商户名称,商户支行名称,商户价格插入到数据库中
	 */
	private void recordBrowseHistory(String DBshop_id, String DBshop_name, String DBshop_branch_name, String DBPrice_show) {

		boolean isTrue = false; // 控制是否添加数据到数据库
		String id = "";
		String[] projection = { "shop_id" };

		ContentValues contentValues = new ContentValues();
		contentValues.put("shop_id", DBshop_id);
		contentValues.put("shop_name", DBshop_name);
		contentValues.put("shop_branch_name", DBshop_branch_name);
		contentValues.put("price_show", DBPrice_show);
		long time = System.currentTimeMillis();
		contentValues.put("browse_time", time);

		Cursor cursor = getContentResolver().query(BrowseHistoryTable.getContentUri(), projection, null, null, "browse_time desc");
		int count = 0;

		if (cursor != null) {
			count = cursor.getCount();
			while (cursor.moveToNext()) {
				id = cursor.getString(0);
				if (cursor.getString(0).equals(DBshop_id)) {
					isTrue = true;
					break;
				} else {
					isTrue = false;
				}
			}
			cursor.close();
		}
		// On no match the loop has run to the end, so id holds the oldest row. With five rows
		// timed t5 > t4 > … > t1 and a new shop, the t1 row is deleted and the new one inserted,
		// keeping five rows; with fewer than five, or a null cursor, the row is just inserted.
		if (isTrue) {
			getContentResolver().update(BrowseHistoryTable.getContentUri(), contentValues, " shop_id = ?", new String[] { DBshop_id });
		} else {
			if (count < 5) {
				getContentResolver().insert(BrowseHistoryTable.getContentUri(), contentValues);
			} else {
				getContentResolver().delete(BrowseHistoryTable.getContentUri(), "shop_id = ?", new String[] { id });
				getContentResolver().insert(BrowseHistoryTable.getContentUri(), contentValues);
			}
		}
	}

	private void shareShop(boolean isShowWeibo) {
		// Builds a new dialog only when none exists or the last one has closed, so repeated taps
		// while it is open do nothing.
		if (shareHelper == null || shareHelper.isClosed()) {
			shareHelper = new ShareDialog();
			if (shop.getAlbum().equals("0")) {
				shareHelper.setImagePath(picPath);
			}
			shareHelper.setUrl(wapUrl);
			// The share text is the prefix string, then name, address and phone joined by commas,
			// then the suffix string.
			shareHelper.setText(context.getString(R.string.result_details_share_q) + shopName + "," + shopAddress + "," + phone + context.getString(R.string.result_details_share_email_h));
			shareHelper.setTitle(context.getString(R.string.weibo_china_mobile));
			shareHelper.setShareListener(new ShareListener(this));
			shareHelper.setShowWeibo(isShowWeibo);
			shareHelper.setCallback(new ShopShareCallback(this));
			shareHelper.show(this);
		}
	}

	/**
	 * Public entry to the sign-add screen; without login it first opens login with code 49, and
	 * onActivityResult calls this again after a successful login.
	 */
	public void openSignAdd() {
		if (!InputValidator.isLoggedIn(this)) {
			startActivityForResult(new Intent(this, MemberLoginActivity.class), 49);
		} else {
			Intent mogoroSignIntent = new Intent(this, ShopSignAddActivity.class);
			mogoroSignIntent.putExtra("shopId", shopId);
			startActivity(mogoroSignIntent);
		}
	}
}
