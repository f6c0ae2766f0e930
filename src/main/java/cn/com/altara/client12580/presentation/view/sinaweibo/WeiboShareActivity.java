/*
 * Lets a user edit and post a Weibo message, optionally with an image, built from text and URL
 * pieces passed in the launching intent. When authorization is in place, the editor is filled in
 * one of two ways: directly with the share content, or, if a URL was given, by loading content for
 * that URL behind a progress dialog through ShareLoadCallback. The same choice is made again when
 * request code 22222 returns authorized; otherwise the activity closes. The share button posts the
 * typed text, or the prebuilt shareText as a fallback, through ConnectivityHelper with
 * ShareRequestCallback.
 */
package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ConnectivityHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;

import java.io.File;

public class WeiboShareActivity extends BaseActivity {

	Button shareButton;
	 private Button voiceButton;
	private VoiceInputHelper voiceInput;
	ProgressDialog progressDialog;
	/**
	 * A single helper handles the authorization checks, URL content loading and posting for every
	 * step in this activity.
	 */
	private ConnectivityHelper shareHelper = new ConnectivityHelper();
	int shareMode;
	Context context = this;
	private String shareContent = "";
	private String typedText = "";
	String shareContentUrl = "";
	String shareContentForward = "";
	String shareContentBack = "";
	String extraText = "";
	String shareText;
	private String imagePath = "";
	EditText contentEditText;
	TextView sizeTextView;

	private String callerName = LogUtil.getTag(WeiboAuthActivity.class, true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_share_layout);
		 voiceInput = new VoiceInputHelper(this, 1124);
		initViews();
		bindListeners();
		// This must run before the authorization branch below, which may show the dialog.
		initProgressDialog();
		Intent intent = getIntent();
		if (intent != null) {
			shareContent = intent
					.getStringExtra("share_content");
			shareContentUrl = intent
					.getStringExtra("share_content_url");
			shareContentForward = intent
					.getStringExtra("share_content_forward");
			shareContentBack = intent
					.getStringExtra("share_content_back");
			imagePath = intent.getStringExtra("share_img_path");
		}
		// Joins the forward text, the URL and the trailing text, then adds a final space; for
		// example "See " + link + "!" becomes "See link! ".
		shareText = shareContentForward + shareContentUrl + shareContentBack
				+ " ";

		if (shareHelper.checkAuthorization(this)) {
			// A null URL means there is no remote content to load, so the editor gets the share
			// content plus a space directly.
			if (shareContentUrl == null) {
				contentEditText.setText(shareContent + " ");
			} else {
				progressDialog.show();
				shareHelper.loadUrlContent(context, shareContentUrl, new ShareLoadCallback(
						this));
			}
		}

		 voiceInput.attachEditText(contentEditText);
		// Moves the cursor to the end of whatever text is present after the prefill.
		contentEditText.setSelection(contentEditText.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_btn:// 语音
			voiceInput.startListening();
			break;
		case R.id.weibo_share_btn:
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				// The trimmed text decides which message is sent. If isBlank reports it blank
				// while the raw field still holds characters, shareText is posted instead; an
				// empty field sends nothing.
				typedText = contentEditText.getText().toString().trim();
				if (InputValidator.isBlank(typedText)) {
					if (contentEditText.getText().toString().length() > 0) {
						shareWithText(shareText);
					}
				} else {
					shareWithText(typedText);
				}
			} else {
				// With no network, a retry toast is shown and nothing is sent.
				Toast.makeText(context,
						getResources().getString(R.string.RETRY),
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Repeats the onCreate prefill once 22222 returns, but without the trailing space. If the
		// user is still not authorized, the dialog is dismissed and the activity ends.
		if (22222 == requestCode) {
			if (shareHelper.isAuthorized(getApplicationContext())) {
				if (shareContentUrl == null) {
					contentEditText.setText(shareContent);
				} else {
					progressDialog.show();
					shareHelper.loadUrlContent(context, shareContentUrl,
							new ShareLoadCallback(this));
				}
			} else {
				progressDialog.dismiss();
				finish();
			}
		}
	}

	int counter;

	Handler handler = new ShareHandler(this);

	private void shareWithText(String text) {
		// The shared dialog's message is switched to the wait text, replacing the loading text set
		// in initProgressDialog.
		progressDialog.setMessage(getString(R.string.WAIT));
		progressDialog.show();
		cn.com.altara.client12580.module.statistics.ActionLogger
				.log("", getClass().getName());
		File file = null;
		// An image is attached only when a path was given, the file exists and BitmapFactory can
		// decode it. If any of these fails, a text-only post is sent.
		if (imagePath != null) {
			file = new File(imagePath);
			if (!file.exists() || BitmapFactory.decodeFile(imagePath) == null) {
				shareHelper
						.share(context, text, null, null, new ShareRequestCallback(
								this));
			} else {
				shareHelper.shareWithImage(context, imagePath, text, null, null,
						new ShareRequestCallback(this));
			}
		} else {
			shareHelper.share(context, text, null, null, new ShareRequestCallback(
					this));
		}

	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		// ProgressKeyListener and ShareCancelListener receive this activity, so key presses and
		// cancellation on the dialog can act on it.
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.setOnCancelListener(new ShareCancelListener(this));
	}

	protected void initViews() {
		shareButton = (Button) findViewById(R.id.weibo_share_btn);
		 voiceButton = (Button) findViewById(R.id.voice_btn);
		sizeTextView = (TextView) findViewById(R.id.text_size);
		contentEditText = (EditText) findViewById(R.id.edit_text);
	}

	protected void bindListeners() {
		shareButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		contentEditText.addTextChangedListener(new ShareTextWatcher(this));
	}
}
