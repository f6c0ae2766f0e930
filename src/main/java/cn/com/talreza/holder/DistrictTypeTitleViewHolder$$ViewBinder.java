/*
 * Connects a DistrictTypeTitleViewHolder to its single title view. bind finds the view by id in
 * the row and stores it on the holder, and unbind sets the field back to null.
 */
package cn.com.talreza.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class DistrictTypeTitleViewHolder$$ViewBinder<T extends DistrictTypeTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
  }
}
