/*
 * Looks up the required flContainer view in the source and stores it on the activity, failing with
 * the given description if the id is absent; unbind clears the field again.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SelfMsgBindActivity$$ViewBinder<T extends SelfMsgBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
  }
}
