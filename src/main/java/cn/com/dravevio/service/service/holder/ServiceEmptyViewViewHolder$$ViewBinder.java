/*
 * ButterKnife binder for ServiceEmptyViewViewHolder: bind finds tvEmpty in the source and casts it
 * into the holder's field, and unbind clears that field.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ServiceEmptyViewViewHolder$$ViewBinder<T extends ServiceEmptyViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    // findRequiredView throws when the id is missing, so the field is only ever set to a found
    // view.
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.tvEmpty = null;
  }
}
