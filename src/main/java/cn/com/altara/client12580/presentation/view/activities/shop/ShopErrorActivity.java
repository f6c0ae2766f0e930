/*
 * Lets a user report errors in a merchant's details: five checkboxes pick error types and a remark
 * box takes typed or spoken text. Submit needs at least one box checked and at most 300 remark
 * characters. A logged-in user's member id and phone are then sent with the shop id, shop name,
 * remark, type codes and city id through ActiveService. Otherwise a login prompt is shown with
 * loginCallback, and a successful return with request code 45 submits again.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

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
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.ShopFeedbackRemarkDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.ActionCallback;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.util.VoiceInputHelper;

public class ShopErrorActivity extends BaseActivity {

	private CheckBox checkBoxOne;
	private CheckBox checkBoxTwo;
	private CheckBox checkBoxThree;
	private CheckBox checkBoxFour;
	private CheckBox checkBoxFive;
	EditText remarkEditText;
	private Button submitButton;
	private Button voiceButton;

	private Context context;
	ProgressDialog progressDialog;

	String shopId;
	String memberId;
	private Intent intent;
	String shopName;
	String phone;
	private String cityName;
	/**
	 * Found from the city name saved under "my_city", not from the merchant.
	 */
	String cityId;

	// 录音辅助类
	private VoiceInputHelper voiceHelper;

	/**
	 * 用户登陆回调
	 */
	private ActionCallback loginCallback = new ShopErrorLoginCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details_error_correction_layout);
		// 实例化语音识别类
		voiceHelper = new VoiceInputHelper(this, 1125);
		// The progress dialog is built before any click can reach submitFeedback, which shows it.
		initProgressDialog();
		initViews();
		bindListeners();
		intent = getIntent();
		context = this.getApplicationContext();
		shopId = intent.getStringExtra("shop_error_shopid");
		shopName = intent.getStringExtra("shop_error_name");
		// Uses the application context read just above, so this must stay after the context
		// assignment.
		cityName = ThemeManager.getInstance().getString(context, "my_city");
		cityId = CityCodeUtil.getCityId(cityName);
		// 绑定语音识别对象
		voiceHelper.bindEditText(remarkEditText);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.voice_btn:
			// 启动语音识别
			voiceHelper.startListening();
			break;
		case R.id.errorSubmitButton:
			// Checks run in order: no box checked, then remark longer than 300 characters; only
			// input passing both is submitted.
			if (!checkBoxOne.isChecked() && !checkBoxTwo.isChecked() && !checkBoxThree.isChecked() && !checkBoxFour.isChecked() && !checkBoxFive.isChecked()) {
				Toast.makeText(this, getString(R.string.content_check), Toast.LENGTH_SHORT).show();
			} else if (remarkEditText.getText().toString().length() > 300) {
				Toast.makeText(this, getString(R.string.error_sub), Toast.LENGTH_SHORT).show();
			} else {
				submitFeedback();
			}
			break;
		}
	}

	protected void initViews() {
		checkBoxOne = (CheckBox) findViewById(R.id.checkBox4);
		checkBoxTwo = (CheckBox) findViewById(R.id.checkBox5);
		checkBoxThree = (CheckBox) findViewById(R.id.checkBox6);
		checkBoxFour = (CheckBox) findViewById(R.id.checkBox7);
		checkBoxFive = (CheckBox) findViewById(R.id.checkBox8);
		remarkEditText = (EditText) findViewById(R.id.remarkEditText);

		submitButton = (Button) this.findViewById(R.id.errorSubmitButton);
		voiceButton = (Button) findViewById(R.id.voice_btn);
	}

	protected void bindListeners() {
		submitButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
	}

	private void submitFeedback() {
		// Member id and phone are read again on each submit, so a login finished just before this
		// call is picked up.
		if (InputValidator.isLoggedIn(context)) { // 判断用户是否登录
			memberId = ThemeManager.getInstance().getString(context, "member_memberid");
			phone = ThemeManager.getInstance().getString(context, "member_phone");
			progressDialog.show();
			Analytics.onEvent("FOK", getClass().getName());

			ShopFeedbackRemarkDto shopRemark = new ShopFeedbackRemarkDto();
			shopRemark.setRemark(remarkEditText.getText().toString());
			// The request is handed to addRequest from BaseActivity and ShopErrorSubmitCallback
			// receives the result.
			addRequest(ActiveService.submitShopError(new ShopErrorSubmitCallback(this), memberId, 2, phone, shopId, shopName, shopRemark, collectErrorTypes(), "", cityId));
		} else {
			AccountUtil.showLoginPrompt(this, loginCallback, R.string.land_error_and_addshop);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with request code 45 submits again; other codes and results are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 45:
				submitFeedback();
				break;
			}
		}
	}

	/**
	 * 收集勾选了哪些条目
	 */
	final String collectErrorTypes() {
		StringBuffer typeBuffer = new StringBuffer();
		if (checkBoxOne.isChecked()) {
			typeBuffer.append("5");
			typeBuffer.append(",");
		}
		if (checkBoxTwo.isChecked()) {
			typeBuffer.append("6");
			typeBuffer.append(",");
		}
		if (checkBoxThree.isChecked()) {
			typeBuffer.append("7");
			typeBuffer.append(",");
		}
		if (checkBoxFour.isChecked()) {
			typeBuffer.append("8");
			typeBuffer.append(",");
		}
		if (checkBoxFive.isChecked()) {
			typeBuffer.append("8");
			typeBuffer.append(",");
		}
		String bufferStr = typeBuffer.toString();
		if (bufferStr.endsWith(",")) {
			typeBuffer.deleteCharAt(typeBuffer.length() - 1);
		}
		bufferStr = typeBuffer.toString();
		return bufferStr;
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.submit_loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The key listener and cancel listener take over handling when the dialog is dismissed by
		// key or cancelled.
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.setOnCancelListener(new ShopErrorCancelListener(this));
	}

	@Override
	protected void onDestroy() {
		// 释放语音识别无源
		voiceHelper.release();
		super.onDestroy();
	}

}
