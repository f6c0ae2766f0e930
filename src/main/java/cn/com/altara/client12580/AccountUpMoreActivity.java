/*
 * Lets the user pick which of two mail addresses or two phone numbers to carry into the password
 * step, drawn from up to four values passed in: mail, terminal, fusionMail and fusionTerminal.
 * onCreate sorts them into one two-row choice plus one fixed contact and stores the picks in
 * confirmMail and confirmPhone. The field judge records whether the rows hold phones (0) or mails
 * (1). onClick updates the pick when a row is tapped, and confirm sends both values to
 * ModifyPwdForCommonLogonActivity, whose success or fail result is relayed to this screen's
 * caller.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalDialog;

public class AccountUpMoreActivity extends BaseActivity{
	
	private static final int ACCOUNT_UP_MORE_CODE = 202;
	private static final String LOG_TAG = "AccountUpMoreActivity";
	private TextView mPhone;
	private Button mConfirm;
	private NormalDialog mDialog;
	private LinearLayout mMailOne;
	private LinearLayout mMailTwo;
	private ImageView mImageViewOne;
	private ImageView mImageViewTwo;
	private TextView mTextViewOne;
	private TextView mTextViewTwo;
	private String mail;
	private String terminal;
	private String fusionMail;
	private String fusionPhone;
	private TextView mSelect;
	private String confirmMail = null;
	private String confirmPhone = null;
	/**
	 * 0 means the rows offer phone numbers and 1 means they offer mail addresses. It starts at 0
	 * and is set only by the first two checks in onCreate.
	 */
	private int judge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("onCreat","AccountUpMoreActivity");
		setContentView(R.layout.account_phone_up);
		setHeadTitle(R.string.account_gradeup);
		
		mail = this.getIntent().getStringExtra("mail");
		terminal = this.getIntent().getStringExtra("terminal");
		fusionMail = this.getIntent().getStringExtra("fusionMail");
		fusionPhone = this.getIntent().getStringExtra("fusionTerminal");
		mMailOne = (LinearLayout)findViewById(R.id.mail_one);
		mMailOne.setOnClickListener(this);
		mMailTwo = (LinearLayout)findViewById(R.id.mail_two);
		mMailTwo.setOnClickListener(this);
		mImageViewOne = (ImageView)findViewById(R.id.image_one_left);
		mImageViewTwo = (ImageView)findViewById(R.id.image_two_left);
		mTextViewOne = (TextView)findViewById(R.id.mail_one_right);
		mTextViewTwo = (TextView)findViewById(R.id.mail_two_right);
		
		mPhone = (TextView)findViewById(R.id.phone);
		mSelect = (TextView)findViewById(R.id.select);
		mDialog = new NormalDialog(2,this);
		mDialog.setOnclickListener(this, this);
		mConfirm = (Button)findViewById(R.id.btn_confirm);
		mConfirm.setOnClickListener(this);
		// The four checks below are independent and run in order, so a later one overwrites labels
		// and picks set by an earlier one. Example: with mail a, fusionMail b, terminal t and no
		// fusionTerminal, only this block runs. It sets judge to 1, fills the rows with a and b
		// with a selected, and shows t on the fixed line, so confirm sends a and t.
		if(!Util.isEmpty(mail) && !Util.isEmpty(fusionMail)){
			judge = 1;
			confirmMail = fusionMail;
			mTextViewOne.setText(mail+"(示例应用注册邮箱)");
			confirmMail = mail;
			mTextViewTwo.setText(fusionMail+"(示例应用商旅注册邮箱)");
			selectOne();
			// A null or empty terminal counts as absent here, so the next branch is tried.
			if(!Util.isEmpty(terminal)){
				mPhone.setText(terminal);
				confirmPhone = terminal;
			}else if(!Util.isEmpty(fusionPhone)){
				mPhone.setText(fusionPhone);
				confirmPhone = fusionPhone;
			}else{
				mPhone.setVisibility(View.GONE);
			}
		}
		
		// With both phones present this block runs even after the mail block. So when all four
		// values exist, the rows end up offering phones, judge becomes 0, and the fixed line shows
		// mail, falling back to fusionMail.
		if(!Util.isEmpty(fusionPhone) && !Util.isEmpty(terminal)){
			judge = 0;
			confirmPhone = fusionPhone;
			mPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail, 0, 0, 0);
			((TextView)findViewById(R.id.alert)).setText(R.string.alert_mail_twophone);
			mTextViewOne.setText(terminal+"(示例应用注册号码)");
			confirmPhone = terminal;
			mTextViewTwo.setText(fusionPhone+"(示例应用商旅注册号码)");
			selectOne();
			if(!Util.isEmpty(mail)){
				mPhone.setText(mail);				
				confirmMail = mail;
			}else if(!Util.isEmpty(fusionMail)){
				mPhone.setText(fusionMail);
				confirmMail = fusionMail;
			}else{
				mPhone.setVisibility(View.GONE);
			}
		}
		
		// With no phone at all, the choice rows are hidden and only a mail is shown, with mail
		// preferred over fusionMail. If neither mail exists either, no pick is set here.
		if(Util.isEmpty(fusionPhone) && Util.isEmpty(terminal)){
			((TextView)findViewById(R.id.alert)).setText(R.string.alert_mail);
			mMailOne.setVisibility(View.GONE);
			mMailTwo.setVisibility(View.GONE);
			mSelect.setVisibility(View.GONE);
			if(!Util.isEmpty(mail)){
				mPhone.setText(mail);
				confirmMail = mail;
			}else if(!Util.isEmpty(fusionMail)){
				mPhone.setText(fusionMail);
				confirmMail = fusionMail;
			}
		}
		
		// With no mail at all, only a phone is shown. Here fusionTerminal is preferred over
		// terminal, the reverse of the phone fallback in the first block.
		if(Util.isEmpty(fusionMail) && Util.isEmpty(mail)){
			((TextView)findViewById(R.id.alert)).setText(R.string.alert_tel);
			mMailOne.setVisibility(View.GONE);
			mMailTwo.setVisibility(View.GONE);
			mSelect.setVisibility(View.GONE);
			if(!Util.isEmpty(fusionPhone)){
				mPhone.setText(fusionPhone);
				confirmPhone = fusionPhone;
			}else if(!Util.isEmpty(terminal)){
				mPhone.setText(terminal);
				confirmPhone = terminal;
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Either extra can still be null when no matching value was passed in, since both fields start
	 * as null.
	 */
	public void confirmAccountUp(){
		Intent intent = new Intent(this,ModifyPwdForCommonLogonActivity.class);
			intent.putExtra("mail", confirmMail);
			intent.putExtra("phone", confirmPhone);
		
		startActivityForResult(intent, ACCOUNT_UP_MORE_CODE);
	}
	
	@Override
	public void onBackPressed() {
		if(!isFinishing() && mDialog != null){
			mDialog.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case ACCOUNT_UP_MORE_CODE:
			if(resultCode == ACCOUNT_SUCCESS_CODE){
				setResult(ACCOUNT_SUCCESS_CODE);
				finish();
			}else if (resultCode == ACCOUNT_FAIL_CODE) {
				setResult(ACCOUNT_FAIL_CODE);
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Highlights the first row and dims the second; selectTwo does the mirror image. Neither
	 * method changes the stored pick, which onClick sets.
	 */
	public void selectOne(){
		mTextViewOne.setBackgroundResource(R.drawable.account_select_right);
		mImageViewOne.setBackgroundResource(R.drawable.account_select_left);
		mTextViewOne.setTextColor(getResources().getColor(R.color.foot_selected));
		mTextViewTwo.setBackgroundResource(R.drawable.account_normal_right);
		mTextViewTwo.setTextColor(getResources().getColor(R.color.grape_dark));
		mImageViewTwo.setBackgroundResource(R.drawable.account_normal_left);
	}
	
	public void selectTwo(){
		mTextViewOne.setBackgroundResource(R.drawable.account_normal_right);
		mTextViewOne.setTextColor(getResources().getColor(R.color.grape_dark));
		mImageViewOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.account_normal_left));
		mTextViewTwo.setBackgroundResource(R.drawable.account_select_right);
		mTextViewTwo.setTextColor(getResources().getColor(R.color.foot_selected));
		mImageViewTwo.setBackgroundResource(R.drawable.account_select_left);		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mail_one:
			selectOne();
			// The first row holds terminal when judge is 0 and mail otherwise, matching the labels
			// that onCreate set.
			if(judge == 0){
				confirmPhone = terminal;
			}else{
				confirmMail = mail;
			}
			break;
			
		case R.id.mail_two:
			selectTwo();
			if(judge == 0){
				confirmPhone = fusionPhone;
			}else{
				confirmMail = fusionMail;
			}
			break;
		
		case R.id.btn_confirm:
			if(mDialog != null){
				mDialog.dismiss();
			}
			confirmAccountUp();
			break;
			
		case R.id.btn_refuse:
			if(mDialog != null){
				mDialog.dismiss();
			}
			setResult(ACCOUNT_FAIL_CODE);
			finish();
			break;
			
		case R.id.btn_continue:
			if(mDialog != null){
				mDialog.dismiss();
			}
			confirmAccountUp();
			break;
			
		case R.id.btn_return:
			if(!isFinishing() && mDialog != null){
				mDialog.show();
			}
			break;

		default:
			break;
		}
		
	}
}
