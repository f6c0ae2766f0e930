/*
 * Fills the housing-fund screen's header, tab strip and pager fields from the layout. For each id,
 * bind finds the view in source with findRequiredView, which fails naming the field when the id is
 * absent. castView then checks the view against the field's type before assigning it. unbind nulls
 * all three fields, so the activity no longer refers to those views.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class HouseFundActivity$$ViewBinder<T extends HouseFundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.mViewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.mViewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
