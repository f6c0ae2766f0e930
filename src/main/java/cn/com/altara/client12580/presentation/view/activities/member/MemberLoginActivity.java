/*
 * Runs the member login screen, which accepts either an email (any text containing "@") or a phone
 * number. It passes the account to AuthCodeHelper with type 2 or 1 for login and password
 * retrieval. Results from the helper come back through this activity's LoginHandler. The account
 * field is prefilled from the "last_account" entry in the ThemeManager store. onActivityResult
 * handles three request codes: 10 returns from registration and opens the email notice, 10000
 * forwards a result and finishes, and 8 repeats password retrieval.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.RegistAccountInfoDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;
import cn.com.altara.client12580.presentation.view.widgets.DropDownPopup;
import cn.com.altara.client12580.presentation.view.common.FieldTextWatcher;
import cn.com.altara.client12580.presentation.view.common.FocusChangeListener;

public class MemberLoginActivity extends BaseActivity {
	// "1" for phone accounts, "2" for email accounts
	String lostPasswordType;
	/**
	 * Non-cancelable dialog shown only on the phone login path; the email login path calls login
	 * without showing it.
	 */
	ProgressDialog progressDialog;
	EditText nameEditText;
	ImageButton nameDeleteButton;

	EditText passwordEditText;
	ImageButton passwordDeleteButton;
	
	
	/**
	 * Taken from the "tel" extra; when it is non-empty, onCreate stops the account field from
	 * taking focus on touch.
	 */
	private String phoneNumber;
	
	
	private Button registerButton;
	private Button loginButton;
	private TextView lostPasswordView;

	/**
	 * Constructed with this activity's handler, so its asynchronous results reach LoginHandler.
	 */
	AuthCodeHelper loginPresenter;
	/**
	 * Singleton used here as a key-value store; only "last_account" is read in this class.
	 */
	ThemeManager accountStore;
	/**
	 * Both values come from intent extras ("from" and "intent_key_bind") and default to 0 when
	 * absent.
	 */
	int from;
	int bindMode = 0;
	Context context;
	DropDownPopup inputPopup;
	/**
	 * Kept in a field so onActivityResult can detach it while setting text programmatically and
	 * then reattach the same instance.
	 */
	private PhoneInputWatcher phoneWatcher = new PhoneInputWatcher(this);

	private Handler handler = new LoginHandler(this);

	AccountListener accountListener = new AccountListenerImpl(this);

	View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_login_layout);
		context = this;

		// The handler field is initialized before onCreate runs, so the helper never receives null
		// here.
		loginPresenter = new AuthCodeHelper(context, handler);
		accountStore = ThemeManager.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			String phone = intent.getStringExtra("tel");
			this.phoneNumber = phone;
			this.from = intent.getIntExtra("from", 0);
			this.bindMode = intent.getIntExtra("intent_key_bind", 0);
		}

		// initViews needs accountStore and context set above, and setListeners, the progress
		// dialog and the focus change below all use the views it looks up, so this order must
		// hold.
		initViews();
		setListeners();
		initProgressDialog();

		if (!InputValidator.isEmpty(this.phoneNumber)) {
			passwordEditText.setFocusableInTouchMode(true);
			nameEditText.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.name_delete:
			nameEditText.setText("");
			break;
		case R.id.password_delete:
			passwordEditText.setText("");
			break;

		// An account containing "@" is sent as type "2" with no further format check; otherwise it
		// must pass isPhoneNumber to be sent as type "1". For example "a@b" is type 2,
		// "13800000000" is type 1 if the validator accepts it, and "abc" only shows the toast.
		case R.id.lost_password:
			String account = nameEditText.getText().toString();
			if (!InputValidator.isEmpty(account)) {
				if (account.contains("@")) {
					loginPresenter.retrievePassword(account, "2", "", "");
					// Remembered so that the request-8 result can repeat the retrieval with the
					// same account type.
					lostPasswordType = "2";
					
				} else {
					if (InputValidator.isPhoneNumber(account)) {
						loginPresenter.retrievePassword(account, "1", "",
								"");
						lostPasswordType = "1";
						
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.login_toast_input_right_smcc_phone_and_email),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.login_toast_input_right_smcc_phone_and_email),
						Toast.LENGTH_SHORT).show();
			}

			break;

		// Email accounts only need a valid password; phone accounts must pass both the phone and
		// password checks, and only they show the progress dialog before the request.
		case R.id.login:
			String account1 = nameEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			if (!InputValidator.isEmpty(account1)) {
				if (account1.contains("@")) {
					if (InputValidator.isValidPassword(password)) {
						loginPresenter
								.login(account1, password, 2);

					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.regist_toast_input_right_password),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (InputValidator.isPhoneNumber(account1)) {
						if (InputValidator.isValidPassword(password)) {
							progressDialog
									.setMessage(getString(R.string.login_loading));
							progressDialog.show();

							loginPresenter.login(account1,
									password, 1);
						}

						else {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.regist_toast_input_right_password),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.login_toast_input_right_smcc_phone_and_email),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.login_toast_input_right_smcc_phone_and_email),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.register_btn:
			Intent intent = new Intent(this.context, MemberRegistActivity.class);
			// Request code 10 is matched in onActivityResult to pick up the newly registered
			// account.
			startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

	protected void initViews() {
		registerButton = (Button) findViewById(R.id.register_btn);
		nameEditText = (EditText) findViewById(R.id.lphonenum);
		String login_last_account = accountStore.getValue(context,
				"last_account");
		if (login_last_account != null && !login_last_account.equals("")) {
			nameEditText.setText(login_last_account);
			// Places the cursor after the prefilled account so typing appends to it.
			nameEditText.setSelection(login_last_account.length());
		}
		nameDeleteButton = (ImageButton) findViewById(R.id.name_delete);
		passwordDeleteButton = (ImageButton) findViewById(R.id.password_delete);
		passwordEditText = (EditText) findViewById(R.id.lpassword);
		loginButton = (Button) findViewById(R.id.login);
		lostPasswordView = (TextView) findViewById(R.id.lost_password);

	}

	protected void setListeners() {
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		lostPasswordView.setOnClickListener(this);
		nameDeleteButton.setOnClickListener(this);
		passwordDeleteButton.setOnClickListener(this);
		// The account field gets two watchers, a FieldTextWatcher bound to its id and the shared
		// phoneWatcher, while the password field gets only a FieldTextWatcher.
		nameEditText.addTextChangedListener(new FieldTextWatcher(this, R.id.lphonenum));
		nameEditText.addTextChangedListener(phoneWatcher);
		passwordEditText.addTextChangedListener(new FieldTextWatcher(this, R.id.lpassword));

		nameEditText.setOnFocusChangeListener(focusListener);
		passwordEditText.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Builds the drop-down as wide as the account field and 300 density-independent pixels tall;
	 * at density 2.0 that is 600 pixels. The popup is only created here and gets a dismiss
	 * listener.
	 */
	public void showInputPopup() {
		inputPopup = new DropDownPopup(this, nameEditText
				.getWidth(), (int) (300.0F * ScreenUtils
				.getDensity(this)));
		inputPopup.setPopupListener(new PopupDismissListener(this));
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		// Cannot be cancelled by touch or back; key events are handled by KeyDismissListener
		// instead.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new KeyDismissListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {

			// Returning from registration: prefill the new account and show the activation notice
			if (resultCode == Activity.RESULT_OK && data != null) {
				RegistAccountInfoDto accountInfo = (RegistAccountInfoDto) data
						.getSerializableExtra("intent_key_account_email");
				if (accountInfo != null) {
					// The phone watcher is removed so the programmatic email text does not trigger
					// it, then re-added after the cursor is moved; the email field is assumed
					// non-null.
					nameEditText.removeTextChangedListener(phoneWatcher);
					passwordEditText.setText("");
					nameEditText.setText(accountInfo.email);
					nameEditText.setSelection(accountInfo.email.length());
					nameEditText.addTextChangedListener(phoneWatcher);

					// The same account object is forwarded under the same key that
					// MemberEmailNotificationActivity reads.
					Intent intent = new Intent(this,
							MemberEmailNotificationActivity.class);
					intent.putExtra("intent_key_account_email",
							accountInfo);
					startActivity(intent);
				}
			}

		} else if (requestCode == 10000) {

			// Any result for request 10000 closes this screen; OK and CANCELED are passed on to
			// the caller, and other codes leave the result unset.
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
			}

			else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
			}
			finish();

		} else if (requestCode == 8) {
			// Repeat the password retrieval request for the current account
			if (resultCode == Activity.RESULT_OK) {
				// Uses the account currently in the field together with the type recorded by the
				// last lost-password click.
				String account1 = nameEditText.getText().toString();
				loginPresenter.retrievePassword(account1, lostPasswordType, "", "");
			}
			else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The popup exists only after showInputPopup has run, hence the null check; the back
		// transition animation is applied after the default back handling.
		if (inputPopup != null) {
			inputPopup.dismiss();
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

}
