/*
 * Registers a user account from one screen that holds two forms: an email-and-password form and a
 * phone, SMS-code and password form, switched by header tabs that set isNormalReg. The register
 * button runs the matching validator (checkData or checkMobileData), then register() posts the
 * credentials through an HttpTask. The get-code button calls requestCode; its reply may open a
 * slide-puzzle popup, whose drag callback calls requestCode again with the slide distance. Both
 * replies return through onSuccess or onException, told apart by task id, and a successful code
 * request starts the handler countdown that re-enables the button.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SMSUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SlideVerifyPop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements TextWatcher, HttpTaskListener {

    private final static String LOG_TAG = "RegisterActivity";
    /**
     * Task id handed to HttpTask and matched in onSuccess and onException to tell the register
     * reply from the verification-code reply, which uses TASK_GET_CODE.
     */
    private final static int REGISTER_ID = 0;

    private EditText mEmailAddress, mPassword;
    /**
     * Length of the resend countdown in handler ticks; each tick is posted 1000 ms after the
     * previous one, so this is roughly seconds.
     */
    private static final int WAIT_TIME = 60;
    private static final int TASK_GET_CODE = 1;
    /**
     * Remaining countdown ticks, decremented by the handler; onException sets it to 0 so the next
     * tick restores the button.
     */
    private int timeToResend = WAIT_TIME;
    /**
     * Read by onReturn to choose between going to MainActivity and simply finishing.
     */
    private boolean registerSuccess;
    /**
     * Suggestion candidates for the email field, rebuilt only when the input ends with "@" and
     * kept while the user types after it so they can be filtered.
     */
    private List<String> emailAddressList;
    private String inputEmailAddress, inputPassword;
    private LinearLayout mEmailAddressLayout;
    /**
     * Holds only the register request; requestCode uses its own local task and never touches this
     * field.
     */
    private HttpTask task;
    private EditText mEtPhone, mEtPhoneVerifyCode, mEtPhonePassword;
    private TextView GetVerifiCodeBtn;
    private String inputPhoneString;
    private String inputPhoneVerifyCode;
    private String inputPhonePassword;
    private RelativeLayout mPhoneHeadTab, mNormalHeadTab;
    /**
     * Defaults to false, so the phone form and checkMobileData are used until the normal tab is
     * clicked.
     */
    private boolean isNormalReg;
    private SlideVerifyPop slideVerifyPop;
    private ProgressDialog mProgressDialog;
    private SMSUtil smsUtil;
    private CheckBox chbDES; // 显示／隐藏密码 CheckBox
    /**
     * Slide distance from the puzzle popup; -1 marks a request made without a drag.
     */
    private float mDistance = -1;
    private Button mRegisterBtn;
    /**
     * Reused for each puzzle: cleared, then filled with three image URLs in the order that
     * loadUnit receives them.
     */
    private List<String> urlList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        emailAddressList = new ArrayList<String>();
        // Must follow setContentView, because initView looks up every view in the inflated layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown ticks so the handler does not update the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        mEmailAddress = (EditText) findViewById(R.id.email);
        mPassword = (EditText) findViewById(R.id.pwd);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.et_id_phone);
        mEtPhoneVerifyCode = (EditText) findViewById(R.id.et_password_phone);
        mEtPhonePassword = (EditText) findViewById(R.id.et_id_password);
        GetVerifiCodeBtn = (TextView) findViewById(R.id.tv_getverificode);
        mPhoneHeadTab = (RelativeLayout) findViewById(R.id.phone_head_tab);
        mNormalHeadTab = (RelativeLayout) findViewById(R.id.normal_head_tab);
        chbDES = (CheckBox) findViewById(R.id.chbDES);
        // Toggles the phone password field between plain and masked text by changing its input
        // type.
        chbDES.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPhonePassword
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPhonePassword.clearFocus();
                } else {
                    mEtPhonePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtPhonePassword.clearFocus();
                }
                // Focus is moved to the checkbox after clearing it from the field, so the field
                // does not keep focus after its input type changes.
                chbDES.requestFocus();
            }
        });
        findViewById(R.id.tv_loginbyphone).setOnClickListener(this);
        findViewById(R.id.tv_loginbynormal).setOnClickListener(this);
        GetVerifiCodeBtn.setOnClickListener(this);
        slideVerifyPop = new SlideVerifyPop(this);
        // The popup reports how far the user dragged; storing it before requestCode lets the next
        // request send it as "x".
        slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
            @Override
            public void doRequest(float distance) {
                mDistance = distance;
                requestCode();
            }
        });
        // This dialog covers only the code request; register uses showInfoProgressDialog from the
        // base class instead.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage("加载中");
    }

    /**
     * Runs the email-form checks in order and stops at the first failure, which shows its toast
     * and focuses the offending field; returns true only if every check passes. The order is:
     * empty email, email format, empty password, password length, then three Util password checks.
     * For example, the password "abc" fails the length check with error_msg_30 before any Util
     * check runs.
     */
    private boolean checkData() {
        boolean flag =false;
        String emailAddress = mEmailAddress.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if ("".equals(emailAddress)) {
            showToast(R.string.error_msg_15);
            mEmailAddress.requestFocus();
        } else {
            mEmailAddress.setError(null);
            if (!Util.checkEmail(emailAddress)) {
                showToast(R.string.error_msg_08);
                mEmailAddress.requestFocus();
            } else if (Util.isEmpty(password)) {
                showToast(R.string.error_msg_12);
                mPassword.requestFocus();
            } else {
                if (password.length() < 6) {
                    showToast(R.string.error_msg_30);
                    mPassword.requestFocus();
                } else {
                    mPassword.setError(null);
                    if (!Util.checkPasswordNum(password)) {
                        showToast(R.string.error_msg_31);
                        mPassword.requestFocus();
                    } else {
                        mPassword.setError(null);
                        if (!Util.checkPasswordAlph(password)) {
                            showToast(R.string.error_msg_32);
                            mPassword.requestFocus();
                        } else {
                            mPassword.setError(null);
                            if (!Util.checkPasswordSpec(password)) {
                                showToast(R.string.error_msg_33);
                                mPassword.requestFocus();
                            } else {
                                mPassword.setError(null);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Same early-exit chain for the phone form, but it also caches the trimmed phone number, code
     * and password in fields that register() reads, so it must run before register() on this path.
     * The SMS code must be exactly 5 characters: "1234" stops here, while "12345" moves on to the
     * password checks.
     */
    private boolean checkMobileData() {
        boolean flag = false;
        inputPhoneString = mEtPhone.getText().toString().trim();
        inputPhoneVerifyCode = mEtPhoneVerifyCode.getText().toString().trim();
        inputPhonePassword = mEtPhonePassword.getText().toString().trim();
        if (Util.isEmpty(inputPhoneString)) {
            showToast(R.string.phone_is_null);
            mEtPhone.requestFocus();
        } else {
            if (!Util.isMobile(inputPhoneString)) {
                showToast("请输入正确的手机号");
                mEtPhone.requestFocus();
            } else {
                if (Util.isEmpty(inputPhoneVerifyCode)) {
                    showToast("请输入短信验证码");
                    mEtPhoneVerifyCode.requestFocus();
                } else {
                    if (inputPhoneVerifyCode.length() != 5) {
                        showToast("请输入5位数短信验证码");
                        mEtPhoneVerifyCode.requestFocus();
                    } else {
                        // An empty password gets its own prompt here; the length check that
                        // follows handles 1 to 5 characters.
                        if ("".equals(inputPhonePassword)) {
                            showToast("请输入6-20位字母数字组合密码");
                            mEtPhonePassword.requestFocus();
                        } else {
                            mEtPhonePassword.setError(null);
                            if (inputPhonePassword.length() < 6) {
                                showToast(R.string.error_msg_30);
                                mEtPhonePassword.requestFocus();
                            } else {
                                mEtPhonePassword.setError(null);
                                if (!Util.checkPasswordNum(inputPhonePassword)) {
                                    showToast(R.string.error_msg_31);
                                    mEtPhonePassword.requestFocus();
                                } else {
                                    mEtPhonePassword.setError(null);
                                    if (!Util.checkPasswordAlph(inputPhonePassword)) {
                                        showToast(R.string.error_msg_32);
                                        mEtPhonePassword.requestFocus();
                                    } else {
                                        mEtPhonePassword.setError(null);
                                        if (!Util.checkPasswordSpec(inputPhonePassword)) {
                                            showToast(R.string.error_msg_33);
                                            mEtPhonePassword.requestFocus();
                                        } else {
                                            mEtPhonePassword.setError(null);
                                            flag = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                onReturn();
                break;
            case R.id.tv_loginbyphone:
                // Switching tabs swaps which body layout is visible, reverses the two tab
                // backgrounds, and sets isNormalReg, which picks both the validator and the
                // username and password sent by register().
                findViewById(R.id.mailbodylayout).setVisibility(View.GONE);
                findViewById(R.id.phonebodylayout).setVisibility(View.VISIBLE);
                mPhoneHeadTab.setBackgroundResource(R.color.transparent);
                mNormalHeadTab.setBackgroundResource(R.drawable.bg_edittext_normal);
                isNormalReg = false;
                break;
            case R.id.tv_loginbynormal:
                findViewById(R.id.mailbodylayout).setVisibility(View.VISIBLE);
                findViewById(R.id.phonebodylayout).setVisibility(View.GONE);
                mPhoneHeadTab.setBackgroundResource(R.drawable.bg_edittext_normal);
                mNormalHeadTab.setBackgroundResource(R.color.transparent);
                isNormalReg = true;
                break;
            case R.id.tv_getverificode:
                // Only the phone format is checked here, before any popup exists, so requestCode
                // resets mDistance to -1 for this first request.
                String tempMobileNo = mEtPhone.getText().toString();
                if (Util.isMobile(tempMobileNo)) {
                    mEtPhone.setError(null);
                    // SMSUtil is created and registered once, with the code field as its target,
                    // and reused on every later tap.
                    if(smsUtil == null){
                        smsUtil = new SMSUtil(mEtPhoneVerifyCode);
                        smsUtil.registerBc(this);
                    }
                    mProgressDialog.setMessage("加载中");
                    mProgressDialog.show();
                    Util.hideSoftInputFromWindow(this, mEtPhone);
                    requestCode();
                } else {
                    showToast("请输入正确的手机号");
                    mEtPhone.requestFocus();
                }
                break;
            case R.id.btn_register:
                // register() runs only when the validator for the active form returns true.
                if (isNormalReg) {
                    if (checkData()) {
                        register();
                    }
                } else {
                    if (checkMobileData())
                        register();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the JSON body for the code request from the untrimmed phone text, app version, verify
     * string and stored SID, using empty strings for null values. kw and sid are also passed as
     * extra task parameters. On Honeycomb and later the task runs on the thread pool; on older
     * systems it uses plain execute.
     */
    private void requestCode() {
        HttpTask task = new HttpTask(TASK_GET_CODE, this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", mEtPhone.getText().toString());
            obj.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            obj.put("source", 3);
            obj.put("biztype", 2);
            // A distance is only meaningful while the puzzle is on screen; otherwise an earlier
            // drag value is discarded so the request counts as a plain one.
            if (!slideVerifyPop.getPop().isShowing()) {
                mDistance = -1;
            }
            obj.put("x", mDistance);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://api.service.example:8080/client_new/v1/captcha/sendCaptcha", obj.toString(), kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.service.example:8080/client_new/v1/captcha/sendCaptcha", obj.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Email values are read fresh from the fields, but phone values come from the fields cached by
     * checkMobileData. In email mode "smscode" is put as null, which org.json treats as removing
     * the key.
     */
    private void register() {
        inputEmailAddress = mEmailAddress.getText().toString().trim();
        inputPassword = mPassword.getText().toString().trim();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject data = new JSONObject();
        try {
            data.put("source", 3);
            data.put("username", isNormalReg ? inputEmailAddress : inputPhoneString);
            data.put("password", isNormalReg ? inputPassword : inputPhonePassword);
            data.put("smscode", isNormalReg ? null : inputPhoneVerifyCode);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, "Exception");
        }
        // Cancelling the earlier register task keeps a second tap from leaving two register
        // requests running at once.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(REGISTER_ID, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute("https://api.service.example:8080/client_new/v1/user/register", data.toString(), kw, sid);
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.service.example:8080/client_new/v1/user/register", data.toString(), kw, sid);
        }
        // The dialog is shown after the task starts and hidden at the top of onSuccess or in
        // onException.
        showInfoProgressDialog();
    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        hideInfoProgressDialog();
        if (!isFinishing()) {
            if (id == REGISTER_ID) {
                String flag = json.optString("flag");
                // On this flag the account and login type "P" are committed to the shared settings
                // before finish(), so the next screen can read them.
                if ("00-00".equals(flag)) {
                    registerSuccess = true;
                    Util.hideSoftInputFromWindow(this, mEmailAddress);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString("account", inputPhoneString);
                    editor.putString("logintype", "P");
                    editor.commit();
                    finish();
                } else {
                    String msg = json.optString("msg", "");
                    mEmailAddress.requestFocus();
                    registerSuccess = false;
                    showToast(msg);
                }
            } else if (id == TASK_GET_CODE) {
                // The code-request reply is handled by its "flag" value; several branches act only
                // while the puzzle popup is showing.
                if (mProgressDialog!=null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                String flag = json.optString("flag");
                String msg = json.optString("msg");
                // Countdown and button disabling happen only when the popup is showing; a success
                // on the first plain request, with no popup, changes nothing here.
                if ("00-00".equals(flag)) {
                    if(slideVerifyPop.getPop().isShowing()){
                        slideVerifyPop.verifySucess();
                        GetVerifiCodeBtn.setEnabled(false);
                        handler.sendEmptyMessage(WAIT_TIME);
                        timeToResend = WAIT_TIME;
                    }
                } else if ("99-99".equals(flag)) {
                    if(slideVerifyPop.getPop().isShowing()){
                        slideVerifyPop.dismiss();
                        showToast(msg);
                    }
                } else if ("10-09".equals(flag) || "10-11".equals(flag)) {
                    boolean isNeedRefresh = "10-11".equals(flag) ? true : false;
                    urlList.clear();
                    urlList.add(json.optString("completeImage"));
                    urlList.add(json.optString("incompleteImage"));
                    urlList.add(json.optString("puzzleImage"));
                    slideVerifyPop.setInfo(mEtPhone.getText().toString(), 1, isNeedRefresh);
                    slideVerifyPop.loadUnit(urlList);
                    slideVerifyPop.getPop().showAtLocation(GetVerifiCodeBtn, Gravity.CENTER,0, 0);
                } else if ("10-08".equals(flag)) {
                    if(slideVerifyPop.getPop().isShowing()){
                        slideVerifyPop.verifyFail();
                    }
                } else {
                    if(slideVerifyPop.getPop().isShowing()){
                        slideVerifyPop.dismiss();
                    }
                    showToast(msg);
                }
            }
        }
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (slideVerifyPop.getPop().isShowing()) {
                slideVerifyPop.dismiss();
            }
            if (mProgressDialog!=null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (id == REGISTER_ID) {
                boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
                if (!isNetwork) {
                    showToast(R.string.connect_server_failed);
                } else {
                    showToast("注册失败，请稍后再试");
                }
            } else if (id == TASK_GET_CODE) {
                if (mProgressDialog!=null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                showToast(R.string.error_msg_26);
                // With the count at zero, any pending handler tick restores the get-code button
                // instead of counting down.
                timeToResend = 0;
            }
        }
    }

    /**
     * Each tick shows the remaining count, decrements it and posts the next tick 1000 ms later;
     * the message value is not read. Starting at 60, the button reads "(60)" down to "(1)", and
     * the tick that finds 0 shows the plain resend text and enables the button.
     */
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(timeToResend == 0){
                GetVerifiCodeBtn.setTextColor(Color.parseColor("#6BABFF"));
                GetVerifiCodeBtn.setText("重新获取");
                GetVerifiCodeBtn.setEnabled(true);
            }else {
                GetVerifiCodeBtn.setTextColor(Color.parseColor("#999999"));
                GetVerifiCodeBtn.setText("重新获取" + "("+  timeToResend + ")");
                timeToResend--;
                handler.sendEmptyMessageDelayed(timeToResend, 1000);
            }
        }
    };

    /**
     * CLEAR_TOP brings an existing MainActivity to the top instead of stacking a new one;
     * setFragmentShow(6) runs before this activity finishes.
     */
    private void returnToCenter() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setFragmentShow(6);
        finish();
    }

    /**
     * Rebuilds the suggestion rows from scratch and leaves the layout hidden when the list is
     * empty. Tapping a row fills the email field, clears all suggestions and puts the cursor at
     * the end of the text.
     */
    private void addTextViewInLayout(List<String> addEmailAddress) {
        mEmailAddressLayout.removeAllViews();
        mEmailAddressLayout.setVisibility(View.GONE);
        if (addEmailAddress.size() != 0) {
            mEmailAddressLayout.setVisibility(View.VISIBLE);
            for (final String emailName : addEmailAddress) {
                TextView mEmail = new TextView(this);
                mEmail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mEmail.setPadding(10, 10, 0, 10);
                mEmail.setText(emailName);
                mEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用选中的邮箱地址填充输入框
                        emailAddressList.clear();
                        mEmailAddressLayout.removeAllViews();
                        mEmailAddressLayout.setVisibility(View.GONE);
                        mEmailAddress.setText(emailName);
                        mEmailAddress.setSelection(mEmailAddress.getText().toString().length());
                    }
                });
                mEmailAddressLayout.addView(mEmail, mEmailAddressLayout.getChildCount());
                mEmailAddressLayout.invalidate();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputEmail = mEmailAddress.getText().toString();
        List<String> showEmailAddress = new ArrayList<String>();
        if (inputEmail.contains("@")) {
            int counts = 0;
            String inputEmailTest = inputEmail;
            // 统计字符串中字符“@”出现的次数
            while (inputEmailTest.indexOf("@") != -1) {
                counts++;
                inputEmailTest = inputEmailTest.substring(inputEmailTest.indexOf("@") + 1);
            }
            if (counts <= 1) {
                if (inputEmail.endsWith("@")) {
                    // 根据输入的邮箱自动补全输入框的内容
                    emailAddressList.clear();
                    emailAddressList.add(inputEmail + "163.com");
                    emailAddressList.add(inputEmail + "126.com");
                    emailAddressList.add(inputEmail + "qq.com");
                    emailAddressList.add(inputEmail + "hotmail.com");
                    emailAddressList.add(inputEmail + "gmail.com");
                }
                // Without a trailing "@", the candidates from the last "@" input are still in the
                // list, so filtering narrows them as the user keeps typing.
                for (String emailName : emailAddressList) {
                    if (emailName.startsWith(inputEmail)) {
                        showEmailAddress.add(emailName);
                    }
                    if (emailName.equals(inputEmail)) {
                        emailAddressList.clear();
                        mEmailAddressLayout.removeAllViews();
                        mEmailAddressLayout.setVisibility(View.GONE);
                        return;
                    }
                }
                addTextViewInLayout(showEmailAddress);
            } else {
                emailAddressList.clear();
                mEmailAddressLayout.removeAllViews();
                mEmailAddressLayout.setVisibility(View.GONE);
            }
        } else {
            emailAddressList.clear();
            mEmailAddressLayout.removeAllViews();
            mEmailAddressLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onReturn either navigates or finishes, and the key is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onReturn();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a successful registration the user goes to MainActivity; otherwise the screen just
     * closes.
     */
    private void onReturn() {
        if (registerSuccess) {
            returnToCenter();
        } else {
            finish();
        }
    }
}
