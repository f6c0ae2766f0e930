/*
 * Binds MyHistoryActivity's header: bind finds the required headerLayout view in the source and
 * casts it into the target's field, and unbind sets that field back to null.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;

public class MyHistoryActivity$$ViewBinder<T extends cn.com.altara.client12580.MyHistoryActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
  }
}
