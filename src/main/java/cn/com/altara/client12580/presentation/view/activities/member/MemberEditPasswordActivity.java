/*
 * Changes the member's password using three fields: old, new and confirmation, each with its own
 * clear button. On commit all three are trimmed and checked in order: the old password's format,
 * then the format of both new entries, then that the two new entries match. Each failed check
 * shows its own toast and sends nothing. When all checks pass, a non-cancelable progress dialog is
 * shown and the member id, old password and new password are sent to updatePassword; the
 * confirmation itself is never sent. A PasswordCallback built on `this` receives the result, and
 * showDialog can show a titled message.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;

/**
 * 修改密码
 * 
 */
public class MemberEditPasswordActivity extends BaseActivity {

    ImageButton oldDeleteButton;
    ImageButton newDeleteButton;
    ImageButton confirmDeleteButton;
    private Button commitButton;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private AlertDialog dialog;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_edit_password_layout);
        initViews();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.old_delete:
            oldPasswordEdit.setText("");
            break;
        case R.id.new_delete:
            newPasswordEdit.setText("");
            break;
        case R.id.affirm_delete:
            confirmPasswordEdit.setText("");
            break;
        case R.id.password_commint:
            // Trimming means leading and trailing spaces are dropped both for validation and in
            // the values sent.
            oldPassword = oldPasswordEdit.getText().toString().trim();
            newPassword = newPasswordEdit.getText().toString().trim();
            confirmPassword = confirmPasswordEdit.getText().toString().trim();
            // An invalid old password is reported first, even if the new entries are also invalid.
            if (!InputValidator.isValidPassword(oldPassword)) {
                Toast.makeText(this, R.string.regist_toast_input_right_old_password, Toast.LENGTH_SHORT).show();
            } else if (!InputValidator.isValidPassword(newPassword)
                    || !InputValidator.isValidPassword(confirmPassword)) {
                Toast.makeText(this, R.string.regist_toast_input_right_new_password, Toast.LENGTH_SHORT).show();
            } else {
                // Format is checked before matching, so e.g. a valid old password with valid but
                // different new entries reaches this test and shows the mismatch toast.
                if (newPassword.equals(confirmPassword)) {
                    showProgress();
                    // The member id is read from preferences at send time.
                    ActiveService.updatePassword(new PasswordCallback(this),
                            ThemeManager.getInstance().getString(getApplicationContext(),
                                    "member_memberid"), oldPassword,
                            newPassword);
                } else {
                    Toast.makeText(this, getString(R.string.password_consisent), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        default:
            break;
        }
    }

    protected void initViews() {
        oldDeleteButton = (ImageButton) findViewById(R.id.old_delete);
        newDeleteButton = (ImageButton) findViewById(R.id.new_delete);
        confirmDeleteButton = (ImageButton) findViewById(R.id.affirm_delete);
        commitButton = (Button) findViewById(R.id.password_commint);
        oldPasswordEdit = (EditText) findViewById(R.id.oldpassword);
        newPasswordEdit = (EditText) findViewById(R.id.newpassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.newagain);
    }

    protected void initListeners() {
        commitButton.setOnClickListener(this);
        oldDeleteButton.setOnClickListener(this);
        newDeleteButton.setOnClickListener(this);
        confirmDeleteButton.setOnClickListener(this);
        // One focus listener instance is shared by all three fields.
        oldPasswordEdit.setOnFocusChangeListener(focusListener);
        newPasswordEdit.setOnFocusChangeListener(focusListener);
        confirmPasswordEdit.setOnFocusChangeListener(focusListener);
        // Each field gets its own watcher, told which field id it watches.
        oldPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.oldpassword));
        newPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.newpassword));
        confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this, R.id.newagain));
    }

    View.OnFocusChangeListener focusListener = new PasswordFocusListener(this);

    /**
     * dialog回调
     * 
     * @param title
     * @param notes
     */
    final void showDialog(String title, String notes) {
        // Kept in a field; its single button uses the R.string.know label with
        // PasswordDialogListener.
        dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(notes)
                .setPositiveButton(R.string.know, new PasswordDialogListener(this)).create();
        dialog.show();
    }

    /**
     * 显示加载中
     */
    private void showProgress() {
        // A new dialog is built on each call; back cannot cancel it, and key events go to
        // KeyDismissListener.
        progressDialog = new ProgressDialog(MemberEditPasswordActivity.this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new KeyDismissListener(this));
    }
}
