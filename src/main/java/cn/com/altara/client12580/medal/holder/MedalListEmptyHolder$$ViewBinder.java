/*
 * Wires the empty-list row's views to its holder: it finds the restart button and the text view by
 * id, stores them in the holder's fields, and sends button taps to the holder's onClick. unbind
 * sets both fields back to null so the holder stops holding the views.
 */
package cn.com.altara.client12580.medal.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class MedalListEmptyHolder$$ViewBinder<T extends MedalListEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'onClick'");
    target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a fast
    // double tap triggers a single restart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sayinfo, "field 'tvSayinfo'");
    target.tvSayinfo = finder.castView(view, R.id.tv_sayinfo, "field 'tvSayinfo'");
  }

  @Override public void unbind(T target) {
    target.btnRestart = null;
    target.tvSayinfo = null;
  }
}
