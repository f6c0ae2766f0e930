/*
 * Shows one photo from the shared PhotoUploadingActivity.uploadingPhotos list, chosen by the index
 * passed as "photo_show_id". The user can pick one of three categories and edit the photo's title.
 * onCreate copies the entry's stored type and title into the views, then starts ImageLoadRunnable
 * on a new thread so the image loads off the main thread. Category taps go through the select
 * methods, which keep at most one label highlighted and record its code in photoType; edited
 * titles come back from PhotoContentActivity under request code 239. The complete button writes
 * photoType and the title text back into the shared entry, while back compares them with it and
 * asks before discarding changes.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 图片显示页面
 * 
 */
public class PhotoShowActivity extends BaseActivity {

	/**
	 * Index into PhotoUploadingActivity.uploadingPhotos; every read and the write-back on complete
	 * use it, so it must be a valid position in that list.
	 */
	int photoId;
	ImageView photoImageView;
	ProgressBar progressBar;
	int screenWidth;
	int screenHeight;
	String photoPath;

	private ImageButton deleteButton;
	private TextView environmentText;
	private TextView foodText;
	private TextView elseText;
	private Button completeButton;
	private ImageButton voiceButton;
	private TextView titleText;

	private VoiceInputHelper imageLoader;

	Bitmap bitmap = null;

	/**
	 * Category code of the current selection: "1", "0" or "100" once a select method has run, and
	 * "" while the stored type matches none of them.
	 */
	private String photoType = "";// 图片类型
	private String photoTitle = "";// 图片标签

	Handler handler = new PhotoShowHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_show_layout);
		photoPath = getIntent().getStringExtra("photo_show_path");
		photoId = getIntent().getIntExtra("photo_show_id", 0);
		// Created once per screen and released in onDestroy.
		imageLoader = new VoiceInputHelper(this, 1127);

		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);

		// Views must be looked up before setListeners and before the select methods below, which
		// all dereference them.
		initViews();
		setListeners();

		// An id of -1 hides the delete button, so the photo can still be edited here but not
		// removed.
		if (photoId == -1) {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		// 得到图片描述
		photoTitle = PhotoUploadingActivity.uploadingPhotos.get(photoId).title;
		if (!TextUtils.isEmpty(photoTitle)) {
			titleText.setText(photoTitle);
		}
		// 得到图片类型
		String type = PhotoUploadingActivity.uploadingPhotos.get(photoId).type;
		// A missing or empty stored type falls back to the R.string.image_type text, so that
		// resource decides the first highlighted category; a code other than "1", "0" or "100"
		// highlights nothing and leaves photoType at "".
		if (TextUtils.isEmpty(type)) {
			type = getString(R.string.image_type);
		}
		if (type.equals("1")) {
			selectEnvironment();
		} else if (type.equals("0")) {
			selectFood();
		} else if (type.equals("100")) {
			selectElse();
		}

		// The image is decoded on its own thread; onCreate returns without waiting for it.
		new Thread(new ImageLoadRunnable(this)).start();// 加载图片线程

	}

	protected void initViews() {
		photoImageView = (ImageView) findViewById(R.id.photo_show_imageView);
		deleteButton = (ImageButton) findViewById(R.id.photo_dell_button);
		progressBar = (ProgressBar) findViewById(R.id.photo_show_progressBar);
		environmentText = (TextView) findViewById(R.id.photo_uploading_environment);
		foodText = (TextView) findViewById(R.id.photo_uploading_food);
		elseText = (TextView) findViewById(R.id.photo_uploading_else);
		titleText = (TextView) findViewById(R.id.photo_uploading_title);
		voiceButton = (ImageButton) findViewById(R.id.photo_voice_btn);
		completeButton = (Button) findViewById(R.id.photo_complete_button);
	}

	protected void setListeners() {
		voiceButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		environmentText.setOnClickListener(this);
		foodText.setOnClickListener(this);
		elseText.setOnClickListener(this);
		titleText.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// 释放语音资源
		imageLoader.release();
		// Recycle only when a bitmap was actually loaded, then drop the reference.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK leave the title as it is. The voice button and the title
		// tap both use request code 239, so either path ends in this branch.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 239) {
				// 图片描述
				titleText.setText(data.getStringExtra(""));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes silently only when both the chosen category and the shown title equal the
		// stored ones. String.equals(null) is false, so an entry whose stored type or title is
		// still null always gets the confirmation dialog, even with no edits.
		if (photoType.equals(PhotoUploadingActivity.uploadingPhotos.get(photoId).type)
				&& titleText.getText().toString().equals(PhotoUploadingActivity.uploadingPhotos.get(photoId).title)) {
			finish();
		} else {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title_prompt))//提示标题
					.setMessage(getString(R.string.image_information_cancel))
					.setPositiveButton(getString(R.string.continue_back), new ContinueBackListener(this))//继续返回
					.setNegativeButton(getString(R.string.public_cancel), null)//取消
					.show();
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_dell_button:// 删除图片事件
			AlertDialog.Builder builder = new AlertDialog.Builder(PhotoShowActivity.this);
			builder.setMessage(getString(R.string.uploading_photo_del));
			// 是
			builder.setPositiveButton(getString(R.string.dialog_button_negative), new DeleteConfirmListener(this));
			// 否
			builder.setNegativeButton(getString(R.string.dialog_button_positive), new DeleteCancelListener(this));
			builder.create().show();
			break;

		case R.id.photo_voice_btn:// 语音可以进入语音识别方式
			Intent input = new Intent(PhotoShowActivity.this, PhotoContentActivity.class);
			input.putExtra("", "");
			// Differs from the title tap only by this voice_tag extra and by passing empty text
			// instead of the current title.
			input.putExtra("voice_tag", 1139);
			startActivityForResult(input, 239);
			break;

		case R.id.photo_uploading_environment:// 环境
			selectEnvironment();
			break;

		case R.id.photo_uploading_food:// 食品
			selectFood();
			break;

		case R.id.photo_uploading_else:// 其他
			selectElse();
			break;

		case R.id.photo_complete_button:// 完成
			// The shared entry changes only here; setResult(RESULT_OK) reports the change to the
			// screen that opened this one.
			PhotoUploadingActivity.uploadingPhotos.get(photoId).type = photoType;
			PhotoUploadingActivity.uploadingPhotos.get(photoId).title = titleText.getText().toString();
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.photo_uploading_title:
			Intent it = new Intent(PhotoShowActivity.this, PhotoContentActivity.class);
			it.putExtra("", titleText.getText().toString());
			startActivityForResult(it, 239);
			break;

		default:
			break;
		}
		// BaseActivity's onClick runs after every tap, including the ids handled above.
		super.onClick(v);
	}

	/**
	 * 其他
	 */
	private void selectElse() {
		// Each select method gives its own label the pressed drawable and resets the other two
		// before storing its code, so onCreate and onClick can call them in any order.
		environmentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null,
				null);
		elseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_pressed), null, null, null);
		foodText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null, null);
		// "100" is also the type that PhotoUploadingActivity.submitPhotos gives to photos that
		// have none.
		photoType = "100";
	}

	/**
	 * 食品
	 */
	private void selectFood() {
		environmentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null,
				null);
		elseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null, null);
		foodText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_pressed), null, null, null);
		photoType = "0";
	}

	/**
	 * 环境
	 */
	private void selectEnvironment() {
		environmentText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_pressed), null, null,
				null);
		elseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null, null);
		foodText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bg_camera_type_release), null, null, null);
		photoType = "1";
	}
}
