/*
 * Hosts a WebView page and links it to native features through broadcasts, location callbacks and
 * image-picking results. onCreate registers five receivers, each for one action string, and
 * onDestroy unregisters them, stops any location service and tears down the WebView. The JS and
 * locate receivers store a checked callback name in functionName. baiduLocationBack and the JS
 * receiver then call that name through a javascript: URL with longitude, latitude and 'baidu'.
 * File uploads run from selectImage to the camera or gallery, and onActivityResult or setLastUri
 * answers mUploadMessage and then clears it. A share receiver fills shareModel, which the share
 * button later reads.
 */
package cn.com.altara.client12580.xmlparser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WelcomeActivity;
import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.location.LocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.FileUtils;
import cn.com.altara.client12580.utils.ImagePathUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.io.File;

public class BaseWebViewActivity extends BaseActivity {

	/**
	 * Not assigned in this class. reLoadPage, the JS receiver and baiduLocationBack all load
	 * script into it, so it has to exist before any of them runs.
	 */
	protected WebView mWebView;

	private MyBroadcastReceiver broadcastReceiver;

	private JsBroadcastReceiver jsBroadcastReceiver;
	private CloseBroadcastReceiver closeBroadcastReceiver;

	private ShareCotentBroadcastReceiver shareContentbroadcastReceiver;

	private LocateBroadcastReceiver locateBroadcastReceiver;

	protected ShareModel shareModel;

	private LocationService locationService;

	protected String compressPath;

	/**
	 * Starts empty. Only a name that passed the isSafeFunctionName check replaces it, and a
	 * rejected name leaves the previous value in place.
	 */
	protected String functionName = "";

	/**
	 * Only the share button sets this to true, and nothing here sets it back. After one share from
	 * the cash-gift page, every later share from this activity uses supportWeb 3.
	 */
	protected boolean isCashGift = false;

	/**
	 * Each receiver is kept in a field so that onDestroy can unregister the same instance.
	 * onDestroy unregisters all five without checks, so all five registrations here have to
	 * succeed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		broadcastReceiver = new MyBroadcastReceiver();
		registerReceiver(broadcastReceiver, new IntentFilter("webview.refresh"));

		jsBroadcastReceiver = new JsBroadcastReceiver();
		registerReceiver(jsBroadcastReceiver, new IntentFilter("webview.js"));

		closeBroadcastReceiver = new CloseBroadcastReceiver();
		registerReceiver(closeBroadcastReceiver, new IntentFilter("webview.close"));

		shareContentbroadcastReceiver = new ShareCotentBroadcastReceiver();
		registerReceiver(shareContentbroadcastReceiver, new IntentFilter("share.js"));

		locateBroadcastReceiver = new LocateBroadcastReceiver();
		registerReceiver(locateBroadcastReceiver, new IntentFilter("webview.locate"));
	}

	/**
	 * Joins TOKEN, IMEI and IMSI with commas, encrypts the result with DesUtils and passes it to
	 * the page's ios_page_load function. The && guard turns the script into a no-op when the page
	 * has no such function. Any exception, including one from a null mWebView, is only logged.
	 */
	protected void reLoadPage()
	{
		try
		{
			String TOKEN = AccountInfo.TOKEN;
			String IMEI = AccountInfo.IMEI;
			String IMSI = AccountInfo.IMSI;

			DesUtils desUtils = new DesUtils("CHANGEME");
			String tokenString = desUtils.encrypt(TOKEN + "," + IMEI + "," + IMSI);

			mWebView.loadUrl("javascript:ios_page_load&&ios_page_load('" + tokenString + "')");
		}
		catch (Exception e)
		{
			LogUtil.w(TAG, "reLoadPage", e);
		}
	}

	/**
	 * Accepts null or a dotted chain of JavaScript identifiers, such as app.onLocate. It rejects
	 * anything containing quotes, parentheses or spaces, such as f('x'), because the name is
	 * pasted directly into a javascript: URL.
	 */
	private static boolean isSafeFunctionName(String name)
	{
		return name == null || name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
	}

