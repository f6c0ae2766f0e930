/*
 * Shows the stored user name for editing, filters characters as they are typed, and sends the new
 * name to the server. The text watcher records the trimmed length before and after each edit in
 * beforelength and afterlength. When the text grew, it passes each character to checkInput, which
 * rewrites the field without a rejected one. Save checks that the name is not blank, then
 * modifyName posts it through an HttpTask whose result comes back to onSuccess or onException
 * under MODIFY_ID. On success the name returned by the server is stored in AccountInfo and
 * preferences, and the activity finishes with RESULT_OK.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户名
 * 
 */
public class ModifyUserNameActivity extends BaseActivity implements HttpTaskListener{
    private static final String LOG_TAG = "ModifyUserNameActivity";
    
    /**
     * Task id passed to HttpTask and matched in the callbacks to pick out this request's result.
     */
    private static final int MODIFY_ID = 0x00;
    private EditText mUserNameText;
    private String inputName;
    private String nameInUse;
    /**
     * Kept so a second save can cancel the request still in flight before starting a new one.
     */
    private HttpTask task; 
    /**
     * Trimmed length of the text just before the latest edit; compared with afterlength to see
     * whether the edit added characters.
     */
    private int beforelength;
    /**
     * Trimmed length after the latest edit; checkInput also uses it as the end index when cutting
     * a character out.
     */
    private int afterlength;
    
