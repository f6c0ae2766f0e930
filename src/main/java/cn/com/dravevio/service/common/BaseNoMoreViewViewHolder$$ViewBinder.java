/*
 * Copies the required text view with id index_alert into the holder's tvEmpty field and the
 * rlContainer layout into rlContainer, nulling both on unbind.
 */
package cn.com.dravevio.service.common;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseNoMoreViewViewHolder$$ViewBinder<T extends BaseNoMoreViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The label names the field rather than the id, so a missing-view error mentions tvEmpty even
    // though the lookup is for index_alert.
    view = finder.findRequiredView(source, R.id.index_alert, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.index_alert, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.rlContainer, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rlContainer, "field 'rlContainer'");
  }

  @Override public void unbind(T target) {
    target.tvEmpty = null;
    target.rlContainer = null;
  }
}
