package cn.com.altara.client12580.presentation.view.homepage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ConnectivityHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPickListener;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPicker;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLoginActivity;
import cn.com.altara.client12580.presentation.view.sinaweibo.WeiboShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

public class ActiveActivity extends BaseActivity {
	static final String TAG = LogUtil.getTag(ActiveActivity.class, true);
	
	private int titleResId;
	
	WebView webView;
	
	private TextView titleText;

	String url;
	
	private Context context;
	
	PhotoPicker photoPicker = new PhotoPicker();
	
	private PhotoPickListener pickListener = new PhotoPickCallback(this);

	private ProgressDialog progressDialog;

	LinearLayout failLayout;

	private Button refreshButton;

	/**
	 * 启动相机是使用
	 */

	Uri cameraUri;
	/**
	 * 启动相机后返回的requestCode
	 */
	int lastRequestCode;
	/**
	 * 启动相机后返回的resultCode
	 */
	int lastResultCode;
	/**
	 * 启动相机后返回的data
	 */
	Intent lastData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is added, so this comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_active);

		context = this;
		
		photoPicker = new PhotoPicker();
		
		initViews();

		// Runs after initViews because it uses webView and titleText, which initViews looks up.
		loadIntentData();

	}

	protected void initViews() {

		this.titleText = (TextView) findViewById(R.id.active_text);
		
		this.webView = (WebView) findViewById(R.id.active_webView);
		this.failLayout = (LinearLayout) findViewById(R.id.active_fail_layout);

		// 重新加载按钮
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

		refreshButton.setOnClickListener(new RefreshClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);

	}

	private void loadIntentData() {
		try {
			Intent in = getIntent();
			if (null != in) {
				url = in.getStringExtra("intent_key_url");
				titleResId = in.getIntExtra("intent_key_title", 0);

			} else {
				// Without an intent, neither the page nor the title is set.
				return;
			}

			// A missing or empty url leaves the WebView blank, with no client or download listener
			// attached.
			if (url != null && !url.equals("")) {
				webView.loadUrl(url);
				webView.setWebViewClient(new ShareWebViewClient(this));
				webView.setDownloadListener(new DownloadListener(this));
				
			}

			// Zero is the getIntExtra default, meaning no title was passed, so the layout's own
			// text stays.
			if (titleResId != 0) {
				titleText.setText(titleResId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	void handleUrl(String url) {

		if (TextUtils.isEmpty(url))
			return;
		if (url.startsWith("http://")) {
			webView.loadUrl(url);
		} else if (url.startsWith("")) {
			String substring = url.substring(url.indexOf("=") + 1);
			if (substring.trim().equals("")) {
				return;
			}
			
			// The decoded form is used only to match the takePhoto prefix and for logging; the
			// other checks test the raw url.
			String substring2 = URLDecoder.decode(url);
			if (substring2.contains("um://takePhoto?login=")) {
				// With login=1 the upload dialog needs a logged-in user, otherwise the login
				// screen opens instead; login=0 shows the dialog at once, and any other value does
				// nothing.
				if (substring.equals("1")) {
					//是否需要登录才能获得图片上传
					if (InputValidator.isLoggedIn(getApplicationContext())) {
						this.showUploadDialog();
					}else {
						startActivity(new Intent(ActiveActivity.this,MyLoginActivity.class));
					}

				}else if (substring.equals("0")) {
					this.showUploadDialog();
				}
				
			} else if (url.contains("um://browers?target=")) {
				Intent intent = new Intent();
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(substring));
				startActivity(intent);
			} else if (url.contains("um://native?target=")) {//app内打开内嵌网页

				webView.loadUrl(substring);
			}else if (url.contains("um://share?")) {//分享
				handleShare(url);
			}
			
			LogUtil.debug(TAG, substring2);
		}
	}

	private void handleShare(String url) {
		ConnectivityHelper connectivity = ConnectivityHelper.getInstance();
		if (!connectivity.isNetworkAvailable(getApplicationContext())) {
			connectivity.showNoNetworkDialog(this);
		} else {
			shareEvent(url);
		}
		// The action is logged whether or not the share went ahead.
		ActionLogger.logAction("", this.getClass().getName());
	}

	
	
	private void shareEvent(String url) {
		// Text sits between content= and &image=, and the image between image= and &extid=, so the
		// link must carry the three in that order.
		String content = url.substring(url.indexOf("content=")+"content=".length(), url.indexOf("&image="));
		String byteStr = url.substring(url.indexOf("image=")+"image=".length(), url.indexOf("&extid="));
		
		try {
			// Flag 0 is Base64.DEFAULT. Failures are caught, so the share screen still opens; if
			// this first decode fails, content is passed on still encoded.
			byte[] decode = Base64.decode(content.getBytes(), 0);
			content = new String(decode,"utf-8");
			byte[] decode2 = Base64.decode(byteStr, 0);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
			this.saveBitmap(bitmap);
		} catch (Exception  e) {
			e.printStackTrace();
		} 
		
		
		launchShare(content);
	}

	private void saveBitmap(Bitmap bitmap) {
		// This is the same path launchShare hands to the share screen, so each share overwrites
		// the previous image.
		File file = new File("/mnt/sdcard/12580/event_img");
		
		try {
			file.createNewFile();
			FileOutputStream fout = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	private void launchShare(String content) {
	
		Intent intent = new Intent(ActiveActivity.this, WeiboShareActivity.class);
		intent.putExtra("share_content", content);
		intent.putExtra("share_img_path", "/mnt/sdcard/12580/event_img");
		startActivity(intent);
	}

	private void showUploadDialog() {
		// The dialog lists the camera option first and the photo library second.
		String[] items = { getString(R.string.camera_uploading), getString(R.string.photo_uploading) };
		new AlertDialog.Builder(this).setTitle(getString(R.string.uploading_print)).setItems(items, new ChooseSourceListener(this))
				.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When request 22222 returns and the stored token is not the empty-string literal, the
		// share is run again from the page url field.
		if (requestCode == 22222) {
			String token = AppPreferences.getInstance().getString(getApplicationContext(), "sina_weibo_token");
			if (token != "") {
				shareEvent(url);
			}
		}
		// These are kept in fields after every result, whatever the request code.
		this.lastRequestCode = requestCode;
		this.lastResultCode = resultCode;
		this.lastData = data;
		
		// A result with data goes to the picker; if a cameraUri is set it is also handled with
		// that uri, so both calls can run for one result.
		if (data != null) {
			photoPicker.handleResult(this, requestCode, data, false, pickListener);
		}
		if (cameraUri != null) {

			photoPicker.handleResult(this, requestCode, data, cameraUri, false, pickListener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and leaves the screen only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void showProgress() {
		// A dialog is built and shown only while the field is null; hideProgress dismisses it but
		// keeps the reference, so later calls show nothing.
		if (progressDialog == null) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(getString(R.string.is_retrieving_data));
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setCancelable(true);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
