/*
 * Connects the two TextView fields of MyBaseListInfoViewHolder to the views with ids tv_health1
 * and tv_health2 when ButterKnife.bind runs on the holder, and clears both fields again in unbind.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MyBaseListInfoViewHolder$$ViewBinder<T extends MyBaseListInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent, so any layout
    // handed to the holder must contain both ids.
    view = finder.findRequiredView(source, R.id.tv_health1, "field 'tvHealth1'");
    target.tvHealth1 = finder.castView(view, R.id.tv_health1, "field 'tvHealth1'");
    view = finder.findRequiredView(source, R.id.tv_health2, "field 'tvHealth2'");
    target.tvHealth2 = finder.castView(view, R.id.tv_health2, "field 'tvHealth2'");
  }

  @Override public void unbind(T target) {
    target.tvHealth1 = null;
    target.tvHealth2 = null;
  }
}
