/*
 * Binds the headerLayout view into a SocialInfosActivity through ButterKnife. bind runs the parent
 * binder first and then looks up and casts the required view, and unbind clears the parent's
 * bindings before it clears the field.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class SocialInfosActivity$$ViewBinder<T extends SocialInfosActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
