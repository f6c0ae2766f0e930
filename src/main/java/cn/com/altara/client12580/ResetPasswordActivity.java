/*
 * Lets a user reset the password for a phone number using an SMS code, with a slider captcha step
 * when the server asks for one. Tapping the get-code label checks the number and calls
 * requestCode(). Its reply, under TASK_GET_CODE, either starts a 60-second resend countdown run by
 * the handler or opens SlideVerifyPop with three images. The slide distance from the popup is
 * stored in mDistance and sent back through requestCode(). Tapping the reset button runs
 * checkData() and posts the new password and code under TASK_LOGIN_ID; a "00-00" flag shows
 * success and closes the activity. onException and onDestroy tear down dialogs and pending
 * countdown messages.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SlideVerifyPop;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements HttpTaskListener {
    private static final String LOG_TAG = "ResetPasswordActivity";
    
    private String codeNumber;
    private TextView mGetVerifyTv;
    private Button mResetPasswordBtn;
    private EditText mMobileNoText, mVertifyCodeText, mPassword;
    private CheckBox chbDES;
    /**
     * Seconds left before a new code may be requested. The handler reads and decrements it, and a
     * value of 0 makes the next tick re-enable the label.
     */
    private int timeToResend = 60;
    private SlideVerifyPop slideVerifyPop;
    /**
     * Slide distance from the captcha popup, where -1 means no slider result. The popup listener
     * sets it, and requestCode() resets it whenever the popup is hidden.
     */
    private float mDistance = -1;
    private static final int TASK_GET_CODE = 0;
    private static final int TASK_LOGIN_ID = 1;
    private static final int WAIT_TIME = 60;
    private ProgressDialog mProgressDialog;
    private List<String> urlList = new ArrayList<String>();
    /**
     * Runs one tick per second. The message's what value is never read; only timeToResend matters.
     * Starting at 60, the label shows 60, then 59, and so on. The tick that finds 0 re-enables the
     * label and schedules nothing further, ending the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (timeToResend == 0) {
                mGetVerifyTv.setTextColor(Color.parseColor("#6BABFF"));
                mGetVerifyTv.setText("重新获取");
                mGetVerifyTv.setEnabled(true);
            } else {
                mGetVerifyTv.setEnabled(false);
                mGetVerifyTv.setTextColor(Color.parseColor("#999999"));
                mGetVerifyTv.setText("重新获取(" + timeToResend + ")");
                timeToResend--;
                handler.sendEmptyMessageDelayed(timeToResend, 1000);
            }
        }
    };

    protected String mobileNo;
    protected String tempMobileNo;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassword);
        initView();
    }


    private void initView() {
        ((TextView) findViewById(R.id.head_title)).setText(getText(R.string.forget_pwd));
        // 返回按钮
        findViewById(R.id.btn_return).setOnClickListener(this);

        mMobileNoText = (EditText) findViewById(R.id.et_phonenum);
        mVertifyCodeText = (EditText) findViewById(R.id.verificode);
        mGetVerifyTv = (TextView) findViewById(R.id.tv_getverificode);
        mGetVerifyTv.setOnClickListener(this);

        mPassword = (EditText) findViewById(R.id.et_passwordNew);
        chbDES = (CheckBox) findViewById(R.id.chbDES);

        mResetPasswordBtn = (Button) findViewById(R.id.resetpasword);
        mResetPasswordBtn.setOnClickListener(this);

        // Swapping the input type shows or hides the typed password. Focus then moves to the
        // checkbox so the field is not left focused.
        chbDES.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.clearFocus();
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.clearFocus();
                }
                chbDES.requestFocus();
            }
        });

        slideVerifyPop = new SlideVerifyPop(this);
        // The popup is still showing when this fires, so requestCode() keeps the given distance
        // instead of resetting it to -1.
        slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
            @Override
            public void doRequest(float distance) {
                mDistance = distance;
                requestCode();
            }
        });

        // Spinner for the code request. It cannot be cancelled by the user and is dismissed in
        // onSuccess or onException.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
    }


    /**
     * 验证输入正确性.
     *
     * @return true 验证成功，false 验证失败
     */
    private boolean checkData() {
        // Never set to true, so every password branch below returns false.
        boolean checkResult = false;

        // Only the password is trimmed; the code and phone number are checked exactly as typed.
        password = mPassword.getText().toString().trim();
        codeNumber = mVertifyCodeText.getText().toString();
        tempMobileNo = mMobileNoText.getText().toString();

        if (Util.isEmpty(tempMobileNo)) {
            showToast("请输入手机号");
            mMobileNoText.requestFocus();
            return false;
        }

        // The code must be exactly five characters, so "1234" or "123456" is rejected here before
        // any password rule runs.
        if (codeNumber == null || codeNumber.length() <= 0) {
            showToast("请输入短信验证码");
            mVertifyCodeText.requestFocus();
            return false;
        } else if (codeNumber.length() != 5) {
            showToast("请输入5位数短信验证码");
            mVertifyCodeText.requestFocus();
            return false;
        }


        // 判断密码是否为空
        if ("".equals(password)) {
            showToast(R.string.error_msg_30);
            mPassword.requestFocus();
            return checkResult;
        } else {
            mPassword.setError(null);
        }
        // 判断密码是否少于6个字符
        if (password != null && password.length() < 6) {
            showToast(R.string.error_msg_30);
            mPassword.requestFocus();
            return checkResult;
        } else {
            mPassword.setError(null);
        }
        // 密码验证规则（必须有数字）
        boolean result = Util.checkPasswordNum(password);
        if (result == false) {
            showToast(R.string.error_msg_31);
            mPassword.requestFocus();
            return checkResult;
        } else {
            mPassword.setError(null);
        }
        // 密码验证规则（必须有字母）
        boolean resultAlph = Util.checkPasswordAlph(password);
        if (resultAlph == false) {
            showToast(R.string.error_msg_32);
            mPassword.requestFocus();
            return checkResult;
        } else {
            mPassword.setError(null);
        }

        // 密码验证规则（特殊字符）
        boolean resultSpec = Util.checkPasswordSpec(password);
        if (resultSpec == false) {
            showToast(R.string.error_msg_33);
            mPassword.setError(Util.getTextError(getString(R.string.error_msg_33)));
            mPassword.requestFocus();
            return checkResult;
        } else {
            mPassword.setError(null);
        }

        // The number's format is checked only after all password rules pass, so a badly formed
        // number with a weak password reports the password error first.
        if (!Util.isMobile(tempMobileNo)) {
            showToast("请输入正确的手机号");
            mMobileNoText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_getverificode: // 获取验证码
                // The number must be non-empty and well formed before the spinner shows and a code
                // is requested.
                tempMobileNo = mMobileNoText.getText().toString();
                if (StringUtils.isEmpty(tempMobileNo)) {
                    showToast("请输入手机号");
                    mMobileNoText.requestFocus();
                } else {
                    if (Util.isMobile(tempMobileNo)) {
                        Util.hideSoftInputFromWindow(this, mMobileNoText);
                        mProgressDialog.setMessage("加载中");
                        mProgressDialog.show();
                        requestCode();
                        // 友盟
                        Util.uMengLog(this, "获取验证码", LOG_TAG);
                    } else {
                        showToast("请输入正确的手机号");
                        mMobileNoText.requestFocus();
                    }
                }
                break;
            case R.id.resetpasword: // 重置密码
                if (checkData()) {
                    // CHECK_KW and CHECK_SID go into the body with null replaced by "", and the
                    // raw values are also passed as extra execute arguments.
                    HttpTask task = new HttpTask(TASK_LOGIN_ID, this);
                    String kw = Util.getVerifyString();
                    String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("source", 3);
                        obj.put("userName", mMobileNoText.getText().toString());
                        obj.put("biztype", 3);
                        obj.put("newPass", password);
                        obj.put("smscode", mVertifyCodeText.getText().toString());
                        obj.put("VERSION", Util.getVersionName(this));
                        obj.put("CHECK_KW", kw == null ? "" : kw);
                        obj.put("CHECK_SID", sid == null ? "" : sid);
                        task.execute(new String[]{"https://hi.service.example:8080/client_new/v1/user/resetUserPass", obj.toString(), kw, sid});
                        // Hidden again at the start of onSuccess or onException for either task
                        // id.
                        showInfoProgressDialog();
                        // 友盟
                        Util.uMengLog(this, "验证并登录", LOG_TAG);
                    } catch (JSONException e) {
                        LogUtil.w(LOG_TAG, e);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        hideInfoProgressDialog();

        if (id == TASK_GET_CODE) {
            // If the activity is closing, the reply is dropped without touching dialogs or the
            // popup.
            if (isFinishing()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            String flag = json.optString("flag");
            String msg = json.optString("msg");
            // On "00-00", the popup success and the countdown happen only while the slider popup
            // is showing. "99-99" and "10-08" mark a failed slide, and any other unlisted flag
            // closes the popup and shows the server message.
            if ("00-00".equals(flag)) {
                if (slideVerifyPop.getPop().isShowing()) {
                    slideVerifyPop.verifySucess();
                    mGetVerifyTv.setEnabled(false);
                    // The message is queued and handled on the main thread after this method
                    // returns, so timeToResend is already 60 when the first tick reads it.
                    handler.sendEmptyMessage(WAIT_TIME);
                    timeToResend = WAIT_TIME;
                }
            } else if ("99-99".equals(flag)) {
                if (slideVerifyPop.getPop().isShowing()) {
                    slideVerifyPop.verifyFail();
                } else {
                    showToast(msg);
                }
            } else if ("10-09".equals(flag) || "10-11".equals(flag)) {
                // "10-11" sets the refresh flag and "10-09" does not. The images are added in the
                // order complete, incomplete, puzzle.
                boolean isNeedRefresh = "10-11".equals(flag);
                urlList.clear();
                urlList.add(json.optString("completeImage"));
                urlList.add(json.optString("incompleteImage"));
                urlList.add(json.optString("puzzleImage"));
                slideVerifyPop.setInfo(mMobileNoText.getText().toString(), 1, isNeedRefresh);
                slideVerifyPop.loadUnit(urlList);
                slideVerifyPop.getPop().showAtLocation(mGetVerifyTv, Gravity.CENTER, 0, 0);
            } else if ("10-08".equals(flag)) {
                if (slideVerifyPop.getPop().isShowing()) {
                    slideVerifyPop.verifyFail();
                }
            } else {
                slideVerifyPop.dismiss();
                showToast(msg);
            }
        } else if (id == TASK_LOGIN_ID) {
            // 字段值校验
            try {
                // getString throws when a key is missing. The exception is caught below and only
                // logged, so no toast appears.
                String flag = json.getString("flag");
                 if ("00-00".equals(flag)) {
                    showToast(R.string.resetpwd_success_msg);
                    finish();
                } else {
                    showToast(json.getString("msg"));
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so the handler does not update views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if (slideVerifyPop.getPop().isShowing()) {
            slideVerifyPop.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (id == TASK_GET_CODE) {
            showToast("验证码请求失败，请稍后重试");
            // A countdown already running shows the retry label on its next tick.
            timeToResend = 0;
        } else if (id == TASK_LOGIN_ID) {
            showToast(R.string.connect_server_failed);
        }

    }

    private void requestCode() {
        HttpTask task = new HttpTask(TASK_GET_CODE, this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", mMobileNoText.getText().toString());
            obj.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            obj.put("source", 3);
            obj.put("biztype", 3);
            // A distance left from an earlier popup is discarded once the popup is closed, so a
            // plain tap on the get-code label never resends an old slide value.
            if (!slideVerifyPop.getPop().isShowing()) {
                mDistance = -1;
            }
            // 未通过滑块验证传值时默认传-1
            obj.put("x", mDistance);
            task.execute(new String[]{"http://hi.service.example:8080/client_new/v1/captcha/sendCaptcha", obj.toString(), kw, sid});
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

}
