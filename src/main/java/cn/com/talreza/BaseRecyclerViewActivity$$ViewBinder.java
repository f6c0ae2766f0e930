/*
 * ButterKnife binder for BaseRecyclerViewActivity: bind finds the swipeRefreshLayout and
 * recyclerview views in source by id, reports the field name if either is missing, and casts them
 * into the target's fields; unbind sets both fields back to null.
 */
package cn.com.talreza;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseRecyclerViewActivity$$ViewBinder<T extends cn.com.talreza.BaseRecyclerViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(final T target) {
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
  }
}
