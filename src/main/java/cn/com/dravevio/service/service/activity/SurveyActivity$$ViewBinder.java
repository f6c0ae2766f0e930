/*
 * Used by ButterKnife.bind(activity) to find the header layout and list view by id in the source
 * and assign them to the activity's fields; findRequiredView throws when either view is absent,
 * and unbind clears both fields.
 */
package cn.com.dravevio.service.service.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class SurveyActivity$$ViewBinder<T extends SurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.lv = null;
  }
}
