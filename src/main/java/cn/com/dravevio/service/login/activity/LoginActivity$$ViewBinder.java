/*
 * Binds LoginActivity's four view fields to their layout views by id and clears them again on
 * unbind. Each view is looked up as required, so a missing id fails at bind time with the quoted
 * field name in the message. The found view is then cast to the type of its field.
 */
package cn.com.dravevio.service.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

/**
 * LoginActivity 的绑定Binder
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.etUserId, "field 'etUserId'");
        target.etUserId = finder.castView(view, R.id.etUserId, "field 'etUserId'");
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views.
        target.headerLayout = null;
        target.etUserId = null;
        target.etPassword = null;
        target.btnLogin = null;
    }
}
