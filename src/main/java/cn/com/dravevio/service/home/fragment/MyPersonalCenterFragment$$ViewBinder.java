/*
 * Binds six views of a MyPersonalCenterFragment layout to the fragment's fields and clears them
 * again. bind finds each id in the given source, casts it to the field's declared type and assigns
 * it. unbind nulls the same six fields so the fragment keeps no references to a destroyed view.
 */
package cn.com.dravevio.service.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class MyPersonalCenterFragment$$ViewBinder<T extends MyPersonalCenterFragment>
    implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted field name
   * goes into that error message. So a layout without any one of these six ids fails here, before
   * the fragment uses its fields.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tvDistrictName, "field 'tvDistrictName'");
    target.tvDistrictName = finder.castView(view, R.id.tvDistrictName, "field 'tvDistrictName'");
    view = finder.findRequiredView(source, R.id.ivHomePage, "field 'ivHomePage'");
    target.ivHomePage = finder.castView(view, R.id.ivHomePage, "field 'ivHomePage'");
    view = finder.findRequiredView(source, R.id.tvMsgNum, "field 'tvMsgNum'");
    target.tvMsgNum = finder.castView(view, R.id.tvMsgNum, "field 'tvMsgNum'");
  }

  /**
   * Clears exactly the fields bind assigned. A field added to bind must also be cleared here, or
   * the fragment keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.imageHead = null;
    target.name = null;
    target.tvDistrictName = null;
    target.ivHomePage = null;
    target.tvMsgNum = null;
  }
}
