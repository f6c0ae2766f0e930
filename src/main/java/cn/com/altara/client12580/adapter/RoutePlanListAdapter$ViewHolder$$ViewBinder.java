/*
 * Binds the nine view fields of RoutePlanListAdapter.ViewHolder with ButterKnife. bind looks up
 * each view by id in the row and casts it to its field's type, and unbind clears the same fields.
 */
package cn.com.altara.client12580.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class RoutePlanListAdapter$ViewHolder$$ViewBinder<T extends RoutePlanListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source and castView converts the view to
   * the field's type. The quoted string names the field in ButterKnife's error when the id is
   * missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBusName, "field 'tvBusName'");
    target.tvBusName = finder.castView(view, R.id.tvBusName, "field 'tvBusName'");
    view = finder.findRequiredView(source, R.id.tvPlanTime, "field 'tvPlanTime'");
    target.tvPlanTime = finder.castView(view, R.id.tvPlanTime, "field 'tvPlanTime'");
    view = finder.findRequiredView(source, R.id.tvPlanStations, "field 'tvPlanStations'");
    target.tvPlanStations = finder.castView(view, R.id.tvPlanStations, "field 'tvPlanStations'");
    view = finder.findRequiredView(source, R.id.tvPlanWalkDistance, "field 'tvPlanWalkDistance'");
    target.tvPlanWalkDistance = finder.castView(view, R.id.tvPlanWalkDistance, "field 'tvPlanWalkDistance'");
    view = finder.findRequiredView(source, R.id.tvTopLine, "field 'tvTopLine'");
    target.tvTopLine = finder.castView(view, R.id.tvTopLine, "field 'tvTopLine'");
    view = finder.findRequiredView(source, R.id.tvBus, "field 'tvBus'");
    target.tvBus = finder.castView(view, R.id.tvBus, "field 'tvBus'");
    view = finder.findRequiredView(source, R.id.tvBustatus, "field 'tvBustatus'");
    target.tvBustatus = finder.castView(view, R.id.tvBustatus, "field 'tvBustatus'");
    view = finder.findRequiredView(source, R.id.llBustatus, "field 'llBustatus'");
    target.llBustatus = finder.castView(view, R.id.llBustatus, "field 'llBustatus'");
    view = finder.findRequiredView(source, R.id.tvGetOnStation, "field 'tvGetOnStation'");
    target.tvGetOnStation = finder.castView(view, R.id.tvGetOnStation, "field 'tvGetOnStation'");
  }

  /**
   * Sets every field bound above back to null so the holder stops referring to the row's views. A
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvBusName = null;
    target.tvPlanTime = null;
    target.tvPlanStations = null;
    target.tvPlanWalkDistance = null;
    target.tvTopLine = null;
    target.tvBus = null;
    target.tvBustatus = null;
    target.llBustatus = null;
    target.tvGetOnStation = null;
  }
}