	/**
	 * When Util.isNotEmpty(type) fails, the page is reloaded with fresh credentials. Type "0"
	 * opens the bind-phone dialog. Any other type does nothing.
	 */
	protected class MyBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("webview.refresh".equals(intent.getAction()))
			{
				String type = intent.getStringExtra("type");
				if (Util.isNotEmpty(type))
				{
					if ("0".equals(type))
					{
						try
						{
							// Exceptions from showDialog are discarded, so the receiver returns
							// quietly if the dialog cannot be shown.
							showDialog(DIALOG_BIND_PHONE);
						}
						catch (Exception e)
						{}
					}
				}
				else
				{
					reLoadPage();
				}
			}
		}
	}

	/**
	 * With needReLocation "1", a new location is requested through startLocationService. Otherwise
	 * the stored BaiduLocationService.bdLocation is sent at once. For example, functionName cb
	 * with longitude 116.4 and latitude 39.9 loads javascript:cb&&cb('116.4','39.9','baidu').
	 */
	protected class JsBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if ("webview.js".equals(intent.getAction()))
				{
					String name = intent.getStringExtra("functionName");
					if (!isSafeFunctionName(name))
					{
						return;
					}
					functionName = name;
					String needReLocation = intent.getStringExtra("needReLocation");
					if ("1".equals(needReLocation))
					{
						startLocationService(BaseWebViewActivity.this);
					}
					else
					{
						BDLocation bdLocation = BaiduLocationService.bdLocation;
						String url = "javascript:" + functionName + "&&" + functionName + "('" + bdLocation.getLongitude()
								+ "','" + bdLocation.getLatitude() + "','baidu')";
						mWebView.loadUrl(url);
					}
				}
			}
			catch (Exception e)
			{
				LogUtil.e(TAG, "LocateBroadcastReceiver", e);
			}
		}
	}

	/**
	 * A webview.close broadcast ends the page through the overridden finish, which empties the
	 * window first.
	 */
	protected class CloseBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if ("webview.close".equals(intent.getAction()))
				{
					finish();
				}
			}
			catch (Exception e)
			{
				LogUtil.e(TAG, "LocateBroadcastReceiver", e);
			}
		}
	}

	/**
	 * Unlike the JS receiver, this one always requests a new location. The LocationService is
	 * created lazily from this activity, and a running service is stopped before start so that
	 * each broadcast restarts it.
	 */
	public class LocateBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if ("webview.locate".equals(intent.getAction()))
				{
					String name = intent.getStringExtra("functionName");
					if (!isSafeFunctionName(name))
					{
						return;
					}
					functionName = name;
					if (locationService == null)
					{
						locationService = new LocationService(BaseWebViewActivity.this, BaseWebViewActivity.this);
					}
					if (locationService.isStarted())
					{
						locationService.stop();
					}
					locationService.start();
				}
			}
			catch (Exception e)
			{
				LogUtil.e(TAG, "LocateBroadcastReceiver", e);
			}

		}
	}

	/**
	 * Hides, de-zooms, empties and destroys the WebView after the receivers and location service
	 * are released. WebView errors are ignored, so teardown always reaches super.onDestroy.
	 */
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(jsBroadcastReceiver);
		unregisterReceiver(shareContentbroadcastReceiver);
		unregisterReceiver(locateBroadcastReceiver);
		unregisterReceiver(closeBroadcastReceiver);

		if (locationService != null)
		{
			locationService.stop();
		}

		if (mWebView != null)
		{
			try
			{
				mWebView.setVisibility(View.GONE);
				WebSettings setting = mWebView.getSettings();
				setting.setSupportZoom(false);
				setting.setBuiltInZoomControls(false);
				mWebView.removeAllViews();
				mWebView.destroy();
			}
			catch (Exception e)
			{}
		}

		super.onDestroy();
	}

	/**
	 * Builds the same javascript: call as the JS receiver from the new location. The call is
	 * skipped while the activity is finishing, so no script is sent to a page that is closing.
	 */
	@Override
	public void baiduLocationBack(BDLocation bdLocation)
	{
		try
		{
			if (!isFinishing())
			{
				String url = "javascript:" + functionName + "&&" + functionName + "('" + bdLocation.getLongitude()
						+ "','" + bdLocation.getLatitude() + "','baidu')";
				mWebView.loadUrl(url);
			}
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, "baiduLocationBack", e);
		}
	}

	public final static String TAG = "BaseWebViewActivity";

	/**
	 * The Uri last delivered to the upload callback. setLastUri sends it again when a pick is
	 * cancelled, so a cancelled picker returns the earlier choice, or null if there was none.
	 */
	protected Uri lastUri;

	/**
	 * Offers dialogItems as a list, where index 0 opens the camera and index 1 the gallery. An
	 * item click sets clickBtnBol before the dialog dismisses itself, so the dismiss listener
	 * leaves mUploadMessage for onActivityResult. A dismiss without a click calls setLastUri
	 * instead, and the flag is reset either way.
	 */
	public void selectImage()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建一个类似于对话框的东西
		builder.setTitle("上传照片").setItems(dialogItems, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					clickBtnBol = true;
					pickFromCamera();
				}
				else if (which == 1)
				{
					clickBtnBol = true;
					pickFromGallery();
				}
			}
		}).setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (!clickBtnBol)
				{
					setLastUri();
				}
				clickBtnBol = false;
				LogUtil.i("msgggg", "setOnDismissListener");
			}
		});

		if (dialog != null)
		{
			dialog.show();
		}
	}

	/**
	 * True only between an item click in selectImage and the dismiss that follows it.
	 */
	protected boolean clickBtnBol;

	/**
	 * Request codes for startActivityForResult. onActivityResult switches on them, so they must
	 * stay distinct.
	 */
	public final static int CAMERA_REQUEST_CODE = 0x0000c9;
	public final static int IMAGE_REQUEST_CODE = 0x0000c8;
	public final static int IMAGE_KITKAT_REQUEST_CODE = 0x0000cb;
	protected String[] dialogItems;

	private CustomerDialog dialog;

	// 图片路径
	protected String iamgeFileName;

	// 头像上传相关
	protected ValueCallback<Uri> mUploadMessage;

	/**
	 * 拍照上传
	 */
	protected void pickFromCamera()
	{
		// The millisecond timestamp gives each photo its own name, such as 12580 plus the current
		// millis plus .jpg. iamgeFileName keeps the full path so onActivityResult can compress the
		// same file the camera writes.
		String mCurrentPicName = "12580" + System.currentTimeMillis() + ".jpg";
		iamgeFileName = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + mCurrentPicName;
		File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "Camera");
		// The camera app writes to the EXTRA_OUTPUT file, so the folder is created first if it is
		// missing.
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, mCurrentPicName)));
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	}

	/**
	 * 相册选取
	 */
	protected void pickFromGallery()
	{
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Both branches launch the same chooser, and only the request code differs. That code
		// decides whether onActivityResult resolves the result through ImagePathUtil or through
		// afterChosePic's MediaStore query.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_KITKAT_REQUEST_CODE);
		}
		else
		{
			startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_REQUEST_CODE);
		}
	}

	/**
	 * Passes lastUri, which may be null, to the pending upload callback and then clears it, so the
	 * same request is not answered twice.
	 */
	protected void setLastUri()
	{
		if (lastUri != null)
		{
			mUploadMessage.onReceiveValue(lastUri);
		}
		else
		{
			mUploadMessage.onReceiveValue(null);
		}
		mUploadMessage = null;
	}

	/**
	 * Deletes the file at path if it exists. A null or empty path or a missing file is ignored,
	 * and a failed delete is not reported.
	 */
	protected static void delFile(String path)
	{
		if (!TextUtils.isEmpty(path))
		{
			File file = new File(path);
			if (file.exists())
			{
				file.delete();
			}
		}
	}

	/**
	 * Looks up the chosen image's file path with a MediaStore DATA query, checks its extension and
	 * compresses it to compress.jpg in a temp folder, returning that file's Uri. The previous
	 * compressPath file is deleted first. Null data returns null. An unresolved or unsupported
	 * image shows a toast and returns null, and any exception also gives null.
	 */
	protected Uri afterChosePic(Intent data)
	{
		Uri uri = null;
		try
		{
			if (data != null)
			{

				if (Util.isNotEmpty(compressPath))
				{
					delFile(compressPath);
				}
				compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
				new File(compressPath).mkdirs();
				compressPath = compressPath + File.separator + "compress.jpg";

				String[] proj = { MediaStore.Images.Media.DATA };
				// 查询媒体库获取所选图片的文件路径
				Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
				if (cursor == null)
				{
					Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
					return null;
				}
				// 获得图片路径所在列的索引值
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径
				String path = cursor.getString(column_index);
				// The check matches exact endings only. For example, a.jpg and a.PNG pass, while
				// a.Jpg and a.jpeg are refused.
				if (path == null || !(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path
						.endsWith(".JPG")))
				{
					Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
					return null;
				}
				File newFile = FileUtils.compressFile(path, compressPath);
				uri = Uri.fromFile(newFile);
			}
		}
		catch (Exception e)
		{
			uri = null;
		}
		return uri;
	}

	/**
	 * On success, each branch answers mUploadMessage once, records lastUri and clears the
	 * callback. A success with no pending callback is ignored. Any other result code goes through
	 * setLastUri. The camera branch compresses the file at iamgeFileName, the IMAGE_REQUEST_CODE
	 * branch uses afterChosePic, and the KitKat branch turns the content Uri into a file path with
	 * ImagePathUtil.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		switch (requestCode)
		{
		case CAMERA_REQUEST_CODE: {
			if (resultCode == RESULT_OK)
			{
				if (mUploadMessage != null)
				{
					compressPath = Environment.getExternalStorageDirectory().getPath() + "/heyisheng/temp";
					new File(compressPath).mkdirs();
					compressPath = compressPath + File.separator + "compress.jpg";
					File newFile = FileUtils.compressFile(iamgeFileName, compressPath);
					Uri uri = Uri.fromFile(newFile);
					mUploadMessage.onReceiveValue(uri);
					lastUri = uri;
					mUploadMessage = null;
				}
			}
			else
			{
				setLastUri();
			}
			break;
		}
		case IMAGE_REQUEST_CODE: {
			if (resultCode == RESULT_OK)
			{
				if (mUploadMessage != null)
				{
					Uri uri = afterChosePic(intent);
					mUploadMessage.onReceiveValue(uri);
					lastUri = uri;
					mUploadMessage = null;
				}
			}
			else
			{
				setLastUri();
			}
			break;
		}
		case IMAGE_KITKAT_REQUEST_CODE: {
			if (resultCode == RESULT_OK)
			{
				if (mUploadMessage != null)
				{
					if (intent != null)
					{
						Uri uri = intent.getData();
						String fileName = ImagePathUtil.getPath(BaseWebViewActivity.this, uri);
						Uri newUri = Uri.fromFile(new File(fileName));
						mUploadMessage.onReceiveValue(newUri);
						// lastUri keeps the content Uri rather than newUri, so a later cancel
						// sends the content Uri.
						lastUri = uri;
						mUploadMessage = null;
					}
				}
			}
			else
			{
				setLastUri();
			}
			break;
		}
		}
	}

	/**
	 * Reuses one ShareModel and clears it before copying the five share extras, so values from an
	 * earlier page do not carry over. A missing extra is stored as null. shareDirect goes to
	 * preferences instead of the model.
	 */
	protected class ShareCotentBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("share.js".equals(intent.getAction()))
			{
				if (shareModel == null)
				{
					shareModel = new ShareModel();
				}
				shareModel.clear();
				shareModel.setShareContent(intent.getStringExtra("shareContent"));
				shareModel.setShareImgUrl(intent.getStringExtra("shareImgUrl"));
				shareModel.setShareTitle(intent.getStringExtra("shareTitle"));
				shareModel.setShareUrl(intent.getStringExtra("shareUrl"));
				shareModel.setShareType(intent.getStringExtra("shareType"));
				PreferenceUtil.saveValue(BaseWebViewActivity.this, "store_alliance", "share_direct", intent
						.getStringExtra("shareDirect"));
			}
		}
	}

	/**
	 * close_web finishes the page. web_tools_share stops the refresh animation, picks supportWeb 3
	 * for the cash-gift page and 0 otherwise, and then shares shareModel or, if no page has sent
	 * one, the default title, text, link and image. Other ids go to the superclass.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.close_web: {
			finish();
			break;
		}
		case R.id.web_tools_share: {
			try
			{
				if (operatingAnim != null && operatingAnim.hasStarted())
				{
					refreshImageView.clearAnimation();
				}
				int supportWeb = 0;
				// If getUrl() returns null, contains throws, and the catch shows the failure
				// toast.
				if (mWebView.getUrl().contains("http://m.lottery.example/vip-lottery/cashGift/index.jsp"))
				{
					isCashGift = true;
				}
				if (isCashGift)
				{
					supportWeb = 3;
				}

				if (shareModel != null)
				{
					Util.showShare(supportWeb, false, null, shareModel.getShareContent(),
							null, shareModel.getShareImgUrl(), shareModel.getShareUrl(), shareModel.getShareTitle(),
							shareModel.getShareType(), BaseWebViewActivity.this, "");
				}
				else
				{
					String title = getString(R.string.share_to_friend_title);
					String text = getString(R.string.share_to_friend_content);
					String urlId = "http://share.example/zw";
					// The image falls back from WelcomeActivity.TEST_IMAGE to the saved shareImage
					// setting, and then to an empty string.
					String pathImage = WelcomeActivity.TEST_IMAGE;
					if (Util.isEmpty(pathImage))
					{
						pathImage = setting.getString("shareImage", "");
					}
					Util.showShare(supportWeb, false, null, text, pathImage, null, urlId, title, "", BaseWebViewActivity.this,
							"");
				}
			}
			catch (Exception e)
			{
				LogUtil.w(TAG, "onClick", e);
				showToast("分享失败！");
			}

			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Removes every view from the window's decor view, which detaches the WebView from the screen
	 * before the activity closes.
	 */
	@Override
	public void finish()
	{
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
		super.finish();
	}

	/**
	 * Not assigned in this class. The share button clears the image's animation only once
	 * operatingAnim has started.
	 */
	protected Animation operatingAnim;
	protected ImageView refreshImageView;
}
