/*
 * Edits the member's nickname. The field starts with the stored name and the cursor at its end,
 * and a clear button empties it. On commit, the trimmed input is compared with the stored name: an
 * unchanged name shows a toast, an invalid one shows a toast and clears the field. A valid new
 * name shows a non-cancelable progress dialog and is sent with the member id to updateNickname. A
 * NicknameCallback built on `this` receives the result, and showDialog is available for showing a
 * titled message with a single button.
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
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;

/**
 * 修改昵称
 * 
 */
public class MemberEditNicknameActivity extends BaseActivity {

    private Button commitButton;
    private ImageButton helpButton;
    EditText nameEdit;
    /**
     * Set on each commit to the trimmed input, so it holds the name last submitted.
     */
    String newName;
    ImageButton cleanButton;
    ProgressDialog progressDialog;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_edit_nickname_layout);
        initViews();
        initListeners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cleanmsg:
            nameEdit.setText("");
            break;
        case R.id.name_commit:
            // Read again on every commit, so it reflects the stored name at that moment; e.g.
            // stored "abc" with input " abc " trims to equal and only shows the toast.
            String oldName = ThemeManager.getInstance().getString(getApplicationContext(), "member_mname");
            newName = nameEdit.getText().toString().trim();
            if (oldName.equals(newName)) {
                Toast.makeText(this, getString(R.string.not_to_changge), Toast.LENGTH_SHORT).show();
            } else {
                if (InputValidator.isValidNickname(newName)) {
                    showProgress();
                    // The member id is read from preferences at send time rather than held in a
                    // field.
                    ActiveService.updateNickname(
                            new NicknameCallback(this),
                            ThemeManager.getInstance().getString(getApplicationContext(),
                                    "member_memberid"), newName);
                } else {
                    Toast.makeText(this, getString(R.string.regist_toast_input_right_nickname), Toast.LENGTH_SHORT)
                            .show();
                    // Invalid input is cleared so the user starts over.
                    nameEdit.setText("");
                }
            }
            // Tracked on every commit tap, whether or not a request was sent.
            Analytics.trackEvent("FOK", getClass().getName());
            break;
        default:
            break;
        }
    }

    protected void initViews() {
        cleanButton = (ImageButton) findViewById(R.id.cleanmsg);
        commitButton = (Button) findViewById(R.id.name_commit);
        // 编辑框
        nameEdit = (EditText) findViewById(R.id.rename_edit);
        String oldName = ThemeManager.getInstance().getString(MemberEditNicknameActivity.this,
                "member_mname");
        nameEdit.setText(oldName);
        // Places the cursor after the prefilled name.
        nameEdit.setSelection(oldName.length());
        helpButton = (ImageButton) findViewById(R.id.nick_btn_help);
    }

    protected void initListeners() {
        // 清除按钮
        cleanButton.setOnClickListener(this);
        // 提交按钮
        commitButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(focusListener);
        // 输入框监听
        nameEdit.addTextChangedListener(new NicknameTextWatcher(this, R.id.rename_edit));
    }

    View.OnFocusChangeListener focusListener = new NicknameFocusListener(this);

    /**
     * dialog回调
     * 
     * @param title
     * @param notes
     */
    final void showDialog(String title, String notes) {
        // Kept in a field; the single button uses the R.string.know label with
        // NicknameDialogListener.
        dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(notes)
                .setPositiveButton(R.string.know,
                        new NicknameDialogListener(this)).create();
        dialog.show();
    }

    /**
     * 显示加载中
     */
    private void showProgress() {
        // A new dialog is built on each call; back cannot cancel it, and key events go to
        // KeyDismissListener.
        progressDialog = new ProgressDialog(MemberEditNicknameActivity.this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new KeyDismissListener(this));
    }
}
