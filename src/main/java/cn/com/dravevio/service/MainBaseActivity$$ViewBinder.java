package cn.com.dravevio.service;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.dravevio.service.widget.BottomLayout;
import cn.com.altara.client12580.R;

public class MainBaseActivity$$ViewBinder<T extends MainBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout has no bottomLayout id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
  }

  @Override public void unbind(T target) {
    // Clears the field on unbind.
    target.bottomLayout = null;
  }
}
