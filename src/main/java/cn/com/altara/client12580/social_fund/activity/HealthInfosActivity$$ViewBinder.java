/*
 * Fills the health-info screen's header and list fields from the layout. bind looks each id up in
 * source with findRequiredView, which fails with the given field description if the view is
 * missing, and castView checks the view against the field's type before it is assigned. unbind
 * sets both fields back to null.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class HealthInfosActivity$$ViewBinder<T extends HealthInfosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.recyclerView = null;
  }
}
