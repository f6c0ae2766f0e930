/*
 * Fills the header and error panel fields of SearchOrderDetailActivity after the base binder runs,
 * and clears both in unbind.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;

public class SearchOrderDetailActivity$$ViewBinder<T extends SearchOrderDetailActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both views are required; a missing id makes findRequiredView fail with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
  }

  @Override public void unbind(T target) {
    // Nulling the two references lets the views be released once the screen is gone.
    super.unbind(target);

    target.headerLayout = null;
    target.llError = null;
  }
}
