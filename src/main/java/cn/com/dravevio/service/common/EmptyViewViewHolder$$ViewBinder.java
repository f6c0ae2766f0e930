/*
 * Fills the empty-row holder's text and image fields by looking each view up by id in the source
 * and casting it. It fails with the field name if either is missing; unbind nulls both.
 */
package cn.com.dravevio.service.common;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class EmptyViewViewHolder$$ViewBinder<T extends EmptyViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.tvEmpty = null;
    target.ivImg = null;
  }
}
