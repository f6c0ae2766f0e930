/*
 * Binds the activity's required swipeRefreshLayout and recyclerview by id into its fields, and
 * nulls both on unbind.
 */
package cn.com.dravevio.service.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseRecyclerViewActivity$$ViewBinder<T extends BaseRecyclerViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups must succeed before setRecycleViewRefresh runs, since that method dereferences
    // these fields at once.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * After this, the activity's view fields read null, which mHandler's null checks on
   * swipeRefreshLayout tolerate.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
  }
}
