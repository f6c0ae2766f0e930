/*
 * ButterKnife binder for ActionNewActivity. bind looks up the header, tab strip and pager by id in
 * the given source, casts each one to its field type and assigns it to the target, failing with
 * the quoted field name when a view is absent. unbind clears the same three fields.
 */
package cn.com.altara.client12580;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;

public class ActionNewActivity$$ViewBinder<T extends ActionNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.mViewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.mViewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
