/*
 * Fills the activity's three @Bind fields. bind finds each view by id in the source and casts it
 * into its field. A view missing from the layout makes it fail with the quoted field name. unbind
 * nulls the same three fields.
 */
package cn.com.dravevio.service.common;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BaseRefreshListViewActivity$$ViewBinder<T extends BaseRefreshListViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");
    target.tvEmptyAlert = finder.castView(view, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.pullToRefreshListView = null;
    target.tvEmptyAlert = null;
  }
}
