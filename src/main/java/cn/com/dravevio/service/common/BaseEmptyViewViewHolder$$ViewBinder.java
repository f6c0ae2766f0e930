/*
 * Copies the required tvEmpty and ivImg views out of a view hierarchy into a
 * BaseEmptyViewViewHolder's fields, and clears them again on unbind.
 */
package cn.com.dravevio.service.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseEmptyViewViewHolder$$ViewBinder<T extends BaseEmptyViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent from source; the quoted label names the field in that
    // failure message.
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
