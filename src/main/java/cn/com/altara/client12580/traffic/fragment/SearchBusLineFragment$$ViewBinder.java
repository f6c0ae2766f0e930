/*
 * Binds the bus line search screen's views to the fragment's fields and routes two buttons to its
 * single click handler. bind must run after the layout exists. It looks up each id in the source
 * view, casts it to the field's type and stores it on the target. The retry and clear-history
 * buttons both call target.onClick, which switches on the view id. unbind later sets the stored
 * fields back to null.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class SearchBusLineFragment$$ViewBinder<T extends SearchBusLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With findRequiredView, a missing id makes binding fail at once; the text names the field and
    // only serves that error message.
    view = finder.findRequiredView(source, R.id.etTrafficSearch, "field 'etTrafficSearch'");
    target.etTrafficSearch = finder.castView(view, R.id.etTrafficSearch, "field 'etTrafficSearch'");
    view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearchBusLine'");
    target.lvSearchBusLine = finder.castView(view, R.id.lvSearch, "field 'lvSearchBusLine'");
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistoryBusLine'");
    target.lvHistoryBusLine = finder.castView(view, R.id.lvHistory, "field 'lvHistoryBusLine'");
    view = finder.findRequiredView(source, R.id.scHistory, "field 'scHistory'");
    target.scHistory = finder.castView(view, R.id.scHistory, "field 'scHistory'");
    view = finder.findRequiredView(source, R.id.llResultEmpty, "field 'llResultEmpty'");
    target.llResultEmpty = finder.castView(view, R.id.llResultEmpty, "field 'llResultEmpty'");
    view = finder.findRequiredView(source, R.id.tvTrafficError, "field 'tvTrafficError'");
    target.tvTrafficError = finder.castView(view, R.id.tvTrafficError, "field 'tvTrafficError'");
    // This view gets both a field and a click listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.btnRetryTraffic, "field 'btnRetryTraffic' and method 'onClick'");
    target.btnRetryTraffic = finder.castView(view, R.id.btnRetryTraffic, "field 'btnRetryTraffic'");
    // The debouncing listener drops a repeat tap that comes while the previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTrafficError, "field 'llTrafficError'");
    target.llTrafficError = finder.castView(view, R.id.llTrafficError, "field 'llTrafficError'");
    view = finder.findRequiredView(source, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    target.tvTrafficEmpty = finder.castView(view, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    view = finder.findRequiredView(source, R.id.llSearchResult, "field 'llSearchResult'");
    target.llSearchResult = finder.castView(view, R.id.llSearchResult, "field 'llSearchResult'");
    // The clear-history view gets a listener but no field, so unbind has nothing to null for it.
    view = finder.findRequiredView(source, R.id.tvClearHistory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.etTrafficSearch = null;
    target.lvSearchBusLine = null;
    target.lvHistoryBusLine = null;
    target.scHistory = null;
    target.llResultEmpty = null;
    target.tvTrafficError = null;
    target.btnRetryTraffic = null;
    target.llTrafficError = null;
    target.tvTrafficEmpty = null;
    target.llSearchResult = null;
  }
}
