/*
 * Shows merchant reviews in a pull-to-refresh web view, with buttons that open the shop picker to
 * comment on a shop or to submit photos. loadData builds a "comment" request for the current city
 * and hands it to an EvaluateWebCallback together with the loading, failure and web views. The GPS
 * longitude and latitude are added only when the current city is the located city. onResume
 * reloads when the selected city has changed since the last load. Between onResume and onPause a
 * new-message checker toggles the badge on the menu button, and a guide screen opens until it has
 * been closed once.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.http.HttpRequest;
import cn.com.altara.client12580.module.http.RequestFactory;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.logic.data.DataHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.helper.NewMessageChecker;
import cn.com.altara.client12580.presentation.view.helper.NewMessageListener;
import cn.com.altara.client12580.presentation.view.widgets.PullToRefreshWebView;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {
	static final String TAG = LogUtil.makeTag(EvaluateActivity.class, true);

	private ImageButton topMenuButton; // 标题栏左边的按钮
	private ImageView topMenuNewImage; // 标题栏显示是否有新消息的图片

	private Button commitPicButton; // 提交图片
	private Button commentButton; // 商家点评

	private PullToRefreshWebView pullWebView;
	private WebView webView;
	private LinearLayout loadLayout;
	private LinearLayout failLayout;
	private Button refreshButton;

	String startUrl;

	// 定位信息
	private LocationInfo locationInfo = null;
	/**
	 * Set by loadData; onResume compares the app's current city against currentCity to decide
	 * whether the page must be fetched again.
	 */
	private String currentCity, locatedCity;

	private Button reFreshButton;
	private HttpRequest request;

	BaseActivity context;

	private DataHelper dataHelper;

	/**
	 * Only written by onRestoreInstanceState and saved again in onSaveInstanceState under the
	 * "camera" key.
	 */
	private Uri cameraUri;

	/**
	 * These three fields hold copies of the arguments of the last onActivityResult call.
	 */
	private int requestCode;
	private int resultCode;
	private Intent resultData;

	NewMessageChecker promptHelper;
	/**
	 * Badge listener: onNumber shows the new-message image for any positive count and hides it for
	 * zero or a negative count; onRemove does nothing.
	 */
	NewMessageListener promptCallback = new NewMessageListener() {

		@Override
		public void onRemove(int state) {

		}

		@Override
		public void onNumber(int number) {
			if (number > 0) {
				topMenuNewImage.setVisibility(View.VISIBLE);
			} else {
				topMenuNewImage.setVisibility(View.GONE);
			}
		}
	};
	Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_layout);
		context = this;
		dataHelper = new DataHelper();
		promptHelper = new NewMessageChecker(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		initViews();
		bindListeners();
		// 清空压缩后的 fatality目录
		File fatalityFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/12580Upload/compress_fatality/");
		if (fatalityFile.exists()) {
			File[] files = fatalityFile.listFiles();
			// Deletes only the entries directly inside the folder. listFiles returns null when the
			// path is not a readable directory, and the loop guard stops on that. File.delete
			// fails on a non-empty subfolder, so such a folder stays.
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		// Must come after initViews, because loadData passes the view fields into the callback and
		// they would still be null before then.
		loadData();

		showPromptIfNeeded();
	}

	private void showPromptIfNeeded() {
		// EvaluatePromptActivity sets this flag to true in its onDestroy. With the default of
		// false, the guide opens on each creation of this screen until the guide has been
		// destroyed once.
		if (ThemeManager.getInstance().getBoolean(
				context,
				"evaluate_prompt_show_278", false) == false) {
			// 引导页
			Intent intent = new Intent(context, EvaluatePromptActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String current = AppState.getInstance(getApplicationContext())
				.getCurrentCity();
		promptHelper.start();

		// current must not be null or equals throws. When the city differs, every content view is
		// hidden and the loading layout is shown before the new request starts.
		if (!current.equals(currentCity)) {
			failLayout.setVisibility(View.GONE);
			pullWebView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadData();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		topMenuButton = (ImageButton) findViewById(R.id.eval_top_menu_ibt);
		topMenuButton.setOnClickListener(this);
		topMenuNewImage = (ImageView) findViewById(R.id.top_menu_new_img);
		commitPicButton = (Button) findViewById(R.id.camera_commit_pic);

		commentButton = (Button) findViewById(R.id.evaluate_comment);

		loadLayout = (LinearLayout) findViewById(R.id.web_laod);
		pullWebView = (PullToRefreshWebView) findViewById(R.id.evaluate_web_view);
		webView = pullWebView.getRefreshableView();
		// Both the pull view and its inner WebView start hidden, so only the loading layout is
		// visible during the first request.
		pullWebView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);

		failLayout = (LinearLayout) findViewById(R.id.evaluate_fail_load);
		// Two different buttons: refreshButton sits inside the failure layout and calls reload,
		// while reFreshButton is found in the whole layout and calls refresh.
		refreshButton = (Button) failLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		reFreshButton = (Button) findViewById(R.id.eve_reFresh_imageButton);
	}

	protected void bindListeners() {
		commitPicButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		reFreshButton.setOnClickListener(this);
		promptHelper.setListener(promptCallback);
	}

	@Override
	protected void onPause() {
		// Stops badge polling while the screen is not in front; onResume starts it again, and
		// onDestroy stops it once more.
		if (promptHelper != null) {
			promptHelper.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (promptHelper != null) {
			promptHelper.stop();
		}
	}

	public void loadData() {
		// A new callback is made for each request, so each one gets the view references as they
		// are now.
		EvaluateWebCallback callback = new EvaluateWebCallback(this, failLayout,
				loadLayout, webView, pullWebView);

		AppState appState = AppState
				.getInstance(getApplicationContext());

		// Location and both city names are read again on every call; getLocation and
		// getCurrentCity must not return null here.
		locationInfo = appState.getLocation();

		// String concatenation turns the double into text, so a longitude of 116.4 is sent as
		// "116.4".
		String longitude = "" + locationInfo.longitude;
		String latitude = "" + locationInfo.latitude;

		currentCity = appState.getCurrentCity();
		locatedCity = appState.getLocatedCity();

		// Example: current "A" and located "A" sends both coordinates; current "A" and located "B"
		// sends empty strings, so the request carries only the city.
		if (currentCity.equals(locatedCity)) {
			LogUtil.debug(TAG, "same_city!"+longitude+"-"+latitude);
			request = RequestFactory.createRequest(callback, longitude, latitude,
					currentCity, "", "", "comment");
		} else {
			LogUtil.debug(TAG, "different_city!");
			request = RequestFactory.createRequest(callback, "", "",
					currentCity, "", "", "comment");
		}
		// executeRequest is inherited from BaseActivity.
		executeRequest(request);
	}

	/**
	 * Called from the failure layout's button: swaps the failure view for the loading view, then
	 * fetches again. Unlike onResume, it does not hide the web views.
	 */
	public void reload() {

		failLayout.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		loadData();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch acts on the view id; unknown ids
		// fall through to default and are ignored.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.eval_top_menu_ibt:
			UmSlidingActivityGroup.slidingMenu.toggle();
			break;
		case R.id.eve_reFresh_imageButton:
			refresh();
			break;
		// 商家点评
		case R.id.evaluate_comment:
			// 选择要点评的商家
			Intent intent = new Intent(this, CameraShopSelectActivity.class);
			// Both buttons open the same shop picker; only the comment button adds the boolean
			// "comment" extra set to true.
			intent.putExtra("comment", true);
			startActivity(intent);
			break;
		case R.id.camera_commit_pic:
			// 选择要点评的商家
			Intent commitPicIntent = new Intent(this,
					CameraShopSelectActivity.class);
			startActivity(commitPicIntent);
			break;
		case R.id.view_error_layout_refresh_btn:
			reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Called from the top refresh button. The failure view is swapped for the loading view only if
	 * it is showing, and the pull indicator is ended before the new request.
	 */
	final void refresh() {
		if (failLayout.getVisibility() == View.VISIBLE) {
			failLayout.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
		}
		pullWebView.onRefreshComplete();
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.error(TAG, "*onActivityResult*");
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.resultData = data;
	}

	private String readStartPage(String path) {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(new File(path + "/resource.json"));
			br = new BufferedReader(fr);
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			JSONObject j = new JSONObject(sb.toString()).getJSONObject("htmlz");
			String startPage = "file://" + path + "/" + j.getString("startpage");
			LogUtil.info(TAG, "Json_html:" + j.getString("startpage"));
			return startPage;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The BufferedReader is closed before the FileReader it wraps; an IOException while
			// closing is only printed.
			try {
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Decodes the file at full size and uses the app icon when decoding returns null. The image is
	 * centred on a full-screen layer of semi-transparent black, and tapping that layer dismisses
	 * the popup.
	 */
	public void showPhoto(String path) {
		ImageView imageView = new ImageView(context);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(BitmapFactory.decodeStream(context
					.getResources().openRawResource(R.drawable.icon)));
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.parseColor("#C0000000"));
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(imageView);

		final PopupWindow pop = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A background drawable is set so that the popup reacts to the back key and to touches
		// outside it; without one, older platform versions do not dismiss it that way.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		pop.showAtLocation((View) context.findViewById(R.id.evaluate_root),
				Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		// The fade animation runs on the layout after the popup is shown, so the whole overlay
		// fades in.
		layout.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.popup_alpha));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraUri != null) {
			// Stores only the Uri's path part; onRestoreInstanceState parses that text back into a
			// Uri.
			outState.putString("camera", cameraUri.getPath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String path = savedInstanceState.getString("camera");
		if (path != null) {
			cameraUri = Uri.parse(path);
		}
	}

}
