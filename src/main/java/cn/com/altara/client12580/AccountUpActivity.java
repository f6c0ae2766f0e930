/*
 * Shows the mail and phone passed in by the caller. On confirm it starts
 * ModifyPwdForCommonLogonActivity with them, then relays that screen's success or failure back to
 * its own caller and closes. Back and the return button do not leave directly: they open a dialog
 * whose refuse button reports failure and whose continue button starts the same password step
 * again.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.widget.NormalDialog;

public class AccountUpActivity extends BaseActivity{
	
	private static final int ACCOUNT_UP_CODE = 201;
	private static final String LOG_TAG = "AccountUpActivity";
	private TextView mMail;
	private TextView mPhone;
	private Button mConfirm;
	private NormalDialog mDialog;
	private String phoneNumber;
	private String mailNumber;
	private TextView accountUpAlert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("onCreat","AccountUpActivity");
		setContentView(R.layout.account_upgrade);
		setHeadTitle(R.string.account_gradeup);
		
		// The caller must supply extras. The phone is read under the key terminal but is forwarded
		// later under the key phone.
		Bundle bundle = this.getIntent().getExtras();
		phoneNumber = bundle.getString("terminal");
		mailNumber = bundle.getString("mail");
		accountUpAlert = ((TextView)findViewById(R.id.account_upgrade));
		
		mMail = (TextView)findViewById(R.id.mail);
		mMail.setText(mailNumber);
		mPhone = (TextView)findViewById(R.id.phone);
		mPhone.setText(phoneNumber);
		mConfirm = (Button)findViewById(R.id.btn_confirm);
		mConfirm.setOnClickListener(this);
		
		mDialog = new NormalDialog(2,this);
		// This activity is also the dialog's listener, which is why onClick handles btn_refuse and
		// btn_continue.
		mDialog.setOnclickListener(this, this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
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
			// The dialog is shown only while the activity is not finishing, so a tap during
			// teardown does nothing.
			if(!isFinishing() && mDialog != null){
				mDialog.show();
			}
			break;

		default:
			break;
		}		
	}
	
	public void confirmAccountUp(){
		Intent intent = new Intent(this,ModifyPwdForCommonLogonActivity.class);
		intent.putExtra("mail", mailNumber);
		intent.putExtra("phone", phoneNumber);
		startActivityForResult(intent, ACCOUNT_UP_CODE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(!isFinishing() && mDialog != null){
			mDialog.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
 		// Only results from the upgrade request are handled, and only the success and fail codes
 		// close this screen. Any other result code, such as a cancel, leaves it open.
 		switch (requestCode) {
		case ACCOUNT_UP_CODE:
			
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
}
