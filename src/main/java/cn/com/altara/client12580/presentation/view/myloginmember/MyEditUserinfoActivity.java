/*
 * Lets a logged-in member change either the nickname or the password from one screen, with two
 * toggle buttons switching which form layout is visible. onCreate looks up the views, routes every
 * button to onClick and every edit field to a shared focus listener and its own text watcher, then
 * hides the toggles for one stored user type. Each submit validates input locally and, only if it
 * passes, shows a non-cancelable progress dialog and starts a request through RequestFactory with
 * a RequestCallback bound to this activity. initViews has to run before bindListeners, because
 * bindListeners attaches listeners to the fields and dialogs that initViews creates.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.DismissListener;
import cn.com.altara.client12580.presentation.view.common.FieldTextWatcher;
import cn.com.altara.client12580.presentation.view.common.FocusChangeListener;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;

/**
 * MyEditUserinfoActivity function: 用户信息修改界面
 */
public class MyEditUserinfoActivity extends BaseActivity {
    private ImageButton nickHelpButton;
    private ImageButton passwordHelpButton;
    private Button nameCommitButton;
    private Button passwordCommitButton;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText newAgainEdit;
    EditText renameEdit;
    private String oldPassword;
    private String newPassword;
    private String newAgainPassword;
    String nickname;
    ImageButton cleanMsgButton;
    /**
     * Rebuilt by showProgress on each submit that passes validation, so it always refers to the
     * dialog of the latest request.
     */
    ProgressDialog progressDialog;
    ImageButton oldDeleteButton;
    ImageButton newDeleteButton;
    ImageButton affirmDeleteButton;
    AlertDialog nickHelpDialog;
    AlertDialog passwordHelpDialog;
    /**
     * Holds 1 after a press of the nickname submit button and 2 after a press of the password
     * submit button; it is set before validation, so it changes even when no request is sent.
     */
    int pendingAction;
    private LinearLayout renameLayout;
    private LinearLayout repasswordLayout;
    private Button repasswordButton;
    private Button renameButton;
    private TextView titleView;
    /**
     * Both task fields keep the started request and are handed to addPendingReport right after
     * creation.
     */
    private RequestTask nickRequestTask;
    private RequestTask passwordRequestTask;

