/*
 * Fills the fragment's list and header fields by looking each view up by id in the source and
 * casting it. A view missing from the layout makes it fail with the field's name. unbind nulls
 * both fields.
 */
package cn.com.dravevio.service.common;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseRefreshListViewFragment$$ViewBinder<T extends BaseRefreshListViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.headerLayout = null;
  }
}
