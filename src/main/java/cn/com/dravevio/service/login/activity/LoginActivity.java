/*
 * Login screen that validates the user id and password fields, sends them with the device IMEI
 * through LoginPresenterImpl, and reacts to the result through the HttpListener callbacks.
 * ButterKnife binds the views in onCreate, which must run before any click handling touches them.
 * A progress dialog is shown when the request starts and hidden when a callback arrives. The login
 * request always uses id 0, and the callbacks filter on it.
 */
package cn.com.dravevio.service.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.listener.HttpListener;
import cn.com.dravevio.service.login.model.vo.RequestLoginVo;
import cn.com.dravevio.service.login.presenter.LoginPresenter;
import cn.com.dravevio.service.login.presenter.impl.LoginPresenterImpl;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.weibo.activity.PostActivity;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import rx.Observable;

/**
 * 登录的界面
 */
public class LoginActivity extends CommunityBaseActivity implements View.OnClickListener, HttpListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.etUserId)
    EditText etUserId;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    Observable<OutBaseVo> loginResponse;
    LoginPresenter loginPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Only the login button is wired here; the header's right button receives this listener
        // through setRightTextButton.
        btnLogin.setOnClickListener(this);
        loginPresenter = new LoginPresenterImpl();
        headerLayout.showTitle("登录");
        headerLayout.setRightTextButton("注册", this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header buttons and the login button, so dispatch is by view id,
        // and unmatched ids are ignored.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btnLogin:
                if (checkNormalData()) {
                    login();
                }
                break;
            case R.id.llRightLayout:
                startActivity(PostActivity.getIntent(this));
                break;
            default:
                break;
        }
    }

    /**
     * Checks the id first and the password only when the id is filled, so at most one field shows
     * an error and takes focus. Returns true only when both trimmed values are non-empty; for
     * example, an id of two spaces trims to empty, gets an error, and the password is never
     * checked.
     */
    private boolean checkNormalData() {
        boolean flag = false;
        String userNormalId = etUserId.getText().toString().trim();
        String UserNormalPassword = etPassword.getText().toString().trim();
        if (Util.isEmpty(userNormalId)) {
            etUserId.setError(Util.getTextError(getString(R.string.error_msg_11)));
            etUserId.requestFocus();
        } else {
            etUserId.setError(null);
            if (Util.isEmpty(UserNormalPassword)) {
                etPassword.setError(Util.getTextError("请输入注册密码"));
                etPassword.requestFocus();
            } else {
                etPassword.setError(null);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 登录请求
     **/
    private void login() {
        showInfoProgressDialog();
        // Spaces inside the id are removed as well, so "a b c" is sent as "abc". The password is
        // only trimmed and keeps any inner spaces.
        final String userId = etUserId.getText().toString().trim().replaceAll(" ", "");
        final String password = etPassword.getText().toString().trim();
        RequestLoginVo data = new RequestLoginVo();
        data.setUsername(userId);
        data.setPassword(password);
        data.setIMEI(AccountInfo.IMEI);
        // Request id 0 is what the callbacks below check to tell the login result apart.
        loginPresenter.login(0, data, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Success only dismisses the dialog; nothing else happens here.
        hideInfoProgressDialog();
    }

    @Override
    public void onExceptionFlag(int requestId, String flag, String msg) {
        hideInfoProgressDialog();
        // The server-supplied message is shown only for the login request.
        if (requestId == 0) {
            showToast(msg);
        }
    }

    @Override
    public void onException(int requestId) {
        // Skips all UI work once the activity is closing, since the callback can arrive after
        // finish.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (requestId == 0) {
                // A network check picks the message: a connection-failure text when offline, and a
                // generic try-again text otherwise.
                boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
                if (!isNetwork) {
                    showToast(R.string.connect_server_failed);
                } else {
                    showToast("登录失败，请稍后再试");
                }
            }
        }
    }

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
