/*
 * Lets the user edit text and post it, with an optional local image, to Sina Weibo through
 * ShareSDK. onCreate reads the text, URL and image-path extras. With a URL, it shows the progress
 * dialog and asks the Weibo API for a shortened URL, with ShortUrlListener as the callback.
 * Without one, it fills the editor with the first text and shows the keyboard after a delay. The
 * share button checks the network and non-empty text, shows the dialog, and calls share with a
 * PlatformShareListener.
 */
package cn.com.altara.client12580.support.sharesdk.presentation;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class ShareActivity extends BaseActivity {

	int maxLength;

	/** 输入框 */
	EditText editText;

	/** 分享按钮 */
	Button shareButton;

	/** 输入框旁边的文字大小 */
	TextView textSizeView;

	/** 图片路径 */
	private String shareImage;

	/** 图片是否存在 */
	private boolean hasImage;

	/** 语音输入辅助类 */
	private VoiceInputHelper speechHelper;

	private Button voiceButton;

	/** 当前文本 */
	private String currentText = "";

	/**
	 * Built with this activity while fields are initialised, before onCreate runs;
	 * showKeyboardDelayed posts to it.
	 */
	Handler handler = new ShareHandler(this);
	Context activityContext;

	/** 进度对话框 */
	ProgressDialog progressDialog;

	/** 第一段话 */
	String shareTextFirst;

	/** 结尾文字 */
	String shareEndText;

	/** url */
	String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sharesdk_share_edit);

		// Bound to editText at the end of onCreate and released in onDestroy.
		speechHelper = new VoiceInputHelper(this, 1124);
		activityContext = this;

		shareTextFirst = getIntent().getStringExtra("share_text_first");
		shareEndText = getIntent().getStringExtra("share_end");
		shareUrl = getIntent().getStringExtra("share_url");
		shareImage = getIntent().getStringExtra("share_image");

		// The bitmap is decoded only to test the path. A missing or unreadable image makes
		// hasImage false, and the share then goes out as text only.
		Bitmap image = BitmapFactory.decodeFile(shareImage);

		hasImage = (image != null);

		// initViews must come first, because initListeners and the text setup use its views.
		// initProgressDialog must come before shortenUrlAndShare, which shows the dialog.
		initViews();
		initListeners();
		initProgressDialog();

		// A null or empty URL skips shortening; the editor then starts with the first text and the
		// cursor at its end.
		if (null != shareUrl && !"".equals(shareUrl)) {
			shortenUrlAndShare();
		} else {
			editText.setText(shareTextFirst);
			editText.setSelection(editText.getText().length());
			// 延迟显示输入法
			showKeyboardDelayed();
		}

		// 绑定编辑框和语音识别帮助类
		speechHelper.bindEditText(editText);
	}

	protected void initViews() {
		shareButton = (Button) findViewById(R.id.weibo_share_btn);
		voiceButton = (Button) findViewById(R.id.voice_btn);

		textSizeView = (TextView) findViewById(R.id.text_size);

		editText = (EditText) findViewById(R.id.edit_text);
	}

	protected void initListeners() {
		shareButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		editText.addTextChangedListener(new ShareTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.weibo_share_btn:
			// With no network, a retry toast is shown and nothing is sent.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {

				currentText = editText.getText().toString();

				// Empty text returns before the dialog is shown, so no dialog is left open.
				if (InputValidator.isEmpty(currentText)) {
					return;
				}

				progressDialog.show();

				Platform.ShareParams sp = new Platform.ShareParams();

				sp.setText(currentText);

				// The path is attached only if it decoded in onCreate.
				if (hasImage) {
					sp.setImagePath(shareImage);
				}

				// A fresh PlatformShareListener replaces the platform's listener on each press.
				Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				plat.setPlatformActionListener(new PlatformShareListener(this));
				plat.share(sp);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.retry),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.voice_btn:
			// 点击语音输入图标
			speechHelper.startListening();
			break;
		}
	}

	/**
	 * 延迟显示输入法
	 */
	final void showKeyboardDelayed() {
		// The handler runs the task on the UI thread after 500 ms.
		handler.postDelayed(new ShowKeyboardTask(this), 500);
	}

	@Override
	public void finish() {
		InputMethodManager imm = null;
		try {
			// A failure to get the service is printed, keyboard hiding is skipped, and the
			// activity still finishes.
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (imm != null) {
			// Uses editText's window token to hide the soft keyboard before closing.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}

		super.finish();
	}

	private void shortenUrlAndShare() {
		// The dialog shown here is not dismissed in this method; the request's outcome goes to
		// ShortUrlListener.
		progressDialog.show();

		SinaWeibo sina = new SinaWeibo(this);
		sina.setPlatformActionListener(new ShortUrlListener(this));
		HashMap<String, Object> params = new HashMap<String, Object>();
		String demoWebSite = shareUrl;
		// The long URL is sent as the url_long parameter of a GET request.
		params.put("url_long", demoWebSite);
		String url = "https://api.weibo.com/2/short_url/shorten.json";
		sina.customerProtocol(url, "GET", (short) 0, params,
				null);
	}

	private void initProgressDialog() {
		// Key presses and cancellation go to ProgressKeyListener and CancelListener, each given
		// this activity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.setOnCancelListener(new CancelListener(this));
	}

	@Override
	protected void onDestroy() {
		// Releases the speech helper before the base class tears the activity down.
		speechHelper.release();
		super.onDestroy();
	}
}
