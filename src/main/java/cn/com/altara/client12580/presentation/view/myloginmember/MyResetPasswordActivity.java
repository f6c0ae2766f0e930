/*
 * Resets a password with an auth code sent to the user's phone or e-mail. onCreate reads "userid"
 * and "username" from the starting intent and builds an AuthCodeHelper bound to the handler. It
 * then starts a 60-second countdown with the resend button disabled. Resend asks AuthCodeHelper
 * for a new code and restarts the countdown. Submit checks the code and password locally, calls
 * resetPassword and shows a progress dialog that dismissProgress can close from elsewhere in the
 * package.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

public class MyResetPasswordActivity extends BaseActivity {
    private static final String TAG=LogUtil.makeTag(RegistEditInfoActivity.class, true);
private EditText authCodeEdit,passwordEdit;
String userName,newPassword;
private String userId;
Button getAuthCodeButton;
private ProgressDialog progressDialog;
private AlertDialog alertDialog;
private ImageButton passwordHelpButton;
private Button submitButton;
Context context;
AuthCodeHelper authCodeSender;
private AuthCodeCountDownTimer countDownTimer;
/**
 * Passed to AuthCodeHelper, so that helper's results come back through ResetPasswordHandler.
 */
private Handler handler = new ResetPasswordHandler(this) ;

@Override
protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(R.layout.reset_password);
	context=this;
	initViews();
	bindListeners();
	authCodeSender =new AuthCodeHelper(context,handler);
	Intent intent=getIntent();
	if(intent!=null){
		userId=intent.getStringExtra("userid");
		userName=intent.getStringExtra("username");
	}
	// 60000 ms in total with a tick every 1000 ms, started at once to match the resend button
	// being disabled in initViews.
	countDownTimer=new AuthCodeCountDownTimer(this, 60000L, 1000L);
	countDownTimer.start();
}

protected void initViews() {
	authCodeEdit=(EditText)findViewById(R.id.reg_edit_authcode_edt);
	getAuthCodeButton=(Button)findViewById(R.id.reg_edit_authcode_re_get_bt);
	// Starts disabled; each resend click disables it again.
	getAuthCodeButton.setEnabled(false);
	passwordEdit=(EditText)findViewById(R.id.reg_edit_password_edt);
	passwordHelpButton=(ImageButton)findViewById(R.id.reg_edit_password_help_ibt);
	submitButton=(Button)findViewById(R.id.reg_edit_submit_bt);
}
protected void bindListeners() {
	getAuthCodeButton.setOnClickListener(this);
	passwordHelpButton.setOnClickListener(this);
	submitButton.setOnClickListener(this);

}

@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()){
	case R.id.reg_edit_authcode_re_get_bt:
		// "1" for a phone number, "2" for an e-mail address
		if(!InputValidator.isEmpty(userName)){
			if(!userName.contains("@"))
				authCodeSender.requestAuthCode(userName, "1");
			else
				authCodeSender.requestAuthCode(userName, "2");
		}
		countDownTimer.start();
		getAuthCodeButton.setEnabled(false);
		break;
	case R.id.reg_edit_password_help_ibt:
		String titlePassword=this.getResources().getString(R.string.regist_password_prompt_title);
		String contentPassword=this.getResources().getString(R.string.regist_password_prompt_content);
		showHelpDialog( titlePassword, contentPassword);
		break;
	case R.id.reg_edit_submit_bt:
		String userAuthCode=authCodeEdit.getText().toString();
        newPassword=passwordEdit.getText().toString();
        // The code is checked before the password; the first failing check shows a toast and
        // stops, so nothing is sent.
        if(!InputValidator.isAuthCode(userAuthCode)){
        	Toast.makeText(context, R.string.regist_toast_input_right_ac, Toast.LENGTH_SHORT).show();
        	break;
        }
 	    if (!InputValidator.isPassword(newPassword)) {
 		    Toast.makeText(context, R.string.regist_toast_input_right_password, Toast.LENGTH_SHORT).show(); 		   
 		    break;
 	    }
 	    authCodeSender.resetPassword(userId,userAuthCode,newPassword);
 	    // Passing no message text makes showProgress fall back to the default retrieving-data
 	    // string.
 	    showProgress("");
		break;
	}		
}

private void showHelpDialog(String title,String message){
	// Kept in a field; DismissListener receives the activity rather than the dialog.
	alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
	.setPositiveButton(R.string.know,new DismissListener(this)).create();
	alertDialog.show();
	
}

private void showProgress(String message){
	progressDialog = new ProgressDialog(this);
	if(message != null && !message.equals(""))
		progressDialog.setMessage(message);
	else
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	// Back can cancel the dialog, but a touch outside cannot. Each call builds a new dialog and
	// replaces the field.
	progressDialog.setCancelable(true);
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.show();
}

final void dismissProgress(){
	// The null check covers a call before any dialog has been shown.
	if(progressDialog != null && progressDialog.isShowing())
		progressDialog.dismiss();
}

@Override
protected void onDestroy() {
	// The timer is cancelled before the base teardown, so no tick reaches the activity afterwards.
	countDownTimer.cancel();
	super.onDestroy();
}
}
