/*
 * Binds the header view of a JoinTeamListActivity on top of the base class bindings: bind and
 * unbind call the superclass first, then set or null headerLayout.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

public class JoinTeamListActivity$$ViewBinder<T extends JoinTeamListActivity> extends BaseJoinTeamRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
