/*
 * Binds ActionEmptyViewHolder's ivImg from R.id.ivImg after the base empty-view binder has bound
 * its own fields, and on unbind clears ivImg after the base has cleared its own; a layout without
 * ivImg makes findRequiredView fail, naming the field.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder$$ViewBinder;
import cn.com.altara.client12580.R;

public class ActionEmptyViewHolder$$ViewBinder<T extends ActionEmptyViewHolder> extends BaseEmptyViewViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.ivImg = null;
  }
}
