/*
 * Finds the tvMsg view by id in the source and fails if it is absent. It then casts the view to
 * TextView and assigns it to the holder's field, and unbind sets that field back to null.
 */
package cn.com.altara.client12580.carSearch.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ShopHistoryEmptyViewHolder$$ViewBinder<T extends ShopHistoryEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.tvMsg = null;
  }
}
