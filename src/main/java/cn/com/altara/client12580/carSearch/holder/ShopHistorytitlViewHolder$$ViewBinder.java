/*
 * Binds the title TextView and the clear-history LinearLayout by id, failing if either view is
 * missing and casting each to its field type. Unbind sets both fields back to null.
 */
package cn.com.altara.client12580.carSearch.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ShopHistorytitlViewHolder$$ViewBinder<T extends ShopHistorytitlViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llClearHistory, "field 'llClearHistory'");
    target.llClearHistory = finder.castView(view, R.id.llClearHistory, "field 'llClearHistory'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.llClearHistory = null;
  }
}
