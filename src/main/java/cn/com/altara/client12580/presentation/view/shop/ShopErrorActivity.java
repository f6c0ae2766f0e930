/*
 * Lets a logged-in user report errors about a shop. The user ticks at least one of five checkboxes
 * and may add a remark of up to 300 characters, typed or dictated. The shop id and name come from
 * the intent extras that ShopDetailsActivity sets, and the city code is derived from the saved
 * city name. Submitting while logged out shows a login dialog, and a RESULT_OK with request code
 * 45 retries the submission.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.log.EventLogger;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.member.MemberState;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityUtil2;
import cn.com.altara.client12580.util.IntegralCallback;
import cn.com.altara.client12580.util.VoiceInputHelper;

public class ShopErrorActivity extends BaseActivity {
	/**
	 * The five checkboxes map, in order, to the codes that collectErrorTypes writes out.
	 */
	private CheckBox cbError5, cbError6, cbError7, cbError8, cbError8Extra;
	private Button submitButton, voiceButton;
	EditText remarkEditText;
	private Intent intent;
	String shopId, shopName;
	private Context context;
	private String cityName;
	String memberId;
	String memberPhone;
	ProgressDialog progressDialog;
	private VoiceInputHelper voiceInput;
	/**
	 * Passed to the login dialog that submitError shows when no member is logged in.
	 */
	private IntegralCallback loginCallback = new LoginResultCallback(this);/* 登陆回调 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_error_correction);
		// The helper's target is set to remarkEditText at the end of onCreate, once initViews has
		// found that field.
		voiceInput = new VoiceInputHelper(ShopErrorActivity.this, 1125);
		initProgressDialog();
		initViews();
		bindListeners();
		intent = getIntent();
		context = getApplicationContext();// 拿到context的引用
		shopId = intent.getStringExtra("shop_error_shopid");
		shopName = intent.getStringExtra("shop_error_name");
		cityName = AppPreferences.getInstance().getString(context, "my_city");

		// The city code sent with the report is derived from the saved "my_city" name.
		cityCode = CityUtil2.getCityCode(cityName);
		//设置语言翻译目标组件
		voiceInput.setTarget(remarkEditText);

	}

	String cityCode;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.voice_btn:
				voiceInput.start();
				break;
			case R.id.errorSubmitButton:
				// 判断选中个数
				Boolean checkFlag = false;
				// Scans the five boxes in order and leaves the loop at the first checked one. The
				// default branch is never reached, because i only runs from 0 to 4.
				outer: for (int i = 0; i < 5; i++) {
					CheckBox cb;
					switch (i) {
						case 0:
							cb = cbError5;
							break;
						case 1:
							cb = cbError6;
							break;
						case 2:
							cb = cbError7;
							break;
						case 3:
							cb = cbError8;
							break;
						case 4:
							cb = cbError8Extra;
							break;
						default:
							cb = cbError8Extra;
							break;
					}

					if (cb.isChecked()) {
						checkFlag = true;
						break outer;
					}
				}
				if (!checkFlag) {
					Toast.makeText(ShopErrorActivity.this, getString(R.string.content_check),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Remarks longer than 300 characters are rejected with a toast before any request
				// is sent.
				if (remarkEditText.getText().toString().length() > 300){
					Toast.makeText(ShopErrorActivity.this, getString(R.string.error_sub),
							Toast.LENGTH_SHORT).show();
					return;
				}
				submitError();
				break;
		}

	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		cbError5 = (CheckBox) findViewById(R.id.checkBox4);
		cbError6 = (CheckBox) findViewById(R.id.checkBox5);
		cbError7 = (CheckBox) findViewById(R.id.checkBox6);
		cbError8 = (CheckBox) findViewById(R.id.checkBox7);
		cbError8Extra = (CheckBox) findViewById(R.id.checkBox8);
		remarkEditText = (EditText) findViewById(R.id.remarkEditText);
		submitButton = (Button) findViewById(R.id.errorSubmitButton);
		voiceButton =(Button) findViewById(R.id.voice_btn);
	}

	/**
	 * 初始化绑定监听
	 */
	protected void bindListeners() {
		submitButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
	}

	/**
	 * When logged in, the member id and phone are read from preferences, the progress dialog is
	 * shown and the report is queued with ErrorSubmitCallback under the "shop_error" tag.
	 * Otherwise the login dialog is shown instead.
	 */
	private void submitError() {
		boolean memberFlag = MemberState.isLoggedIn(context);
		if (memberFlag) {
			memberId = AppPreferences.getInstance().getString(context, "member_memberid");
			memberPhone = AppPreferences.getInstance().getString(context, "member_phone");
			progressDialog.show();
			EventLogger.onEvent("", getClass().getName());
			ApiRequest request = RequestFactory.createShopErrorRequest(
					new ErrorSubmitCallback(this), memberId, 2, memberPhone,
					shopId, shopName, remarkEditText.getText()
							.toString(), collectErrorTypes(), "", cityCode,
					"shop_error");
			addRequest(request);

		} else {
			ActivityRegistry.showLoginDialog(this,loginCallback,R.string.land_error_and_addshop);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Request code 45 with RESULT_OK repeats the submission, for example after a successful
		// login.
		switch (requestCode) {
			case 45:
				if (resultCode == RESULT_OK) {
					submitError();
				}
				break;
		}
	}

	/**
	 * @return 汇总提交的纠错类型
	 */
	final String collectErrorTypes() {
		StringBuffer errorTypes = new StringBuffer();
		if (cbError5.isChecked()) {
			errorTypes.append("5");
			errorTypes.append(",");
		}
		if (cbError6.isChecked()) {
			errorTypes.append("6");
			errorTypes.append(",");
		}
		if (cbError7.isChecked()) {
			errorTypes.append("7");
			errorTypes.append(",");
		}
		if (cbError8.isChecked()) {
			errorTypes.append("8");
			errorTypes.append(",");
		}
		if (cbError8Extra.isChecked()) {
			errorTypes.append("8");
			errorTypes.append(",");
		}
		if (errorTypes.toString().endsWith(",")) {
			errorTypes = errorTypes.deleteCharAt(errorTypes.length() - 1);
		}
		return errorTypes.toString();
	}

	/**
	 * Built once in onCreate before the views and reused by submitError. ErrorDialogKeyListener
	 * and ErrorDialogCancelListener handle key presses and cancellation.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.submit_loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setOnKeyListener(new ErrorDialogKeyListener(this));
		progressDialog.setOnCancelListener(new ErrorDialogCancelListener(this));
	}

}
