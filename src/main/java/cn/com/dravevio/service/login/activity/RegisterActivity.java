/*
 * Registration screen that validates a phone number, asks HttpPresenter to send a captcha SMS, and
 * locks the send button for a countdown. The countdown lives in a Handler that redraws the button
 * once per second from the shared timeToResend field, and onDestroy empties its queue. onClick
 * acts only on the send-message button, and onSuccess handles only request id 0.
 */
package cn.com.dravevio.service.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.vo.RequestSendShortMsgVo;
import cn.com.dravevio.service.login.presenter.RegisterPresenter;
import cn.com.dravevio.service.login.presenter.impl.RegisterPresenterImpl;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

/**
 * 进行用户的注册
 */
public class RegisterActivity extends CommunityBaseActivity implements View.OnClickListener, HttpTaskListener {
    @Bind(R.id.etPhoneNo)
    EditText etPhoneNo;
    @Bind(R.id.etShortMessage)
    EditText etShortMessage;
    @Bind(R.id.btnSendMsg)
    Button btnSendMsg;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.etConfimPassword)
    EditText etConfimPassword;
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    /**
     * 重新获取时间
     **/
    private static final int WAIT_TIME = 60;
    /**
     * Seconds left before the send button is re-enabled. Only the handler reads and decrements it,
     * on the thread that created the activity.
     */
    private int timeToResend = WAIT_TIME;
    /**
     * The message's what value is never read; each tick works from timeToResend. Starting at 60,
     * the label counts down from (60) to (1), one step per second. The tick that sees 0 restores
     * the plain text and enables the button, about 60 seconds after sending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (timeToResend == 0) {
                btnSendMsg.setText("重新获取");
                btnSendMsg.setEnabled(true);
            } else {
                btnSendMsg.setText("重新获取" + "(" + timeToResend + ")");
                handler.sendEmptyMessageDelayed(--timeToResend, 1000);
            }
        }
    };
    private HttpPresenter httpPresenter;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        httpPresenter = new HttpPresenter();
        registerPresenter = new RegisterPresenterImpl();
        headerLayout.showTitle("登录");
        headerLayout.setLeftBtnListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the countdown from touching views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.btnSendMsg, R.id.btnRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btnSendMsg:
                sendMsg();
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信
     **/
    private void sendMsg() {
        String tempMobileNo = etPhoneNo.getText().toString();
        //检查手机号码是否合法
        if (!Util.isMobile(tempMobileNo)) {
            etPhoneNo.setError(Util.getTextError(getResources().getString(R.string.mobile_number_invalid)));
            etPhoneNo.requestFocus();
        } else {
            etPhoneNo.setError(null);
            // The message is only queued here, so resetting timeToResend on the next line still
            // takes effect before the first tick runs.
            handler.sendEmptyMessage(WAIT_TIME);
            timeToResend = WAIT_TIME;
            // Stays disabled until the countdown reaches zero, which also keeps a second countdown
            // from starting.
            btnSendMsg.setEnabled(false);
            RequestSendShortMsgVo requestSendShortMsgVo = new RequestSendShortMsgVo();
            // The phone number text is sent as the terminal id.
            requestSendShortMsgVo.terminalId = etPhoneNo.getText().toString();
            // Request id 0 ties the result to the case handled in onSuccess.
            httpPresenter.request(0, "captcha/sendMobileCaptcha", requestSendShortMsgVo, this);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0://发送的验证
                // Assumes the result is an OutBaseVo. Only a flag of 00-00 shows a toast; any
                // other flag passes silently.
                if ("00-00".equals(((OutBaseVo) object).getFlag())) {
                    showToast("发送短信成功");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures show nothing, and the countdown keeps the button disabled until it runs out.
     */
    @Override
    public void onException(int requestId) {

    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        return intent;
    }

}
