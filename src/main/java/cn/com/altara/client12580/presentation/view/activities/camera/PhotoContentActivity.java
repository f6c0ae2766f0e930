/*
 * Text entry screen for a photo's words. The initial text comes from the intent, the user types or
 * dictates into the same field through VoiceInputHelper, and Complete returns the text with
 * RESULT_OK under the same extra key it was read from. A clear icon shows only while the field has
 * text.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.VoiceInputHelper;

public class PhotoContentActivity extends BaseActivity {

	private Button completeButton;
	private EditText titleEdit;

	ImageView cleanImage;
	private ImageButton voiceButton;
	private VoiceInputHelper voiceHelper;

	// 监控输入
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing through the icon calls setText(""), which fires this watcher and hides the
			// icon again.
			if (s.length() > 0) {
				cleanImage.setVisibility(View.VISIBLE);
				return;
			}
			cleanImage.setVisibility(View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_content_layout);
		voiceHelper = new VoiceInputHelper(this, 1127);
		initViews();
		bindListeners();
		// Read under the same key that onClick uses for the result, so the caller gets its text
		// back edited; the cursor is placed at the end.
		String content = getIntent().getStringExtra("");
		if (content != null) {
			titleEdit.setText(content);
			titleEdit.setSelection(content.length());
		}
		// Dictation starts at once when the caller passes voice_tag 1139; this comes after
		// bindListeners has set the target edit.
		if (getIntent().getIntExtra("voice_tag", 0) == 1139) {
			voiceHelper.startListening();
		}
	}

	protected void initViews() {
		completeButton = (Button) findViewById(R.id.photo_content_complete_button);
		titleEdit = (EditText) findViewById(R.id.photo_content_title);
		cleanImage = (ImageView) findViewById(R.id.photo_clean_imageView);
		voiceButton = (ImageButton) findViewById(R.id.photo_content_voice_btn);

		// 默认有焦点时弹出输入法
		titleEdit.setFocusable(true);
		titleEdit.setFocusableInTouchMode(true);
		titleEdit.requestFocus();

	}

	protected void bindListeners() {
		completeButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		voiceHelper.setTargetEdit(titleEdit);
		titleEdit.addTextChangedListener(textWatcher);
		cleanImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_content_complete_button:
			Intent intent = new Intent();
			intent.putExtra("", titleEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.photo_clean_imageView:
			titleEdit.setText("");
			break;
		case R.id.photo_content_voice_btn:
			voiceHelper.startListening();
			break;
		default:
			break;
		}
		// The base class sees the click after this class's own handling, even after finish has
		// been called.
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		// The voice helper is released before the activity is torn down.
		voiceHelper.release();
		super.onDestroy();
	}
}
