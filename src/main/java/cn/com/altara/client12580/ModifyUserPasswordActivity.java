/*
 * Lets the user either set a first password or change an existing one, the mode being chosen on
 * every resume from AccountInfo.userNormalPassWord. The save button runs checkData, which reads
 * the three fields into oldPassword, newPassword and newConfimPassword and stops at the first
 * failed rule. Those fields are what resetPw and setNewPassword then send, so checkData must run
 * first. resetPw posts under TASK_MODIFY_ID and setNewPassword under TASK_SET_NEW, and onSuccess
 * and onException route each reply by that id. A successful first set marks the account as having
 * a password, so a later resume shows change mode.
 */
package cn.com.altara.client12580;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 * 
 */
public class ModifyUserPasswordActivity extends BaseActivity implements HttpTaskListener {

    private static final String LOG_TAG = "ModifyUserPasswordActivity";

    /**
     * Task ids for the change and first-set requests; the callbacks compare against them to route
     * replies.
     */
    private static final int TASK_MODIFY_ID = 0x01;
    private static final int TASK_SET_NEW = 0x02;

    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mNewConfimPassword;
    private Button mResetPasswordBtn;

    private String oldPassword;
    private String newPassword;
    private String newConfimPassword;

    /**
     * Held so a repeated first-set request cancels the previous one; resetPw keeps no such
     * reference.
     */
    private HttpTask setNewTask;
    /**
     * True in first-set mode, where the old password is hidden and not checked; set in onResume
     * and read in checkData and onClick.
     */
    private boolean newSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modifypassword);
        newSet = false;

        this.initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_title)).setText(getText(R.string.modifysetpassword_title));
        findViewById(R.id.btn_return).setOnClickListener(this);
        mResetPasswordBtn = (Button) findViewById(R.id.resetpasword);
        mResetPasswordBtn.setOnClickListener(this);

        mOldPassword = (EditText) findViewById(R.id.oldpassword);
        mNewPassword = (EditText) findViewById(R.id.resetpassword_newpwd);
        mNewConfimPassword = (EditText) findViewById(R.id.resetpassword_newpwd_confim);
    }

    // decides whether the user sets a new password or modifies the existing one
    @Override
    public void onResume() {
        // Re-evaluated on each resume rather than once in onCreate; only the value "1" selects
        // change mode, and any other value, including null, selects first-set mode.
        super.onResume();

        // if the password is set or not
        if ("1".equals(AccountInfo.userNormalPassWord)) {
            // modify the password
            newSet = false;
            mOldPassword.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.head_title)).setText(getText(R.string.modifypassword_title));
        } else {
            // new set the password
            newSet = true;
            mOldPassword.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.head_title)).setText(getText(R.string.modifysetpassword_title));
        }
    }

    /**
     * Each rule sets an error on the failing field, focuses it and returns false at once, while a
     * passing rule clears that field's error so stale messages go away. Order: old password
     * (change mode only), new password non-empty, at least six characters, three Util checks,
     * confirmation non-empty, then equality.
     */
    private boolean checkData() {
        oldPassword = mOldPassword.getText().toString().trim();
        newPassword = mNewPassword.getText().toString().trim();
        newConfimPassword = mNewConfimPassword.getText().toString().trim();

        // if is not new set the password
        if (!newSet) {
            if ("".equals(oldPassword)) {
                mOldPassword.setError(Util.getTextError(getString(R.string.error_msg_12)));
                mOldPassword.requestFocus();
                return false;
            } else {
                mOldPassword.setError(null);
            }
        }

        if ("".equals(newPassword)) {
            mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_12)));
            mNewPassword.requestFocus();
            return false;
        } else {
            mNewPassword.setError(null);
        }

        // Example: "abc12" has length 5 and fails here with error_msg_30 before the Util checks
        // run.
        if (newPassword.length() < 6) {
            mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_30)));
            mNewPassword.requestFocus();
            return false;
        } else {
            mNewPassword.setError(null);
        }

        // Three Util checks follow, each with its own message; their rules live in Util.
        if (!Util.checkPasswordNum(newPassword)) {
            mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_31)));
            mNewPassword.requestFocus();
            return false;
        } else {
            mNewPassword.setError(null);
        }

        if (!Util.checkPasswordAlph(newPassword)) {
            mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_32)));
            mNewPassword.requestFocus();
            return false;
        } else {
            mNewPassword.setError(null);
        }

        if (!Util.checkPasswordSpec(newPassword)) {
            mNewPassword.setError(Util.getTextError(getString(R.string.error_msg_33)));
            mNewPassword.requestFocus();
            return false;
        } else {
            mNewPassword.setError(null);
        }

        if ("".equals(newConfimPassword)) {
            mNewConfimPassword.setError(Util.getTextError(getString(R.string.error_msg_16)));
            mNewConfimPassword.requestFocus();
            return false;
        } else {
            mNewConfimPassword.setError(null);
        }

        // Both values were trimmed in this method, so trailing spaces alone do not cause a
        // mismatch.
        if (!newPassword.equals(newConfimPassword)) {
            mNewConfimPassword.setError(Util.getTextError(getString(R.string.error_msg_17)));
            mNewConfimPassword.requestFocus();
            return false;
        } else {
            mNewConfimPassword.setError(null);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.resetpasword:
                // Validation runs first because it fills the password fields both request methods
                // send.
                if (checkData()) {
                    if (newSet) {
                        setNewPassword();
                    } else {
                        resetPw();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        // Hidden before the id check, so the dialog closes for any reply.
        hideInfoProgressDialog();
        if (id == TASK_MODIFY_ID) {
            try {
                // getString throws if the reply has no flag; the catch below only logs, so the
                // user sees no message.
                String flag = json.getString("flag");

                if ("00-00".equals(flag)) {
                    showToast(R.string.modifypassword_success_msg);

                    // The inherited password field is updated to the new value only for logins of
                    // type "N" with a non-empty user code and password.
                    if ((!TextUtils.isEmpty(loginType) && "N".equals(loginType))
                            && (!TextUtils.isEmpty(userCode) && !TextUtils.isEmpty(password))) {
                        SharedPreferences.Editor editor = setting.edit();
                        editor.commit();
                        password = newPassword;
                    }
                    finish();
                } else if ("10-04".equals(flag)) {
                    showToast(R.string.error_msg_20);
                } else if ("10-06".equals(flag)) {
                    showToast(R.string.error_msg_19);
                } else if ("10-00".equals(flag)) {
                    showToast(R.string.connect_server_failed);
                } else {
                    showToast(R.string.connect_server_failed);
                }

            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e);
            }
        } else if (id == TASK_SET_NEW) {
            try {
                String flag = json.getString("flag");
                if ("00-00".equals(flag)) {
                    // Marks the account as having a password, so a later onResume opens in change
                    // mode.
                    AccountInfo.userNormalPassWord = "1";
                    // The server's msg, or "" when absent, is shown for both success and failure.
                    showToast(json.optString("msg"));
                    finish();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e);
            }
        }
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) {// 依附的activity已关闭，不更新界面
            return;
        }
        hideInfoProgressDialog();
        // Both branches run the same network check; only the fallback text differs between change
        // and first-set.
        if (id == TASK_MODIFY_ID) {
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast("保存失败，请稍后再试");
            }
        } else if (id == TASK_SET_NEW) {
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast("设置失败，请稍后再试");
            }
        }
    }

    /**
     * 修改登录密码
     */
    private void resetPw() {
        // A fresh local task each time; earlier change requests are not cancelled.
        HttpTask task = new HttpTask(TASK_MODIFY_ID, this);
        String kw = Util.getVerifyString();
        String url = "https://app.example:8080/client_new/v1/user/changeUserPass";
        String sid = PreferenceUtil.getValue(ModifyUserPasswordActivity.this, "store_alliance", "SID", "");
        try {
            JSONObject obj = new JSONObject();
            // Uses email as the account, falling back to terminalId when email is empty, the
            // reverse of the order used by the name screen.
            obj.put("userName", TextUtils.isEmpty(AccountInfo.email) ? AccountInfo.terminalId : AccountInfo.email);
            obj.put("oldPass", oldPassword);
            obj.put("newPass", newPassword);
            obj.put("VERSION", Util.getVersionName(ModifyUserPasswordActivity.this));
            // kw and sid go both into the body, with null turned into "", and as raw execute
            // arguments.
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            // execute and the dialog sit inside the try, so a put failure sends nothing and shows
            // no dialog.
            task.execute(url, obj.toString(), kw, sid);
            showInfoProgressDialog();
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * 设置新密码
     */
    private void setNewPassword() {
        // The dialog appears before the request is built.
        this.showInfoProgressDialog();
        if (setNewTask != null) {
            setNewTask.cancel(true);
        }
        setNewTask = new HttpTask(TASK_SET_NEW, this);
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the new password is sent, with empty kw and sid arguments.
            jsonObject.put("newPass", newPassword);

            // From Honeycomb on, plain execute runs AsyncTasks one at a time, so executeOnExecutor
            // with THREAD_POOL_EXECUTOR lets this request run alongside other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                setNewTask.execute("https://app.example:8080/client_new/v1/user/newChangeUserPass", jsonObject.toString(), "", "");
            } else {
                setNewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://app.example:8080/client_new/v1/user/newChangeUserPass",
                        jsonObject.toString(), "", "");
            }
        } catch (Exception e) {
        }

    }
}
