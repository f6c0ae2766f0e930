/*
 * Lets the user attach a phone number to a third-party login by requesting an SMS code and then
 * submitting phone, code and third-party id. A get-code tap validates the number and calls
 * requestCode; the server may answer with a slide puzzle shown in SlideVerifyPop, whose doRequest
 * callback stores the slid distance in mDistance and requests the code again. Both requests run
 * through HttpTask and return to onSuccess or onException, keyed by task id. A sent code starts a
 * handler countdown on the button. A successful bind stores account data, may register push tags,
 * and returns a result or finishes.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.push.PushApi;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SlideVerifyPop;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录（QQ/微信）绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements HttpTaskListener {
    private static final String LOG_TAG = "BindPhoneActivity";

    //输入手机号
    @Bind(R.id.etPhone)
    EditText etPhone;
    private TextView alert;
    private TextView tvChange;
    //获取验证码
    @Bind(R.id.btnGetverificodeLogin)
    TextView btnGetverificodeLogin;
    //输入验证码
    @Bind(R.id.etPassword)
    EditText etPassword;
    //绑定按钮
    @Bind(R.id.btnLogin)
    Button btnLogin;
    //图标
    @Bind(R.id.imgPlate)
    ImageView imgPlate;
    //title 返回键
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    //title 标题
    @Bind(R.id.head_title)
    TextView headTitle;

    /**
     * Task id for the bind request; onSuccess switches on it.
     */
    private static final int BIND_WITH_PWD = 0;

    /**
     * Task id for the SMS code request, including the retries driven by the slide puzzle.
     */
    private static final int TASK_GET_CODE = 1;

    /**
     * Holds only the bind task, so a repeated bind cancels the earlier one; requestCode uses a
     * local task instead.
     */
    private HttpTask task;



    /**
     * Starts as the inherited userCode when set, is replaced by the space-stripped phone on bind,
     * and is persisted as "account" by saveData.
     */
    private String userId;
    private String thirdId;
    /**
     * "1" selects the qq_r icon and matching dialog texts, and any other value selects the
     * weichat_r ones; the value is also sent as "type" in the bind request.
     */
    private String type;


    private Dialog dialog;
    private ProgressDialog mProgressDialog;

    /**
     * True while the countdown is ticking, false once it reaches zero.
     */
    private Boolean isTimeMin = false;
    private static final int WAIT_TIME = 60;
    /**
     * Seconds left before the code can be requested again; llCancel sets it to 0 so the next tick
     * ends the countdown.
     */
    private int timeToResend = WAIT_TIME;
    //滑块验证
    private SlideVerifyPop slideVerifyPop;
    /**
     * Distance from the slide puzzle; -1 means no puzzle answer, and requestCode resets it to -1
     * whenever the popup is hidden.
     */
    private float mDistance = -1;
    /**
     * Reused for every puzzle and filled in a fixed order: complete image, image with the gap,
     * then the piece.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Each message is one tick: it shows the remaining seconds, decrements and reposts itself one
     * second later, and at zero it re-enables the button. Starting from 60, the button shows 60
     * down to 1, then shows the retry text on the 61st tick.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (timeToResend == 0) {
                btnGetverificodeLogin.setText("重新获取");
                btnGetverificodeLogin.setTextColor(Color.parseColor("#6BABFF"));
                btnGetverificodeLogin.setEnabled(true);
                isTimeMin = false;
            } else {
                btnGetverificodeLogin.setText("重新获取(" + timeToResend + ")");
                btnGetverificodeLogin.setTextColor(Color.parseColor("#999999"));
                timeToResend--;
                // The counter is passed as the message's what, but handleMessage reads only the
                // field.
                handler.sendEmptyMessageDelayed(timeToResend, 1000);
                isTimeMin = true;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Views must be bound before initView, which writes to headTitle and imgPlate.
        ButterKnife.bind(this); //绑定控件
        ShareSDK.initSDK(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the countdown does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        headTitle.setText("绑定手机号");
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            imgPlate.setBackgroundResource(R.drawable.qq_r);

        } else {
            imgPlate.setBackgroundResource(R.drawable.weichat_r);
        }
        //初始化
        slideVerifyPop = new SlideVerifyPop(this);
        //监听请求状态
        slideVerifyPop.setDoVerifyListener(new SlideVerifyPop.doVerifyListener() {
            @Override
            public void doRequest(float distance) {
                mDistance = distance;
                requestCode();
            }
        });


        // Shown by sendVerify and dismissed by the TASK_GET_CODE branch of onSuccess or by
        // onException; it is not cancelable, so the user waits for one of those.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("加载中");
        mProgressDialog.setIndeterminate(false);
    }

    private void initData() {
        thirdId = getIntent().getStringExtra("thirdId");
        type = getIntent().getStringExtra("type");
        // userCode comes from the base activity and carries over an already known account.
        if (!Util.isEmpty(userCode)) {
            userId = userCode;
        }
    }


    /**
     * The three ids here are wired by the generated binder; llCancel and llEnter reach this method
     * through the listeners that showDialog sets on the dialog's views.
     */
    @OnClick({R.id.btnGetverificodeLogin, R.id.btnLogin, R.id.btn_return})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btnGetverificodeLogin:
                sendVerify();
                Util.uMengLog(BindPhoneActivity.this, "获取验证码", LOG_TAG);
                break;
            case R.id.btnLogin:
                //绑定手机号
                if (checkNormalData()) {
                    // Inner spaces are stripped only for userId; bind() itself sends the trimmed
                    // text with any spaces left in.
                    userId = etPhone.getText().toString().trim().replaceAll(" ", "");
                    bind();
                    Util.uMengLog(BindPhoneActivity.this, "绑定", "BindingActivity");
                }
                break;
            case R.id.llCancel:
                etPhone.setText("");
                etPassword.setText("");
                timeToResend = 0;
                // dialog is non-null here because these two ids come only from the dialog built in
                // showDialog.
                dialog.dismiss();
                break;
            case R.id.llEnter:
                finish();
                break;
        }
    }

    /**
     * 绑定：提交手机号和短信验证码
     */
    private void bind() {
        String userNormalId = etPhone.getText().toString().trim();
        String UserNormalPassword = etPassword.getText().toString().trim();
        // kw and sid go to the task as extra arguments only, while requestCode also puts them into
        // its JSON body.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject data = new JSONObject();
        try {
            data.put("VERSION", Util.getVersionName(this));
            data.put("thirdId", thirdId);
            data.put("terminalId", userNormalId);
            data.put("captcha", UserNormalPassword);
            data.put("type", type);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }

        // Cancels an earlier bind still in flight so only the latest response is handled.
        if (task != null) {
            task.cancel(true);
        }
        // The timing event is ended in onSuccess only when the flag is "00-00".
        TrackUtil.onEventStart(this, "event_login_duration", "flag", "", "", "", "", "", "");
        task = new HttpTask(BIND_WITH_PWD, this);
        task.execute("http://api.example:8080/client_new/v1/user/thirdBindTerminalId", data.toString(), kw, sid);
        // Inherited progress UI, hidden at the start of both onSuccess and onException.
        showInfoProgressDialog();
    }

    /**
     * 验证可用
     * */
    private boolean checkNormalData() {
        // Checks run in order and stop at the first failure, showing a toast and focusing the
        // faulty field; the code must be exactly five characters after trimming, so "1234" or
        // "123456" is rejected.
        String userNormalId = etPhone.getText().toString().trim();
        String UserNormalPassword = etPassword.getText().toString().trim();
        boolean valid = false;
        if (Util.isEmpty(userNormalId)) {
            showToast("请输入手机号");
            etPhone.requestFocus();
        } else if (!Util.isMobile(userNormalId)) {
            showToast("请输入正确的手机号");
            etPhone.requestFocus();
        } else if (Util.isEmpty(UserNormalPassword)) {
            showToast("请输入短信验证码");
            etPassword.requestFocus();
        } else if (UserNormalPassword.length() != 5) {
            showToast("请输入5位数短信验证码");
            etPassword.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 发送验证码
     */
    private void sendVerify() {
        // Untrimmed text, which must pass both isMobile and isMobileNO before a code is requested.
        String tempMobileNo = etPhone.getText().toString();
        //校验手机号，不正确时提示输入正确手机号
        if (Util.isEmpty(tempMobileNo)) {
            showToast("请输入手机号");
            etPhone.requestFocus();
        } else if (Util.isMobile(tempMobileNo) && Util.isMobileNO(tempMobileNo)) {
            etPhone.setError(null);
            Util.hideSoftInputFromWindow(this, etPhone);
            mProgressDialog.show();
            requestCode(); //请求


        } else {
            showToast("请输入正确的手机号");
            etPhone.requestFocus();
        }
    }
    @Override
    public void onSuccess(int id, JSONObject json) {
        // Runs for both task ids, although only bind shows this dialog.
        hideInfoProgressDialog();
        switch (id) {
            case BIND_WITH_PWD:
                // optString returns "" for a missing key, so a response without a flag ends in the
                // final else and toasts msg.
                String flag = json.optString("flag");
                String msg = json.optString("msg");
                if ("00-00".equals(flag)) {
                    TrackUtil.onEventEnd(BindPhoneActivity.this, "event_login_duration", "flag");
                    // "00-00" only means the request was accepted; isLogin decides between the
                    // logged-in path and clearing the saved login.
                    boolean success = json.optBoolean("isLogin", false);
                    if (success) {
                        autoLoginFlag = true;
                        // AccountInfo is filled here and read by every branch below, so it must
                        // run before the result extras and push registration.
                        readAccountInfo(json);
                        saveData();
                        String comeFrom = getIntent().getStringExtra("COMEFROM");
                        // Callers other than these two get the account fields back as a result,
                        // and the activity then finishes further down.
                        if (!"ReceiveExternalCallActivity".equals(comeFrom) && !"handerEvent".equals(comeFrom)) {
                            Intent data = new Intent();

                            data.putExtra("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
                            data.putExtra("PHONE", AccountInfo.terminalId);
                            data.putExtra("E_MAIL", AccountInfo.email);
                            data.putExtra("NAME", AccountInfo.userName);
                            data.putExtra("MALL_ID", AccountInfo.mallUserId);
                            setResult(RESULT_CODE, data);
                            LogUtil.d("zhuhm", "RESULT_CODE");
                        } else {
                            if (AccountInfo.isLogon
                                    && AccountInfo.terminalId == null
                                    || AccountInfo.terminalId.length() == 0) {
                                showDialog(DIALOG_BIND_PHONE);
                            } else {
                                setResult(BIND_PHONE_THIRD);
                                finish();
                            }
                            LogUtil.d("zhuhm", "ReceiveExternalCallActivity");
                        }
                        // Push is registered under the phone number; on success the tag "gsd_"
                        // plus the area code is sent through PushApi and, once that succeeds, also
                        // set on the device.
                        if (!Util.isEmpty(AccountInfo.terminalId) && AccountInfo.terminalId.length() > 0) {
                            XGPushManager.registerPush(getApplicationContext(), AccountInfo.terminalId, new XGIOperateCallback() {
                                @Override
                                public void onFail(Object arg0, int arg1, String arg2) {

                                }

                                @Override
                                public void onSuccess(Object arg0, int arg1) {
                                    PushApi pushApi = new PushApi(getApplicationContext(), new HttpTaskListener() {
                                        @Override
                                        public void onSuccess(int id, JSONObject jsonObject) {
                                            XGPushManager.setTag(BindPhoneActivity.this, "gsd" + "_" + AccountInfo.AREA_CODE);
                                        }

                                        @Override
                                        public void onException(int id) {

                                        }
                                    });
                                    pushApi.batchTag("gsd" + "_" + AccountInfo.AREA_CODE);
                                    LogUtil.e("BindPhoneActivity", "gsd" + "_" + AccountInfo.AREA_CODE);

                                }
                            });

                        }
                        // Activities launched from ReceiveExternalCallActivity stay open here,
                        // though the branch above may already have finished them.
                        if (!"ReceiveExternalCallActivity".equals(comeFrom))
                            finish();
                    } else {
                        // A bind that did not log in clears the inherited login state and the
                        // stored password before showing a message for the flag.
                        loginType = null;
                        userCode = null;
                        setting.edit().remove("password").commit();
                        password = "";
                        if ("10-04".equals(flag)) {
                            showToast(R.string.error_msg_20);
                        } else if ("10-10".equals(flag)) {
                            showToast(msg);
                        } else if ("99-99".equals(flag)) {
                            showToast("服务器忙，请稍后再来");
                        } else if ("61-01".equals(flag)) {
                            showToast(R.string.error_msg_23);
                        } else {
                            showToast("服务器忙，请稍后再来");
                        }
                    }
                } else if ("00-01".equals(flag)) {//弹出绑定提示框
                    // Shows the prompt dialog built in showDialog, whose buttons either clear the
                    // fields or close the activity.
                    showDialog();
                } else {
                    showToast(msg);
                }
                break;

            case TASK_GET_CODE:
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // getString throws for a missing key; the catch below then only prints the
                    // stack trace, so none of the branches run.
                    String flag1 = json.getString("flag");
                    String msg1 = json.getString("msg");
                    // 发送验证码成功
                    if ("00-00".equals(flag1)) {
                        //当请求成功时 需要关闭当前弹框
                        handler.sendEmptyMessage(WAIT_TIME); //发送验证码时的提示语，并且禁用按钮
                        btnGetverificodeLogin.setEnabled(false);
                        timeToResend = WAIT_TIME;
                        // The popup is open only when this send followed a solved puzzle, so it is
                        // told to show success.
                        if (slideVerifyPop.getPop().isShowing()) {
                            slideVerifyPop.verifySucess();
                        }
                    } else if ("99-99".equals(flag1)) {
                        if (slideVerifyPop.getPop().isShowing()) {
                            slideVerifyPop.dismiss();
                            showToast(msg1);
                        }
                    } else if ("10-09".equals(flag1) || "10-11".equals(flag1)) {
                        //需要更新图片
                        boolean isNeedRefresh = "10-11".equals(flag1) ? true : false;
                        //每次请求都清空list
                        urlList.clear();
                        // loadUnit receives the three images at indices 0, 1 and 2 in this order;
                        // missing keys yield empty strings.
                        urlList.add(json.optString("completeImage")); //正常无缺口图
                        urlList.add(json.optString("incompleteImage")); //缺口图
                        urlList.add(json.optString("puzzleImage"));    //拼图块

                        slideVerifyPop.setInfo(etPhone.getText().toString(), 1, isNeedRefresh);
                        slideVerifyPop.loadUnit(urlList);
                        slideVerifyPop.getPop().showAtLocation(btnGetverificodeLogin, Gravity.CENTER, 0, 0);
                    } else if ("10-08".equals(flag1)) {
                        //匹配失败
                        if (slideVerifyPop.getPop().isShowing()) {
                            slideVerifyPop.verifyFail();
                        }
                    } else {
                        // Any other flag closes the popup and shows the server's message.
                        slideVerifyPop.dismiss();
                        showToast(msg1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }




    /**
     * Copies userId into the inherited userCode and persists it under "account" in the setting
     * preferences.
     */
    private void saveData() {
        SharedPreferences.Editor editor = setting.edit();
        // 用户名称
        userCode = userId;
        editor.putString("account", userId);
        editor.commit();

    }

    @Override
    public void onException(int id) {
        // Either task failing closes the bind progress, the puzzle popup and the code request
        // dialog, so nothing is left blocking the screen.
        hideInfoProgressDialog();
        //请求失败 关闭滑块弹框、请求弹框
        if (slideVerifyPop.getPop().isShowing()) {
            slideVerifyPop.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showDialog() {
        // The dialog is built once and reused; later calls only refresh the two texts from the
        // current type.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind_phone, null);
            alert = (TextView) view.findViewById(R.id.tvAlert);
            tvChange = (TextView) view.findViewById(R.id.tvChange);
            if ("1".equals(type)) {
                alert.setText(R.string.bind_phone_alert_qq);
                tvChange.setText("更换QQ账号");
            } else {
                alert.setText(R.string.bind_phone_alert_weichat);
                tvChange.setText("更换微信账号");
            }
            // Both buttons route to onClick, which clears the fields and dialog or finishes the
            // activity.
            view.findViewById(R.id.llCancel).setOnClickListener(this);
            view.findViewById(R.id.llEnter).setOnClickListener(this);
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Makes the dialog as wide as the value returned by Util.getWidth.
            lp.width = Util.getWidth(this); // 宽度
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            if ("1".equals(type)) {
                alert.setText(R.string.bind_phone_alert_qq);
                tvChange.setText("更换QQ账号");
            } else {
                alert.setText(R.string.bind_phone_alert_weichat);
                tvChange.setText("更换微信账号");
            }
        }

        dialog.show();
    }
    /**
     * 请求短信验证码
     */
    private void requestCode() {
        // A local task, so bind never cancels it and several code requests can be in flight at
        // once.
        HttpTask task = new HttpTask(TASK_GET_CODE, this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", etPhone.getText().toString());
            obj.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            obj.put("CHECK_KW", (kw == null ? "" : kw));
            obj.put("CHECK_SID", (sid == null ? "" : sid));
            obj.put("source", 3);
            obj.put("biztype", 1);
            obj.put("bindThird", 1);
            //当弹框没显示时，设置为-1
            if (!slideVerifyPop.getPop().isShowing())
                mDistance = -1;
            obj.put("x", mDistance);

            // kw and sid are sent both inside the JSON body and as separate task arguments.
            task.execute("http://api.example:8080/client_new/v1/captcha/sendCaptcha", obj.toString(), kw, sid);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }
}
