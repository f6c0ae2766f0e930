/*
 * Feedback form that prefills device model and release, app version and, when logged in, the
 * terminal id as phone number, then validates the input and posts it as JSON through an HttpTask.
 * On the submit button the order is network check, field validation, then sendFeedback, a success
 * toast and finish. Exceptions during setup, clicks and sending are caught and logged instead of
 * being passed on. The HttpTask result callbacks are empty, so the screen does not react to the
 * server's answer.
 */
package cn.com.altara.client12580;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * @Description 意见反馈
 */
public class SettingFeedBackActivity extends BaseActivity implements HttpTaskListener {
    private static final String LOG_TAG = "SettingAppMarkActivity";

    /**
     * Holds the most recent request so a new submit can cancel it first.
     */
    private HttpTask task;
    private static final int SETTING_REQUESTCODE = 1;

    /**
     * editText01 holds the feedback text, phontNumText (editText02) the phone number, editText03
     * the device info and editText04 the app version, as filled in onCreate.
     */
    private EditText phontNumText, editText01, editText03, editText04;
    private Button btnFeed;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e(LOG_TAG, "msg.what = " + msg.what);
            if (msg.what == 0) {
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feed_back);
        setHeadTitle(R.string.feedback);

        // The whole view setup is wrapped, so an exception here is only logged and leaves the
        // fields after the failing step unassigned.
        try {
            // zxkf is made visible and routed to onClick, whose default branch hands it to
            // BaseActivity.
            findViewById(R.id.zxkf).setVisibility(View.VISIBLE);
            findViewById(R.id.zxkf).setOnClickListener(this);
            editText01 = (EditText) findViewById(R.id.editText01);
            phontNumText = (EditText) findViewById(R.id.editText02);
            editText03 = (EditText) findViewById(R.id.editText03);
            editText04 = (EditText) findViewById(R.id.editText04);
            btnFeed = (Button) findViewById(R.id.btnFeed);
            btnFeed.setOnClickListener(this);

            // The device field is filled only when both the model and the release are non-empty,
            // giving "model,release".
            if (Util.isNotEmpty(Build.MODEL) && Util.isNotEmpty(Build.VERSION.RELEASE)) {
                editText03.setText(Build.MODEL + "," + Build.VERSION.RELEASE);
            }
            if (Util.isNotEmpty(Util.getVersion())) {
                editText04.setText(Util.getVersion());
            }
            // The phone number is prefilled only for a logged-in user with a non-empty terminal
            // id; otherwise the user types it.
            if (AccountInfo.isLogon && Util.isNotEmpty(AccountInfo.terminalId)) {
                phontNumText.setText(AccountInfo.terminalId);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onCreate()", e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnFeed:
                    // The network is checked before validation, so offline users get the
                    // connection toast even with an empty form.
                    if (!Util.isNetworkAvailable(this)) {
                        showToast(R.string.connect_server_failed);
                        break;
                    }
                    // On invalid input the activity stays open with the error shown on the
                    // offending field.
                    if(checkValidity()){
                        sendFeedback();
                        showToast("提交成功！");
                        finish();
                    }
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onClick()", e);
        }
    }

    /**
     * Checks in order: non-empty content, non-empty phone, valid phone format, and stops at the
     * first failure. The first two failures also clear the other field's error so only one error
     * shows. Returns true only when all three checks pass.
     */
    private boolean checkValidity(){
        boolean res = false;
        if (Util.isEmpty(editText01.getText().toString().trim())) {
            editText01.setError(Util.getTextError("请输入意见内容"));
            editText01.requestFocus();
            phontNumText.setError(null,null);
        } else if (Util.isEmpty(phontNumText.getText().toString().trim())) {
            phontNumText.setError(Util.getTextError("请输入手机号"));
            phontNumText.requestFocus();
            editText01.setError(null,null);
        } else if (!Util.isMobileNO(phontNumText.getText().toString().trim())) {
            phontNumText.setError(Util.getTextError("请输入正确的手机号"));
        } else {
            res = true;
        }

        return res;
    }

    /**
     * The phone number is read from the form, not from AccountInfo, so a number the user edited is
     * what gets sent.
     */
    private void sendFeedback() {
        try {
            String strUserPhone = phontNumText.getText().toString().trim();
            // 用户名 String
            String strUserName = AccountInfo.userName;
            String strAppName = "示例应用";

            Util.getVersion();

            String fb_category1 = editText01.getText().toString().trim();
            String fb_category2 = editText03.getText().toString().trim();
            String fb_category3 = editText04.getText().toString().trim();
            String fb_content = editText01.getText().toString().trim();

            // osver is the API level and the release name joined by a comma, e.g. "30,11".
            String osver = String.valueOf(Build.VERSION.SDK_INT) + "," + Build.VERSION.RELEASE;
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // A failing put or task start is caught below and only logged; since sendFeedback
            // still returns normally, onClick goes on to the success toast and finish.
            JSONObject data = new JSONObject();
            data.put("userPhone", strUserPhone);
            data.put("username", strUserName);
            data.put("appName", strAppName);
            data.put("osver", osver);
            data.put("devicename", Build.MODEL);
            data.put("content", fb_content);
            data.put("strFBType1", fb_category1);
            data.put("strFBType2", fb_category2);
            data.put("strFBType3", fb_category3);

            // Cancels any earlier request before starting a new one, so only one feedback task
            // runs at a time.
            if (task != null) {
                task.cancel(true);
            }
            task = new HttpTask(SETTING_REQUESTCODE, this);
            // Parameters are ordered as URL, JSON body as a string, kw, sid.
            task.execute(new String[]{"https://hi.app.example:8080/client_new/v1/market/getFeedBack", data.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "sendFeedback()", e);
        }
    }


    /**
     * Both callbacks are empty; the activity has already called finish right after starting the
     * task.
     */
    @Override
    public void onSuccess(int requestCode, JSONObject jsonObject) {
    }

    @Override
    public void onException(int requestCode) {
    }

}
