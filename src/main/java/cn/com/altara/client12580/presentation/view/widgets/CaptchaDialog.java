/*
 * Activity styled as a dialog that asks for an SMS or picture captcha and submits the answer. It
 * takes a CaptchaDto and a class from its launching Intent, chooses a layout from the DTO's
 * window_type, and fills in texts from the DTO. Confirm sends the trimmed input through
 * ActiveService. The returned ApiRequest is kept so that onDestroy can cancel it and close the
 * progress dialog.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.model.dto.CaptchaDto;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机短信或图片验证码弹窗
 */
public class CaptchaDialog extends Activity {
	static final String TAG = LogUtil.getTag(CaptchaDialog.class, true);

	private TextView titleView;
	private TextView contentView;
	private ImageView captchaImage;
	private TextView retryTipsView;
	private TextView retryView;
	EditText captchaEdit;
	private Button cancelButton;
	private Button confirmButton;
	CaptchaDto dto;
	Activity activity;
	Class bizClass;
	private ProgressDialog progressDialog;
	private ApiRequest captchaTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the window content is created, which is
		// why this runs ahead of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		dto = (CaptchaDto) this.getIntent().getSerializableExtra("intent_key_verify_dto");
		bizClass = (Class) this.getIntent().getSerializableExtra("intent_key_biz_class");
		// Both extras are required. If either is missing, no layout is set and only a log line is
		// written.
		if (dto != null && bizClass != null) {
			initViews(dto.window_type);
			bindDto(dto);
			// bring up the soft keyboard once the dialog is shown
			new Timer().schedule(new TimerTask() {
				
				@Override
				public void run() {
					if (TextUtils.isEmpty(captchaEdit.getText().toString().trim())) {
						captchaEdit.requestFocus();
						InputMethodManager imm = (InputMethodManager)activity.getSystemService(INPUT_METHOD_SERVICE); 
						imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
						
					}
					
				}
			}, 500);
			
		} else {
			LogUtil.log(TAG, "传入的mDto或mBizClass为空！");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
		if (captchaTask != null) {
			captchaTask.cancel(true);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle_bt:
				finish();
				break;
			case R.id.confirm_bt:
				// An empty or whitespace-only entry is ignored, so nothing is submitted and the
				// dialog stays open.
				if (captchaEdit != null && !TextUtils.isEmpty(captchaEdit.getText().toString().trim())) {
					submitCaptcha(captchaEdit.getText().toString().trim());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A window_type of "2" or empty selects the SMS layout, and "1" selects the picture layout.
	 * Only the picture layout has the image and retry views. Views not in the chosen layout stay
	 * null, and bindDto relies on the same type check.
	 */
	private void initViews(String windowType) {
		if ("2".equals(windowType) || TextUtils.isEmpty(windowType)) {
			this.setContentView(R.layout.captcha_sms_layout);
			contentView = (TextView) findViewById(R.id.content_tv);
		} else if ("1".equals(windowType)) {
			this.setContentView(R.layout.captcha_pic_layout);
			captchaImage = (ImageView) findViewById(R.id.captcha_img);
			retryTipsView = (TextView) findViewById(R.id.captcha_retry_tips_tv);
			retryView = (TextView) findViewById(R.id.captcha_retry_tv);
			retryView.setOnClickListener(clickListener);
		}
		titleView = (TextView) findViewById(R.id.title_tv);
		captchaEdit = (EditText) findViewById(R.id.captcha_edt);
		cancelButton = (Button) findViewById(R.id.cancle_bt);
		cancelButton.setOnClickListener(clickListener);
		confirmButton = (Button) findViewById(R.id.confirm_bt);
		confirmButton.setOnClickListener(clickListener);
	}

	/**
	 * Each DTO text replaces the layout's default only when it is non-empty. The input field is
	 * always cleared, so a rebind starts from a blank answer.
	 */
	public void bindDto(CaptchaDto dto) {
		if (dto != null) {
			String windowType = dto.window_type;
			if ("2".equals(windowType) || TextUtils.isEmpty(windowType)) {
				if (!TextUtils.isEmpty(dto.content)) {
					contentView.setText(dto.content);
				}
				if (!TextUtils.isEmpty(dto.cancel_button_text)) {
					cancelButton.setText(dto.cancel_button_text);
				}
			} else if ("1".equals(windowType)) {
				if (!TextUtils.isEmpty(dto.imageretry_tips)) {
					retryTipsView.setText(dto.imageretry_tips);
				}
				if (!TextUtils.isEmpty(dto.imageretry)) {
					retryView.setText(dto.imageretry);
				}
				// For picture captchas, the DTO's captcha field carries the Base64 image.
				// submitCaptcha later overwrites that same field with the user's answer.
				loadCaptchaImage(captchaImage, dto.captcha);
			}
			if (dto.title != null && !dto.title.equals("")) {
				titleView.setText(dto.title);
			}
			if (!TextUtils.isEmpty(dto.ok_button_text)) {
				confirmButton.setText(dto.ok_button_text);
			}
			if (!TextUtils.isEmpty(dto.textbox_tips)) {
				captchaEdit.setHint(dto.textbox_tips);
			}
			captchaEdit.setText("");
		}
	}

	/**
	 * If decoding fails, the exception is printed and the bitmap stays null, so the ImageView is
	 * cleared instead of keeping an old image.
	 */
	private void loadCaptchaImage(ImageView imageView, String base64) {
		Bitmap itemCaptchaBitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
			itemCaptchaBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(itemCaptchaBitmap);
	}
	
	public void submitCaptcha(String captchaContent) {
		if (dto != null) {
			dto.captcha = (captchaContent);
			// The request is stored so onDestroy can cancel it if the dialog closes before the
			// callback fires.
			captchaTask = ActiveService.start(dto, new CaptchaSubmitCallback(this));
		}
		
	}

	final void showProgress() {
		// One ProgressDialog is created lazily and reused. Calling this while it is already
		// showing does nothing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
			}
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
