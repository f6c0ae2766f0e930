/*
 * Registers a new member either by phone, with a free and a quick sub-mode, or by e-mail, each
 * shown in its own layout. initViews locates every control and bindListeners splits them between
 * two shared listeners. switchClickListener serves the four mode controls, and actionClickListener
 * serves the nine actions: auth code, message, submit, help buttons, login links and agreement.
 * AboutHelper is built with the handler, so request results come back through RegistHandler. The
 * progress and alert helpers are reachable from those package classes, the private showProgress
 * through a static bridge.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

public class RegistActivity extends BaseActivity {

	static final String TAG = LogUtil.makeTag(RegistActivity.class, true);

	Button byTelButton, byEmailButton;
	private RelativeLayout byTelFreeButton, byTelQuickButton;
	LinearLayout byTelLayout, byTelFreeLayout, byTelQuickLayout, byEmailLayout;

	ImageView byTelFreeIndicator, byTelQuickIndicator;

	private Button getAuthCodeButton, sendMsgButton, submitButton;
	private ImageButton quickPasswordHelpButton, emailNicknameHelpButton, emailPasswordHelpButton;

	EditText telEdit, quickPasswordEdit, emailEdit, emailNicknameEdit, emailPasswordEdit;

	private TextView telLoginView,  agreementView,emailLoginView;

	Context context;
	/**
	 * Built in onCreate before initViews, bound to the handler below.
	 */
	AboutHelper registPresenter;

	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;
    /**
     * These three are created when the activity object is constructed, before any view exists;
     * bindListeners attaches the listeners only after initViews has found the views.
     */
    private Handler handler=new RegistHandler(this);
	View.OnClickListener switchClickListener=new SwitchClickListener(this);
	View.OnClickListener actionClickListener=new ActionClickListener(this);

	// lets the listener classes show the private progress dialog
	static void showProgress(RegistActivity activity, String message) {
		activity.showProgress(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);
		context = this;
		registPresenter = new AboutHelper(context, handler);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		byTelButton = (Button) findViewById(R.id.reg_by_tel_bt);
		byTelButton.setEnabled(false);
		byEmailButton = (Button) findViewById(R.id.reg_by_email_bt);

		byTelLayout = (LinearLayout) findViewById(R.id.reg_by_tel_layout);

		byTelFreeButton = (RelativeLayout) findViewById(R.id.reg_by_tel_free_bt);
		byTelFreeLayout = (LinearLayout) findViewById(R.id.reg_by_tel_free_layout);
		byTelQuickButton = (RelativeLayout) findViewById(R.id.reg_by_tel_quick_bt);
		byTelQuickLayout = (LinearLayout) findViewById(R.id.reg_by_tel_quick_layout);

		byTelFreeIndicator = (ImageView) findViewById(R.id.reg_by_tel_free_ind_img);
		byTelQuickIndicator = (ImageView) findViewById(R.id.reg_by_tel_quick_ind_img);

		getAuthCodeButton = (Button) findViewById(R.id.reg_get_authcode_bt);
		telEdit = (EditText) findViewById(R.id.reg_tel_edt);
		telLoginView = (TextView) findViewById(R.id.reg_tel_login_tv);
		agreementView = (TextView) findViewById(R.id.reg_agreement_tv);

		quickPasswordEdit = (EditText) findViewById(R.id.reg_quick_password_edt);
		quickPasswordHelpButton = (ImageButton) findViewById(R.id.reg_quick_password_help_ibt);
		sendMsgButton = (Button) findViewById(R.id.reg_send_msg_bt);

		emailEdit = (EditText) findViewById(R.id.reg_email_edt);
		emailNicknameEdit = (EditText) findViewById(R.id.reg_email_nickname_edt);
		emailNicknameHelpButton = (ImageButton) findViewById(R.id.reg_email_nickname_help_ibt);
		emailPasswordEdit = (EditText) findViewById(R.id.reg_email_password_edt);
		emailPasswordHelpButton = (ImageButton) findViewById(R.id.reg_email_password_help_ibt);
		emailLoginView = (TextView) findViewById(R.id.reg_email_login_tv);
		submitButton = (Button) findViewById(R.id.reg_submit_bt);

		byEmailLayout = (LinearLayout) findViewById(R.id.reg_by_email_layout);

	}

	protected void bindListeners() {
		// One listener instance serves all four mode controls, so it must tell them apart from the
		// clicked view it receives.
		byTelButton.setOnClickListener(switchClickListener);
		byEmailButton.setOnClickListener(switchClickListener);
		byTelFreeButton.setOnClickListener(switchClickListener);
		byTelQuickButton.setOnClickListener(switchClickListener);

		// The nine action views likewise share one listener instance.
		getAuthCodeButton.setOnClickListener(actionClickListener);
		telLoginView.setOnClickListener(actionClickListener);
		agreementView.setOnClickListener(actionClickListener);
		sendMsgButton.setOnClickListener(actionClickListener);
		quickPasswordHelpButton.setOnClickListener(actionClickListener);
		emailLoginView.setOnClickListener(actionClickListener);
		submitButton.setOnClickListener(actionClickListener);
		emailNicknameHelpButton.setOnClickListener(actionClickListener);
		emailPasswordHelpButton.setOnClickListener(actionClickListener);

	}



	/**
	 * Each call builds a new dialog and replaces the field, so dismissProgress can close only the
	 * latest one.
	 */
	private void showProgress(String message) {
		progressDialog = new ProgressDialog(this);
		if (message != null && !message.equals(""))
			progressDialog.setMessage(message);
		else
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog has been created yet or the current one is already closed.
	 */
	final void dismissProgress(){
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Overloads Activity's id-based showDialog with a title-and-message version rather than
	 * overriding it; the dialog is kept in alertDialog and closed through DismissListener.
	 */
	final void showDialog(String title,String message){
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
		         .setPositiveButton(R.string.know,new DismissListener(this)).create();
		alertDialog.show();
	}

}
