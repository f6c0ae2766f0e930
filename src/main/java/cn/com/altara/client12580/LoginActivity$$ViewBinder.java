/*
 * Looks up two required views in a login screen, stores them in the activity's fields, and sends
 * clicks on the delete view to the activity's onClick. Calling unbind clears both fields.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTuShi, "field 'tvTuShi'");
    target.tvTuShi = finder.castView(view, R.id.tvTuShi, "field 'tvTuShi'");
    view = finder.findRequiredView(source, R.id.delete_edit, "field 'deleteEdit' and method 'onClick'");
    target.deleteEdit = finder.castView(view, R.id.delete_edit, "field 'deleteEdit'");
    // The debouncing listener drops a click that follows another too quickly, so onClick runs once
    // per tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
  }

  /**
   * The click listener is left attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvTuShi = null;
    target.deleteEdit = null;
  }
}
