/*
 * Binds the holder's inner RecyclerView to R.id.recyclerview in the given item view, throwing if
 * that id is missing, and clears the field again on unbind.
 */
package cn.com.altara.client12580.medal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MedalHorizontalViewHolder$$ViewBinder<T extends MedalHorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {

    target.recyclerview = null;
  }
}
