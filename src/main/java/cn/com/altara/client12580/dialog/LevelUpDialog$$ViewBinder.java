/*
 * Binds LevelUpDialog's annotated fields to views found in the given source and routes taps on
 * tvConfirm to the dialog's onClick through a debouncing listener. ButterKnife.bind invokes bind
 * after the dialog's layout is set, and unbind clears the field references.
 */
package cn.com.altara.client12580.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class LevelUpDialog$$ViewBinder<T extends LevelUpDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and names the field from the quoted text in
    // its message. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.ivLevel, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tvGold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.flLevel, "field 'flLevel'");
    target.flLevel = finder.castView(view, R.id.flLevel, "field 'flLevel'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    // No field is kept for tvConfirm, only its click listener. The debouncing wrapper ignores taps
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivLevel = null;
    target.tvLevel = null;
    target.tvGold = null;
    target.flLevel = null;
  }
}
