/*
 * Runs the login screen: password login, an SMS code request that can be gated by an image captcha
 * dialog, and QQ or WeChat sign-in through ShareSDK. Each network request is an HttpTask built
 * with a numeric id. That id comes back to onSuccess or onException, which branch on it and then
 * on the server's "flag" string. A successful login fills AccountInfo through readAccountInfo,
 * persists the account with saveData, sets a result for the caller, registers the phone number for
 * push and usually finishes. The click handlers, the countdown handler and the response callbacks
 * share state through userId, password, mDistance, timeToResend and isTimeMin.
 */
package cn.com.altara.client12580;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.push.PushApi;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalDialog;
import cn.com.altara.client12580.widget.SlideVerifyPop;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TargetApi(11) covers calls such as executeOnExecutor, which login only makes after checking the
 * running SDK version.
 */
@TargetApi(11)
public class LoginActivity extends BaseActivity implements HttpTaskListener, PlatformActionListener {

    private static final String TAG = "Test";
    private static final int WAIT_TIME = 60;
    /**
     * The TASK_ ids and LOGIN_WITH_PWD (0) go to HttpTask and return as the id of onSuccess or
     * onException. Request codes and MSG_ codes are separate spaces, so shared numbers such as 1,
     * 7 and 8 never collide.
     */
    private static final int TASK_GET_CODE = 1;
    private static final int TASK_CONFIRM_VERIFY = 7;
    private static final int TASK_THIRD_LOGIN = 8;//第三方登陆
    /**
     * Request codes for startActivityForResult, handled in onActivityResult.
     */
    private static final int LOGIN_ACCOUNT_UP = 200;
    private static final int BIND_PHONE_CODE = 201;
    private static final int LOGIN_WITH_PWD = 0;
    private static final int LOGIN_VERTIF_REQUESTCODE = 1;
    /**
     * Message codes for handlerA. Only MSG_LOGIN and MSG_USERID_FOUND are acted on; the others
     * reach its default branch.
     */
    private static final int MSG_AUTH_CANCEL = 7;
    private static final int MSG_AUTH_ERROR = 8;
    private static final int MSG_AUTH_COMPLETE = 6;
    private static final int MSG_LOGIN = 5;
    private static final int MSG_USERID_FOUND = 4;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * Points at the most recently created screen. onCreate sets it last, and onDestroy clears it
     * only while it still refers to the destroyed instance, so a newer screen stays registered.
     */
    public static LoginActivity instance = null;
    private static final String LOG_TAG = "LoginActivity";
    private Button mLoginBtn;
    private Button mGetVerifyBtnLogin;
    private TextView mRegister;
    private TextView mNowRegister;
    private EditText etVerifyCode;
    private LinearLayout llCancel, llEnter;
    private TextView mFindPassword;
    private TextView mLoginByNormalTv, mLoginByPhoneTv;
    private RelativeLayout mLoginByPhoneLayout, mLoginByNormalLayout;
    private RelativeLayout mLoginByPhoneBottomLayout, mLoginByNormalBottomLayout;
    private ImageView mLoginByNormalArrow, mLoginByPhoneArrow;
    private EditText mUserPhoneIdText, mUserPhonePassordText;

    private CheckBox mAutoLoginCheckBox;
    private Dialog dialog;
    private SlideVerifyPop slideVerifyPop;
    private ImageView imgVerify;
    private LinearLayout llRefresh, llCheckBox;
    /**
     * Set from FUSION_FLAG in each successful login response.
     */
    private int fusionFlag;
    /**
     * Seconds left before another code may be requested. The countdown handler decrements it, and
     * failing response branches set it to 0 so the next tick ends the countdown and re-enables the
     * button.
     */
    private int timeToResend = WAIT_TIME;
    private String fusionTerminal;
    private String fusionMail;
    /**
     * Platform user id from ShareSDK, set in onComplete and sent by thirdLogin. It is also passed
     * to BindPhoneActivity when the server asks for a phone binding.
     */
    private String thirdId;
    private String thirdType;

    private HttpTask task;
    private NormalDialog mDialog;
    /**
     * True while a countdown runs. The phone text watcher checks it so that typing a valid number
     * does not re-enable the code button mid-countdown.
     */
    private Boolean isTimeMin = false;
    private Boolean isInJs = false;