    /**
     * One listener instance is shared by all four edit fields.
     */
    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_edit_userinfo);
        initViews();
        bindListeners();

        // The literal is the receiver of equals, so a missing stored type goes to the else branch
        // instead of throwing; for type "3" both mode toggles are hidden and the title text is
        // shown in their place.
        if ("3".equals(AppPreferences.getInstance().getString(this,
                "member_user_type"))) {
            repasswordButton.setVisibility(View.GONE);
            renameButton.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            repasswordButton.setVisibility(View.VISIBLE);
            renameButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {// 根据点击的控件ID执行相应动作
            case R.id.rename_btn:// 修改昵称
                // The two toggles act like tabs: the button of the mode now shown is disabled so
                // it can't be pressed again, and the other one is re-enabled.
                repasswordLayout.setVisibility(View.GONE);
                renameLayout.setVisibility(View.VISIBLE);
                renameButton.setEnabled(false);
                repasswordButton.setEnabled(true);
                break;
            case R.id.repassword_btn:// 修改密码
                repasswordLayout.setVisibility(View.VISIBLE);
                renameLayout.setVisibility(View.GONE);
                repasswordButton.setEnabled(false);
                renameButton.setEnabled(true);
                break;
            case R.id.cleanmsg:// 清除昵称框文本
                renameEdit.setText("");
                break;
            case R.id.old_delete:// 清除原密码框文本
                oldPasswordEdit.setText("");
                break;
            case R.id.new_delete:// 清除新密码框文本
                newPasswordEdit.setText("");
                break;
            case R.id.affirm_delete:// 清除确认密码框文本
                newAgainEdit.setText("");
                break;
            case R.id.password_commint:// 密码修改按钮
                // Set before any check, so a rejected submit still counts as the last action.
                pendingAction = 2;
                oldPassword = oldPasswordEdit.getText().toString().trim();
                newPassword = newPasswordEdit.getText().toString().trim();
                newAgainPassword = newAgainEdit.getText().toString().trim();
                // Checks run in order: empty old password, then new and confirmation equal, then
                // password format, and only when all pass is a request sent; for example a
                // matching "abc" fails the format check and, being shorter than 6, gets the length
                // message, while a longer invalid password gets the general format message.
                if (InputValidator.isEmpty(oldPassword)) {
                    Toast.makeText(this, getString(R.string.dont_null_oldpsd),
                            Toast.LENGTH_SHORT).show();
                } else if (newPassword.equals(newAgainPassword)) {
                    if (InputValidator.isValidPassword(newPassword)) {
                        showProgress();// 加载提示框
                        // The member id is read from preferences at submit time, and the new
                        // password sent is the trimmed text.
                        passwordRequestTask = RequestFactory.modifyPassword(
                                new RequestCallback(this), AppPreferences.getInstance()
                                .getString(getApplicationContext(),
                                        "member_memberid"),
                                oldPassword, newPassword, "modify_password");
                        addPendingReport(passwordRequestTask);
                    } else if (newPassword.length() < 6) {
                        Toast.makeText(this,
                                getString(R.string.password_format_size),
                                Toast.LENGTH_SHORT).show();
                        // Every rejection after the old-password check clears the new and
                        // confirmation fields but keeps the old password.
                        clearPasswordInputs();
                    } else {
                        Toast.makeText(this,
                                getString(R.string.password_format),
                                Toast.LENGTH_SHORT).show();
                        clearPasswordInputs();
                    }
                } else {
                    Toast.makeText(this,
                            getString(R.string.password_consisent),
                            Toast.LENGTH_SHORT).show();
                    clearPasswordInputs();
                }
                // Logged after every press of the button, whether or not a request was sent.
                ActionLogger.log("",
                        getClass().getName());
                break;
            case R.id.name_commit:// 昵称修改按钮
                pendingAction = 1;

                String oldNickname = AppPreferences.getInstance().getString(
                        getApplicationContext(),
                        "member_mname");
                nickname = renameEdit.getText().toString().trim();
                // The comparison uses trimmed input, so adding only spaces around the current
                // nickname counts as unchanged and sends nothing.
                if (oldNickname.equals(nickname)) {
                    Toast.makeText(this, getString(R.string.not_to_changge),
                            Toast.LENGTH_SHORT).show();
                } else if (InputValidator.isValidNickname(nickname)) {
                    showProgress();
                    nickRequestTask = RequestFactory.modifyNickname(new RequestCallback(this),
                            AppPreferences.getInstance().getString(getApplicationContext(),
                                    "member_memberid"), nickname,
                            "modify_nickname");
                    addPendingReport(nickRequestTask);
                } else {
                    // An invalid nickname empties the field so it is retyped from scratch.
                    Toast.makeText(this, getString(R.string.NICK_MAST_FILLIN),
                            Toast.LENGTH_SHORT).show();
                    renameEdit.setText("");
                }
                ActionLogger.log("",
                        getClass().getName());
                break;
            case R.id.nick_btn_help:// 昵称帮助按钮
                // 点击昵称帮助按钮
                // 隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(nickHelpButton.getWindowToken(),
                                0);
                // The keyboard is hidden first so it does not cover the dialog; the dialog itself
                // was built once in initDialogs and is reused on each press.
                nickHelpDialog.show();
                break;
            case R.id.password_btn_help:// 密码帮助按钮
                // 点击密码帮助按钮
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                passwordHelpButton.getWindowToken(), 0);
                passwordHelpDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 清除密码填写框内容
     */
    private void clearPasswordInputs() {
        // The old password is left in place so only the two new fields need retyping.
        newPasswordEdit.setText("");
        newAgainEdit.setText("");
    }

    // ------------------ 编辑控件初始化 ----------------------------------

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.rename_title);
        cleanMsgButton = (ImageButton) findViewById(R.id.cleanmsg);
        repasswordButton = (Button) findViewById(R.id.repassword_btn);
        renameButton = (Button) findViewById(R.id.rename_btn);
        oldDeleteButton = (ImageButton) findViewById(R.id.old_delete);
        newDeleteButton = (ImageButton) findViewById(R.id.new_delete);
        affirmDeleteButton = (ImageButton) findViewById(R.id.affirm_delete);
        passwordCommitButton = (Button) findViewById(R.id.password_commint);
        nameCommitButton = (Button) findViewById(R.id.name_commit);
        oldPasswordEdit = (EditText) findViewById(R.id.oldpassword);
        newPasswordEdit = (EditText) findViewById(R.id.newpassword);
        newAgainEdit = (EditText) findViewById(R.id.newagain);
        renameEdit = (EditText) findViewById(R.id.rename_edit);
        repasswordLayout = (LinearLayout) findViewById(R.id.repassword_layout);
        renameLayout = (LinearLayout) findViewById(R.id.rename_layout);

        // The nickname field starts with the stored nickname, and setSelection with its length
        // puts the cursor after the last character.
        String nickString = AppPreferences.getInstance().getString(this,
                "member_mname");
        renameEdit.setText(nickString);
        renameEdit.setSelection(nickString.length());

        nickHelpButton = (ImageButton) findViewById(R.id.nick_btn_help);
        passwordHelpButton = (ImageButton) findViewById(R.id.password_btn_help);

        // Dialogs are built here, once, so they exist before any help button can be clicked.
        initDialogs();
    }

    protected void bindListeners() {
        cleanMsgButton.setOnClickListener(this);
        repasswordButton.setOnClickListener(this);
        // The rename toggle starts disabled and the password toggle enabled, the same state
        // onClick sets when the nickname form is selected.
        repasswordButton.setEnabled(true);
        renameButton.setOnClickListener(this);
        renameButton.setEnabled(false);
        passwordCommitButton.setOnClickListener(this);
        nameCommitButton.setOnClickListener(this);
        oldDeleteButton.setOnClickListener(this);
        newDeleteButton.setOnClickListener(this);
        affirmDeleteButton.setOnClickListener(this);

        nickHelpButton.setOnClickListener(this);
        passwordHelpButton.setOnClickListener(this);

        oldPasswordEdit.setOnFocusChangeListener(focusListener);
        newPasswordEdit.setOnFocusChangeListener(focusListener);
        newAgainEdit.setOnFocusChangeListener(focusListener);
        renameEdit.setOnFocusChangeListener(focusListener);
        // Each field gets its own watcher built with that field's id.
        renameEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.rename_edit));
        oldPasswordEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.oldpassword));
        newPasswordEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.newpassword));
        newAgainEdit.addTextChangedListener(new FieldTextWatcher(this,
                R.id.newagain));
    }

    // -------------------------------提交后的进度提示框---------------------
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        progressDialog.show();
        // Not cancelable, so back and outside touches don't close it; key events go to
        // KeyDismissListener instead.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new KeyDismissListener(this));
    }

    // ------------------------------------------------------------------

    /**
     * 密码、昵称注册弹出提示框初始化
     */
    private void initDialogs() {
        // Both help dialogs close through a DismissListener on their single positive button.
        passwordHelpDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.regist_password_prompt_title)
                .setMessage(
                        getResources().getString(
                                R.string.regist_password_prompt_content))
                .setPositiveButton(R.string.know, new DismissListener(this))
                .create();
        nickHelpDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.regist_nickname_prompt_title)
                .setMessage(
                        getResources().getString(
                                R.string.menber_nickname_prompt_content))
                .setPositiveButton(R.string.know, new DismissListener(this))
                .create();
    }

}
