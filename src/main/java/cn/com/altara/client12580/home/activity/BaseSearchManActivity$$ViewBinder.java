/*
 * Wires the search screen's views into BaseSearchManActivity: bind looks up each view by id in the
 * given source, casts it to its field's type and stores it on the target. It also routes four
 * clickable views to the target's single onClick. unbind clears the stored fields afterwards, but
 * the click listeners stay on the views.
 */
package cn.com.altara.client12580.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class BaseSearchManActivity$$ViewBinder<T extends BaseSearchManActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, so every listed id must exist in
   * the inflated view; the quoted description only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearchLinkMan, "field 'etSearchLinkMan'");
    target.etSearchLinkMan = finder.castView(view, R.id.etSearchLinkMan, "field 'etSearchLinkMan'");
    view = finder.findRequiredView(source, R.id.lvSearchLinkMan, "field 'lvSearchLinkMan'");
    target.lvSearchLinkMan = finder.castView(view, R.id.lvSearchLinkMan, "field 'lvSearchLinkMan'");
    view = finder.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    // viewTop is declared as a plain View, so no cast is needed.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.llLinkManResult, "field 'llLinkManResult'");
    target.llLinkManResult = finder.castView(view, R.id.llLinkManResult, "field 'llLinkManResult'");
    view = finder.findRequiredView(source, R.id.tvTrafficError, "field 'tvTrafficError'");
    target.tvTrafficError = finder.castView(view, R.id.tvTrafficError, "field 'tvTrafficError'");
    view = finder.findRequiredView(source, R.id.btnRetryTraffic, "field 'btnRetryTraffic' and method 'onClick'");
    target.btnRetryTraffic = finder.castView(view, R.id.btnRetryTraffic, "field 'btnRetryTraffic'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once; the clicked view is passed on so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTrafficError, "field 'llTrafficError'");
    target.llTrafficError = finder.castView(view, R.id.llTrafficError, "field 'llTrafficError'");
    view = finder.findRequiredView(source, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    target.tvTrafficEmpty = finder.castView(view, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    view = finder.findRequiredView(source, R.id.llLinkManError, "field 'llLinkManError'");
    target.llLinkManError = finder.castView(view, R.id.llLinkManError, "field 'llLinkManError'");
    view = finder.findRequiredView(source, R.id.imgLinkManClear, "field 'imgLinkManClear' and method 'onClick'");
    target.imgLinkManClear = finder.castView(view, R.id.imgLinkManClear, "field 'imgLinkManClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llReturn and tvLinkManSearch get listeners only; the target has no fields for them, which is
    // why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.llReturn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLinkManSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the target no longer holds the views; it does not remove the click
   * listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.etSearchLinkMan = null;
    target.lvSearchLinkMan = null;
    target.viewTop = null;
    target.llLinkManResult = null;
    target.tvTrafficError = null;
    target.btnRetryTraffic = null;
    target.llTrafficError = null;
    target.tvTrafficEmpty = null;
    target.llLinkManError = null;
    target.imgLinkManClear = null;
  }
}
