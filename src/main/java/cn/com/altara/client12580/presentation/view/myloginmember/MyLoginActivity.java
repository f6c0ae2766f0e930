/*
 * Login screen for an email or phone account with a password, plus links to password retrieval and
 * registration. onCreate reads the launching intent's extras and creates an AuthCodeHelper that is
 * given a LoginHandler bound to this activity. onClick classifies the account by the presence of
 * "@", and otherwise by phone validation, then calls loginManager with type 2 for email and 1 for
 * phone. Registration is started for a result with request code 10, and onActivityResult copies
 * the account it returns into the account field.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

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
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.FieldTextWatcher;
import cn.com.altara.client12580.presentation.view.common.FocusChangeListener;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;

/**
 * MyLoginActivity function: 登录界面
 */
public class MyLoginActivity extends BaseActivity {
    private Button registerButton;
    EditText accountEdit;
    ImageButton nameDeleteButton;
    ImageButton passwordDeleteButton;
    EditText passwordEdit;
    ProgressDialog progressDialog;
    private Button loginButton;
    private TextView lostPasswordView;
    /**
     * This activity itself, set in onCreate before AuthCodeHelper is built with it.
     */
    Context context;
    private String accountExtra;
    int from; // 调用来源
    AppPreferences preferences;
    int bindFlag = 0;
    private AuthCodeHelper loginManager;
    String canPass;
    /**
     * Set to "2" or "1" when a retrieval request is sent, matching the account type used.
     */
    String lostPasswordType;

    /**
     * Built at field initialization, before onCreate, so it is ready to hand to AuthCodeHelper.
     */
    private Handler handler = new LoginHandler(this);
    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_login);
        context = this;
        loginManager = new AuthCodeHelper(context, handler);
        // Has to be set before initViews, which reads last_account through it.
        preferences = AppPreferences.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            accountExtra = intent
                    .getStringExtra("");
            from = intent.getIntExtra("from", 0);
            bindFlag = intent.getIntExtra(
                    "intent_key_bind", 0);
            canPass = intent.getStringExtra("can_pass");
        }
        initViews(); // 控件初始化
        bindListeners();
        initProgressDialog();

        // 设置焦点
        if (!InputValidator.isEmpty(accountExtra)) {
            // When an account was passed in, the account field can't take focus by touch, which
            // leaves the password field for input.
            passwordEdit.setFocusableInTouchMode(true);
            accountEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {// 根据点击的控件ID执行相应动作
        case R.id.name_delete:// 删除账号编辑框文本
            accountEdit.setText("");
            break;
        case R.id.password_delete:// 删除密码编辑框文本
            passwordEdit.setText("");
            break;
        case R.id.lost_password:// 忘记密码
            String account = accountEdit.getText().toString();
            if (InputValidator.isEmpty(account)) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.login_toast_input_right_smcc_phone_and_email),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The "@" test comes first, so any text containing it is treated as an email with
                // no further check.
                if (account.contains("@")) {// 邮箱
                    loginManager.retrievePassword(account, "2");
                    lostPasswordType = "2";
                } else if (InputValidator.isPhoneNumber(account)) {// 手机
                    loginManager.retrievePassword(account, "1");
                    lostPasswordType = "1";
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.regist_toast_input_right_smcc_phone),
                            Toast.LENGTH_SHORT).show();
                    // Only an unrecognized account during retrieval empties the field; login
                    // errors keep it.
                    accountEdit.setText("");
                }
            }
            break;
        case R.id.login:
            account = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (InputValidator.isEmpty(account)) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.login_toast_input_right_smcc_phone_and_email),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (account.contains("@")) {// 邮箱帐号登录
                    if (!InputValidator.isValidPassword(password)) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.regist_toast_input_right_password),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        loginManager.login(account, password, 2);
                    }
                } else if (InputValidator.isPhoneNumber(account)) {// 手机号码登录
                    if (!InputValidator.isValidPassword(password)) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.regist_toast_input_right_password),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.setMessage(getString(R.string.login_loading));
                        progressDialog.show();
                        loginManager.login(account, password, 1);
                    }
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.regist_toast_input_right_smcc_phone),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case R.id.register_btn:
            startActivityForResult(new Intent(context, RegistActivity.class),
                    10);// 跳转到注册页面
            break;
        default:
            break;
        }
    }

    // ---------------------------控件初始化 -----------------------
    protected void initViews() {
        registerButton = (Button) findViewById(R.id.register_btn);
        accountEdit = (EditText) findViewById(R.id.lphonenum);
        String account = preferences.getString(context,
                "last_account");
        // The saved account is filled in only when it is non-null and non-empty, with the cursor
        // placed at its end.
        if (account != null && !account.equals("")) {
            accountEdit.setText(account);
            accountEdit.setSelection(account.length());

        }

        nameDeleteButton = (ImageButton) findViewById(R.id.name_delete);
        passwordDeleteButton = (ImageButton) findViewById(R.id.password_delete);
        passwordEdit = (EditText) findViewById(R.id.lpassword);
        loginButton = (Button) findViewById(R.id.login);
        lostPasswordView = (TextView) findViewById(R.id.lost_password);
    }


    protected void bindListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        lostPasswordView.setOnClickListener(this);
        nameDeleteButton.setOnClickListener(this);
        passwordDeleteButton.setOnClickListener(this);
        accountEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.lphonenum));
        passwordEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.lpassword));
        accountEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back presses reach KeyDismissListener instead of closing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new KeyDismissListener(this));
    }

    // --------------------------------回调判断是否从注册返回--------------------------
    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the registration request started in onClick, and
        // only when that result carries data.
        if (requestCode == 10
                && resultCode == RESULT_OK && (data != null)) { // 如果从注册页面返回
            String account = data
                    .getStringExtra("intent_key_account_email");
            if (account != null) {
                accountEdit.setText(account);
                accountEdit.setSelection(account.length());// 将光标定位到账户编辑框的文本末尾
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has started finishing, so the transition applies to leaving this
        // screen.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