    private String comeFrom;
    private String comeFromCanyin;
    private String loginTypeNew, alert;
    @Bind(R.id.tvTuShi)
    TextView tvTuShi;
    @Bind(R.id.delete_edit)
    LinearLayout deleteEdit;
    private String userId, password;
    /**
     * Slider offset from the puzzle popup; -1 means no slider verification. login() forces -1
     * whenever the popup is not showing.
     */
    private float mDistance = -1;
    /**
     * Holds the complete, incomplete and puzzle image URLs of a slider challenge, in that order,
     * for SlideVerifyPop.loadUnit.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Resend countdown. Each message relabels the button with the remaining seconds and reposts
     * itself one second later until timeToResend is 0. From 60, the first message shows 60 and
     * leaves 59, so the 61st message, about 60 seconds later, re-enables the button.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (timeToResend == 0) {
                mGetVerifyBtnLogin.setText("重新获取");
                mGetVerifyBtnLogin.setEnabled(true);
                isTimeMin = false;
            } else {
                mGetVerifyBtnLogin.setText("重新获取(" + timeToResend + ")");
                timeToResend--;
                // The what argument only carries the current count; handleMessage reads the field,
                // not msg.what.
                handler.sendEmptyMessageDelayed(timeToResend, 1000);
                isTimeMin = true;
            }
        }

        ;
    };
    private ProgressDialog mProgressDialog;
    private String model;//设备名
    /**
     * Blocks repeat taps while a QQ or WeChat authorization runs. onClick clears these flags when
     * it starts an attempt, and onResume sets them back.
     */
    private boolean isQQoncl = true;
    private boolean isWeichatoncl = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds before initView because the phone text watcher uses the bound
        // deleteEdit view. ShareSDK is initialized before onClick looks up any platform.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        initView();
        initData();
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms both third-party buttons whenever the screen returns to the front. Without this,
        // a cancelled or failed authorization would leave them ignoring taps.
        isQQoncl = true;
        isWeichatoncl = true;
    }


    private void initView() {

        // Registers this activity as the click listener for each view below, so every tap goes
        // through onClick.
        findViewById(R.id.head_register).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        mGetVerifyBtnLogin = (Button) findViewById(R.id.btn_getverificode_login);
        mGetVerifyBtnLogin.setOnClickListener(this);
        mUserPhoneIdText = (EditText) findViewById(R.id.et_id_phone);
        mUserPhonePassordText = (EditText) findViewById(R.id.et_password_phone);
        if (Util.isInJs(LoginActivity.this)) {
            isInJs = true;
        } else {
            isInJs = false;
        }
        mUserPhoneIdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(TAG, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                LogUtil.d(TAG, "beforeTextChanged:" + s + "-" + start + "-" + count
                        + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                LogUtil.d(TAG, "onTextChanged:" + s + "--" + start + "-" + before
                        + "-" + count);
                // The clear button is visible only while the account field has text.
                if (s.length() > 0) {
                    deleteEdit.setVisibility(View.VISIBLE);
                } else {
                    deleteEdit.setVisibility(View.GONE);
                }
                String testMobileNo = mUserPhoneIdText.getText().toString();
                // A valid mobile number re-enables the code button only when no countdown is
                // running, so the countdown's disabled state is kept.
                if (Util.isMobile(testMobileNo) && !isTimeMin) {
                    mGetVerifyBtnLogin.setText("获取验证码");
                    mGetVerifyBtnLogin.setEnabled(true);
                }
            }
        });

        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);
        mAutoLoginCheckBox = (CheckBox) findViewById(R.id.autoLogin);
        llCheckBox = (LinearLayout) findViewById(R.id.llCheckBox);
        llCheckBox.setOnClickListener(this);

        findViewById(R.id.forget).setOnClickListener(this);
        findViewById(R.id.loginbysms).setOnClickListener(this);

        // Both listener arguments are this activity, so the dialog's buttons are handled by
        // onClick.
        mDialog = new NormalDialog(1, this);
        mDialog.setOnclickListener(this, this);

        findViewById(R.id.llWeichat).setOnClickListener(this);
        findViewById(R.id.llQQ).setOnClickListener(this);
        // onClick compares this brand string with "alps" to choose qqLoginSSO over qqLogin.
        model = android.os.Build.BRAND;
        slideVerifyPop = new SlideVerifyPop(this);
        // After the slider is solved, login() runs again with the measured distance. It reuses the
        // userId and password captured when the login button was tapped.
        slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
            @Override
            public void doRequest(float distance) {
                mDistance = distance;
                login();
            }
        });
        // Spinner shown during a password login. It cannot be cancelled, so it stays until
        // onSuccess or onException dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在登录");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
    }

    private void initData() {
        // Prefills the account from the cached user code and puts the cursor after it.
        if (!Util.isEmpty(BaseActivity.userCode)) {
            mUserPhoneIdText.setText(BaseActivity.userCode);
            mUserPhoneIdText.setSelection(mUserPhoneIdText.getText().toString().length());
            userId = BaseActivity.userCode;
        }
        Intent intent = getIntent();
        if (intent != null) {
            comeFrom = intent.getStringExtra("COMEFROM");
            comeFromCanyin = intent.getStringExtra("umessage");
            // A launch from ReceiveExternalCallActivity logs in with the stored session through
            // autologin() when one exists. Otherwise it fills both fields with the cached id and
            // password.
            if (!Util.isEmpty(comeFrom) && "ReceiveExternalCallActivity".equals(comeFrom)) {
                LogUtil.d(LOG_TAG, "comeFrom:" + "ReceiveExternalCallActivity");
                String session = PreferenceUtil.getValue(this, "store_alliance", "SESSION_LOGIN", "");
                if (Util.isNotEmpty(session)) {
                    autologin();
                } else {
                    userId = BaseActivity.userCode;
                    password = BaseActivity.password;
                    mUserPhoneIdText.setText(userId);
                    mUserPhonePassordText.setText(password);

                }
            }
        }
    }

    // 验证登录用户名、密码
    private boolean checkNormalData() {
        // Returns true only when both trimmed fields are non-empty. Otherwise it sets an error on
        // the first empty field, account before password, and focuses that field.
        boolean ret = false;
        String userNormalId = mUserPhoneIdText.getText().toString().trim();
        String UserNormalPassword = mUserPhonePassordText.getText().toString()
                .trim();

        if (Util.isEmpty(userNormalId)) {
            mUserPhoneIdText.setError(Util
                    .getTextError("请输入账号或密码"));
            mUserPhoneIdText.requestFocus();
        } else {
            mUserPhoneIdText.setError(null);
            if (Util.isEmpty(UserNormalPassword)) {
                if (Util.isMobile(userNormalId)) {
                    mUserPhonePassordText.setError(Util
                            .getTextError("请输入账号或密码"));
                } else {
                    mUserPhonePassordText.setError(Util
                            .getTextError("请输入账号或密码"));
                }
                mUserPhonePassordText.requestFocus();
            } else {
                mUserPhonePassordText.setError(null);
                ret = true;
            }
        }
        return ret;

    }

    /**
     * Returns 1 when exactly one value is non-empty, or when both are non-empty and equal. Returns
     * 0 when both are empty or both are set but differ. Example: ("x", "") gives 1, ("x", "x")
     * gives 1, ("x", "y") gives 0 and ("", "") gives 0.
     */
    public int judgeNumber(String one, String two) {
        if ((!Util.isEmpty(one) && Util.isEmpty(two)) || (!Util.isEmpty(two) && Util.isEmpty(one)) || (!Util.isEmpty(two) && !Util.isEmpty(one) && two.equals(one))) {
            return 1;
        }
        return 0;
    }

    /**
     * Single dispatcher for the views wired in initView and showDialog and for mDialog's buttons.
     * ButterKnife also routes taps on the password field here; its id matches no case, so they do
     * nothing.
     */
    @Override
    @OnClick(R.id.et_password_phone)
    public void onClick(View v) {
        switch (v.getId()) {
        // The captcha dialog's refresh link reruns sendVerify, which validates the number again
        // and restarts the countdown.
        case R.id.llRefresh:
            sendVerify();
            break;
        case R.id.btn_getverificode_login:
            Util.uMengLog(LoginActivity.this, "获取验证码", "LoginActivity");
            sendVerify();
            break;
        case R.id.loginbysms:
            Util.uMengLog(LoginActivity.this, "短信验证码登录按钮", "LoginActivity");
            Intent intent = new Intent(this, LoginBySmsActivity.class);
            // The typed text is passed on only when it is a valid mobile number; otherwise the
            // extra is an empty string.
            String phoneNum = checkMobilePhone();
            intent.putExtra("phoneNum", phoneNum);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        case R.id.forget:
            Util.uMengLog(LoginActivity.this, "重置按钮", "LoginActivity");
            Intent is = new Intent(this, ResetPasswordActivity.class);
            is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(is);
            break;
        case R.id.llCheckBox:
            // Toggling from the surrounding layout makes the whole row tappable, not just the box.
            if (mAutoLoginCheckBox.isChecked()) {
                mAutoLoginCheckBox.setChecked(false);
            } else {
                mAutoLoginCheckBox.setChecked(true);
            }
            break;
        case R.id.llWeichat:
            if (isWeichatoncl) {
                // thirdType is later sent by thirdLogin. The stored WeChat account is removed
                // first, so authorization does not reuse earlier credentials.
                thirdType = "2";
                if (isWeixinAvilible(this)) {
                    Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                    weChat.removeAccount();
                    authorize(weChat);
                    isWeichatoncl = false;
                } else {
                    showToast("您尚未安装微信客户端");
                    isWeichatoncl = true;
                }
            }
            break;
        case R.id.llQQ:
            if (isQQoncl) {
                thirdType = "1";
                // Devices whose brand is "alps" take qqLoginSSO, which also turns SSO on after
                // starting authorization.
                if ("alps".equals(model)) {
                    qqLoginSSO();
                } else {
                    qqLogin();
                }
                // The guard is set even when authorization does not start, so further QQ taps are
                // ignored until onResume.
                isQQoncl = false;
            }
            break;
        case R.id.head_register:
            Util.uMengLog(LoginActivity.this, "注册按钮", "LoginActivity");
            Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            break;
        case R.id.btn_return:
            finish();
            break;
        case R.id.delete_edit:
            mUserPhoneIdText.setText("");
            mUserPhoneIdText.setError(null);
            break;
        case R.id.btn_login:
            Util.uMengLog(LoginActivity.this, "登录按钮", "LoginActivity");
            // Login proceeds only when this activity is the top activity of the running task;
            // otherwise the tap is ignored without feedback.
            boolean firstLaunch = isAppOnForeground();
            if (firstLaunch) {
                Boolean isChecked = mAutoLoginCheckBox.isChecked();
                if (isChecked) {
                    UMengUtil.onEvent(LoginActivity.this, "loginAutochecked");
                }
                if (checkNormalData()) {
                    // Spaces inside the account are stripped, so "ab cd" is sent as "abcd". The
                    // button stays disabled until the reply or failure re-enables it, which stops
                    // a second tap from starting another login.
                    userId = mUserPhoneIdText.getText().toString().trim().replaceAll(" ","");
                    password = mUserPhonePassordText.getText().toString().trim();
                    Util.hideSoftInputFromWindow(this, mUserPhoneIdText);
                    mLoginBtn.setEnabled(false);
                    mProgressDialog.show();
                    login();
                }

            }

            break;
        case R.id.btn_continue:
            // Compares the account's phone and email with fusionTerminal and fusionMail. When both
            // pairs give 1, AccountUpActivity gets one value per field: the account's own if
            // present, else the fusion value. Otherwise AccountUpMoreActivity receives both sides.
            // The result returns as LOGIN_ACCOUNT_UP.
            int phoneNumber = judgeNumber(AccountInfo.terminalId, fusionTerminal);
            int MailNumber = judgeNumber(AccountInfo.email, fusionMail);
            if (phoneNumber == 1 && MailNumber == 1) {
                Intent continu = new Intent(this, AccountUpActivity.class);
                if (Util.isNotEmpty(AccountInfo.terminalId)) {
                    continu.putExtra("terminal", AccountInfo.terminalId);
                } else {
                    continu.putExtra("terminal", fusionTerminal);
                }
                if (Util.isNotEmpty(AccountInfo.email)) {
                    continu.putExtra("mail", AccountInfo.email);
                } else {
                    continu.putExtra("mail", fusionMail);
                }
                // This assigns the intent local declared in the loginbysms case; it is in scope
                // for the whole switch body.
                intent = continu;
            } else {
                Intent continu = new Intent(this, AccountUpMoreActivity.class);
                continu.putExtra("terminal", AccountInfo.terminalId);
                continu.putExtra("fusionTerminal", fusionTerminal);
                continu.putExtra("mail", AccountInfo.email);
                continu.putExtra("fusionMail", fusionMail);
                intent = continu;
            }
            intent.putExtra("id", AccountInfo.mallUserId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, LOGIN_ACCOUNT_UP);
            mDialog.dismiss();
            break;
        case R.id.btn_refuse:
            if (mDialog != null) {
                mDialog.dismiss();
            }

            // Declining returns the current account to the caller as RESULT_CODE. When a phone
            // number is known, it also registers that number for push and starts the push service,
            // then the screen closes.
            intent = new Intent();
            // A null uid is sent as an empty string; the other extras are passed as they are.
            intent.putExtra("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
            intent.putExtra("PHONE", AccountInfo.terminalId);
            intent.putExtra("E_MAIL", AccountInfo.email);
            intent.putExtra("NAME", AccountInfo.userName);
            intent.putExtra("MALL_ID", AccountInfo.mallUserId);
            setResult(RESULT_CODE, intent);

            if (!Util.isEmpty(AccountInfo.terminalId) && AccountInfo.terminalId.length() > 0) {
                XGPushManager.registerPush(getApplicationContext(), AccountInfo.terminalId);
                Context mContext = getApplicationContext();
                Intent service = new Intent(mContext, XGPushService.class);
                mContext.startService(service);
            }
            finish();
            break;
        case R.id.llCancel:
            dialog.dismiss();
            break;
        case R.id.llEnter:
            // An empty captcha entry keeps the dialog open with focus on the field; otherwise
            // confirmVerify submits it.
            String verify = etVerifyCode.getText().toString();
            if (!Util.isEmpty(verify)) {
                confirmVerify(verify);
            } else {
                showToast("请输入验证码！");
                etVerifyCode.requestFocus();
            }
            break;
        default:
            break;
        }
    }

    private String checkMobilePhone() {
        // Returns the trimmed text only when it is a valid mobile number; every other case gives
        // an empty string, never null.
        String phoneNum = "";
        phoneNum = mUserPhoneIdText.getText().toString().trim();
        if (Util.isNotEmpty(phoneNum)) {
            if (!Util.isMobile(phoneNum)) {
                phoneNum = "";
            }
        } else {
            phoneNum = "";
        }

        return phoneNum;
    }

    private void authorize(Platform plat) {
        // This activity receives the outcome in onComplete, onError or onCancel, where
        // ACTION_USER_INFOR identifies this showUser request.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    private void qqLogin() {
        // The stored QQ account is removed before the isValid check decides whether authorize() is
        // called. The outcome reaches this activity through the listener.
        Platform plat = ShareSDK.getPlatform(this, QQ.NAME);
        plat.removeAccount();
        plat.setPlatformActionListener(this);
        if (!plat.isValid()) {
            plat.authorize();
        }
    }

    private void qqLoginSSO() {
        // Same steps as qqLogin, except that SSO is switched on after authorize() has been called.
        Platform plat = ShareSDK.getPlatform(this, QQ.NAME);
        plat.removeAccount();
        plat.setPlatformActionListener(this);
        if (!plat.isValid()) {
            plat.authorize();
        }
        plat.SSOSetting(true);
    }

    /**
     * 执行登录
     */
    private void login() {
        // Builds the password login body: user id, password, fixed type, source and biztype
        // values, the device id, and x for the slider offset. kw and sid travel as HttpTask
        // arguments next to the URL and body. The reply returns with id LOGIN_WITH_PWD.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this,
                "store_alliance", "SID", "");
        JSONObject data = new JSONObject();
        try {
            data.put("username", userId);
            data.put("password", password);
            // An earlier slider distance would otherwise be resent. x keeps a real value only when
            // SlideVerifyPop's callback calls this method with the popup open.
            if(!slideVerifyPop.getPop().isShowing())
                mDistance = -1;
            data.put("type", 2);
            data.put("x", mDistance);
            data.put("source", 3);
            data.put("biztype", 1);
            data.put("IMEI", new PhoneUtil(this).getDeviceId());
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
        // 取消尚未完成的登录请求
        if (task != null) {
            task.cancel(true);
        }
        // Starts the duration event that onSuccess and onException end for LOGIN_WITH_PWD.
        TrackUtil.onEventStart(this, "event_login_duration", "flag", "", "", "", "",
                "", "");
        task = new HttpTask(LOGIN_WITH_PWD, this);
        // From Honeycomb on, AsyncTask.execute runs tasks one after another. The thread pool is
        // requested so the login does not wait behind other tasks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(new String[]{"https://api.service.example:8080/client_new/v1/user/login", data.toString(),
                    kw, sid});
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                    "https://api.service.example:8080/client_new/v1/user/login", data.toString(), kw, sid});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The caller then sees RESULT_FAIL unless a later setResult
        // replaces it.
        if (4 == keyCode) {
            setResult(RESULT_FAIL);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles replies by task id, then by flag. For third-party login, 00-01 opens
     * BindPhoneActivity with thirdId and the type, expecting BIND_PHONE_CODE. 00-00 with isLogin
     * true runs the same success steps as a password login.
     */
    @Override
    public void onSuccess(int id, JSONObject json) {
        hideInfoProgressDialog();
        if (id == TASK_THIRD_LOGIN) {
            String flag = json.optString("flag");
            if ("00-01".equals(flag)) {
                Intent intent = new Intent();
                intent.setClass(this, BindPhoneActivity.class);
                intent.putExtra("thirdId", thirdId);
                intent.putExtra("type", thirdType);
                startActivityForResult(intent, BIND_PHONE_CODE);
            } else if ("00-00".equals(flag)) {
                TrackUtil.onEventEnd(this, "event_login_duration", "flag");
                boolean success = json.optBoolean("isLogin", false);
                if (success) {
                    PreferenceUtil.saveValue(this, "store_alliance",
                            "auto_by_imsi", false);
                    // autoLoginFlag makes saveData store the session and keep the password in
                    // BaseActivity.
                    autoLoginFlag = true;
                    readAccountInfo(json);

                    loginTypeNew = json.optString("TYPE");
                    fusionFlag = json.optInt("FUSION_FLAG");
                    saveData();
                    // This local shadows the comeFrom field and is read again from the launching
                    // intent.
                    String comeFrom = getIntent().getStringExtra("COMEFROM");
                    if ("ReceiveExternalCallActivity".equals(comeFrom)
                            || "handerEvent".equals(comeFrom)) {
                        // Callers from ReceiveExternalCallActivity or handerEvent get the
                        // bind-phone dialog when no phone number is known; otherwise the screen
                        // closes. Other callers receive RESULT_CODE with the account fields.
                        if ((AccountInfo.isLogon && AccountInfo.terminalId == null)
                          || AccountInfo.terminalId.length() == 0)
                        {
                            showDialog(DIALOG_BIND_PHONE);
                        } else
                            finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("U_ID",
                                AccountInfo.uid == null ? "" : AccountInfo.uid);
                        intent.putExtra("PHONE", AccountInfo.terminalId);
                        intent.putExtra("E_MAIL", AccountInfo.email);
                        intent.putExtra("NAME", AccountInfo.userName);
                        intent.putExtra("MALL_ID", AccountInfo.mallUserId);
                        setResult(RESULT_CODE, intent);
                    }

                    // Push registration uses the phone number as the account. After it succeeds,
                    // PushApi.batchTag sends the area tag to the server, and a successful reply
                    // sets the same tag on the device. Failures in either step are ignored.
                    if (!Util.isEmpty(AccountInfo.terminalId)
                            && AccountInfo.terminalId.length() > 0) {
                        XGPushManager.registerPush(getApplicationContext(),
                                AccountInfo.terminalId, new XGIOperateCallback() {

                                    @Override
                                    public void onSuccess(Object data, int flag) {
                                        PushApi pa = new PushApi(getApplicationContext(),
                                                new HttpTaskListener() {

                                                    @Override
                                                    public void onSuccess(int taskId,
                                                            JSONObject jsonObject) {
                                                        XGPushManager.setTag(
                                                                LoginActivity.this,
                                                                "gsd_" + AccountInfo.AREA_CODE);
                                                    }

                                                    @Override
                                                    public void onException(int taskId) {
                                                    }
                                                });
                                        pa.batchTag(("gsd_" + AccountInfo.AREA_CODE));
                                        LogUtil.e(LOG_TAG, "gsd_"
                                                + AccountInfo.AREA_CODE);
                                    }

                                    @Override
                                    public void onFail(Object data, int errCode, String msg) {
                                    }

                                });
                    }
                    // 不是从外部调用进入的，就finish
                    if (!"ReceiveExternalCallActivity".equals(comeFrom))
                        finish();
                } else {
                    // A refused login clears the cached login type, user code and password, and
                    // removes the saved password, so a later initData has nothing to prefill.
                    String msg = json.optString("msg", "");
                    BaseActivity.loginType = null;
                    BaseActivity.userCode = null;
                    setting.edit().remove("password").commit();
                    BaseActivity.password = "";
                    if ("10-04".equals(flag)) {
                        showToast(R.string.error_msg_20);
                    } else if ("10-10".equals(flag)) {
                        showToast(msg);

                    } else if ("99-99".equals(flag)) {
                        showToast("服务器忙，请稍后再来");
                    } else if ("61-01".equals(flag)) {
                        showToast("验证码错误");
                    } else {
                        showToast("服务器忙，请稍后再来");
                    }
                }
            }
        } else if (id == TASK_CONFIRM_VERIFY) {
            // Reply to a submitted image captcha. 00-00 means the code was sent, so the dialog
            // closes and the countdown restarts. 00-01 shows the server's message. Any other flag
            // clears the entry and loads the new image from imageCaptcha.
            String flag = json.optString("flag");
            String msg = json.optString("msg");
            if ("00-00".equals(flag)) {
                dialog.dismiss();
                showToast(getString(R.string.sendmsg_success));
                // The handler reads timeToResend, reset next to WAIT_TIME, rather than the
                // message's what value.
                handler.sendEmptyMessage(WAIT_TIME);
                timeToResend = WAIT_TIME;
                mGetVerifyBtnLogin.setEnabled(false);
            } else if ("00-01".equals(flag)) {
                showToast(msg);
                // Setting 0 makes the next countdown tick stop and re-enable the code button.
                timeToResend = 0;
            } else {
                showToast("验证失败，请重新输入！");
                String verifyCode = json.optString("imageCaptcha");
                etVerifyCode.setText("");
                imgVerify.setImageBitmap(stringtoBitmap(verifyCode));
                timeToResend = 0;
            }
        } else if (id == TASK_GET_CODE) {
            try {
                // getString throws when flag or msg is missing. The catch swallows it, so that
                // reply changes nothing and the countdown keeps running.
                String flag = json.getString("flag");
                String msg = json.getString("msg");
                if ("00-00".equals(flag)) {

                    showToast(getString(R.string.sendmsg_success));
                } else if ("99-99".equals(flag)) {
                    showToast(R.string.error_msg_26);
                    timeToResend = 0;
                } else if ("00-01".equals(flag)) {
                    showToast(msg);
                    timeToResend = 0;
                } else if ("00-02".equals(flag)) {
                    // 00-02 means an image captcha is needed. An open dialog just swaps in the new
                    // image; otherwise showDialog builds or reopens it. The countdown is cut short
                    // because no code was sent.
                    String imageCaptcha = json.optString("imageCaptcha");
                    if (dialog != null && dialog.isShowing()) {
                        etVerifyCode.setText("");
                        imgVerify.setImageBitmap(stringtoBitmap(imageCaptcha));
                    } else {
                        showDialog(imageCaptcha);
                    }
                    timeToResend = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == LOGIN_WITH_PWD) {
            // Re-enables the button disabled when the login was submitted, whatever the outcome.
            mLoginBtn.setEnabled(true);
            TrackUtil.onEventEnd(this, "event_login_duration", "flag");
            boolean success = json.optBoolean("isLogin", false);
            if (success) {
                mProgressDialog.dismiss();
                showToast("登录成功");
                PreferenceUtil.saveValue(this, "store_alliance",
                        "auto_by_imsi", false);
                // A login triggered from the slider marks the puzzle as solved.
                if (slideVerifyPop.getPop().isShowing()) {
                    slideVerifyPop.verifySucess();
                }
                autoLoginFlag = true;
                readAccountInfo(json);

                loginTypeNew = json.optString("TYPE");
                fusionFlag = json.optInt("FUSION_FLAG");
                saveData();
                // Only a launch whose umessage extra equals "umessage" runs
                // Util.setConstantParameters after saving.
                if (Util.isNotEmpty(comeFromCanyin) && comeFromCanyin.equals("umessage")) {
                    Util.setConstantParameters(this);
                }
                    String comeFrom = getIntent().getStringExtra("COMEFROM");
                if ("ReceiveExternalCallActivity".equals(comeFrom)
                        || "handerEvent".equals(comeFrom)) {
                    if ((AccountInfo.isLogon && AccountInfo.terminalId == null)
                      || AccountInfo.terminalId.length() == 0)
                    {
                        showDialog(DIALOG_BIND_PHONE);
                    } else
                        finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("U_ID",
                            AccountInfo.uid == null ? "" : AccountInfo.uid);
                    intent.putExtra("PHONE", AccountInfo.terminalId);
                    intent.putExtra("E_MAIL", AccountInfo.email);
                    intent.putExtra("NAME", AccountInfo.userName);
                    intent.putExtra("MALL_ID", AccountInfo.mallUserId);
                    setResult(RESULT_CODE, intent);
                }

                if (!Util.isEmpty(AccountInfo.terminalId)
                        && AccountInfo.terminalId.length() > 0) {
                    XGPushManager.registerPush(getApplicationContext(),
                            AccountInfo.terminalId, new XGIOperateCallback() {

                                @Override
                                public void onSuccess(Object data, int flag) {
                                    PushApi pa = new PushApi(getApplicationContext(),
                                            new HttpTaskListener() {

                                                @Override
                                                public void onSuccess(int taskId,
                                                        JSONObject jsonObject) {
                                                    XGPushManager.setTag(
                                                            LoginActivity.this,
                                                            "gsd_" + AccountInfo.AREA_CODE);
                                                }

                                                @Override
                                                public void onException(int taskId) {
                                                }
                                            });
                                    pa.batchTag(("gsd_" + AccountInfo.AREA_CODE));
                                    LogUtil.e(LOG_TAG, "gsd_"
                                            + AccountInfo.AREA_CODE);
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                }

                            });
                }
                // 不是从外部调用进入的，就finish
                if (!"ReceiveExternalCallActivity".equals(comeFrom))
                    finish();
            } else {
                // Every failure first clears the spinner, then drops the cached login type, user
                // code and password, as the third-party branch does.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                String flag = json.optString("flag", "");
                String msg = json.optString("msg", "");
                BaseActivity.loginType = null;
                BaseActivity.userCode = null;
                setting.edit().remove("password").commit();
                BaseActivity.password = "";
                // 10-09 and 10-11 require a slider challenge. The three image URLs are loaded into
                // the popup, which is shown centred over the login button; 10-11 also tells it to
                // refresh. The solved distance returns through doRequest, which calls login()
                // again.
                if ("10-09".equals(flag) || "10-11".equals(flag)) {
                    boolean isNeedRefresh = false;
                    if ("10-11".equals(flag))
                        isNeedRefresh = true;
                    // Cleared first so only the current challenge's three URLs are passed on.
                    urlList.clear();
                    urlList.add(json.optString("completeImage"));
                    urlList.add(json.optString("incompleteImage"));
                    urlList.add(json.optString("puzzleImage"));
                    slideVerifyPop.setInfo(userId, 4, isNeedRefresh);
                    slideVerifyPop.loadUnit(urlList);
                    slideVerifyPop.getPop().showAtLocation(mLoginBtn, Gravity.CENTER, 0, 0);
                } else if ("11-11".equals(flag)) {
                    if (slideVerifyPop.getPop().isShowing()) {
                        slideVerifyPop.verifySucess();
                    }
                    showToast(msg);
                } else if ("10-08".equals(flag)) {
                    if (slideVerifyPop.getPop().isShowing()) {
                        slideVerifyPop.verifyFail();
                    }
                } else {
                    if (slideVerifyPop.getPop().isShowing()) {
                        slideVerifyPop.dismiss();
                    }
                    showToast(msg);
                }
            }
        }
    }

    /**
     * While mDialog is showing, back calls logout(this); otherwise the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (mDialog.isShowing()) {
                logout(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Saves the account and a login type letter to the setting preferences: TYPE 1 maps to N, 2
     * and 3 map to P, and any other value keeps the current loginType. With autoLoginFlag set, the
     * session is saved for autologin, and BaseActivity.password keeps the typed password except
     * for type 3. Without it, the password and session keys are removed. One commit at the end
     * writes every edit.
     */
    private void saveData() {
        SharedPreferences.Editor e = setting.edit();
        BaseActivity.userCode = userId;
        e.putString("account", userId);
        if ("3".equals(loginTypeNew)) {
            loginType = "P";
        } else if ("1".equals(loginTypeNew)) {
            loginType = "N";
        } else if ("2".equals(loginTypeNew)) {
            loginType = "P";
        }
        e.putString("logintype", loginType);
        if (autoLoginFlag) {
            PreferenceUtil.saveValue(this, "store_alliance",
                    "SESSION_LOGIN", AccountInfo.session);
            if (!"3".equals(loginTypeNew)) {
                BaseActivity.password = password;
            }
        } else {
            LogUtil.d(TAG, "NOT MESSAGE");
            e.remove("password");
            e.remove("SESSION_LOGIN");
            BaseActivity.password = null;

        }
        e.commit();
    }

    ;

    /**
     * Request failure path. Nothing happens once the screen is finishing. Otherwise the progress
     * dialogs and the slider close. A code request ends its countdown; a password login re-enables
     * the button and reports either no network or a general failure. Other task ids only get the
     * dialogs closed.
     */
    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        if (slideVerifyPop.getPop().isShowing()) {
            slideVerifyPop.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (id == TASK_GET_CODE) {
            showToast(R.string.error_msg_26);
            timeToResend = 0;
        } else if (id == LOGIN_WITH_PWD) {
            mLoginBtn.setEnabled(true);
            TrackUtil.onEventEnd(this, "event_login_duration", "flag");
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast("登录失败，请稍后再试");
            }
        }
    }

    /**
     * After the base class runs, sets the same result as a successful login, but without MALL_ID.
     */
    @Override
    public void changeActivity() {
        super.changeActivity();
        Intent intent = new Intent();
        intent.putExtra("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
        intent.putExtra("PHONE", AccountInfo.terminalId);
        intent.putExtra("E_MAIL", AccountInfo.email);
        intent.putExtra("NAME", AccountInfo.userName);
        setResult(RESULT_CODE, intent);
    }

    ;

    /**
     * Returning from the account upgrade screen always ends this one with RESULT_CODE and an empty
     * intent, whatever that screen returned. The bind-phone and verification screens close this
     * one only on the listed result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case LOGIN_ACCOUNT_UP:
            Intent intent = new Intent();
            setResult(RESULT_CODE, intent);
            finish();

            break;
        case BIND_PHONE_CODE:
            if (resultCode == BIND_PHONE_THIRD || resultCode == RESULT_CODE) {
                finish();
            }
            break;
        case LOGIN_VERTIF_REQUESTCODE:
            if (resultCode == RESULT_CODE) {
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed so the handler never updates the button after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        ShareSDK.stopSDK(this);
    }

    /**
     * ShareSDK success callback. After the user-info action it posts MSG_AUTH_COMPLETE, which
     * handlerA ignores. For any action, the platform's stored user id becomes thirdId, and a
     * non-empty id posts MSG_LOGIN so thirdLogin runs through handlerA.
     */
    @Override
    public void onComplete(Platform platform, int i,
            HashMap<String, Object> hashMap) {
        LogUtil.d(LOG_TAG, "onComplete -- tester");
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handlerA.sendMessage(msg);
        }
        thirdId = platform.getDb().getUserId();
        if (!Util.isEmpty(thirdId)) {
            Message msg = new Message();
            msg.what = MSG_LOGIN;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handlerA.sendMessage(msg);
        } else {
            showToast("第三方登陆授权失败");
        }
    }

    /**
     * Sends thirdId, thirdType and the app version; the reply arrives as TASK_THIRD_LOGIN. It uses
     * execute rather than the thread pool, so on Honeycomb and later it runs on AsyncTask's serial
     * executor.
     */
    private void thirdLogin() {
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance",
                "SID", "");
        JSONObject data = new JSONObject();
        try {
            data.put("VERSION", Util.getVersionName(this));
            data.put("thirdId", thirdId);
            data.put("thirdType", thirdType);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
        TrackUtil.onEventStart(this, "event_login_duration", "flag", "", "", "", "",
                "", "");
        task = new HttpTask(TASK_THIRD_LOGIN, this);
        task.execute(new String[]{"http://api.service.example:8080/client_new/v1/user/loginByThird", data.toString(),
                kw, sid});
    }

    /**
     * Passes ShareSDK outcomes to the looper of the thread that created the activity. MSG_LOGIN
     * starts thirdLogin, MSG_USERID_FOUND shows a toast, and any other code is ignored.
     */
    private Handler handlerA = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_USERID_FOUND: {
                showToast("用户信息已存在，正在跳转登录操作…");
            }
            break;
            case MSG_LOGIN:
                thirdLogin();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onError(Platform platform, int i, Throwable t) {
        // Only the user-info action posts MSG_AUTH_ERROR, which handlerA ignores. The buttons stay
        // guarded until onResume.
        LogUtil.d(LOG_TAG, "onError -- tester");
        if (i == Platform.ACTION_USER_INFOR) {
            handlerA.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact name match. Returns false when the list is
        // null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        // 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action posts MSG_AUTH_CANCEL, which handlerA ignores. The third-party
        // buttons stay guarded until onResume sets the flags back.
        LogUtil.d(LOG_TAG, "onCancel -- tester");
        if (i == Platform.ACTION_USER_INFOR) {
            handlerA.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    /**
     * Builds the captcha dialog once and reuses it. The first call inflates the layout, keeps the
     * entry, image and refresh views in fields and routes the dialog's buttons to onClick. Later
     * calls only clear the entry and swap the image. This overloads Activity.showDialog(int),
     * which onSuccess calls with DIALOG_BIND_PHONE.
     */
    public void showDialog(String imageCaptcha) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_verification, null);
            etVerifyCode = (EditText) view.findViewById(R.id.etVerifyCode);
            etVerifyCode.setText("");
            llRefresh = (LinearLayout) view.findViewById(R.id.llRefresh);
            imgVerify = (ImageView) view.findViewById(R.id.imgVerify);
            imgVerify.setImageBitmap(stringtoBitmap(imageCaptcha));
            view.findViewById(R.id.llCancel).setOnClickListener(this);
            view.findViewById(R.id.llEnter).setOnClickListener(this);
            llRefresh.setOnClickListener(this);
            dialog.setContentView(view);
            // The dialog's width is set to Util.getWidth, not the default dialog width.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Util.getWidth(this);
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            etVerifyCode.setText("");
            imgVerify.setImageBitmap(stringtoBitmap(imageCaptcha));
        }
        dialog.show();
    }

    /**
     * Decodes a Base64 image. Returns null when the text is null or not valid Base64, because the
     * exception is caught, or when the bytes are not a decodable image. setImageBitmap(null) then
     * leaves the ImageView empty.
     */
    public Bitmap stringtoBitmap(String base64) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Requests an SMS code for the typed number. kw and sid go into the body as CHECK_KW and
     * CHECK_SID, with null turned into empty strings, and are also passed to HttpTask. The reply
     * returns as TASK_GET_CODE.
     */
    private void sendVerify() {
        String tempMobileNo = mUserPhoneIdText.getText().toString();
        // If either mobile check fails, the number is rejected with an error on the field and
        // nothing is sent.
        if (!Util.isMobile(tempMobileNo) || !Util.isMobileNO(tempMobileNo)) {
            mUserPhoneIdText.setError(Util.getTextError(getResources().getString(
                    R.string.mobile_number_invalid)));
            mUserPhoneIdText.requestFocus();
            return;
        } else {
            mUserPhoneIdText.setError(null);
        }
        // The countdown starts and the button is disabled before the request leaves. Reply
        // branches end it early by setting timeToResend to 0.
        handler.sendEmptyMessage(WAIT_TIME);
        timeToResend = WAIT_TIME;
        mGetVerifyBtnLogin.setEnabled(false);
        HttpTask task = new HttpTask(TASK_GET_CODE, this);
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("terminalId", tempMobileNo);
            obj.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this,
                    "store_alliance", "SID", "");

            obj.put("captchaLength", "5");
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            obj.put("type", "3");
            task.execute(new String[]{"http://api.service.example:8080/client_new/v1/captcha/sendCaptcha",
                    obj.toString(), kw, sid});
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Sends the typed image captcha with the number to the same endpoint as sendVerify. The reply,
     * handled as TASK_CONFIRM_VERIFY, starts the countdown only on success.
     */
    private void confirmVerify(String verify) {
        
        String tempMobileNo = mUserPhoneIdText.getText().toString();
        HttpTask task = new HttpTask(TASK_CONFIRM_VERIFY, this);

        try {
            JSONObject obj = new JSONObject();
            obj.put("terminalId", tempMobileNo);
            obj.put("captcha", verify);
            obj.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this,
                    "store_alliance", "SID", "");
            obj.put("captchaLength", "5");
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            obj.put("type", "3");
            task.execute(new String[]{"http://api.service.example:8080/client_new/v1/captcha/sendCaptcha",
                    obj.toString(), kw, sid});
            // This toast appears as soon as the task starts, before any reply.
            showToast(R.string.nowget_verfiy_msg);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Compares the top activity of the most recent running task with this class's fully qualified
     * name. An empty task list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            LogUtil.e("", tasksInfo.get(0).topActivity.getClassName());
            if ("cn.com.altara.client12580.LoginActivity".equals(tasksInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