    private LinearLayout deleteEdit;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyusername);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_title)).setText(getText(R.string.modifyname_title));
        findViewById(R.id.btn_return).setOnClickListener(this);
        
        mUserNameText = (EditText) findViewById(R.id.et_username);

        // delete button
        deleteEdit = (LinearLayout) findViewById(R.id.delete_edit);
        deleteEdit.setOnClickListener(this);
        
        // Plain text with suggestions off and the caps-characters flag, so the keyboard offers no
        // completions.
        mUserNameText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The stored preferences value wins; AccountInfo.userName is only the fallback when
        // nothing is stored.
        nameInUse = PreferenceUtil.getValue(ModifyUserNameActivity.this, "store_alliance", "USER_NAME", AccountInfo.userName);
        mUserNameText.setText(nameInUse);
        mUserNameText.requestFocus();
        findViewById(R.id.btn_save).setOnClickListener(this);
        
        mUserNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforelength = s.toString().trim().length();
               
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // show the delete button only while there is text
                if (s.length() > 0) {
                    deleteEdit.setVisibility(View.VISIBLE);
                    // Keeps the caret at the end after each change, including text set by
                    // checkInput.
                    mUserNameText.setSelection(s.length()); 
                }else {
                    deleteEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                 afterlength = s.toString().trim().length();
                if(s != null){
                    String msg = s.toString();
                    // Text of zero or one character is checked as a whole at index 0, even when
                    // the edit removed text.
                    if (msg.length() <= 1) {
                        checkInput(msg, 0);
                    } else {
                        // Only edits that made the trimmed text longer are scanned, so deleting
                        // characters does not trigger the per-character filter.
                        if(afterlength > beforelength){
                        String trimmed = msg.trim();
                        // Scans from the last character back. Each removal calls setText, which
                        // re-enters this watcher and updates afterlength, so the guard below skips
                        // indexes past the now shorter text.
                        for (int i = trimmed.length() - 1; i >= 0; i--) {
                            if (i < afterlength) {
                                checkInput(trimmed.substring(i, i+1), i);
                            }
                        }
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查特殊字符
     * 
     * @param msg
     *            要检查的字符
     * @param index
     *            要检查的字符所在的位置
     */
    private void checkInput(String msg, int index) {
        Pattern digitalpPattern = Pattern.compile("[0-9]*");
        Matcher isDigitalpMatcher = digitalpPattern.matcher(msg);
        
        Pattern letterPattern = Pattern.compile("[a-zA-Z]");
        Matcher isLetterMatcher = letterPattern.matcher(msg);
        
        Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher ischineseMatcher = chinesePattern.matcher(msg);
        // A single character passes if it is a digit, an ASCII letter or in the CJK ideograph
        // range; characters such as "#" go to the removal branch.
        if(isDigitalpMatcher.matches() || isLetterMatcher.matches() || ischineseMatcher.matches()){
            
        }else{
            // delete the wrong character
            String msgTemp = mUserNameText.getText().toString().trim();
            // Works on the trimmed current text. Example: "ab#c" gives afterlength 4 and index 2,
            // so the last branch keeps "ab" plus "c" and sets "abc"; "#ab" at index 0 keeps
            // substring(1, 3), "ab"; a lone bad character gives substring(0, 0), an empty field.
            if(msgTemp.length() >= 1){
                if(msgTemp.length() == 1){
                    mUserNameText.setText(msgTemp.substring(0, index));
                }else{
                    if(index == 0){
                        mUserNameText.setText(msgTemp.substring(1, afterlength));
                    }else if(index == afterlength - 1){
                        mUserNameText.setText(msgTemp.substring(0, afterlength - 1));
                    }else{
                        mUserNameText.setText(msgTemp.substring(0, index) + msgTemp.substring(index + 1, afterlength));
                    }
                }
            }else{
                mUserNameText.setText("");
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (this.checkData()) {
                    modifyName();
                }
                break;
            case R.id.btn_return:
                this.finish();
                break;
                
            // delete button
            case R.id.delete_edit:
                // Clears both the text and any error left by checkData.
                mUserNameText.setText("");
                mUserNameText.setError(null);
                break;
            default:
                break;
        }
    }

    /**
     * Only blank input fails; the error is shown on the field and focus moves to it.
     */
    private boolean checkData() {
        boolean result = true;
        String name = mUserNameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mUserNameText.setError(Util.getTextError(getString(R.string.error_msg_29)));
            mUserNameText.requestFocus();
            result = false;
        } 
        return result;
    }

    /**
     * 更改用户名
     */
    private void modifyName() {
        // The name saved on success is taken from the server's reply, not from this field.
        inputName = mUserNameText.getText().toString().trim();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(ModifyUserNameActivity.this, "store_alliance", "SID", "");
        JSONObject data = new JSONObject();
        try {
            data.put("id", AccountInfo.mallUserId);
            data.put("nickName", inputName);
            data.put("type", "2");
            // Sends terminalId as the account, falling back to email when terminalId is empty.
            data.put("userName", TextUtils.isEmpty(AccountInfo.terminalId) ? AccountInfo.email : AccountInfo.terminalId);
            data.put("VERSION", Util.getVersionName(this));
            data.put("IMEI", new PhoneUtil(this).getDeviceId());
        } catch (JSONException e) {
            // A put failure is only logged; the request below still goes out with the fields added
            // so far.
            LogUtil.w(LOG_TAG, "Exception");
        }

        // Cancels any earlier save so only the newest request is running.
        if (task != null) {
            task.cancel(true);
        }

        task = new HttpTask(MODIFY_ID, this);
        task.execute("https://app.example:8080/client_new/v1/user/changeUserOther", data.toString(), kw, sid);
        // The dialog is hidden again in onSuccess or onException.
        showInfoProgressDialog();
    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        hideInfoProgressDialog();
        if (id == MODIFY_ID) {
            String flag = json.optString("flag");
            // Only the flag "00-00" counts as success; any other flag shows the connection-failed
            // message and leaves the screen open.
            if ("00-00".equals(flag)) {
                // Takes USER_NAME from the reply, or "" if missing, and saves it under the same
                // preferences key that initView reads.
                AccountInfo.userName = json.optString("USER_NAME", "");
                PreferenceUtil.saveValue(ModifyUserNameActivity.this, "store_alliance", "USER_NAME", AccountInfo.userName);
                setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                showToast(R.string.connect_server_failed);
            }
        }
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) {// 依附的activity已关闭，不更新界面
            return;
        }
        hideInfoProgressDialog();
        if (id == MODIFY_ID) {
            // No network gives the connection-failed text; otherwise a generic save-failed text is
            // shown.
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast("保存失败，请稍后再试");
            }
        }
    }

}
