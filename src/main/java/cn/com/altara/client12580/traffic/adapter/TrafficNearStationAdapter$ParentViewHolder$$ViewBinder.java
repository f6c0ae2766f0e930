/*
 * Fills the four view fields of a TrafficNearStationAdapter.ParentViewHolder from a station
 * header's view tree by resource id, and nulls them in unbind. The holder's constructor reaches it
 * through ButterKnife.bind.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class TrafficNearStationAdapter$ParentViewHolder$$ViewBinder<T extends TrafficNearStationAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStationName, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tvStationName, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.tvStationDistance, "field 'tvStationDistance'");
    target.tvStationDistance = finder.castView(view, R.id.tvStationDistance, "field 'tvStationDistance'");
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // viewLine and viewFirst are declared as plain View, so the found view is assigned directly
    // with no castView step.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.viewFirst, "field 'viewFirst'");
    target.viewFirst = view;
  }

  /**
   * Drops all four references set by bind.
   */
  @Override public void unbind(T target) {
    target.tvStationName = null;
    target.tvStationDistance = null;
    target.viewLine = null;
    target.viewFirst = null;
  }
}
