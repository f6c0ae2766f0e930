/*
 * Binds RegisterActivity's seven view fields by id and attaches click handling to the send-message
 * and register buttons. Each lookup is required, so a missing view id fails during bind, naming
 * the field. Both buttons get a DebouncingOnClickListener that forwards to target.onClick, which
 * filters out quick repeated taps. unbind nulls every bound field.
 */
package cn.com.dravevio.service.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNo, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.etPhoneNo, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.etShortMessage, "field 'etShortMessage'");
    target.etShortMessage = finder.castView(view, R.id.etShortMessage, "field 'etShortMessage'");
    view = finder.findRequiredView(source, R.id.btnSendMsg, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = finder.castView(view, R.id.btnSendMsg, "field 'btnSendMsg'");
    // The listener goes on the view that was just looked up. The target parameter is final so that
    // the anonymous class can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Same pattern as the send button: the register button also routes its clicks to
    // target.onClick, so that method decides what each button does.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etConfimPassword, "field 'etConfimPassword'");
    target.etConfimPassword = finder.castView(view, R.id.etConfimPassword, "field 'etConfimPassword'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
  }

  /**
   * Clearing the fields lets the activity release its views. The click listeners set in bind stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNo = null;
    target.etShortMessage = null;
    target.btnSendMsg = null;
    target.btnRegister = null;
    target.etPassword = null;
    target.etConfimPassword = null;
    target.headerLayout = null;
  }
}
