/*
 * Binds GoldExchangeActivity's views and click handlers on top of the binder for
 * BaseRecyclerViewActivity. bind first lets the superclass bind its fields, then fills four fields
 * of its own and routes clicks on the retry button and on teambuy_share to target.onClick. unbind
 * follows the same order: the superclass first, then it nulls the four fields.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.R;

public class GoldExchangeActivity$$ViewBinder<T extends GoldExchangeActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    // Both click listeners are debouncing, so a rapid second tap is dropped instead of being
    // handled twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llErrorView, "field 'llErrorView'");
    target.llErrorView = finder.castView(view, R.id.llErrorView, "field 'llErrorView'");
    // teambuy_share gets only a click handler and no field.
    view = finder.findRequiredView(source, R.id.teambuy_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerview = null;
    target.swipeRefreshLayout = null;
    target.btnRetry = null;
    target.llErrorView = null;
  }
}
