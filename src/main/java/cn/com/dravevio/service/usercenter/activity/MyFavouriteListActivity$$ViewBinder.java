/*
 * Binds MyFavouriteListActivity's headerLayout field: the base binder runs first, then the view
 * with id R.id.headerLayout is looked up as a required view and cast into the field; unbind calls
 * the base unbind and then sets the field to null.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class MyFavouriteListActivity$$ViewBinder<T extends MyFavouriteListActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.headerLayout = null;
  }
}
