/*
 * Assigns ParentViewHolder's tvFirstLetter field from the view found in the source through
 * ButterKnife's Finder, and unbind sets it back to null.
 */
package cn.com.altara.client12580.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeLinkManAdapter$ParentViewHolder$$ViewBinder<T extends HomeLinkManAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFirstLetter, "field 'tvFirstLetter'");
    target.tvFirstLetter = finder.castView(view, R.id.tvFirstLetter, "field 'tvFirstLetter'");
  }

  @Override public void unbind(T target) {
    target.tvFirstLetter = null;
  }
}
