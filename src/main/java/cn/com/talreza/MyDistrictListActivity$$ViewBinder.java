/*
 * Copies three views from the activity's layout into the target's @Bind fields and clears them
 * again. bind looks up each id with findRequiredView, which fails with an error naming the field
 * if the view is absent, then casts the view to the field's type. unbind sets the same three
 * fields to null so the views are no longer held.
 */
package cn.com.talreza;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class MyDistrictListActivity$$ViewBinder<T extends MyDistrictListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, R.id.smlvAddress, "field 'smlvAddress'");
    target.smlvAddress = (SwipeMenuListView) finder.castView(view, R.id.smlvAddress, "field 'smlvAddress'");
    view = (View) finder.findRequiredView(source, R.id.srlAddress, "field 'srlAddress'");
    target.srlAddress = (SwipeRefreshLayout) finder.castView(view, R.id.srlAddress, "field 'srlAddress'");
  }

  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.smlvAddress = null;
    target.srlAddress = null;
  }
}
