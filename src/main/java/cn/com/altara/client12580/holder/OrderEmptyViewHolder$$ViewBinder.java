/*
 * Connects the tvEmpty field of an OrderEmptyViewHolder to its row's view and clears it on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class OrderEmptyViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.OrderEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing or mistyped view fails here with the description naming tvEmpty.
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmpty = null;
  }
}
