/*
 * Binds the header, two marker images and the pager of a ServiceFragment layout to its fields.
 * bind finds each id in source, casts it and assigns it; unbind nulls those four fields again.
 */
package cn.com.dravevio.service.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment>
    implements ViewBinder<T> {
  /**
   * findRequiredView throws if any of the four ids is missing, naming the quoted field in the
   * error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.imgListMark, "field 'imgListMark'");
    target.imgListMark = finder.castView(view, R.id.imgListMark, "field 'imgListMark'");
    view = finder.findRequiredView(source, R.id.imgEditMark, "field 'imgEditMark'");
    target.imgEditMark = finder.castView(view, R.id.imgEditMark, "field 'imgEditMark'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clears the same four fields bind set, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.imgListMark = null;
    target.imgEditMark = null;
    target.viewPager = null;
  }
}
