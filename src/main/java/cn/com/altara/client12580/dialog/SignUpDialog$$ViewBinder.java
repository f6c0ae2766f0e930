/*
 * Binds SignUpDialog's six view fields by resource id and sends tvConfirm clicks to its onClick.
 * unbind clears the fields but leaves the click listener attached to the view.
 */
package cn.com.altara.client12580.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class SignUpDialog$$ViewBinder<T extends cn.com.altara.client12580.dialog.SignUpDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");

    view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tvGold, "field 'tvGold'");

    view = finder.findRequiredView(source, R.id.tvAlert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tvAlert, "field 'tvAlert'");

    view = finder.findRequiredView(source, R.id.llExp, "field 'llExp'");
    target.llExp = finder.castView(view, R.id.llExp, "field 'llExp'");

    view = finder.findRequiredView(source, R.id.llGold, "field 'llGold'");
    target.llGold = finder.castView(view, R.id.llGold, "field 'llGold'");

    view = finder.findRequiredView(source, R.id.flLevel, "field 'flLevel'");
    target.flLevel = finder.castView(view, R.id.flLevel, "field 'flLevel'");

    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the dialog's own state stays untouched.
    target.tvLevel = null;
    target.tvGold = null;
    target.tvAlert = null;
    target.llExp = null;
    target.llGold = null;
    target.flLevel = null;
  }
}
