/*
 * Connects a DistrictEmptyViewHolder to its views. bind looks up the message and title views by id
 * in the item view and stores them on the holder's fields. unbind clears both fields so the holder
 * stops referencing them.
 */
package cn.com.talreza.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class DistrictEmptyViewHolder$$ViewBinder<T extends DistrictEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvMsg = null;
    target.tvTitle = null;
  }
}
